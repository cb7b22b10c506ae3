/*
 * Shows a long toast naming the device found by DeviceBean.getElmetraBle once a sync count
 * arrives.
 */
package com.elmetra.devices.ble

import android.widget.Toast
import com.elmetra.corelab.view.CustomToast
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.getName

import io.reactivex.functions.Consumer

class SyncSportDataResultConsumer(private val productId: String) : Consumer<Int> {
    override fun accept(integer: Int) {
        val elmetraBle = DeviceBean.getElmetraBle(productId)
        // A count above zero picks the first message; 0 or a negative count picks the second.
        if (integer > 0) CustomToast.makeText("${elmetraBle.getName()}同步成功，数据已上传！", Toast.LENGTH_LONG)
        else CustomToast.makeText("${elmetraBle.getName()}同步成功，已经是最新数据！", Toast.LENGTH_LONG)
    }
}
