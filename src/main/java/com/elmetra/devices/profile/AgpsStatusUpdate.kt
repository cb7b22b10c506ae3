/*
 * Writes an AGPS status pair onto a profile bean: the Boolean goes to agpsUpdate, the Int to
 * updateTime.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean

internal class AgpsStatusUpdate(val pair: Pair<Boolean, Int>): (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        bean.agpsUpdate = pair.first
        bean.updateTime = pair.second
    }
}
