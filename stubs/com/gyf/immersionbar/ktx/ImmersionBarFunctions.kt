// Stand-in for the function forms of immersionbar-ktx (com.gyf.immersionbar.ktx), written from
// this app's calls: getStatusBarHeight() in a Fragment or an Activity, getNavigationBarHeight() in
// a Fragment. immersionbar-ktx 3.2.2 only has these as properties (statusBarHeight, ...); these
// functions hand over to com.gyf.immersionbar.ImmersionBar's static getters. Nothing else of the
// ktx library is covered here.
package com.gyf.immersionbar.ktx

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

fun Fragment.getStatusBarHeight(): Int = ImmersionBar.getStatusBarHeight(this)

fun Activity.getStatusBarHeight(): Int = ImmersionBar.getStatusBarHeight(this)

fun Fragment.getNavigationBarHeight(): Int = ImmersionBar.getNavigationBarHeight(this)
