/*
 * Holds the result of one finished course session and moves it three ways: as an Android
 * Parcelable, as a JSON file and as a zip. toJsonFile writes fitness.json into a folder named from
 * the inherited userId and productId plus courseId and completeCount. toZip reads that same path,
 * so toJsonFile must run first for the zip to be built. writeToParcel and CREATOR must handle the
 * same fields in the same order, so a new field means changing both.
 */
package com.elmetra.devices.bean

import android.os.Parcel
import android.os.Parcelable
import com.elmetra.corelab.gson.IgnoreGson
import com.elmetra.corelab.gson.IgnoreGsonStrategy
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.devices.model.ZipUtils
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.File

class FitnessBean(
    @SerializedName("class_id")
    var courseId: Int = 0,
    @SerializedName("class_name")
    var courseName: String = "",
    @SerializedName("complete_count")
    var completeCount: Int = 0,
    @SerializedName("image_url")
    var imageUrl: String? = null,
    var calories: Float = 0f,
    @SerializedName("total_score")
    var totalScore: Int = 0,
    var actions: List<ActionBean> = ArrayList(),
    var scores: IntArray = IntArray(6),
    @SerializedName("start_time")
    var startTime: Long = 0,
    @SerializedName("end_time")
    var endTime: Long = 0,
    var type: Int = 0,
    var from: Int = 0,
    var duration: Int = 0,
    var feeling: Int = 0,
    var mood: Int = 0,
    @IgnoreGson
    @SerializedName("can_modify")
    var canModify: Boolean = true,
    @SerializedName("heart_rate")
    var heartRate: List<HeartRateBean> = ArrayList()
) : DeviceDataBean(), Parcelable {
    /**
     * Uses a fresh Gson with IgnoreGsonStrategy(true) as its serialization exclusion strategy, so
     * which fields are left out depends on that strategy and on the IgnoreGson mark on canModify.
     */
    private fun toJson(): String {
        return GsonBuilder()
            .addSerializationExclusionStrategy(IgnoreGsonStrategy(true))
            .create()
            .toJson(this)
    }

    fun toJsonFile(): File {
        // The folder is userId/productId-courseId-completeCount, which toZip also uses, so these
        // four values must not change between writing and zipping.
        val src = getFileStreamPath("${userId}/${productId}-${courseId}-${completeCount}/fitness.json", true)
        // bufferedWriter opens the file for overwrite, so an earlier fitness.json is replaced.
        src.bufferedWriter().apply {
            write(toJson())
            flush()
            close()
        }
        return src
    }

    fun toZip(): File {
        val binRaw = getFileStreamPath("${userId}/${productId}-${courseId}-${completeCount}/raw.bin")
        val jsonFile = getFileStreamPath("${userId}/${productId}-${courseId}-${completeCount}/fitness.json")
        val zipFile = getFileStreamPath("${userId}/${courseId}-${completeCount}.zip", true)
        // Type 2 sessions need both raw.bin and fitness.json, while other types need only
        // fitness.json; a type 2 session without raw.bin compresses nothing.
        if ((type != 2 || binRaw.exists()) && jsonFile.exists()) {
            val filePaths = if (type == 2) arrayListOf(binRaw.absolutePath, jsonFile.absolutePath) else arrayListOf(jsonFile.absolutePath)
            ZipUtils.compress(zipFile.absolutePath, filePaths)
        }
        // The zip path is returned whether or not compression ran, so callers should check that
        // the file exists.
        return zipFile
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(courseId)
            writeString(courseName)
            writeInt(completeCount)
            writeString(imageUrl)
            writeFloat(calories)
            writeInt(totalScore)
            // Each list is written as a count followed by its items, so createFromParcel knows how
            // many items to read back.
            dest.writeInt(actions.size)
            // Actions are written with their own writeToParcel and no class name, so they must be
            // read with ActionBean.CREATOR, not readParcelable.
            actions.forEach { it.writeToParcel(dest, 0) }
            writeIntArray(scores)
            writeLong(startTime)
            writeLong(endTime)
            writeInt(type)
            writeInt(from)
            writeInt(duration)
            writeInt(feeling)
            writeInt(mood)
            // The Boolean is stored as 1 or 0, and reading treats any non-zero value as true.
            writeInt(if (canModify) 1 else 0)
            dest.writeInt(heartRate.size)
            // writeParcelable also records the class name, which is why readParcelable needs a
            // class loader on the way back.
            heartRate.forEach { dest.writeParcelable(it, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FitnessBean> = object : Parcelable.Creator<FitnessBean> {
            override fun createFromParcel(parcel: Parcel): FitnessBean {
                return FitnessBean().apply {
                    courseId = parcel.readInt()
                    courseName = parcel.readString()!!
                    completeCount = parcel.readInt()
                    imageUrl = parcel.readString()
                    calories = parcel.readFloat()
                    totalScore = parcel.readInt()
                    val actionCount = parcel.readInt()
                    actions = ArrayList<ActionBean>(actionCount).apply {
                        (0 until actionCount).forEach { _ ->
                            add(ActionBean.CREATOR.createFromParcel(parcel))
                        }
                    }
                    scores = parcel.createIntArray()!!
                    startTime = parcel.readLong()
                    endTime = parcel.readLong()
                    type = parcel.readInt()
                    from = parcel.readInt()
                    duration = parcel.readInt()
                    feeling = parcel.readInt()
                    mood = parcel.readInt()
                    canModify = parcel.readInt() != 0
                    val heartRateCount = parcel.readInt()
                    heartRate = ArrayList<HeartRateBean>(heartRateCount).apply {
                        (0 until heartRateCount).forEach { _ ->
                            add(parcel.readParcelable(FitnessBean::class.java.classLoader))
                        }
                    }
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<FitnessBean>(size)
        }

        /**
         * This is a single shared instance with default values, and its fields are mutable, so any
         * change to it is seen by every holder of the reference.
         */
        val ERROR = FitnessBean()

        /**
         * Builds the same raw.bin path that toZip checks, but from UserProvider.userId and
         * explicit arguments, with trainingCount in the completeCount slot.
         */
        fun getRawFile(productId: String, courseId: Int, trainingCount: Int, create: Boolean = false): File {
            return com.elmetra.corelab.utils.getFileStreamPath("${UserProvider.userId}/$productId-$courseId-$trainingCount/raw.bin", create, false)
        }
    }
}
