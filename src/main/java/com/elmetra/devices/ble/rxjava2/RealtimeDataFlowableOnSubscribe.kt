/*
 * Runs one notification session with a device. On subscription it checks the connection, arms a
 * timeout, registers a notify listener and writes the start command. Notifications are filtered by
 * the start command's function, sub-function and index. Each valid match re-arms the timeout and
 * is emitted, and the stream completes after times matches when times is positive. Disposal writes
 * the optional stop command and unregisters the listener.
 */
package com.elmetra.devices.ble.rxjava2

import android.util.Log
import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.bean.UUID_ELMETRA_READ_CHARACTER
import com.elmetra.devices.bean.UUID_ELMETRA_READ_SERVICE
import com.elmetra.devices.ble.BluetoothManager
import com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS
import com.inuker.bluetooth.library.Constants.STATUS_DEVICE_CONNECTED
import com.inuker.bluetooth.library.channel.Packet
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposables
import java.util.UUID

/**
 * times is decremented in place, and a value of zero or below never triggers completion, so -1
 * means unlimited.
 */
class RealtimeDataFlowableOnSubscribe(val mac: String,
                                     val startCmd: Packet,
                                     val stopCmd: Packet?,
                                     var times: Int,
                                     val timeout: Long) : FlowableOnSubscribe<Packet> {
    override fun subscribe(emitter: FlowableEmitter<Packet>) {
        logImportant("subscribe")
        // Fails before the timer or listener is set up, so there is nothing to clean up on this
        // path.
        if (BluetoothManager.bleClient.getConnectStatus(mac) != STATUS_DEVICE_CONNECTED) {
            emitter.onError(BleException("蓝牙未连接，$startCmd"))
            return
        }
        // The same runnable is posted, removed and reposted, so the timeout measures the gap since
        // the last matching packet. With 15000 ms, a packet at 10 s moves the deadline to 25 s.
        val runnable = Runnable {
            val e = BleException("指令等待结果超时, $startCmd")
            if (!emitter.isCancelled) {
                emitter.onError(e)
            }
        }
        // The timer starts before notify and write are issued, so their latency counts against the
        // first timeout.
        BluetoothManager.timerHandler.postDelayed(runnable, timeout)
        /*创建notify监听*/
        val notifyResponse = object : BleNotifyResponse {
            override fun onResponse(code: Int) {
                // A failed registration ends the stream; success only logs, because data arrives
                // through onNotify.
                if (code != REQUEST_SUCCESS) {
                    val e = BleException("接收数据失败: code: $code startCmd: $startCmd")
                    if (!emitter.isCancelled) {
                        emitter.onError(e)
                    }
                } else {
                    logv("返回结果回调就绪：$startCmd")
                }
            }

            override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
                val packet = Packet.wrap(value)
                // Replies to other commands are dropped silently and do not reset the timeout.
                if (!packet.asRspCheckFunc(startCmd.func, startCmd.subFunc)) {
                    return
                }
                /*这里要判断序号指令是否返回*/
                if (packet.index != startCmd.index) {
                    return
                }
                // Any matching packet cancels the pending timeout, whether it is valid or not.
                BluetoothManager.timerHandler.removeCallbacks(runnable)
                if (packet.isValid) {
                    BluetoothManager.timerHandler.postDelayed(runnable, timeout)
                    Log.e("接收到数据", packet.toString())
                    if (!emitter.isCancelled) {
                        emitter.onNext(packet)
                    }
                    // With times 3, the third valid packet is emitted and then completes the
                    // stream.
                    if (times > 0) {
                        times--
                        if (times == 0) {
                            if(!emitter.isCancelled){
                                emitter.onComplete()
                            }
                        }
                    }
                } else {
                    // A matching but invalid packet ends the stream, and the timeout was already
                    // removed above.
                    val e = BleException("指令返回失败, $packet")
                    if (!emitter.isCancelled) {
                        emitter.onError(e)
                    }
                }
            }
        }
        // The emitter disposes this on cancel and after onComplete or onError. So, once set, it
        // sends the stop command and removes the listener however the stream ends.
        val disposable = Disposables.fromAction {
            logImportant("Disposable")
            if (stopCmd != null) {
                // The stop write's result is only logged, because the stream has already ended
                // when this runs.
                BluetoothManager.bleClient.write(mac,
                        UUID_ELMETRA_READ_SERVICE,
                        UUID_ELMETRA_READ_CHARACTER,
                        stopCmd.toBytes(),
                        object : BleWriteResponse {
                            override fun onResponse(code: Int) {
                                if (code != REQUEST_SUCCESS) {
                                    logv("发送指令失败：$stopCmd")
                                } else {
                                    logv("发送指令成功：$stopCmd")
                                }
                            }
                        })
            }
            // The same listener object passed to notify is handed back so that the client can
            // match it.
            BluetoothManager.bleClient.unnotify(mac,
                    UUID_ELMETRA_READ_SERVICE,
                    UUID_ELMETRA_READ_CHARACTER,
                    notifyResponse,
                    object : BleUnnotifyResponse {
                        override fun onResponse(code: Int) {
                            if (code != REQUEST_SUCCESS) {
                                logv("返回结果回调卸载失败：$startCmd")
                            }
                        }
                    })
        }
        // Setting a disposable on an already cancelled emitter would dispose it at once, which
        // would send stopCmd before startCmd.
        if (!emitter.isCancelled) {
            emitter.setDisposable(disposable)
        }
        //设置监听数据
        BluetoothManager.bleClient.notify(
                mac,
                UUID_ELMETRA_READ_SERVICE,
                UUID_ELMETRA_READ_CHARACTER, notifyResponse)
        /*Write*/
        BluetoothManager.bleClient.write(mac,
                UUID_ELMETRA_READ_SERVICE,
                UUID_ELMETRA_READ_CHARACTER,
                startCmd.toBytes(),
                object : BleWriteResponse {
                    override fun onResponse(code: Int) {
                        // A failed start write ends the stream at once instead of waiting for the
                        // timeout.
                        if (code != REQUEST_SUCCESS) {
                            val exception = BleException("发送指令失败：$startCmd")
                            if (!emitter.isCancelled) {
                                emitter.onError(exception)
                            }
                        } else {
                            logv("发送指令成功：$startCmd")
                        }
                    }
                })
    }
}
