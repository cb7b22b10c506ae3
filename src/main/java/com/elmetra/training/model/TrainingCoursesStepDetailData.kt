package com.elmetra.training.model

/**
 * Every field defaults to an empty string rather than null.
 */
data class TrainingCoursesStepDetailData(
    var name: String = "", // 动作名称
    var main_point: String = "", //动作要点标题
    var main_point_image_url: String = "", //动作要点图
    var train_body: String = "", //训练身体部位
    var breath_cadence: String = "", //节奏提示
    var common_err: String = "", //常见问题
    var video_url: String = ""//视频url
)
