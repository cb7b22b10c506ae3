/*
 * handle runs the subclass parse and keeps the result for get; each call replaces it, so a failed
 * parse makes get throw.
 */
package com.elmetra.devices.ble

import com.elmetra.corelab.exception.BleException
import com.elmetra.devices.bean.DeviceBean
import com.inuker.bluetooth.library.search.SearchResult

abstract class SearchResultDecoder {

    private var deviceBean: DeviceBean? = null

    fun handle(searchResult: SearchResult): Boolean {
        deviceBean = parse(searchResult)
        return deviceBean != null
    }

    fun get() = deviceBean ?: throw BleException("解析失败")

    protected abstract fun parse(searchResult: SearchResult): DeviceBean?
}
