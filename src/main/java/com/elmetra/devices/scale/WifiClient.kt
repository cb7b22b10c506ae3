/*
 * Wraps the Android WifiManager to join a named network and read connection details. autoConnect
 * is the entry point: inside a Completable it makes sure Wi-Fi is on, completes at once if the
 * current SSID already matches, and otherwise calls connect. connect scans, picks a 2.4 GHz result
 * with that SSID, and either re-enables a saved configuration or builds a new one from the
 * result's security type through getCipherType and createWifiConfig. The remaining methods turn
 * DHCP and connection data into dotted addresses, and runWithLock holds a multicast lock around a
 * caller's block.
 */
package com.elmetra.devices.scale

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.logv
import io.reactivex.Completable
import java.net.InetAddress
import java.net.UnknownHostException

object WifiClient {
    /** The scale's address on its hotspot; the system property "elmetra.scaleHost" replaces it (e.g. a local stand-in). */
    val scaleHost: String get() = System.getProperty("elmetra.scaleHost") ?: "10.10.100.254"

    /**
     * Fetched from appContext on every access and never cached, so appContext must be ready before
     * any member is used.
     */
    private val manager: WifiManager
        get() = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * The body runs on each subscription, on the subscribing thread; completion means only that
     * the SSID was already current or that enableNetwork accepted the request, not that
     * association finished.
     */
    fun autoConnect(ssid: String, password: String): Completable = Completable.create { emitter ->
        if (!isEnable() && !enable()) {
            emitter.onError(IllegalStateException("WiFi is not enable!"))
        } else if (isConnected(ssid)) {
            emitter.onComplete()
        } else if (connect(ssid, password)) {
            emitter.onComplete()
        } else {
            emitter.onError(IllegalStateException("WiFi connect failed!"))
        }
    }

    fun isEnable() = manager.isWifiEnabled

    fun enable() = manager.setWifiEnabled(true)

    /**
     * startScan only requests a scan, so scanResults read right after it may still hold the
     * previous scan.
     */
    fun startScan() {
        if (!manager.isWifiEnabled) {
            manager.isWifiEnabled = true
        }
        manager.startScan()
    }

    fun getScanResult(): List<ScanResult> {
        return manager.scanResults
    }

    private fun connect(ssid: String, pwd: String): Boolean {
        startScan()

        // Logs every result with this SSID, in any band, before the band filter below.
        manager.scanResults.filter { it.SSID == ssid }.forEach {
            it.logv()
        }

        // only 2.4 GHz networks are usable
        val scanResult = manager.scanResults.find { it.SSID == ssid && it.frequency in 2400 until 2500 }
            ?: return false

        // Saved SSIDs keep their surrounding quotes, so these are stripped first; singleOrNull
        // gives null for zero or several matches, and both cases add a new configuration.
        val oldConfig = manager.configuredNetworks.singleOrNull { it.SSID.replace("\"", "") == ssid }

        // A saved entry is enabled with its stored credentials, so pwd is used only when a new
        // configuration is built; passing true to enableNetwork disables the other networks.
        val success = if (oldConfig != null) {
            manager.enableNetwork(oldConfig.networkId, true)
        } else {
            val capability = scanResult.capabilities
            val type = getCipherType(capability)
            val newConfig = createWifiConfig(scanResult.SSID, pwd, type)
            val netId = manager.addNetwork(newConfig)
            manager.enableNetwork(netId, true)
        }
        return success
    }

    /**
     * False while Wi-Fi is off; otherwise the current SSID, without its quotes, must equal ssid
     * exactly.
     */
    fun isConnected(ssid: String): Boolean {
        if (!isEnable()) {
            return false
        }
        val wifiInfo = manager.connectionInfo
        return wifiInfo.ssid.replace("\"", "") == ssid
    }

    /**
     * type uses the getCipherType codes 0 open, 1 WEP, 2 PSK; any other value leaves key
     * management empty.
     */
    private fun createWifiConfig(ssid: String, password: String, type: Int): WifiConfiguration {
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        config.SSID = "\"$ssid\""

        // Matches the quoted form, as the system stores it, and removes that entry before the new
        // one is added.
        val oldConfig = manager.configuredNetworks.singleOrNull { it.SSID == "\"$ssid\"" }
        if (oldConfig != null) {
            manager.removeNetwork(oldConfig.networkId)
            manager.saveConfiguration()
        }
        // For example capabilities "[WPA2-PSK-CCMP][ESS]" give type 2: a quoted preSharedKey with
        // WPA_PSK and both TKIP and CCMP allowed.
        when (type) {
            1 -> {
                config.hiddenSSID = true
                config.wepKeys[0] = "\"$password\""
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.wepTxKeyIndex = 0
            }
            2 -> {
                config.preSharedKey = "\"$password\""
                config.hiddenSSID = true
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                config.status = WifiConfiguration.Status.ENABLED
            }
            0 -> {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
        }
        return config
    }

    /**
     * WEP is tested first, so a string with both markers yields 1; one with neither, such as
     * "[ESS]", counts as open.
     */
    private fun getCipherType(capabilities: String): Int {
        return when {
            capabilities.contains("WEP") -> 1
            capabilities.contains("PSK") -> 2
            else -> 0
        }
    }

    fun getDhcpInfo(): String {
        val dhcpInfo = manager.dhcpInfo
        return intIP2StringIP(dhcpInfo.serverAddress)
    }

    fun intIP2StringIP(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
            (ip shr 8 and 0xFF) + "." +
            (ip shr 16 and 0xFF) + "." +
            (ip shr 24 and 0xFF)
    }

    fun disconnect(): Boolean {
        return manager.disconnect()
    }

    /**
     * Checks only that connectionInfo is non-null.
     */
    fun hasConnectedNetwork(): Boolean {
        return manager.connectionInfo != null
    }

    /**
     * Without DHCP info the limited broadcast address is returned.
     */
    @Throws(UnknownHostException::class)
    fun getBroadcastIp(): InetAddress {
        val dhcpInfo = manager.dhcpInfo ?: return InetAddress.getByName("255.255.255.255")
        val wifiInfo = manager.connectionInfo

        val broadcast = wifiInfo.ipAddress and dhcpInfo.netmask or dhcpInfo.netmask.inv()

        val quads = ByteArray(4)
        // Fills quads from the lowest byte upward, since that byte holds the first octet.
        for (k in 0..3) quads[k] = (broadcast shr k * 8 and 0xFF).toByte()
        return InetAddress.getByAddress(quads)
    }

    /**
     * 持有多播锁执行 func
     */
    fun runWithLock(func: () -> Unit) {
        // While held, the interface passes multicast packets on; the finally block releases it
        // even when func throws.
        val lock = manager.createMulticastLock("broadCast")
        lock.acquire()
        try {
            func()
        } finally {
            lock.release()
        }
    }
}
