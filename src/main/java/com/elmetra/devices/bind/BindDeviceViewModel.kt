/*
 * Holds the state of one bind attempt and chains BindModel calls over it. search must run first.
 * bind and ensureBind use the device it stores. reset disconnects that device and restores
 * DeviceBean.ERROR.
 */
package com.elmetra.devices.bind

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.bean.BindToEnsureBean
import com.elmetra.devices.bean.BindToStartBean
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bind.watch.WatchBindToEnsureBean
import com.elmetra.devices.bind.watch.WatchBindToStartBean
import io.reactivex.Completable

class BindDeviceViewModel(private val type: Int) : DisposableViewModel() {
    private val model = BindModel()

    val bindToStartBean: BindToStartBean = WatchBindToStartBean()
    val bindToEnsureBean: BindToEnsureBean = WatchBindToEnsureBean()

    /**
     * Only this class writes it. It starts as ERROR and returns to it on reset.
     */
    var deviceBean: DeviceBean = DeviceBean.ERROR
        private set

    fun search(): Completable {
        return model.search(type)
            .doOnSuccess {
                // The device is stored before connecting. If the connect fails, reset can still
                // disconnect it.
                deviceBean = it
            }
            .flatMap {
                model.connectAndRequestMtu(it.productId)
                    .compose(SingleSchedulersTransformer<Int>())
            }
            .doOnSuccess {
                // copy keeps every other field and replaces only mtu with the negotiated value.
                deviceBean = deviceBean.copy(mtu = it)
            }
            .ignoreElement()
            .compose(CompletableSchedulersTransformer())
    }

    fun bind(): Completable {
        return model.bind(deviceBean.productId)
    }

    fun ensureBind(): Completable {
        return model.ensureBind(deviceBean)
    }

    fun reset() {
        // A bean without a mac is taken as no device, so reset does nothing.
        if (deviceBean.mac.isNullOrEmpty()) {
            return
        }
        model.disconnect(deviceBean.productId)
        deviceBean = DeviceBean.ERROR
    }
}
