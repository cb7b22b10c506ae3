/*
 * Holds one swimming session decoded from device data and writes it to storage under
 * "<userId>/<id>/". toBinFile stores the raw bytes as raw.bin, and toJsonFile stores the fields as
 * swimming_data.json through Gson. toZip then packs both files into "<userId>/<id>.zip". Both
 * write calls must run before toZip, because toZip compresses only when both files exist.
 * Otherwise it returns the zip path without writing anything to it.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.gson.IgnoreGsonStrategy
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.devices.model.ZipUtils
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.File
import java.nio.ByteBuffer

class SwimmingBean : DeviceDataBean() {
    companion object {
        /**
         * One instance is returned for every rejected parse, and its fields are mutable vars, so a
         * write to it is seen by every holder.
         */
        val EMPTY = SwimmingBean()
    }
    @SerializedName("end_time")
    var endTime = 0L
    @SerializedName("start_time")
    var startTime = 0L
    var id: Int = 0
    var type: Int = 0
    var duration: Int = 0
    var distance: Int = 0
    var calories: Float = 0f
    var posture: Int = 0
    var laps: Int = 0
    @SerializedName("pool_length")
    var poolLength: Int = 0
    @SerializedName("arm_pull_count")
    var armPullCount: Int = 0
    @SerializedName("arm_pull_frequency")
    var armPullFrequency: Int = 0
    @SerializedName("avg_speed")
    var avgSpace: Int = 0
    @SerializedName("avg_swolf")
    var avgSwolf: Int = 0

    @SerializedName("laps_info")
    var lapsInfo: List<SwimmingLapInfoBean> = arrayListOf()

    private fun toJson() = GsonBuilder()
            .addSerializationExclusionStrategy(
                    IgnoreGsonStrategy(true)
            ).create().toJson(this)

    fun toBinFile(raw: ByteBuffer): File {
        return getFileStreamPath("${userId}/$id/raw.bin", true).also { file ->
            file.outputStream().buffered(10240).apply {
                // array() writes the whole backing array whatever the buffer's position and limit
                // are, and it needs an array-backed buffer.
                write(raw.array())
                flush()
                close()
            }
        }
    }

    fun toJsonFile(): File {
        return getFileStreamPath("${userId}/$id/swimming_data.json", true).also { file ->
            file.bufferedWriter().apply {
                write(toJson())
                flush()
                close()
            }
        }
    }

    fun toZip(): File {
        val inFile = arrayListOf(
                getFileStreamPath("${userId}/$id/raw.bin"),
                getFileStreamPath("${userId}/$id/swimming_data.json")
        )
        val outFile = getFileStreamPath("${userId}/$id.zip", true)
        // If either source file is missing, no compression happens, but the path is still
        // returned.
        if (inFile[0].exists() && inFile[1].exists()) {
            ZipUtils.compress(outFile.absolutePath, inFile.map {
                it.absolutePath
            })
        }
        return outFile
    }

    override fun toString(): String {
        return "SwimmingBean(id=$id, type=$type, startTime=$startTime, endTime=$endTime, duration=$duration, distance=$distance, calories=$calories, posture=$posture, laps=$laps, poolLength=$poolLength, armPullCount=$armPullCount, armPullFrequency=$armPullFrequency, avgSpace=$avgSpace, avgSwolf=$avgSwolf, lapsInfo=$lapsInfo)"
    }
}
