/*
 * Runs the search-then-bind flow for a band and acts on how it ends. The view model lives in the
 * hosting activity's store and is built from the "mac" argument. initData chains searching() and
 * binding(), so binding is subscribed only after searching completes, and the title changes as
 * each phase begins. On success the page opens ProfileActivity, sets RESULT_OK, posts OnBoundEvent
 * with the product id and finishes the activity. On failure it disconnects the device and pushes
 * BandSearchFailedFragment over the content view. Back handling, status bar styling and the
 * staggered entry animation work as on the failed page.
 */
package com.elmetra.devices.band.bind

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelStore
import com.airbnb.lottie.LottieAnimationView
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.service.OnBoundEvent
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

/**
 * 搜索并绑定手环
 */
class BandSearchingFragment: OnlyViewModelFragment<BandBindViewModel>() {
    override fun getRealViewModelStore(): ViewModelStore {
        // Returning the activity's store scopes the view model to the activity rather than to this
        // fragment, so the instance is not tied to this fragment's own lifetime.
        return requireActivity().viewModelStore
    }

    override fun getVMClass(): Class<BandBindViewModel> {
        return BandBindViewModel::class.java
    }

    override fun create(): BandBindViewModel {
        // Used only when the store has no instance yet. Missing arguments or a missing "mac" key
        // give an empty string instead of null.
        return BandBindViewModel(arguments?.getString("mac") ?: "")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_band_searching
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(requireActivity()).apply {
            statusBarDarkFont(true, 0.2f)
            init()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImmersionBar.with(requireActivity()).apply {
            statusBarDarkFont(false)
            init()
        }
    }

    override fun initView() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popStackRoot(requireActivity())
                }
            }
        )
        val titleBar = requireView().findViewById<Toolbar>(R.id.titleBar)
        titleBar.setNavigationIcon(R.drawable.icon_close_black)
        titleBar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // With six views, the phone image moves first and the title, at index 5, starts 500 ms
        // later.
        animate(
            requireView().findViewById<ImageView>(R.id.imgPhone),
            requireView().findViewById<LottieAnimationView>(R.id.lottieBinding),
            requireView().findViewById<CommonShapeButton>(R.id.txtElmetraBand),
            requireView().findViewById<ImageView>(R.id.imgBand),
            requireView().findViewById<TextView>(R.id.txtBindHint),
            requireView().findViewById<TextView>(R.id.txtTitle)
        )
    }

    /**
     * 动画
     */
    private fun animate(vararg view: View) {
        // Each view drops from 200 dp above and fades in over 400 ms, starting 100 ms times its
        // index after the call.
        view.forEachIndexed { index, view ->
            view.translationY = dp2pxF(-200)
            view.alpha = 0f
            ViewCompat.animate(view)
                .translationY(0f)
                .alpha(1f)
                .setDuration(400)
                .setStartDelay((100 * index).toLong())
                .start()
        }
    }

    override fun initData() {
        // Both steps are Completables, and andThen makes binding wait for searching to complete.
        // An error in either step skips the rest and reaches doOnError.
        viewModel.searching()
            .doOnSubscribe {
                // The text change is posted to the view's message queue, so the TextView is
                // updated on its UI thread whatever thread the subscription happens on.
                requireView().findViewById<TextView>(R.id.txtTitle).post {
                    requireView().findViewById<TextView>(R.id.txtTitle).text = "\u6b63\u5728\u641c\u7d22..."
                }
            }
            .andThen(viewModel.binding().doOnSubscribe {
                requireView().findViewById<TextView>(R.id.txtTitle).post {
                    requireView().findViewById<TextView>(R.id.txtTitle).text = "\u6b63\u5728\u7ed1\u5b9a..."
                }
            })
            .doOnComplete {
                // The productId is read after binding completes and is shared by the intent, the
                // event and the later steps.
                val productId = viewModel.productId
                startActivity(ProfileActivity.getIntent(productId))
                // The result is set before finish so that the caller receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                // Other subscribers on the default EventBus learn which product was just bound.
                EventBus.getDefault().post(OnBoundEvent(productId))
                requireActivity().finish()
            }
            .doOnError {
                // The device for productId is disconnected before the failure page is shown.
                ElmetraBleManager.disconnect(viewModel.productId)
                val activity = requireActivity()
                // reuse an existing failed page if one is present, otherwise create it
                val fragment = activity.supportFragmentManager.findFragmentByTag(BandSearchFailedFragment::class.simpleName)
                    ?: BandSearchFailedFragment::class.constructors.first().call()
                if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
                val failedFragment = fragment as BandSearchFailedFragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                // The four animations are, in order: enter slides in from the right, exit fades
                // out, pop enter fades in, and pop exit slides out to the right.
                transaction.setCustomAnimations(
                    com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out
                )
                // The page is added only when it is not already in the manager, so repeated errors
                // don't stack copies. Its back stack entry is named after the class.
                if (!failedFragment.isAdded) {
                    transaction.add(android.R.id.content, failedFragment)
                    transaction.addToBackStack(failedFragment.javaClass.simpleName)
                }
                // Nothing is committed once the activity's state is saved. An error that arrives
                // after the activity has stopped therefore shows no failure page.
                if (!activity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }
}
