/*
 * Copies a WearLayoutIndexAction's index into the profile's dialLayout; any Int is stored exactly
 * as given.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class WearLayoutIndexFromAction(val action: WearLayoutIndexAction): (DeviceProfileBean) -> Unit {

    override fun invoke(profile: DeviceProfileBean) {
        profile.dialLayout = action.index
    }
}
