package com.elmetra.training.model

/**
 * @description 训练计划步骤：挑战内容或休息提示
 * */
data class TrainingCoursesStepGroup(
    var name: String = "", //组合名称
    var steps: MutableList<TrainingCoursesStepData>? = null
)
