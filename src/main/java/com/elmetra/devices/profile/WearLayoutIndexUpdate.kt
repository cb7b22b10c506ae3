/*
 * Writes a layout index given at construction straight into the profile's dialLayout field.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class WearLayoutIndexUpdate(val index: Int): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.dialLayout = index
    }
}
