/*
 * When invoked, stores the given soft version string as the profile bean's versionName.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class FirmwareVersionUpdate(val softVersion: String): (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.versionName = softVersion
    }
}
