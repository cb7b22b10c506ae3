/*
 * Gives functions defined elsewhere in this package more call shapes: plain functions that take
 * the receiver first, property forms, receiver forms, array parameters in place of varargs, and
 * dialog builders whose lambda gets the content view as a parameter. Nearly every one forwards
 * straight to its target, at most adding a default such as the dialog style or reordering
 * arguments, so the behaviour lives in the target. @JvmName is used where two Kotlin shapes would
 * compile to the same JVM method, since an extension's receiver and a vararg both become ordinary
 * parameters.
 */
package com.elmetra.corelab.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bradetro.xrouter.XRouterConfig
import com.elmetra.corelab.R
import com.elmetra.corelab.view.CommonShapeButton
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @fileName Overloads
 * @description 本包已有方法的其他调用形式：以接收者为第一个参数的普通调用、属性形式，以及弹窗 build 的单参数 lambda 形式
 */

// ---- ContextUtils ----

/**
 * dp2px(x) / dp2pxF(x), the plain forms of [Number.dp2px] and [Number.dp2pxF].
 */
fun dp2px(value: Number): Int = value.dp2px()

/**
 * A bare one-argument call dp2pxF(x) resolves to this plain form, while x.dp2pxF() resolves to the
 * extension it calls.
 */
fun dp2pxF(value: Number): Float = value.dp2pxF()

/**
 * 13.dp2px / 13.dp2pxF, the property forms.
 */
@get:JvmName("dp2pxOf")
val Number.dp2px: Int get() = dp2px()

/**
 * In the getter, dp2pxF() with parentheses calls the extension function of that name, not this
 * property, so the getter does not recurse.
 */
@get:JvmName("dp2pxFOf")
val Number.dp2pxF: Float get() = dp2pxF()

/**
 * toast("msg"), the plain form of [String.toast].
 */
fun toast(message: String) = message.toast()

/**
 * isNetworkAvailable(), the function form of the isNetworkAvailable property.
 */
fun isNetworkAvailable(): Boolean = isNetworkAvailable

/**
 * formatDate(millis, pattern), the plain form of [Long.formatDate].
 */
fun formatDate(time: Long, format: String?): String = time.formatDate(format)

/**
 * R.color.x.getColor() / R.drawable.x.getDrawable(), the receiver forms of getColor(res) and
 * getDrawable(res).
 */
fun @receiver:ColorRes Int.getColor(): Int = ContextCompat.getColor(getAppContext(), this)

/**
 * The !! turns the nullable result of ContextCompat.getDrawable into a NullPointerException when
 * the resource cannot be loaded.
 */
fun @receiver:DrawableRes Int.getDrawable(): Drawable = ContextCompat.getDrawable(getAppContext(), this)!!

fun popStackRoot(activity: FragmentActivity) = activity.popStackRoot()

/**
 * context.open(path, bundle), the receiver form of open(context, path, bundle, requestCode).
 */
fun Context.open(path: String, bundle: Bundle? = null, requestCode: Int = -1) =
    com.elmetra.corelab.utils.open(this, path, bundle, requestCode)

/**
 * context.open(path) { data(...) }, the receiver form of open(context, path, build).
 */
fun Context.open(path: String, build: XRouterConfig.() -> XRouterConfig) =
    com.elmetra.corelab.utils.open(this, path, build)

/**
 * context.open<SomeActivity>(), with bundle as the Intent's extras.
 */
inline fun <reified T : Activity> Context.open(bundle: Bundle? = null, requestCode: Int = -1) {
    // Builds an explicit Intent for the reified class; extras are added only when a bundle is
    // given.
    val intent = Intent(this, T::class.java)
    bundle?.let { intent.putExtras(it) }
    // requestCode is -1 unless the caller gives one, and it goes to the Intent overload of open,
    // which decides what the value means.
    open(intent, requestCode)
}

// ---- StringUtilsKt / TimeUtils ----

fun getGMTDateFormater(pattern: String): SimpleDateFormat = pattern.getGMTDateFormater()

fun getLocalDateFormater(pattern: String): SimpleDateFormat = pattern.getLocalDateFormater()

fun secondToCalender(second: Long): Calendar = second.secondToCalender()

fun isSameYear(calendar: Calendar, other: Calendar): Boolean = calendar.isSameYear(other)

fun formatAsTime(time: Long): String = time.formatAsTime()

fun formatAsTime2(time: Long): String = time.formatAsTime2()

/**
 * These two take Int where formatAsTime and formatAsTime2 take Long, matching the types of their
 * receiver forms.
 */
fun formatAsTime5(time: Int): String = time.formatAsTime5()

fun formatAsTime6(time: Int): String = time.formatAsTime6()

// ---- Anys ----

