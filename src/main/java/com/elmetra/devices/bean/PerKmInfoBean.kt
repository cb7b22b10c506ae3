/*
 * A mutable holder for one kilometre split marker; fields left unset by parsing stay at zero.
 */
package com.elmetra.devices.bean

/**
 * 每公里标记点
 *
 * time is the seconds spent on this kilometre (PaceHandle sums it into the running time); lat and
 * lng are degrees. Stored in Room as one JSON list through PerKmInfoBeanListConverter.
 */
class PerKmInfoBean {
    var time: Int = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
}
