/*
 * A mutable holder for one GPS track point. Every field starts at zero, so a value the
 * deserialiser leaves out reads as zero, not null.
 */
package com.elmetra.devices.bean

/**
 * 手表GPS轨迹点
 *
 * Filled by GpsBeanDeserialiser: time is in seconds, deltaTime and duration are seconds since the
 * previous point and since the first one, lat/lng are degrees, elevation, offset and distance are
 * metres (offset is the distance from the previous point). Stored in Room as one JSON list through
 * GpsSegmentBeanListConverter.
 */
class GpsSegmentBean {
    /**
     * Only time is a Long; the second counts since earlier points are Int.
     */
    var time: Long = 0
    var deltaTime: Int = 0
    var duration: Int = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var elevation: Float = 0f
    var offset: Float = 0f
    var distance: Float = 0f
    var type: Int = 0
    var twoDAccuracy: Int = 0
    var deltaCalories: Float = 0f
}
