/*
 * A mutable holder for one step sample taken during a workout; fields left unset stay at zero.
 */
package com.elmetra.devices.bean

/**
 * 运动中的步数采样点
 *
 * time is in seconds (samples are one minute apart), count is the steps of the sample and distance
 * its metres. Stored in Room as one JSON list through StepCountBeanListConverter.
 */
class StepCountBean {
    var time: Long = 0
    var count: Int = 0
    var distance: Float = 0f
}
