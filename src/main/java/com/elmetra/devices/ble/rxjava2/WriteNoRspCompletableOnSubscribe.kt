/*
 * Writes raw bytes to the read characteristic without waiting for a reply from the device. It
 * first checks that the device is connected, then issues writeNoRsp. It completes or fails
 * according to the result code that the client reports for the write alone. The timeout is passed
 * straight to the client, with no timer of its own.
 */
package com.elmetra.devices.ble.rxjava2

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.rxjava2.onCompleteSafely
import com.elmetra.corelab.rxjava2.onErrorSafely
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.ble.BluetoothManager
import com.elmetra.devices.bean.UUID_ELMETRA_READ_CHARACTER
import com.elmetra.devices.bean.UUID_ELMETRA_READ_SERVICE
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.Code
import com.inuker.bluetooth.library.Constants
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.util.Arrays

class WriteNoRspCompletableOnSubscribe(private val mac: String, private val cmd: ByteArray, private val timeout: Long) :
    CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // A disconnected device fails immediately, and no write is attempted.
        if (BluetoothManager.bleClient.getConnectStatus(mac) != Constants.STATUS_DEVICE_CONNECTED) {
            emitter.onError(BleException("蓝牙未连接，" + Arrays.toString(cmd)))
            return
        }

        BluetoothManager.bleClient.writeNoRsp(mac, UUID_ELMETRA_READ_SERVICE, UUID_ELMETRA_READ_CHARACTER, timeout,
            cmd, object : BleWriteResponse {
                // Only REQUEST_SUCCESS completes the Completable. Any other code becomes a
                // BleException that carries the command bytes.
                override fun onResponse(code: Int) {
                    if (code == Code.REQUEST_SUCCESS) {
                        emitter.onCompleteSafely()
                        logv("发送指令成功：" + Arrays.toString(cmd))
                    } else {
                        emitter.onErrorSafely(BleException("发送指令失败：" + Arrays.toString(cmd)))
                    }
                }
            })
    }
}
