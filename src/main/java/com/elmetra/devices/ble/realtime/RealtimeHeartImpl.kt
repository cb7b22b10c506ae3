/*
 * Streams live heart rate by sending sensor start commands through notifyForData and reading one
 * unsigned byte per notification.
 */
package com.elmetra.devices.ble.realtime

import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.devices.ble.cmd.Cmds
import com.elmetra.devices.ble.rxjava2.notifyForData
import com.elmetra.devices.ble.rxjava2.writeFlatMapCompletable

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class RealtimeHeartImpl : RealtimeHeart {
    override fun observeHeartRate1(mac: String, stopPrevious: Boolean): Flowable<Int> {
        // Each round waits 100 ms, starts sensor 3 and takes ten readings, and its completion lets
        // repeat start the next round. Byte 1 of 0xB4 reads as 180.
        return notifyForData(mac,
            Cmds.observeSensor(3, true),
            if (stopPrevious) Cmds.observeSensor(3, false) else null
        )
            .map { it[1].toUByte().toInt() }
            .take(10)
            .delaySubscription(100, TimeUnit.MILLISECONDS) // 每轮之间间隔100ms
            .repeat()
            .doFinally {
                // doFinally sits after repeat, so it runs once on cancel or error, not once per
                // round.
                if (!stopPrevious) {
                    // 结束后关闭传感器
                    writeFlatMapCompletable(mac, Cmds.observeSensor(3, false)).subscribe(completableSubscriber())
                }
            }
    }

    override fun observeHeartRate2(mac: String): Flowable<Int> {
        // Reads byte 4, and a notification shorter than five bytes yields 0 rather than an error.
        return notifyForData(mac,
            Cmds.startObserveSensor2(3 to 1),   // 3为心率
            Cmds.stopObserveSensor2(3),
            times = -1,
            timeout = 15000
        )
            .map { it.getOrElse(4) { 0 }.toUByte().toInt() }
    }

}
