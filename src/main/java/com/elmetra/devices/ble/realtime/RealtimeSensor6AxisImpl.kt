/*
 * Decodes live sensor notifications into Sensor6AxisBean, with one deserialiser per command
 * variant held as a field.
 */
package com.elmetra.devices.ble.realtime

import com.elmetra.devices.bean.Sensor6AxisBean
import com.elmetra.devices.bean.Sensor6AxisDeserialiser
import com.elmetra.devices.bean.Sensor6AxisDeserialiser2
import com.elmetra.devices.ble.cmd.Cmds
import com.elmetra.devices.ble.rxjava2.notifyForData

import io.reactivex.Flowable

import java.nio.ByteBuffer

class RealtimeSensor6AxisImpl : RealtimeSensor6Axis {
    private val deserialiser: Sensor6AxisDeserialiser = Sensor6AxisDeserialiser()
    private val deserialiser2: Sensor6AxisDeserialiser2 = Sensor6AxisDeserialiser2()

    override fun observeSensor6Axis1(mac: String): Flowable<Sensor6AxisBean> {
        // defer calls notifyForData afresh on each repeat, so every round builds a new stream with
        // its start command.
        return Flowable.defer {
            notifyForData(mac,
                Cmds.observeSensor(3, true),
                Cmds.observeSensor(3, false)
            )
        }
            .map { deserialiser.deserializer(ByteBuffer.wrap(it)) }
            .repeat()
    }

    override fun observeSensor6Axis2(mac: String, frequency: Int): Flowable<Sensor6AxisBean> {
        // Channels 1 and 2 use the caller's frequency and channel 3 a fixed 1, and the stop
        // command lists all three. Unlike observeSensor6Axis1, this stream is not repeated.
        return notifyForData(mac,
            Cmds.startObserveSensor2(
                1 to frequency,
                2 to frequency,
                3 to 1// 3为心率
            ),
            Cmds.stopObserveSensor2(1, 2, 3),
            times = -1
        )
            .map { deserialiser2.deserializer(ByteBuffer.wrap(it)) }
    }
}
