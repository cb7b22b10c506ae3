/*
 * Sends a Packet and waits for the matching notification. The steps run in order: check the
 * connection, arm a timeout on timerHandler, build the notify listener, register a disposable that
 * unregisters it, enable notifications, and finally write. The Single succeeds only from onNotify
 * with a valid reply whose func, subFunc and index match the command. An invalid reply, a failed
 * notify or write, or the timer firing produces a BleException instead.
 */
package com.elmetra.devices.ble.rxjava2

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.rxjava2.onErrorSafely
import com.elmetra.corelab.rxjava2.onSuccessSafely
import com.elmetra.corelab.rxjava2.setDisposableSafely
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.ble.BluetoothManager
import com.elmetra.devices.bean.UUID_ELMETRA_READ_CHARACTER
import com.elmetra.devices.bean.UUID_ELMETRA_READ_SERVICE
import com.inuker.bluetooth.library.channel.Packet
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.Code
import com.inuker.bluetooth.library.Constants
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposables
import java.util.UUID

class WriteSingleOnSubscribe(
    val mac: String,
    val cmd: Packet,
    private val timeout: Long
) : SingleOnSubscribe<Packet> {

    override fun subscribe(emitter: SingleEmitter<Packet>) {
        if (BluetoothManager.bleClient.getConnectStatus(mac) != Constants.STATUS_DEVICE_CONNECTED) {
            emitter.onError(BleException("蓝牙未连接，$cmd"))
            return
        }

        // Only a matching reply removes this runnable. After a write or notify failure it stays
        // posted and fires later through onErrorSafely.
        val timeoutRunnable = Runnable {
            emitter.onErrorSafely(BleException("指令等待结果超时, $cmd"))
        }
        BluetoothManager.timerHandler.postDelayed(timeoutRunnable, timeout)

        val response = object : BleNotifyResponse {
            override fun onResponse(code: Int) {
                // A non-success code while enabling notifications fails the Single unless it is
                // already disposed. Any other case just logs that the listener is ready.
                if (code != Code.REQUEST_SUCCESS && !emitter.isDisposed) {
                    emitter.onErrorSafely(BleException("接收数据失败: code: $code cmd: $cmd"))
                } else {
                    logv("返回结果监听就绪：$cmd")
                }
            }

            // Every notification on the characteristic lands here, including replies to other
            // commands. For example, if the command has index 3, a reply with the same func and
            // subFunc but index 5 is ignored and the timer keeps running.
            override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
                val packet = Packet.wrap(value)
                if (packet.asRspCheckFunc(cmd.func, cmd.subFunc)) {
                    if (packet.index==cmd.index) {
                        // The timer is cancelled before emitting, for both valid and invalid
                        // replies, so the timeout cannot follow a result.
                        BluetoothManager.timerHandler.removeCallbacks(timeoutRunnable)

                        if (packet.isValid) {
                            logv("返回结果成功：$packet")
                            emitter.onSuccessSafely(packet)
                        } else {
                            emitter.onErrorSafely(BleException("指令返回失败, $packet"))
                        }
                    }
                }
            }
        }

        // Disposing unregisters only this listener. An unnotify failure is just logged and does
        // not reach the subscriber.
        val disposable = Disposables.fromAction {
            BluetoothManager.bleClient.unnotify(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER,
                response,
                object : BleUnnotifyResponse {
                    override fun onResponse(code: Int) {
                        if (code != Code.REQUEST_SUCCESS) {
                            logv("返回结果监听卸载失败：$cmd")
                        }
                    }
                })
        }
        // The disposable is set before notifications are enabled, so an early error or dispose
        // still unregisters the listener.
        emitter.setDisposableSafely(disposable)
        // Notifications are enabled before the write so that a fast reply is not missed.
        BluetoothManager.bleClient.notify(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, response)

        // 发送指令，接收结果
        BluetoothManager.bleClient.write(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, cmd.toBytes(), object : BleWriteResponse {
            override fun onResponse(code: Int) {
                // A failed write errors immediately instead of waiting out the timeout.
                if (code != Code.REQUEST_SUCCESS) {
                    emitter.onErrorSafely(BleException("发送指令失败：$cmd"))
                } else {
                    logv("发送指令成功：$cmd")
                }
            }
        })
    }
}
