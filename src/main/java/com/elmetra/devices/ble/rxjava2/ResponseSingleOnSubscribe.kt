/*
 * Wraps one request-and-reply exchange as an RxJava Single. It listens for notifications on the
 * read service and characteristic for mac, and accepts the first notification whose func and
 * subFunc fit the expected response. It acknowledges that notification by writing the response
 * bytes back, then emits the received packet. Packets that do not fit are logged and ignored.
 * Every emission first checks the emitter, so callbacks that arrive after a result or a disposal
 * are dropped.
 */
package com.elmetra.devices.ble.rxjava2

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.bean.UUID_ELMETRA_READ_CHARACTER
import com.elmetra.devices.bean.UUID_ELMETRA_READ_SERVICE
import com.elmetra.devices.ble.BluetoothManager
import com.inuker.bluetooth.library.Code
import com.inuker.bluetooth.library.channel.Packet
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposables
import java.util.UUID

/**
 * The response packet both selects which notification to accept and supplies the bytes written
 * back as the acknowledgement. The timeout is in milliseconds, as given to postDelayed.
 */
class ResponseSingleOnSubscribe(private val mac: String, private val response: Packet, private val timeout: Long) : SingleOnSubscribe<Packet> {
    override fun subscribe(emitter: SingleEmitter<Packet>) {
        val notifyResponse = object : BleNotifyResponse {

            // A failed notify setup ends the Single with an error and never starts the timer, so
            // the timeout only counts time spent waiting for a reply.
            override fun onResponse(code: Int) {
                if (code != Code.REQUEST_SUCCESS) {
                    if (!emitter.isDisposed) {
                        emitter.onError(BleException("notify failed"))
                    }
                } else {
                    //notify成功
                    BluetoothManager.timerHandler.postDelayed(timeoutRunnable, timeout)
                }
            }

            override fun onNotify(service: UUID?, character: UUID?, value: ByteArray) {
                val packet = Packet.wrap(value)
                logv("返回结果, response = $packet")
                //只接收设定response
                if (response.asRspCheckFunc(packet.func, packet.subFunc)) {
                    //取消超时逻辑
                    BluetoothManager.timerHandler.removeCallbacks(timeoutRunnable)
                    //返回包是否合法
                    if (packet.isValid) {
                        // The acknowledgement write has a 3000 ms timeout. The packet is emitted
                        // only after this write succeeds, so a failed write turns a valid reply
                        // into an error.
                        BluetoothManager.bleClient.writeNoRsp(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, 3000, response.toBytes(), object : BleWriteResponse {
                            override fun onResponse(code: Int) {
                                if (code == Code.REQUEST_SUCCESS) {
                                    if (!emitter.isDisposed) {
                                        emitter.onSuccess(packet)
                                    }
                                } else {
                                    if (!emitter.isDisposed) {
                                        emitter.onError(BleException("应答设备失败"))
                                    }
                                }
                            }
                        })

                    } else {
                        if (!emitter.isDisposed) {
                            emitter.onError(BleException("返回结果异常, cmd = $packet"))
                        }
                    }
                }
            }

            // Inside this lambda, this is the enclosing notify listener, so the timeout
            // unregisters the same listener that was registered.
            private val timeoutRunnable = Runnable {
                BluetoothManager.bleClient.unnotify(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, this) {}
                if (!emitter.isDisposed) {
                    emitter.onError(BleException("获取结果超时！"))
                }
            }
        }
        if (!emitter.isDisposed) {
            // This is set before notify is called, so any later disposal unregisters the listener,
            // including the one RxJava performs after onSuccess or onError.
            emitter.setDisposable(Disposables.fromAction({
                BluetoothManager.bleClient.unnotify(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, notifyResponse) {}
            }))
        }
        if (!emitter.isDisposed) {
            BluetoothManager.bleClient.notify(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, notifyResponse)
        }
    }

}
