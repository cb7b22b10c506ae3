/*
 * Writes the right flag into the profile's wearingMode; its effect is the same as WearModeUpdate1.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class WearModeUpdate2(val right: Boolean): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.wearingMode = right
    }
}
