// Stand-in for the Wi-Fi body-fat scale on the local network, written from the messages of
// com.elmetra.devices.scale.bind.BindViewModel (point the app at it with -Delmetra.scaleHost=127.0.0.1).
// It takes the Wi-Fi configuration on TCP 19999 ("AT+APCONFIG=ssid,WPA2PSK,AES,pwd" or
// "AT+APCONFIG=ssid,open,none"), answers "+ok" and closes; once configured it is "on the Wi-Fi" and
// answers the discovery by sending "Scale:<sn>,<mac>" to UDP 19500 of the phone's host every 200 ms.
// It does not listen for the phone's "LF Scale Search" itself: on one machine the app holds UDP 19500.
// A scale made with closesWithoutAnswer() takes the configuration and closes without answering or joining.
// It does not weigh, join a real network, or speak any other command.
package com.elmetra.scale

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class ScaleStandIn(val sn: String = "LF0001", val mac: String = "AC:CF:23:00:00:01", private val phoneHost: String = "127.0.0.1") {
    private val server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(phoneHost, 19999)) }
    @Volatile private var running = true
    @Volatile private var connectionsLeft = Int.MAX_VALUE
    @Volatile private var answers = true

    /** The Wi-Fi the phone gave it: ssid, security ("WPA2PSK" or "open") and password ("" when open). */
    @Volatile var wifi: Triple<String, String, String>? = null
        private set

    init {
        thread(isDaemon = true, name = "scale-tcp") {
            while (running) {
                val soc = try { server.accept() } catch (e: Exception) { break }
                soc.use {
                    val buf = ByteArray(256)
                    val n = it.getInputStream().read(buf)
                    val text = if (n > 0) String(buf, 0, n) else ""
                    if (text.startsWith("AT+APCONFIG=") && answers) {
                        val parts = text.removePrefix("AT+APCONFIG=").split(",")
                        wifi = Triple(parts[0], parts[1], if (parts[1] == "open") "" else parts.getOrElse(3) { "" })
                        it.getOutputStream().apply { write("+ok".toByteArray()); flush() }
                    }
                }
                if (--connectionsLeft == 0) stop()
            }
        }
        thread(isDaemon = true, name = "scale-udp") {
            DatagramSocket().use { ds ->
                val msg = "Scale:$sn,$mac".toByteArray()
                while (running) {
                    if (wifi != null) ds.send(DatagramPacket(msg, msg.size, InetAddress.getByName(phoneHost), 19500))
                    Thread.sleep(200)
                }
            }
        }
    }

    /** A scale that is already on the Wi-Fi (answers the discovery at once). */
    fun onWifi(ssid: String) = apply { wifi = Triple(ssid, "open", "") }

    /** A scale that leaves its hotspot after taking [connections] connections (then nothing answers on 19999). */
    fun leaveAfter(connections: Int) = apply { connectionsLeft = connections }

    /** A scale that reads the configuration and closes the connection without answering (and stays off the Wi-Fi). */
    fun closesWithoutAnswer() = apply { answers = false }

    fun stop() {
        running = false
        server.close()
    }
}
