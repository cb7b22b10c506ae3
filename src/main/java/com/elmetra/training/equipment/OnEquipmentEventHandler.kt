/*
 * Callback receiving the tapped device and its position in the adapter.
 */
package com.elmetra.training.equipment

import com.elmetra.devices.bean.DeviceBean

interface OnEquipmentEventHandler {

    fun onEquipmentItemClicked(deviceBean: DeviceBean, position: Int)

}
