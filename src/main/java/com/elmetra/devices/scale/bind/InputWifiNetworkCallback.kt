/*
 * Keeps InputWifiFragment's Wi-Fi name field in step with connectivity. On a Wi-Fi network it
 * fills in the current SSID; when there is no Wi-Fi or the network is lost, it clears the field
 * and shows a toast. Text updates go through View.post because ConnectivityManager runs these
 * callbacks off the main thread. A cleared name disables Next through the fragment's text watcher.
 */
package com.elmetra.devices.scale.bind

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.widget.TextView
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R

class InputWifiNetworkCallback(
    private val fragment: InputWifiFragment,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        (fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.run {
            if (getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                var wifiManager: WifiManager? = null
                (fragment.requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.run {
                    wifiManager = this
                } ?: return
                checkPermissions(fragment, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )) {
                    // The SSID is read only after the location permissions pass. The surrounding
                    // quotes are trimmed, so "\"HomeNet\"" becomes HomeNet.
                    fragment.requireView().findViewById<TextView>(R.id.txtWifiName)
                        ?.post {
                            fragment.requireView().findViewById<TextView>(R.id.txtWifiName).text =
                                wifiManager!!.connectionInfo.ssid.trim { it == '"' }
                        }
                }
            } else {
                // A network that is not Wi-Fi clears the name, and a toast asks the user to turn
                // on and connect to Wi-Fi.
                fragment.requireView().findViewById<TextView>(R.id.txtWifiName)
                    ?.post { fragment.requireView().findViewById<TextView>(R.id.txtWifiName).text = null }
                toast("请打开并连接WiFi网络")
            }
        }
    }

    override fun onLost(network: Network) {
        // Reads the view through fragment.view, so when the fragment has no view, only the toast
        // runs.
        fragment.view?.findViewById<TextView>(R.id.txtWifiName)?.let { txt ->
            txt.post { txt.text = null }
        }
        toast("网络已断开连接，请检查网络设置")
    }

    override fun onUnavailable() {
        fragment.requireView().findViewById<TextView>(R.id.txtWifiName).post {
            fragment.requireView().findViewById<TextView>(R.id.txtWifiName).text = null
        }
        toast("当前网络不可用，请检查网络设置")
    }
}
