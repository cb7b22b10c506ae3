/*
 * Holds accelerometer and rotation rows, heart readings and a raw ByteBuffer under a sequence id.
 * Equality, hashing and toString work on array contents rather than references, so two beans
 * holding equal values match. EMPTY is a shared bean with no data.
 */
package com.elmetra.devices.bean

import java.nio.ByteBuffer

class Sensor6AxisBean(
    val sequenceId: Int = 0,
    val accelerate: Array<FloatArray>,
    val rotation: Array<FloatArray>,
    val heart: IntArray,
    val raw: ByteBuffer
) {
    /**
     * sequenceId and raw are left out, so beans that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Sensor6AxisBean

        if (!accelerate.contentDeepEquals(other.accelerate)) return false
        if (!rotation.contentDeepEquals(other.rotation)) return false
        if (!heart.contentEquals(other.heart)) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same three arrays that equals compares, which keeps hashing consistent
        // with equality.
        var result = accelerate.contentDeepHashCode()
        result = 31 * result + rotation.contentDeepHashCode()
        result = 31 * result + heart.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Sensor6AxisBean(sequenceId=$sequenceId, accelerate=${accelerate.contentDeepToString()}, " +
                "rotation=${rotation.contentDeepToString()}, heart=${heart.contentToString()})"
    }

    companion object {
        val EMPTY = Sensor6AxisBean(
            sequenceId = 0,
            accelerate = emptyArray(),
            rotation = emptyArray(),
            heart = intArrayOf(),
            raw = ByteBuffer.allocate(0)
        )
    }
}
