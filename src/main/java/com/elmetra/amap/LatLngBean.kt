/*
 * Holds one sampled track point: a position together with the pace, distance, offset, timing,
 * calorie and flag values that were recorded with it.
 */
package com.elmetra.amap

import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.elmetra.corelab.utils.getAppContext

/**
 * Only location is mutable, so a point's position can be replaced later while every other value
 * stays fixed.
 */
data class LatLngBean constructor(
    var location: LatLng,
    val pace: Long,
    val distance: Float,
    val offset: Float,
    val duration: Long,
    val deltaTime: Long,
    val calorie: Float, // 消耗卡路里
    val flag: Int
) {
    companion object {
        fun create(
            location: LatLng,
            pace: Long,
            distance: Float,
            offset: Float,
            duration: Long,
            deltaTime: Long,
            calorie: Float, // 消耗卡路里
            flag: Int
        ): LatLngBean {
            // Convert the raw GPS coordinate into the map's coordinate system
            val converter = CoordinateConverter(getAppContext())
            // A new converter is built on each call; calling the constructor directly skips this
            // conversion and keeps the coordinate as given.
            val oldLatLng = converter.from(CoordinateConverter.CoordType.GPS)
                .coord(location).convert()
            return LatLngBean(
                oldLatLng,
                pace,
                distance,
                offset,
                duration,
                deltaTime,
                calorie, // 消耗卡路里
                flag
            )

        }
    }
}
