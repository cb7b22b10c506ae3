/*
 * Runs the scale binding request and shows a progress page while it is in flight. The
 * BindViewModel comes from the activity's store, so fragments of the same activity share one
 * instance. On failure the fragment pushes ScaleBindFailureFragment onto the back stack. On
 * success it either launches the intent passed in its arguments, with the member's new id filled
 * in, or toasts and goes back. While the view exists, a Wi-Fi network callback logs connection
 * info; it is registered in initData and unregistered in onDestroyView.
 */
package com.elmetra.devices.scale.bind

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelStore
import com.airbnb.lottie.LottieAnimationView
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBean

class ScaleBindingFragment : OnlyViewModelFragment<BindViewModel>() {

    /**
     * Using the activity's store instead of the fragment's is what lets other fragments of this
     * activity see the same BindViewModel state.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    override fun getVMClass(): Class<BindViewModel> = BindViewModel::class.java

    override fun create(): BindViewModel = BindViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_scale_binding

    override fun initView() {
        // Tied to this fragment's lifecycle, so it only intercepts back while the fragment is
        // started. Flag 0 pops down to the InputWifiFragment entry but keeps that entry.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().supportFragmentManager.popBackStackImmediate(InputWifiFragment::class.simpleName, 0)
            }
        })
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_close_black)
            // Routes through the dispatcher so the close icon behaves exactly like the back
            // callback above.
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        AnimatorSet().apply {
            // The three fades run one after another, and the set's duration is applied to each
            // child, so the full sequence takes about 3000 ms.
            playSequentially(
                    ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.imgScale), "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(requireView().findViewById<LottieAnimationView>(R.id.lottieBinding), "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(requireView().findViewById<LottieAnimationView>(R.id.lottieWifi), "alpha", 0f, 1f)
            )
            duration = 1000L
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) = Unit
                // End and cancel share one handler, so all three views finish fully opaque even if
                // the set is cancelled midway.
                override fun onAnimationEnd(animation: Animator?) = onAnimationCancel(animation)
                override fun onAnimationCancel(animation: Animator?) {
                    requireView().findViewById<ImageView>(R.id.imgScale).alpha = 1f
                    requireView().findViewById<LottieAnimationView>(R.id.lottieBinding).alpha = 1f
                    requireView().findViewById<LottieAnimationView>(R.id.lottieWifi).alpha = 1f
                }

                override fun onAnimationStart(animation: Animator?) = Unit
            })
        }.start()
    }

    override fun initData() {
        viewModel.bind().doOnError {
            // Show the failure page on top of the current stack
            val activity = requireActivity()
            val failureClass = ScaleBindFailureFragment::class
            // Reuses a failure fragment already registered under its class-name tag. Otherwise a
            // new one is built through the first declared constructor.
            val fragment = (activity.supportFragmentManager.findFragmentByTag(failureClass.simpleName)
                    ?: failureClass.constructors.first().call()) as ScaleBindFailureFragment
            // Arguments are reset only on an instance that is not added and only before state is
            // saved, since a fragment whose state is saved rejects new arguments.
            if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                fragment.arguments = null
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            // The four animations are enter, exit, pop-enter and pop-exit, in that order.
            transaction.setCustomAnimations(
                    com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out
            )
            // If the fragment is already added, the transaction holds no operations and no second
            // back stack entry is recorded.
            if (!fragment.isAdded) {
                transaction.add(R.id.fragment_container, fragment, failureClass.simpleName)
                transaction.addToBackStack(fragment.javaClass.simpleName)
            }
            // Once state is saved, the transaction is dropped rather than committed, so the
            // failure page is not shown in that case.
            if (!activity.supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }.doOnSuccess {
            // The success value is the new id. When the caller supplied an "intent" argument, its
            // "member" extra receives that id before launch.
            val intent = arguments?.getParcelable<Intent>("intent")
            if (intent != null) {
                intent.getParcelableExtra<ScaleMemberBean>("member")?.also { member ->
                    member.id = it
                    // The member is put back into the intent so the launched screen receives it
                    // with the updated id.
                    intent.putExtra("member", member)
                }
                startActivity(intent)
                requireActivity().popStackRoot()
            } else {
                toast("更新WiFi成功")
                requireActivity().onBackPressed()
            }
        }.autoDisposableDefault(this).subscribe(singleSubscriber())
        (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.also { cm ->
            checkPermissions(this, arrayOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Registration happens only inside the permission-granted block, and the request
                // matches Wi-Fi transport only.
                cm.registerNetworkCallback(NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), callback)
            }
        }
    }

    /**
     * Kept in a field because unregisterNetworkCallback needs the same instance that was
     * registered.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Uses the nullable activity because the callback can fire after the fragment detaches.
        override fun onAvailable(network: Network) {
            (activity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.also { wm ->
                logv("WIFI当前频率：${wm.connectionInfo}")
            }
        }

        override fun onLost(network: Network) = Unit

        override fun onUnavailable() = Unit
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.also {
            // Pairs with the registration in initData so the connectivity service stops calling
            // back into a fragment whose view is gone.
            it.unregisterNetworkCallback(callback)
        }
    }
}
