/*
 * Shows the page reached when a band search fails: the title, three step hints and a retry button
 * slide in one after another, and each hint carries its own numbered icon. The data step also
 * calls clearCache on the view model, and the fragment disposes that Completable when it ends. The
 * system back key, the toolbar close icon and the retry button all lead to popStackRoot. The close
 * icon gets there through the activity's back dispatcher. The status bar is switched to dark icons
 * when the view is created and back to light icons when it is destroyed, so those two overrides
 * must stay paired.
 */
package com.elmetra.devices.band.bind

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.DrawableMarginSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.devices.R
import com.gyf.immersionbar.ImmersionBar

/**
 * 蓝牙搜索失败
 */
class BandSearchFailedFragment : OnlyViewModelFragment<BandBindViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_band_search_failed
    }

    override fun getVMClass(): Class<BandBindViewModel> {
        return BandBindViewModel::class.java
    }

    override fun create(): BandBindViewModel {
        // Unlike the searching page, this one reads no fragment argument, because the only view
        // model call it makes is clearCache.
        return BandBindViewModel("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = requireView().findViewById<Toolbar>(R.id.titleBar)
        offsetStatusBar(titleBar)
        ImmersionBar.with(requireActivity()).apply {
            // Dark status bar icons suit this page's light title bar, and onDestroyView undoes
            // this setting.
            statusBarDarkFont(true, 0.2f)
            init()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImmersionBar.with(requireActivity()).apply {
            // Restores light icons so the screen underneath isn't left with the dark setting
            // applied here.
            statusBarDarkFont(false)
            init()
        }
    }

    override fun initView() {
        // The callback is registered with this fragment as its lifecycle owner, so it is active
        // only while the fragment is started. Being added last, it runs ahead of callbacks that
        // were registered earlier.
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
            // Goes through the back dispatcher, so the close icon runs the same callback as the
            // system back key.
            requireActivity().onBackPressed()
        }
        requireView().findViewById<Button>(R.id.btnRetry).setOnClickListener {
            // Retry pops the stack in the same way as back. A fresh search then has to start from
            // whatever page popStackRoot leaves showing.
            popStackRoot(requireActivity())
        }
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.txtHintOne).apply {
            // The builder starts empty, so start is 0 and the span covers the whole hint. This
            // draws the step icon in the leading margin with a 14 dp gap, which dp2px converts to
            // pixels. SpannedString then keeps an immutable copy.
            val builder = SpannableStringBuilder()
            val drawable = getDrawable(R.drawable.icon_step_one)
            val drawableMarginSpan = DrawableMarginSpan(drawable, dp2px(14))
            val start = builder.length
            builder.append("\u8bf7\u786e\u8ba4\u624b\u73af\u5df2\u5145\u7535\u5f00\u673a")
            builder.setSpan(drawableMarginSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = SpannedString(builder)
        }
        // Built the same way as the first hint, with the second step icon.
        requireView().findViewById<TextView>(R.id.txtHintTwo).apply {
            val builder = SpannableStringBuilder()
            val drawable = getDrawable(R.drawable.icon_step_two)
            val drawableMarginSpan = DrawableMarginSpan(drawable, dp2px(14))
            val start = builder.length
            builder.append("\u4fdd\u6301\u624b\u673a\u84dd\u7259\u5f00\u542f")
            builder.setSpan(drawableMarginSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = SpannedString(builder)
        }
        // Built the same way again, with the third step icon.
        requireView().findViewById<TextView>(R.id.txtHintThree).apply {
            val builder = SpannableStringBuilder()
            val drawable = getDrawable(R.drawable.icon_step_three)
            val drawableMarginSpan = DrawableMarginSpan(drawable, dp2px(14))
            val start = builder.length
            builder.append("\u624b\u73af\u5c31\u5728\u624b\u673a\u9644\u8fd1")
            builder.setSpan(drawableMarginSpan, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = SpannedString(builder)
        }

        // The order here sets the stagger. The title starts at once and the retry button, at index
        // 4, starts 400 ms later.
        animate(
            requireView().findViewById<TextView>(R.id.txtTitle),
            requireView().findViewById<TextView>(R.id.txtHintOne),
            requireView().findViewById<TextView>(R.id.txtHintTwo),
            requireView().findViewById<TextView>(R.id.txtHintThree),
            requireView().findViewById<Button>(R.id.btnRetry),
        )

        // Runs the view model's clearCache once per initData. The subscription is tied to this
        // fragment, so it is disposed with the fragment.
        viewModel.clearCache().autoDisposableDefault(this).subscribe(completableSubscriber())
    }

    /**
     * 动画
     */
    private fun animate(vararg view: View) {
        // Each view starts 200 dp above its place and fully transparent, then moves down and fades
        // in over 400 ms. The delay is 100 ms times its index, so with five views the last one
        // finishes 800 ms after the first one starts.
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

}
