package com.elmetra.training.model

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. audio_list
 * defaults to null rather than an empty list.
 */
data class TrainingCoursesStepData(
    var attr: Int = 0
    , var step_id: Int = 0,//step_id 训练内容和时长的唯一标识
    var name: String = ""// 步骤名称
    , var image_url: String = ""
    , var content: String = ""// 休息类型提示文字
    , var met: Float = 0f//参数 计算消耗能量
    , var target_type: Int = 0//动作目标类目
    ,
    var target_value: Int = 0//目标值
    , var once_duration: Float = 0f//每次动作大约需要多久，用于进度更新
    , var video_code: String = ""//动作视频
    , var count_down_audio: Boolean = false// 是否要3-2-1的倒计时语音
    , var audio_list: MutableList<TrainingCoursesStepVoiceData>? = null, //背景音乐语音列表
    var audio_code: String = "", //背景音乐
)
