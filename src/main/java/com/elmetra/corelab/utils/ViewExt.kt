/*
 * Extension functions for everyday view work: visibility, debounced clicks, soft keyboard and
 * focus, multi-line IME actions, enlarged touch areas, text measurement, ending SmartRefreshLayout
 * states, and fragment navigation. Most have a plain twin with its own @JvmName, so Java callers
 * get a static method that takes the view first. Every fragment helper ends in addWithAnim and
 * differs only in the container, where the arguments come from, and whether the back stack is
 * used.
 */
package com.elmetra.corelab.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import kotlin.math.ceil
import kotlin.reflect.KClass

/**
 * @fileName ViewExt
 * @description View、软键盘、画笔、刷新控件与 fragment 跳转相关的扩展方法
 */

/**
 * true shows the view, false makes it GONE.
 */
fun View.visible(visible: Boolean) {
    // Uses GONE, never INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("visibleOf")
fun visible(view: View, visible: Boolean) = view.visible(visible)

/**
 * INVISIBLE and GONE both give false, and the visibility of the parents is not checked.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

@JvmName("isVisibleOf")
fun isVisible(view: View): Boolean = view.isVisible()

/**
 * Clicks closer than 500 ms to the last accepted one are dropped. The clicked view is passed to
 * onClick.
 */
fun <T : View> T.singleClick(onClick: (T) -> Unit) {
    // view keeps the receiver's type T for onClick, instead of the plain View the listener
    // receives.
    val view = this
    setOnClickListener(object : View.OnClickListener {
        // Starting at -500 lets the first click through even when elapsedRealtime is below 500.
        private var lastClickTime = -500L

        override fun onClick(v: View) {
            // elapsedRealtime ignores wall-clock changes. For example, clicks at 1000, 1300 and
            // 1500 ms let the first and third through.
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 500L) {
                lastClickTime = now
                onClick(view)
            }
        }
    })
}

@JvmName("singleClickOf")
fun <T : View> singleClick(view: T, onClick: (T) -> Unit) = view.singleClick(onClick)

private val View.inputMethodManager: InputMethodManager
    get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Hides the soft keyboard of the window this view is attached to.
 */
fun View.closeInputMethod() {
    // Flag 0 hides the keyboard however it was opened.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.closeInputMethodAndClearFocus() {
    closeInputMethod()
    clearFocus()
}

/**
 * With requestFocus the view takes the focus first, for callers where it does not have it yet
 * (a dialog just shown, a keyboard toggled from code).
 */
fun View.openInputMethod(requestFocus: Boolean = false) {
    if (requestFocus) requestFocus2()
    // SHOW_IMPLICIT is a soft request that is only honoured for the view holding input focus,
    // which is the case requestFocus covers.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Takes the focus even in touch mode, without opening the soft keyboard.
 */
fun View.requestFocus2(): Boolean {
    // In touch mode, requestFocus fails on views that are not focusable in touch mode, so both
    // flags are set first.
    isFocusable = true
    isFocusableInTouchMode = true
    return requestFocus()
}

/**
 * Whether the soft keyboard is showing in this view's window.
 */
fun View.isInputVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/**
 * Keeps the text wrapping over several lines while the keyboard shows the given action key
 * (EditorInfo.IME_ACTION_*) instead of a return key.
 */
fun TextView.setMultiLineAction(action: Int) {
    imeOptions = action
    // setRawInputType changes the class the IME sees without the single-line change that
    // setInputType would make, so the action key shows while the text still wraps.
    setRawInputType(InputType.TYPE_CLASS_TEXT)
    setHorizontallyScrolling(false)
    maxLines = Int.MAX_VALUE
}

/**
 * Grows the touch area by the given dp on each side, through a TouchDelegate on the parent. The
 * parent holds one delegate, so the last view set this way wins.
 */
fun View.addExtraTouchBounds(extra: Rect) {
    // A view without a View parent is left unchanged.
    val parentView = parent as? View ?: return
    // post runs this on a later turn of the UI thread, by which time a pending layout has usually
    // run, so getHitRect sees the view's placed position.
    parentView.post {
        val bounds = Rect()
        getHitRect(bounds)
        bounds.left -= dp2px(extra.left)
        bounds.top -= dp2px(extra.top)
        bounds.right += dp2px(extra.right)
        bounds.bottom += dp2px(extra.bottom)
        // getHitRect gives bounds in the parent's coordinates, which is what TouchDelegate
        // expects.
        parentView.touchDelegate = TouchDelegate(bounds, this)
    }
}

/**
 * Width of the text in whole pixels, rounded up.
 */
fun Paint.getTextWidth(text: String): Int = ceil(measureText(text)).toInt()

/**
 * Added to a vertical centre, gives the baseline that centres the text on it.
 */
fun Paint.getBaselineOffset(): Float {
    // For example, ascent -30 and descent 10 give 20 - 10 = 10; a baseline 10 below the centre
    // puts the glyphs from centre - 20 to centre + 20.
    val metrics = fontMetrics
    return (metrics.descent - metrics.ascent) / 2 - metrics.descent
}

@JvmName("getBaselineOffsetOf")
fun getBaselineOffset(paint: Paint): Float = paint.getBaselineOffset()

/**
 * R.drawable.x.drawable, a new Drawable for the resource. Throws if it cannot be loaded.
 */
@get:JvmName("drawableOf")
val @receiver:DrawableRes Int.drawable: Drawable
    get() = ContextCompat.getDrawable(getAppContext(), this)!!

/**
 * Ends whichever of refresh or load-more is running. hasMore false ends a load-more with the "no
 * more data" footer.
 */
fun SmartRefreshLayout.finishRefreshOrLoadMore(hasMore: Boolean) {
    // Any other state is left alone, so calling this when neither refresh nor load-more is running
    // does nothing.
    when (state) {
        RefreshState.Refreshing -> finishRefresh()
        RefreshState.Loading -> if (hasMore) finishLoadMore() else finishLoadMoreWithNoMoreData()
        else -> {
        }
    }
}

@JvmName("finishRefreshOrLoadMoreOf")
fun finishRefreshOrLoadMore(refreshLayout: SmartRefreshLayout, hasMore: Boolean) =
    refreshLayout.finishRefreshOrLoadMore(hasMore)

/**
 * Adds the fragment into containerId with the slide animations and puts it on the back stack.
 */
inline fun <reified T : Fragment> FragmentActivity.pushFragment(containerId: Int, bundle: Bundle?) =
    addWithAnim(containerId, T::class, bundle, true)

/**
 * Same as pushFragment, except the bundle can be left out.
 */
inline fun <reified T : Fragment> FragmentActivity.openFragment(containerId: Int, bundle: Bundle? = null) =
    addWithAnim(containerId, T::class, bundle, true)

/**
 * addToBackStack false makes the fragment the root of the container.
 */
inline fun <reified T : Fragment> FragmentActivity.switchFragment(
    containerId: Int,
    fragmentClass: KClass<T>,
    addToBackStack: Boolean = true
) = addWithAnim(containerId, fragmentClass, null, addToBackStack)

/**
 * Adds the fragment over the whole activity (android.R.id.content) on the back stack, with the
 * arguments built by args.
 */
inline fun <reified T : Fragment> FragmentActivity.start(args: () -> Bundle?) =
    addWithAnim(android.R.id.content, T::class, args(), true)

/**
 * Same container and back stack as start(args), with the class and bundle passed directly.
 */
inline fun <reified T : Fragment> FragmentActivity.start(fragmentClass: KClass<T>, bundle: Bundle? = null) =
    addWithAnim(android.R.id.content, fragmentClass, bundle, true)
