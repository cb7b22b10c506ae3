/*
 * Provides app-wide helpers built on the context from ContextProvider: screen size, dp conversion,
 * number and date formatting, network state, resource lookup, a shared toast, starting activities
 * and fragment transactions. appContext and res are set once, when this file's members are first
 * used, so ContextProvider.context must already be set by then. The fragment helpers tag each
 * fragment and name its back-stack entry by its class simple name, which lets getFragment,
 * addWithAnim and popStackUntil find the same entries. Transactions are not committed while the
 * fragment manager's state is saved.
 */
package com.elmetra.corelab.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.elmetra.corelab.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.reflect.KClass

/**
 * @fileName ContextUtils
 * @description 运行时全局变量以及上下文相关工具方法
 */
private var toast: Toast? = null
val appContext = ContextProvider.context
val res = appContext.resources
val screenWidth get() = res.displayMetrics.widthPixels
val screenHeight get() = res.displayMetrics.heightPixels

val Number.dp get() = dp2px()
val Number.dpF get() = dp2pxF()
/**
 * Rounds up, so a density of 2.625 turns 1.5 into 3.9375 and then 4, never a smaller pixel size.
 */
fun Number.dp2px() = ceil(dp2pxF().toDouble()).toFloat().toInt()
fun Number.dp2pxF() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), res.displayMetrics)


fun Long.formatDate(format: String?, locale: Locale = Locale.CHINA): String{
    return try {
        // A null or invalid pattern makes the constructor throw, and the catch turns that into an
        // empty string.
        SimpleDateFormat(format, locale).format(Date(this)) ?: ""
    } catch (e: Exception) {
        ""
    }
}
fun Float.format(precision: Int = 1) = this.toDouble().format(precision)
/**
 * Builds a pattern with one hash per digit of precision after the dot, e.g. precision 2 gives
 * "#.##" and precision 0 gives "#.".
 */
fun Double.format(precision: Int = 1): String {
    val sb = StringBuilder()
    sb.append("#.")
    for (i in 0 until precision){
        sb.append("#")
    }
    return NumFormatUtil.format(this, sb.toString())
}
fun Number.format(pattern: String) = NumFormatUtil.format(this.toDouble(), pattern)

val isNetworkAvailable: Boolean
    get() {
        val connectivityManager =
            ContextProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // False when the service is missing, there is no active network, or it is not available.
        return activeNetworkInfo?.isAvailable ?: false
    }

fun getString(@StringRes res: Int): String = ContextProvider.context.getString(res)
fun getString(@StringRes res: Int, vararg obj: Any?): String = ContextProvider.context.getString(res, *obj)
fun getDrawable(@DrawableRes res: Int) = ContextCompat.getDrawable(ContextProvider.context, res)!!
fun getColor(@ColorRes res: Int) = ContextCompat.getColor(ContextProvider.context, res)

/**
 * Posts to the main thread and reuses one Toast, so a new message replaces the text of the current
 * toast.
 */
fun String.toast(){
    AndroidSchedulers.mainThread().createWorker().schedule {
        if(toast == null) toast = Toast.makeText(appContext, this, Toast.LENGTH_SHORT) else toast?.setText(this)
        toast?.show()
    }
}

/**
 * Resolves the layout resource from the binding class name, e.g. ActivityMainBinding -> activity_main
 */
inline fun <Binding> Context.getLayoutId() : Int {
    // For ActivityMainBinding, each capital becomes "_" plus its lowercase letter, giving
    // "_activity_main_binding"; substring(1) drops the leading underscore and substringBefore cuts
    // the suffix. Returns 0 if no such layout exists.
    return resources.getIdentifier(getGenericClass<Any>(0).simpleName.map { if (it.isUpperCase()) "_${it.lowercaseChar()}" else "$it" }.joinToString("").substring(1).substringBefore("_binding"), "layout", this.packageName)
}

inline fun <Binding> Fragment.getLayoutId() = resources.getIdentifier(getGenericClass<Any>(0).simpleName.map { if(it.isUpperCase()) "_${it.lowercaseChar()}" else "$it" }.joinToString("").substring(1).substringBefore("_binding"), "layout", this.activity?.packageName)

fun Context.open(intent: Intent, requestCode: Int = -1){
    // With the default -1, or from a non-Activity context, the else branch runs.
    if(requestCode > 0 && this is Activity){
        startActivityForResult(intent, requestCode)
    }
    else{
        // NEW_TASK lets a non-Activity context start an activity; addFlags changes the caller's
        // intent.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * [FragmentActivity] 内用于fragment替换/跳转
 */
inline fun <reified T: Fragment> FragmentActivity.replaceWithAnim(layoutId: Int, fragmentClass: KClass<T>, addToBack: Boolean = true){
    // Always passes null arguments, so a fragment created here gets none.
    val args: Bundle? = null
    val fragment = getFragment(fragmentClass, args)
    supportFragmentManager.beginTransaction().also {
        it.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
        // If the fragment is already added, the transaction holds only the animations.
        if (!fragment.isAdded) {
            it.add(layoutId, fragment, fragmentClass.simpleName)
            if(addToBack) it.addToBackStack(fragment.javaClass.simpleName)
        }
        if(!supportFragmentManager.isStateSaved) it.commitAllowingStateLoss()
    }
}

inline fun <reified T: Fragment> FragmentActivity.addWithAnim(layoutId: Int, fragmentClass: KClass<T>, arguments: Bundle? = null, addToBack: Boolean = true){
    val fragment = getFragment(fragmentClass, arguments)
    supportFragmentManager.beginTransaction().also {
        it.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
        if (!fragment.isAdded) {
            it.add(layoutId, fragment, fragmentClass.simpleName)
            if(addToBack) it.addToBackStack(fragment.javaClass.simpleName)
        }
        if(!supportFragmentManager.isStateSaved) it.commitAllowingStateLoss()
    }
}

/**
 * Pops the entries above the one named after the class and keeps that one; returns whether
 * anything was popped.
 */
fun <T: Fragment> FragmentActivity.popStackUntil(fragmentClass: KClass<T>) = supportFragmentManager.popBackStackImmediate(fragmentClass.simpleName, 0)

fun FragmentActivity.popStackRoot(){
    // Pops one entry at a time until the back stack is empty.
    while (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStackImmediate()
}

inline fun <reified T: Fragment> FragmentActivity.getFragment(fragmentClass: KClass<T>, arguments: Bundle? = null): T{
    // A new instance needs a first constructor that can be called with no arguments.
    val fragment = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName) ?: fragmentClass.constructors.first().call()
    // A fragment found by tag that is not added still has its arguments replaced, even by null.
    if(!fragment.isAdded && !supportFragmentManager.isStateSaved) fragment.arguments = arguments
    return fragment as T
}

inline fun <reified T: Fragment> Fragment.getFragment(fragmentClass: KClass<T>, arguments: Bundle? = null): T{
    val fragment = childFragmentManager.findFragmentByTag(fragmentClass.simpleName) ?: fragmentClass.constructors.first().call()
    if(!fragment.isAdded && !childFragmentManager.isStateSaved) fragment.arguments = arguments
    return fragment as T
}

inline fun FragmentActivity.buildTransition(missState: Boolean = true, build: FragmentTransaction.() -> Unit){
    supportFragmentManager.beginTransaction().also(build).also {
        // If state is saved, the built transaction is dropped whatever missState is.
        if(!supportFragmentManager.isStateSaved) if(missState) it.commitAllowingStateLoss() else it.commit()
    }
}
