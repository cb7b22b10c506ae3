/*
 * Loads the first bound device for argument 190 as a Single, run through the shared scheduler
 * transformer, and remembers it. A later unbind call then removes that same device.
 */
package com.elmetra.devices.scale.settings

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager

import io.reactivex.Completable
import io.reactivex.Single

class ScaleSettingsViewModel : DisposableViewModel() {
  private var deviceBean: DeviceBean? = null
  fun getScaleById(): Single<DeviceBean> {
    return DeviceManager
      .getFirstBoundDevice(190)
      .toSingle()
      .compose(SingleSchedulersTransformer<DeviceBean>())
      .doOnSuccess { deviceBean = it }
  }

  fun unbind(): Completable {
    // Until getScaleById has succeeded there is nothing to unbind, so this completes at once.
    if (deviceBean == null) return Completable.complete()
    return DeviceManager.unbindDevice(deviceBean!!).compose(CompletableSchedulersTransformer())
  }
}
