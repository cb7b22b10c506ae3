/*
 * RxJava Function that pairs a captured OTAUpdateBean with the second string of each incoming
 * pair.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.ble.OTAUpdateBean
import io.reactivex.functions.Function

/**
 * 将 OTAUpdateBean 与输入 Pair 的第二项（版本号）组合为 Pair
 */
internal class FirmwareVersionPairMapper(
    private val ota: OTAUpdateBean
) : Function<Pair<String, String>, Pair<OTAUpdateBean, String>> {

    override fun apply(it: Pair<String, String>): Pair<OTAUpdateBean, String> {
        // The same ota instance is returned for every input, and it.first is dropped.
        return ota to it.second
    }
}
