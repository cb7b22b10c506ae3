/*
 * Router handlers that expose TimViewModel actions and fields to callers as XRouterResult objects.
 * Each handler takes a Context and XRouterParams but reads neither. It puts the TimViewModel
 * return value or field into the result builder as its object.
 */
package com.elmetra.sports2b.tim.router

import android.content.Context
import com.bradetro.xrouter.XRouterParams
import com.bradetro.xrouter.XRouterResult
import com.elmetra.sports2b.tim.TimViewModel
import java.io.Serializable

fun getNotificationChannel(context: Context, routerParams: XRouterParams): XRouterResult {
    return XRouterResult.Builder()
        .data("channelIds", arrayOf(
            "普通消息",
            "推广消息",
            "其他消息"
        ) as Serializable)
        .build()
}

fun timLogout(context: Context, routerParams: XRouterParams): XRouterResult {
    return XRouterResult.Builder().obj(TimViewModel.logout()).build()
}

fun setScaleRecordReadReceipt(context: Context, routerParams: XRouterParams): XRouterResult {
    return XRouterResult.Builder().obj(TimViewModel.setScaleRecordReadReceipt()).build()
}

fun observeUnreadCount(context: Context, routerParams: XRouterParams): XRouterResult {
    // This returns the unreadCount field itself, not a value read from it.
    return XRouterResult.Builder().obj(TimViewModel.unreadCount).build()
}

fun getLastScaleRecordTime(context: Context, routerParams: XRouterParams): XRouterResult {
    return XRouterResult.Builder().obj(TimViewModel.getLastScaleRecordTime()).build()
}

fun observeScaleRecord(context: Context, routerParams: XRouterParams): XRouterResult {
    return XRouterResult.Builder().obj(TimViewModel.scaleRecords).build()
}
