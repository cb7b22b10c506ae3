/*
 * Start and end times, name and image of one dance move.
 */
package com.elmetra.training.model

data class DanceData(
    //定义开始时间
    var start_time : Double = 0.0,
    //定义结束时间
    var end_time : Double = 0.0,
    //动作名字
    var action_name : String = "",
    //动作图片
    var action_image : String = ""
)