/**
 * logv(content, tag) / logImportant(content, tag), the plain forms of [Any.logv] and
 * [Any.logImportant]: the first argument is what gets logged, the second the tag. Inside a class a
 * one-argument call with a String still means this.logv(tag).
 */
fun logv(content: Any?, tag: String = "Elmetra2B") = "$content".logv(tag)

/**
 * The string template turns any value into text, with null becoming "null", so both functions
 * always hand a String to the receiver form.
 */
fun logImportant(content: Any?, tag: String = "Elmetra2B") = "$content".logImportant(tag)

fun <T> getGenericClass(obj: Any, index: Int): Class<T> = obj.getGenericClass(index)

// ---- FileUtils / UriUtils ----

fun getFileUri(file: File): Uri = file.getFileUri()

fun savePictureToGallery(file: File) = file.savePictureToGallery()

fun getFilePath(uri: Uri): String = uri.getFilePath()

// ---- Imageloader ----

fun <T> display(imageView: ImageView, url: T, placeholder: Drawable? = null) = imageView.display(url, placeholder)

/**
 * placeholder defaults to null in both display forms and is passed on unchanged.
 */
fun <T> displayRound(imageView: ImageView, url: T, radius: Float, placeholder: Drawable? = null) =
    imageView.displayRound(url, radius, placeholder)

/**
 * displayRound(resId = R.drawable.x, corner = r).
 */
fun ImageView.displayRound(@DrawableRes resId: Int, corner: Float) = displayRound(resId, corner, null)

/**
 * displayCircle(url, error = d): d is shown while loading and when loading fails.
 */
fun <T> ImageView.displayCircle(url: T, error: Drawable?) = displayCircle(url, placeholder = error)

// ---- StatusViewsKt ----

fun buildEmptyView(recyclerView: RecyclerView, @DrawableRes drawableTop: Int, text: CharSequence) =
    recyclerView.buildEmptyView(drawableTop, text)

fun buildNetworkErrorView(recyclerView: RecyclerView, onBtnClicked: () -> Unit) =
    recyclerView.buildNetworkErrorView(onBtnClicked)

fun buildStatusView(recyclerView: RecyclerView, init: ((TextView, CommonShapeButton) -> Unit)? = null) =
    recyclerView.buildStatusView(init)

// ---- PermissionsKt ----

@JvmName("checkPermissionsArray")
fun FragmentActivity.checkPermissions(permissions: Array<String>, onGranted: () -> Unit) =
    checkPermissions(*permissions, onGranted = onGranted)

/**
 * Reusing a JvmName is allowed here because this form and the FragmentActivity form differ in
 * their first JVM parameter. *permissions spreads the array into the vararg, and onGranted must be
 * named because it follows a vararg.
 */
@JvmName("checkPermissionsArray")
fun Fragment.checkPermissions(permissions: Array<String>, onGranted: () -> Unit) =
    checkPermissions(*permissions, onGranted = onGranted)

/**
 * onGrantedOrDenied is passed by name for the same reason: it follows the spread vararg.
 */
fun Fragment.tryRequestPermissions(permissions: Array<String>, onGrantedOrDenied: () -> Unit) =
    tryRequestPermissions(*permissions, onGrantedOrDenied = onGrantedOrDenied)

/**
 * On the JVM a vararg is an array and an extension receiver is a leading parameter, so this form,
 * the array form below and the array extension above would all take (FragmentActivity, String[],
 * Function0); their distinct JvmNames keep them apart.
 */
@JvmName("checkPermissionsOf")
fun checkPermissions(activity: FragmentActivity, vararg permission: String, onGranted: () -> Unit) =
    activity.checkPermissions(*permission, onGranted = onGranted)

@JvmName("checkPermissionsOf")
fun checkPermissions(fragment: Fragment, vararg permission: String, onGranted: () -> Unit) =
    fragment.checkPermissions(*permission, onGranted = onGranted)

/**
 * Named ArrayOf rather than Of because its parameters match the vararg form's on the JVM.
 */
@JvmName("checkPermissionsArrayOf")
fun checkPermissions(activity: FragmentActivity, permissions: Array<String>, onGranted: () -> Unit) =
    activity.checkPermissions(*permissions, onGranted = onGranted)

@JvmName("checkPermissionsArrayOf")
fun checkPermissions(fragment: Fragment, permissions: Array<String>, onGranted: () -> Unit) =
    fragment.checkPermissions(*permissions, onGranted = onGranted)

// ---- DialogUtils ----

/**
 * The two-parameter form of the build lambda: { contentView, dialog -> }.
 */
fun Activity.buildBottomDialog(layoutId: Int, build: (contentView: View, dialog: Dialog) -> Unit) =
    buildBottomDialog(layoutId, R.style.Dialog_Bottom) { dialog -> build(this, dialog) }

/**
 * buildBottomDialog<RadioGroup>(R.layout.x) { dialog -> }: the content view, which must be a V,
 * is the lambda's this.
 */
