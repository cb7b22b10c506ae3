/*
 * Holds one training course's details as read from JSON, with the is_join key mapped to join. Its
 * helpers turn the raw fields into display strings, estimate the calories actually burned from the
 * step groups and the user's weight, parse the list of supported device types, and count the
 * course's steps.
 */
package com.elmetra.training.model

import com.elmetra.corelab.provider.UserProvider
import com.google.gson.annotations.SerializedName
import kotlin.math.ceil
import kotlin.math.floor

data class TrainingCoursesDetail(
    var class_id: Long = 0 ,
    var attr: Int = 0 ,
    var name: String = "" ,
    var sports_type: Int = 0 ,
    var level: String = "" ,
    @SerializedName("is_join")
    var join : Boolean = false,
    var duration: Long = 0 ,
    var detail_image_url: String = "" ,
    var desc: String = "" ,
    var complete_count: Long = 0 ,
    var calories: Float = 0f ,
    var step_list: List<TrainingCoursesStepGroup>? = null ,
    var userId : String = "" ,
    var wear_wrist : Int = 0 ,
    var support_product_type : String = "" ,
    var version : Float = 0f ,
    var res_list: List<TrainingCoursesResourceData>? = null ,
    var jsBundleName : String = "",//约定为内容内的js入口文件名
    var jsResourceFileName : String = "",//json res的 配置文件名
    var detail: TrainingCoursesDescData? = null
){

    /**
     * This is declared in the class body rather than the constructor, so equals, hashCode, copy
     * and toString ignore it.
     */
    var resourseDownloadStatus : Int = 0

    /**
     * Rounds down to whole units of 60, so a duration of 150 gives "2".
     */
    fun getTrainingTime() = floor(duration/60.0).toInt().toString()

    fun getTrainingCalorie() = ceil(calories).toInt().toString()

    //训练真实的消耗（计算所有步骤的消耗）
    fun getActualCalories() : Double{
        // Each step adds target_value times once_duration when target_type is 1, else
        // target_value, then times met and the user's weight over 3600. For example, 10 × 3 × 6 ×
        // 60 / 3600 gives 3.0. A null step_list or steps list counts as 0.
        return (step_list?.sumOf { stepGroup->
            stepGroup.steps?.sumOf {
                ((if(it.target_type == 1) it.target_value * it.once_duration else it.target_value.toFloat()) * it.met * UserProvider.userWeight / 3600f).toDouble()
            } ?: 0.0
        } ?: 0.0)
    }

    fun getSupportDeviceTypes(): IntArray{
        // Entries that are not numbers are dropped, so "1,a,3" gives [1, 3] and an empty string
        // gives an empty array.
        return support_product_type.split(",").mapNotNull { it.toIntOrNull() }.toIntArray()
    }

    fun getTrainingStepSize() : String{
        // Steps with attr 10 are not counted, and a null step_list gives "0".
        return step_list?.flatMap {
            it.steps ?: emptyList()
        }?.filter { it.attr != 10 }?.size?.toString() ?: "0"
    }
}
