/*
 * Exposes device notifications as Flowables. notifyForPacket validates the address and passes the
 * session to RealtimeDataFlowableOnSubscribe. notifyForData maps each packet to its payload.
 * usingLock ties a device lock to one subscription. Under LATEST backpressure a slow consumer
 * keeps only the newest packet, so no backpressure error is raised.
 */
package com.elmetra.devices.ble.rxjava2

import android.bluetooth.BluetoothAdapter
import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.ble.DeviceLock
import com.inuker.bluetooth.library.channel.Packet
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

/**
 * 监听通知数据。
 * @param mac 设备地址。
 * @param startCmd 开始的指令。
 * @param stopCmd 停止的指令。
 * @param times 发回次数，-1为不限制。
 * @param timeout notify后等待结果超时间隔，单位ms。
 */
fun notifyForData(mac: String, startCmd: Packet, stopCmd: Packet?, times: Int = 10, timeout: Long = 15000L): Flowable<ByteArray> {
    return notifyForPacket(mac, startCmd, stopCmd, times, timeout).map {
        // A packet not marked successful ends the stream with an error that names the start
        // command, not the packet.
        if (!it.isSuccess) {
            throw BleException("返回结果异常: $startCmd")
        }
        it.data
    }
}

/**
 * 监听通知返回Packet。
 * 另外，返回的Flowable无法触发BackpressureError。
 * @param mac 设备地址。
 * @param startCmd 开始的指令。
 * @param stopCmd 停止的指令。
 * @param timeout notify后等待结果超时间隔，单位ms。
 */
fun notifyForPacket(mac: String, startCmd: Packet, stopCmd: Packet?, times: Int = 10, timeout: Long = 15000L): Flowable<Packet> {
    // The address is checked before the Bluetooth client is touched, so a malformed MAC fails on
    // subscription without sending anything.
    return if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
        Flowable.error(BleException("非法MAC: $mac"))
    } else {
        Flowable.create(RealtimeDataFlowableOnSubscribe(mac,startCmd, stopCmd, times, timeout), BackpressureStrategy.LATEST)
    }
}

fun <T> Flowable<T>.usingLock(lockCall: Callable<DeviceLock.Lock>): Flowable<T> {
    return Flowable.using(
            lockCall,
            Function {
                // Unlike the Completable version, the lock is checked on every item, so losing it
                // mid-stream turns the next packet into an error.
                doOnNext { _ ->
                    if (!it.isHeld()) {
                        logv("device lock lost")
                        throw BleException("device lock lost")
                    }
                }
            },
            Consumer { it.release() })
}