@JvmName("buildBottomDialogAs")
fun <V : View> Activity.buildBottomDialog(layoutId: Int, build: V.(dialog: Dialog) -> Unit) =
    buildBottomDialog(layoutId, R.style.Dialog_Bottom) { dialog ->
        @Suppress("UNCHECKED_CAST")
        (this as V).build(dialog)
    }

/**
 * Only the default style is added; the inner lambda's receiver is the content view, which is
 * handed to build as its first argument.
 */
fun Activity.buildTopDialog(layoutId: Int, build: (contentView: View, dialog: Dialog) -> Unit) =
    buildTopDialog(layoutId, R.style.Dialog_TopBar) { dialog -> build(this, dialog) }

fun Activity.buildCustomDialog(layoutId: Int, build: (contentView: View, dialog: Dialog) -> Unit) =
    buildCustomDialog(layoutId, R.style.Dialog_FixedWidthPercent) { dialog -> build(this, dialog) }

/**
 * As a plain function this would compile to the same JVM signature as the Activity extension of
 * the same shape, hence its JvmName.
 */
@JvmName("buildBottomDialogOf")
fun buildBottomDialog(activity: Activity, layoutId: Int, build: (contentView: View, dialog: Dialog) -> Unit) =
    activity.buildBottomDialog(layoutId, R.style.Dialog_Bottom) { dialog -> build(this, dialog) }

/**
 * The style can be omitted, and build keeps the content view as its receiver, so the lambda is
 * passed through unchanged.
 */
fun buildBottomDialog(activity: Activity, layoutId: Int, style: Int = R.style.Dialog_Bottom, build: View.(dialog: Dialog) -> Unit) =
    activity.buildBottomDialog(layoutId, style, build)

fun buildCustomDialog(
    activity: Activity,
    layoutId: Int,
    style: Int = R.style.Dialog_FixedWidthPercent,
    build: View.(dialog: Dialog) -> Unit
) = activity.buildCustomDialog(layoutId, style, build)

/**
 * Named buildCustomDialogOf for the same reason as buildBottomDialogOf: without the JvmName it
 * would clash with Activity.buildCustomDialog(layoutId, build).
 */
@JvmName("buildCustomDialogOf")
fun buildCustomDialog(activity: Activity, layoutId: Int, onViewInflateFinished: (contentView: View, dialog: Dialog) -> Unit) =
    activity.buildCustomDialog(layoutId, R.style.Dialog_FixedWidthPercent) { dialog -> onViewInflateFinished(this, dialog) }

/**
 * Keeps cancel before confirm both in its own parameters and in the forwarded call. showTextDialog
 * below lists confirm before cancel in its parameters but forwards cancel first.
 */
fun showConfirmDialog(
    activity: Activity,
    title: CharSequence? = null,
    message: CharSequence? = null,
    cancel: CharSequence? = null,
    confirm: CharSequence? = null,
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null
) = activity.showConfirmDialog(title, message, cancel, confirm, onCancel, onConfirm)

/**
 * content is the message; cancel is the left button and confirm the right one.
 * onViewInflateFinished runs last with the content view and the dialog.
 */
fun showTextDialog(
    activity: Activity,
    title: CharSequence? = null,
    content: CharSequence? = null,
    confirm: CharSequence? = null,
    cancel: CharSequence? = null,
    onClickListener: ((View) -> Unit)? = null,
    onViewInflateFinished: ((contentView: View, dialog: Dialog) -> Unit)? = null
) = activity.showTextDialog(title, content, cancel, confirm, onClickListener) { dialog ->
    onViewInflateFinished?.invoke(this, dialog)
}

fun buildPicturePicker(activity: FragmentActivity, systemGallery: SystemGallery) = activity.buildPicturePicker(systemGallery)

fun buildGenderPicker(activity: Activity, gender: Int, callback: (Int) -> Unit) = activity.buildGenderPicker(gender, callback)

fun buildDatePicker(activity: Activity, timeInSecond: Long, callback: (Long) -> Unit) =
    activity.buildDatePicker(timeInSecond, callback)

/**
 * Both the given value and the value the callback receives may be null; each passes through
 * unchanged.
 */
fun buildHeightPicker(activity: Activity, height: Float?, callback: (Float?) -> Unit) =
    activity.buildHeightPicker(height, callback)

fun buildWeightPicker(activity: Activity, weight: Float?, callback: (Float?) -> Unit) =
    activity.buildWeightPicker(weight, callback)

/**
 * title, hour and minute pass through as given, and the callback receives a nullable hour and
 * minute.
 */
fun buildTimeDialog(activity: Activity, title: String, hour: Int, minute: Int, callback: (Int?, Int?) -> Unit) =
    activity.buildTimeDialog(title, hour, minute, callback)
