/*
 * Sets the profile's wearingMode to the right flag given at construction.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class WearModeUpdate1(val right: Boolean): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.wearingMode = right
    }
}
