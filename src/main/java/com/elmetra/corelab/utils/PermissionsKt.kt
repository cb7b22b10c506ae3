/*
 * Wraps EasyPerms runtime permission requests and PermissionChecker checks as extensions on
 * FragmentActivity, Fragment and Context. Each request spreads the permissions vararg into the
 * library builder. The checkPermissions variants run the callback only on grant and call toast on
 * denial, while the tryRequestPermissions variants run the same callback either way. The
 * isPermissionsOk pair only read the current grant state and never request anything.
 */
package com.elmetra.corelab.utils

import android.content.Context
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.iyao.permission.EasyPerms

/**
 * 检查权限是否开启，如果没有开启，自动请求权限
 */
fun FragmentActivity.checkPermissions(vararg permission: String, onGranted: () -> Unit) {
    EasyPerms.with(this).builder()
        .permissions(*permission)
        .request(onGranted = { onGranted() },
            onDenied = { _, _ -> toast("拒绝权限申请可能导致部分功能异常") })
}

/**
 * 【仅授权】 "拒绝权限"与"授权"都会执行同一回调
 */
fun FragmentActivity.tryRequestPermissions(
    vararg permissions: String,
    onGrantedOrDenied: () -> Unit
) {
    EasyPerms.with(this).builder()
        .permissions(*permissions)
        .request(onGranted = { onGrantedOrDenied() }, onDenied = { _, _ ->
            onGrantedOrDenied()
        })
}

/**
 * Needs the fragment attached, since requireActivity throws IllegalStateException otherwise; the
 * request is made through the host activity.
 */
fun Fragment.checkPermissions(vararg permission: String, onGranted: () -> Unit) {
    EasyPerms.with(requireActivity()).builder()
        .permissions(*permission)
        .request(onGranted = { onGranted() },
            onDenied = { _, _ -> toast("拒绝权限申请可能导致部分功能异常") })
}

/**
 * 【仅授权】 "拒绝权限"与"授权"都会执行同一回调
 */
fun Fragment.tryRequestPermissions(
    vararg permissions: String,
    onGrantedOrDenied: () -> Unit
) {
    EasyPerms.with(requireActivity()).builder()
        .permissions(*permissions)
        .request(onGranted = { onGrantedOrDenied() }, onDenied = { _, _ ->
            onGrantedOrDenied()
        })
}

/**
 * 判断权限集合
 * permission 权限数组
 * return true-已经获取全部授权  false-没有获得权限
 */
fun Fragment.isPermissionsOk(vararg permission: String): Boolean {
    // Stops at the first permission that is not granted; an empty argument list skips the loop and
    // returns true.
    for (p in permission) {
        if (PermissionChecker.checkSelfPermission(
                requireActivity(),
                p
            ) != PermissionChecker.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}

/**
 * 判断权限集合
 * permission 权限数组
 * return true-已经获取全部授权  false-没有获得权限
 */
fun Context.isPermissionsOk(vararg permission: String): Boolean {
    // Same check made against this Context directly, so it can be used where no fragment exists.
    for (p in permission) {
        if (PermissionChecker.checkSelfPermission(
                this,
                p
            ) != PermissionChecker.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}
