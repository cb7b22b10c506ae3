/*
 * Loads the bound devices of the given types and saves the productId of the device the user picks
 * in the "UserConfig" shared preferences. The option flag selects which key is read and written,
 * KEY_HEART when true and KEY_SENSOR otherwise, so the two choices are stored separately.
 */
package com.elmetra.training.equipment

import android.content.Context
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.appContext
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager
import io.reactivex.Single

class ChooseEquipmentViewModel(private val types: IntArray, val option: Boolean) : DisposableViewModel() {

    private val key = if (option) KEY_HEART else KEY_SENSOR

    companion object {
        const val KEY_HEART = "trainingSelectedHeartEquipment"
        const val KEY_SENSOR = "trainingSelectedSensorEquipment"
    }

    fun getSupportEquipments(): Single<List<DeviceBean>> {
        return DeviceManager.getBoundDevices(*types)
            .compose(SingleSchedulersTransformer())
    }

    fun getDefaultSelectedEquipmentId(): String? {
        // Returns null until a device has been chosen for this key.
        return appContext.getSharedPreferences("UserConfig", Context.MODE_PRIVATE).getString(key, null)
    }

    fun chooseEquipment(deviceBean: DeviceBean) {
        val sharedPreferences = appContext.getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
        sharedPreferences.edit().run {
            putString(key, deviceBean.productId)
            // apply commits the change in memory at once and writes it to disk in the background.
            apply()
        }
    }

}
