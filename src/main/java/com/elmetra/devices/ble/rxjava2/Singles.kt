/*
 * Wraps BLE packet exchanges as RxJava Singles. writeForPacket and responseOnce reject a malformed
 * MAC before anything is sent and otherwise defer to their on-subscribe classes. The other helpers
 * map the resulting Packet, turning a packet whose isSuccess is false into a BleException.
 * usingLock ties a DeviceLock to each subscription: it is acquired on subscribe, checked when the
 * upstream is subscribed, and released when the Single ends or is disposed.
 */
package com.elmetra.devices.ble.rxjava2

import android.bluetooth.BluetoothAdapter
import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.ble.DeviceLock
import com.inuker.bluetooth.library.channel.Packet
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/**
 * Only the payload bytes reach the subscriber, and only for successful packets. A failed packet
 * becomes an error, so its data is never emitted.
 */
fun writeMapData(mac: String, cmd: Packet, timeout: Long = 13000): Single<ByteArray> {
    return writeForPacket(mac, cmd, timeout).map {
        if (!it.isSuccess) {
            throw BleException("返回失败，$it")
        }
        return@map it.data
    }
}

fun writeForSuccessPacket(mac: String, cmd: Packet, timeout: Long = 13000): Single<Packet> {
    return writeForPacket(mac, cmd, timeout).map {
        if (!it.isSuccess) {
            throw BleException("返回失败，$it")
        }
        return@map it
    }
}

/**
 * A malformed MAC fails at once without touching the BLE client. The timeout is in milliseconds,
 * so the default waits 13 seconds.
 */
fun writeForPacket(mac: String, cmd: Packet, timeout: Long = 13000): Single<Packet> {
    return if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
        Single.error(BleException("非法MAC: $mac"))
    } else {
        Single.create(WriteSingleOnSubscribe(mac, cmd, timeout))
    }
}

fun responseOnceData(mac: String, cmd: Packet, timeout: Long = 13000): Single<ByteArray> {
    return responseOnce(mac, cmd, timeout).map {
        if (!it.isSuccess) {
            throw BleException("返回失败，$it")
        }
        return@map it.data
    }
}

fun responseOnce(mac: String, cmd: Packet, timeout: Long = 13000): Single<Packet> {
    return if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
        Single.error(BleException("非法MAC: $mac"))
    } else {
        Single.create(ResponseSingleOnSubscribe(mac, cmd, timeout))
    }
}

/**
 * Single.using calls lockCall once per subscription and runs release on success, error or dispose.
 * If lockCall throws, the source is never subscribed.
 */
fun <T> Single<T>.usingLock(lockCall: Callable<DeviceLock.Lock>): Single<T> {
    return Single.using(
        lockCall,
        Function <DeviceLock.Lock, SingleSource<T>> { lock ->
            return@Function doOnSubscribe {
                // The lock can be lost between acquiring it and subscribing. Failing here stops
                // the work before any BLE traffic starts.
                if (!lock.isHeld()) {
                    logv("device lock lost")
                    throw BleException("device lock lost")
                }
            }
        },
        Consumer<DeviceLock.Lock> { it.release() })
}
