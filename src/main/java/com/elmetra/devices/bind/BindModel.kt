/*
 * Wraps DeviceManager and ElmetraBleManager calls into Rx steps for binding a device. search first
 * loads the bound devices for the type and hands them to the BLE search. Connecting and the MTU
 * request run in sequence. ensureBind saves the device, reports the bind status to the watch, and
 * writes the time.
 */
package com.elmetra.devices.bind

import com.elmetra.corelab.http.BLE
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceManager
import io.reactivex.Completable
import io.reactivex.Single

class BindModel : BaseModel() {
    /**
     * 搜索
     */
    fun search(deviceType: Int): Single<DeviceBean> {
        return DeviceManager
            .getBoundDevices(deviceType)
            .flatMap {
                // Results of the BLE search are delivered on the BLE scheduler.
                ElmetraBleManager
                    .search(deviceType, 2, it)
                    .observeOn(BLE)
            }
    }

    /**
     * 连接设备并且请求MTU
     */
    fun connectAndRequestMtu(productId: String): Single<Int> {
        return ElmetraBleManager
            .connect(productId)
            .andThen(ElmetraBleManager.requestMtu(productId))
    }

    fun disconnect(productId: String) {
        ElmetraBleManager.disconnect(productId)
    }

    /**
     * 蓝牙绑定
     */
    fun bind(productId: String): Completable {
        return ElmetraBleManager.bind(productId).compose(CompletableSchedulersTransformer())
    }

    /**
     * 确认绑定
     *
     * 1. 保存绑定设备相关信息
     * 2. 下发绑定成功信息
     * 3. 校准时间戳
     */
    fun ensureBind(deviceBean: DeviceBean): Completable {
        // Status 1 is sent only after bindDevice succeeds. A failure in either step sends status
        // 2, then re-emits the original error, so the time write is skipped. If sending status 2
        // fails, that error is emitted instead.
        return DeviceManager
            .bindDevice(deviceBean)
            .andThen(ElmetraBleManager.indicateBindStatus(deviceBean.productId, 1))
            .onErrorResumeNext {
                // The watch is told the bind failed, and the bind still fails.
                ElmetraBleManager.indicateBindStatus(deviceBean.productId, 2).andThen(Completable.error(it))
            }
            .andThen(
                OSSModel()
                    .getTimeStampInSecondSync()
                    .singleOrError()
                    .flatMapCompletable {
                        // singleOrError needs exactly one timestamp. Zero or more than one item
                        // fails ensureBind after the bind was already saved and reported.
                        ElmetraBleManager.writeTime(deviceBean.productId, it)
                    }
            )
            .compose(CompletableSchedulersTransformer())
    }
}
