/*
 * Holds one parsed watch GPS workout, a summary plus four sample lists, and writes it to files
 * under a folder named by userId and the summary id. toBinFile stores the raw received bytes,
 * toJsonFile stores this object as Gson JSON, and toZip bundles those two files into an archive
 * placed beside that folder. toZip packs only when both files already exist, so both writers must
 * run before it. EMPTY is the value the deserialiser returns when it rejects input.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.gson.IgnoreGsonStrategy
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.devices.model.ZipUtils
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.text.Charsets

/**
 * 手表GPS运动文件
 */
data class GpsSportBean(
        @SerializedName("summary_info") val summaryInfo: SummaryInfo,
        @SerializedName("gps_segment_been") val gpsSegmentBeen: List<GpsSegmentBean>,
        @SerializedName("per_km_info_been") val perKmInfoBeen: List<PerKmInfoBean>,
        @SerializedName("heart_rate_been") val heartRateBeen: List<HeartRateBean>,
        @SerializedName("step_count_been") val stepCountBeen: List<StepCountBean>) : DeviceDataBean() {

    companion object {
        val EMPTY = GpsSportBean(SummaryInfo(), arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
    }


    private fun toJson(): String {
        // Gson is built with IgnoreGsonStrategy(true) as a serialization exclusion strategy, so
        // any field that strategy filters is left out of the JSON.
        return GsonBuilder().addSerializationExclusionStrategy(IgnoreGsonStrategy(true)).create().toJson(this)
    }

    @Throws(IOException::class)
    fun toBinFile(raw: ByteBuffer): File {
        val file = getFileStreamPath("${userId}/${summaryInfo.id}/raw.bin", true)
        val stream = FileOutputStream(file).buffered(10240)
        // array() is the buffer's whole backing array, so the file gets every byte of that array
        // whatever the buffer's position and limit are.
        stream.write(raw.array())
        stream.flush()
        stream.close()
        return file
    }

    @Throws(IOException::class)
    fun toJsonFile(): File {
        val file = getFileStreamPath("${userId}/${summaryInfo.id}/route_data.json", true)
        val writer = FileOutputStream(file).bufferedWriter(Charsets.UTF_8)
        writer.write(toJson())
        writer.flush()
        writer.close()
        return file
    }

    @Throws(Exception::class)
    fun toZip(): File {
        // These two paths must match the ones toBinFile and toJsonFile write, or the existence
        // check below never passes.
        val binFile = getFileStreamPath("${userId}/${summaryInfo.id}/raw.bin")
        val jsonFile = getFileStreamPath("${userId}/${summaryInfo.id}/route_data.json")
        val zipFile = getFileStreamPath("${userId}/${summaryInfo.id}.zip", true)
        // 原始数据和json都存在时才打包
        if (binFile.exists() && jsonFile.exists()) {
            ZipUtils.compress(zipFile.absolutePath, arrayListOf(binFile.absolutePath, jsonFile.absolutePath))
        }
        // The zip File is returned even when packing was skipped, so the return value alone does
        // not show whether this call wrote an archive.
        return zipFile
    }

    /**
     * Besides the constructor fields, this also prints isUpload, isDelete and userId from
     * DeviceDataBean.
     */
    override fun toString(): String {
        return "GpsSportBean(summaryInfo=$summaryInfo, gpsSegmentBeen=$gpsSegmentBeen, perKmInfoBeen=$perKmInfoBeen, heartRateBeen=$heartRateBeen, stepCountBeen=$stepCountBeen, isUpload=$isUpload, isDelete=$isDelete, userId='$userId')"
    }
}
