/*
 * Mutable holder for one training action's video, audio, metronome and voice settings, its time or
 * count targets, and its live progress values, all kept as vars. Elapsed training time is derived
 * rather than stored: actionTotalTime minus leftTime, so 30 total with 12 left gives 18. reset()
 * returns every constructor property to its default, so one instance can be reused for the next
 * action.
 */
package com.elmetra.training.model

/**
 * 数据包装
 */

class TrainingActionDataWrapper (
    //动作视频
    var videoName : String = "",
    var actionName : String = "",
    //下一个动作名称
    var nextActionName : String = "",
    //当前动作播放时长
    var actionTotalTime : Int = 0,
    //绑定动作名，进度流监听
    var functionName : String = "",
    //动作 ： 资源id（serialNO）
    var actionId : Int = 0,
    //播放节拍器
    var playMetronome : Boolean = false,

    //节拍器间隔
    var metronomeInterval : Int = 0,


    //播放bgm的音频资源名称
    var bgMusicName : String = "",

    //动作统计视频缩略图
    var motionThumbnail : String = "",


    //当前行动待训练时长
    var leftTime : Int = 0,
    //是否是休息
    var isRestAction : Boolean = false,

    //是否是教学动作
    var isTeachAction : Boolean = false,
    //追加休息时长
    var additionalTime : Int = 0,

    //当前行动目标时间
    var targetTime : Double = 0.0,
    //目标次数
    var targetCount : Int = 0,
    //基于时间与次数的通用训练类型 [TrainingType]
    var targetType : Int = 0,

    //当前行动训练时间
    var currentTime : Int = 0,
    //是否是时间触发类型动作
    var isTimeTrigger : Boolean = false,
    //当前完成数量
    var currentCount : Int = 0,
    //上一次数量
    var lastCount : Int = 0,

    //上一次次级响应数
    var lastResponse : Int = 0,

    //每秒消耗卡路里
    var calorie_per_second : Double = 0.0,

    /**
     * 是否忽略动作轨迹
     */
    var ignore_motion_trace : Boolean = false,
    /**
     * 是否是星级训练
     */
    var isStarAction : Boolean = false,
    /**
     * 是否是分组动作
     */
    var isGroupAction : Boolean = false,
    /**
     * 准备阶段文字
     */
    var prepare_voice_text : String = "",

    /**
     * 本地音频文件名
     */
    var prepare_voice_file_name : String = "",
    //在动作动作list中的索引
    var index : Int = 0,

    var audioList : List<TrainingCoursesStepVoiceData>? = null,

    //间隔时长
    var onceDuration : Float = 0f,

    //音频编码
    var audioCode : String = "",

    /**
     * 舞蹈动作数据
     */
    val danceData :MutableList<DanceData> = arrayListOf()


){

    /**
     *该动作结束时,已完成的训练时长
     */
    var actionTrainingTime: Int = 0
    get() = actionTotalTime - leftTime

    /**
     * After this runs, actionTrainingTime reads 0, because actionTotalTime and leftTime are both
     * 0.
     */
    fun reset() {
        videoName = ""
        actionName = ""
        nextActionName = ""
        actionTotalTime = 0
        functionName = ""
        actionId = 0
        playMetronome = false
        metronomeInterval = 0
        bgMusicName = ""
        motionThumbnail = ""
        leftTime = 0
        isRestAction = false
        isTeachAction = false
        isTimeTrigger = false
        additionalTime = 0
        targetTime = 0.0
        targetCount = 0
        targetType = 0
        currentTime = 0
        currentCount = 0
        lastCount = 0
        lastResponse = 0
        calorie_per_second = 0.0
        ignore_motion_trace = false
        isStarAction = false
        isGroupAction = false
        prepare_voice_text = ""
        prepare_voice_file_name = ""
        index = 0
        // The list is dropped rather than emptied, because it is a read-only List. Any list
        // previously handed out stays intact.
        audioList = null
        onceDuration = 0f
        audioCode = ""
        // danceData is a val, so it is emptied in place. Any code holding this same list reference
        // sees it become empty too.
        danceData.clear()
    }



}
