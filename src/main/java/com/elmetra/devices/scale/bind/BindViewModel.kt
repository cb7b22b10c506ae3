/*
 * Configures a Wi-Fi scale onto a network and binds it to the account. The flow starts in bind():
 * tcpConnect sends the SSID and password to the scale over TCP port 19999 and waits for an OK
 * reply before reconnecting through WifiClient.autoConnect. notify then listens on UDP port 19500
 * for the scale's serial number and MAC address, and bind(sn, mac) waits until the phone is on
 * that SSID before registering the device. search sends probe packets to the same UDP port, so
 * notify has to skip those echoes. The ssid and password fields must be set before bind() is
 * subscribed.
 */
package com.elmetra.devices.scale.bind

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.scale.WifiClient
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import okio.Okio
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * 绑定流程
 */
class BindViewModel : DisposableViewModel() {
    /**
     * Used both in the AT+APCONFIG command and as the network name that notifyWifi waits for, so
     * it must match the SSID as Android reports it.
     */
    var ssid: String = ""
    /**
     * A blank value selects the open-network command instead of WPA2-PSK/AES.
     */
    var password: String = ""


    /**
     * 检测手机是否已连上指定的WiFi
     *
     */
    private fun notifyWifi(): Completable {

        // Completes only when a Wi-Fi network with the target SSID becomes available, and has no
        // timeout of its own, so it stays pending until the SSID matches or the subscriber
        // disposes.
        return Completable.create { emitter ->
            val callback = object : NetworkCallback() {

                override fun onAvailable(network: Network) {
                    val connectMgr =
                        getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                            ?: return
                    // 只处理WiFi网络
                    if (!connectMgr.getNetworkCapabilities(network)
                            .hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    ) {
                        return
                    }
                    val wifiMgr =
                        getAppContext().getSystemService(Context.WIFI_SERVICE) as? WifiManager
                            ?: return
                    // Android reports the SSID wrapped in double quotes, so they are trimmed
                    // before the comparison.
                    val ssid = wifiMgr.connectionInfo.ssid.trim('"')
                    if (ssid == this@BindViewModel.ssid) {
                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    }
                }
            }
            val connectMgr =
                getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: run {
                        if (!emitter.isDisposed) {
                            emitter.onError(BleException(""))
                        }
                        return@create
                    }
            if (!emitter.isDisposed) {
                // The unregister action is attached before registration, so disposing the
                // Completable always removes the callback.
                emitter.setDisposable(Disposables.fromAction {
                    connectMgr.unregisterNetworkCallback(
                        callback
                    )
                })
                connectMgr.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build(), callback
                )
            }
        }
    }


    /**
     * 监听udp端口，等待设备返回sn,mac地址
     *
     */
    fun notify(timeout: Int = 15 * 1000): Single<Pair<String, String>> {
        var soc: DatagramSocket? = null
        // soc is captured outside the create block so that doFinally can close the socket even
        // while receive() is still blocking.
        return Single.create<Pair<String, String>> { emitter ->
            val ds = DatagramSocket(19500)
            ds.broadcast = true
            soc = ds
            // Datagrams longer than 100 bytes are truncated to the buffer size.
            val buffer = ByteArray(100)
            val ps = DatagramPacket(buffer, buffer.size)
            var dat: String
            //防止返回自己发送的数据
            do {
                dat = try {
                    WifiClient.runWithLock {
                        logv("监听19500端口...")
                        ds.receive(ps)
                    }
                    // Only the first ps.length bytes are decoded, because the reused buffer may
                    // still hold bytes from a longer earlier packet.
                    ps.data.sliceArray(0 until ps.length).toString(Charset.defaultCharset())
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ""
                }
                logv("原始数据 $dat")
            } while (dat == "LF Scale Search")
            ds.close()

            if (dat.isBlank()) {
                if (!emitter.isDisposed) {
                    emitter.onError(BleException("体脂秤数据为空"))
                }
                return@create
            }
            logv(dat)
            // With a limit of 3, a reply such as "x:SN1,AA:BB:CC" splits into ["x", "SN1",
            // "AA:BB:CC"], so the colons in the MAC address are kept in the third part.
            val result = dat.split("[:,]".toRegex(), 3)
            if (!emitter.isDisposed) {
                if (result.size != 3 || result[1].isEmpty() || result[2].isEmpty()) {
                    emitter.onError(BleException("体脂秤返回数据不合格"))
                } else {
                    ds.close()
                    emitter.onSuccess(result[1] to result[2])
                }
            }
        }.doFinally {
            soc?.close()
        }.timeout(timeout.toLong(), TimeUnit.MILLISECONDS).compose(SingleSchedulersTransformer())
    }

    /**
     * 向路由器广播搜索体脂秤的数据包
     *
     */
    fun search(routerIp: InetAddress): Completable {
        var soc: DatagramSocket? = null
        return Completable.create { emitter ->
            val msg = "LF Scale Search".toByteArray()
            val ds = DatagramSocket()
            soc = ds
            ds.broadcast = true
            // Ten copies of the probe are sent to the given address on port 19500, the port that
            // notify listens on.
            repeat(10) {
                ds.send(DatagramPacket(msg, msg.size, routerIp, 19500))
                logv("发送数据: $routerIp, $msg")
            }
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }

        }.doFinally {
            soc?.close()
        }.compose(CompletableSchedulersTransformer())
    }

    /**
     *
     * 发送数据包给体脂称
     * */
    fun bind(): Single<Long> {
        // notify gets 45 seconds here because the scale needs time to join the router after
        // tcpConnect completes.
        return tcpConnect()
            .andThen(notify(45 * 1000))
            .flatMap {
                bind(it.first, it.second)
            }
            .compose(SingleSchedulersTransformer())
    }

    /**
     *
     * TCP套接字发送数据
     * */
    private fun tcpConnect(): Completable {
        // Completable.using closes the socket on completion, error or disposal.
        return Completable.using<Socket>(
            { Socket(WifiClient.scaleHost, 19999) },
            { soc ->
                Completable.create { emitter ->
                    val dat = if (password.isNotBlank()) {
                        "AT+APCONFIG=$ssid,WPA2PSK,AES,$password"
                    } else {
                        "AT+APCONFIG=$ssid,open,none"
                    }
                    logv(dat)
                    val writer = soc.getOutputStream().bufferedWriter(Charset.defaultCharset())
                    writer.write(dat)
                    writer.flush()
                    val input = soc.getInputStream()
                    // 等待体脂秤返回数据
                    val data = kotlin.runCatching {
                        // readString reads to end of stream, so it returns only when the scale
                        // closes the connection. A failure, or a scale that closes without
                        // answering, yields "" and is treated as failure.
                        Okio.buffer(Okio.source(input)).readString(Charset.defaultCharset())
                    }.getOrDefault("")
                    // The match ignores case, so any reply containing "ok" counts as success.
                    if (data.contains("OK", true)) {
                        logv("写入SSID成功")
                        if (!emitter.isDisposed) {
                            soc.close()
                            emitter.onComplete()
                        }
                    } else if (!emitter.isDisposed) {
                        emitter.onError(BleException("配网失败！"))
                    }
                }
            },
            { it.close() }
        ).andThen(WifiClient.autoConnect(ssid, password))
    }

    /**
     * 等待连上指定WiFi后绑定设备，返回member_id
     *
     */
    fun bind(sn: String, mac: String): Single<Long> {

        // The five-second timer runs after the phone joins the SSID and before the bind request is
        // sent.
        return notifyWifi()
            .andThen(Completable.timer(5, TimeUnit.SECONDS))
            .andThen(
                DeviceManager.bindDeviceForResult(DeviceBean.scale(sn, mac))
            ).doOnSubscribe {
                val connectMgr =
                    getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Logged for diagnostics only; the chain does not use this value.
                val extraInfo = connectMgr.activeNetworkInfo?.extraInfo ?: ""
                logv(extraInfo)
            }.map {
                // Fails the Single if member_id is missing or is not a Double. For example, 1024.0
                // becomes 1024L in the next map.
                it["member_id"] as Double
            }.map {
                it.toLong()
            }
    }
}
