package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

/**
 * 更新 versionName 的 setter
 */
internal class VersionNameSetter(private val softVersion: String) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        // Setter that stores the given softVersion string into DeviceProfileBean.versionName when
        // invoked.
        bean.versionName = softVersion
    }
}
