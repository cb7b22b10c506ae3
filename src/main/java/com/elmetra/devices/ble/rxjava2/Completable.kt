/*
 * Wraps device writes as RxJava Completables and binds a Completable to a device lock.
 * writeFlatMapCompletable turns a packet reply into completion or a BleException based on its
 * success flag. usingLock gets one lock per subscriber, checks that the lock is still held when
 * the inner Completable is subscribed, and releases it when the stream ends or is disposed.
 */
package com.elmetra.devices.ble.rxjava2

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.ble.DeviceLock
import com.inuker.bluetooth.library.channel.Packet
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/**
 * 发送数据，不等待设备响应。
 *
 * @param mac 设备地址。
 * @param cmd 发送的数据。
 * @param timeout 超时时间，单位ms。
 */
fun writeNoResponse(mac: String, cmd: ByteArray, timeout: Long): Completable {
    return Completable.create(WriteNoRspCompletableOnSubscribe(mac, cmd, timeout))
}
/**
 * 发送指令并返回结果。
 */
fun writeFlatMapCompletable(mac: String, cmd: Packet, timeout: Long = 3000): Completable {
    return writeForPacket(mac, cmd, timeout)
            .flatMapCompletable {
                // A reply that arrives but is not marked successful becomes an error carrying the
                // packet text.
                if (it.isSuccess) {
                    Completable.complete()
                } else {
                    Completable.error(BleException("返回失败，$it"))
                }
            }
}

fun Completable.usingLock(lockCall: Callable<DeviceLock.Lock>): Completable {
    // lockCall runs once per subscription, and the Consumer releases that same lock on completion,
    // error or dispose.
    return Completable.using(
            lockCall,
            Function { lock ->
                doOnSubscribe {
                    // The lock is checked only at subscription time, and throwing here turns a
                    // lost lock into the stream's error.
                    if (!lock.isHeld()) {
                        logv("device lock lost")
                        throw BleException("device lock lost")
                    }
                }
            },
            Consumer { it.release() })
}
