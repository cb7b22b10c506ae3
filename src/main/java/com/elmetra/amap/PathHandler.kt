/*
 * Builds a coloured route for the map and draws it through AMapDelegate, along with start and end
 * markers. The constructor first derives one interpolated point per whole kilometre of counted
 * offset. It then picks a scale from how many kilometres there are and passes that scale, together
 * with ColorMap's colours, into Path. Drawing methods only read the finished Path, so they may be
 * called in any order after construction.
 */
package com.elmetra.amap

import com.amap.api.maps.model.LatLng

/**
 * 将流水点绘制到地图上
 */
internal class PathHandler(private val mapDelegate: AMapDelegate, path: List<LatLngBean>, totalDistance: Float, totalDuration: Long) {
    private val colorFulPath: Path

    init {
        val milesList = calMiles(path)
        // Ranges overlap, and the first match wins: 10 gives 1, 20 gives 2, 40 gives 3. Above 40,
        // 55 gives 5.
        val colorWeight = when (milesList.size) {
            in 0..10 -> 1
            in 10..20 -> 2
            in 20..40 -> 3
            else -> {
                milesList.size / 10
            }
        }

        val colors = ColorMap.running(totalDistance, totalDuration, milesList, colorWeight)
        colorFulPath = Path(path, colors.getHColorWithScale(), colorWeight)
    }

    fun drawPath() {
        // Passes every prepared polyline in one call.
        mapDelegate.drawPath(*colorFulPath.colorfulLine.toTypedArray())
    }

    fun drawStart() {
        colorFulPath.startLocation?.location?.let { mapDelegate.drawStartMarker(it) }
    }

    fun drawEnd() {
        colorFulPath.endLocation?.location?.let { mapDelegate.drawEndMarker(it) }
    }

    /**
     * 在满足条件时，将lat/lng中的点插入到mileList里面去
     */
    fun calMiles(path: List<LatLngBean>): MutableList<LatLngBean> {
        // Returns an empty list for fewer than two points.
        val milesList = mutableListOf<LatLngBean>()

        if (path.size < 2)
            return milesList


        var mileCounter = 0 //当前几公里
        var sumOffset = 0f
        val len = path.size
        for(i in 1 until len) {
            val current = path[i]
            val pre = path[i - 1]


            // Counts movement points, plus the step that leaves movement into a flag 1 pause.
            if (current.flag == 0
                    || current.flag == 1 && pre.flag == 0) {
                sumOffset += current.offset
                val deltaTime = current.deltaTime
                val calorie = current.calorie

                if (sumOffset >= (mileCounter + 1) * 1000) {   //判断距离是否更远
                    // Example: mileCounter 2 and sumOffset 4100 give newMiles 4 and addCount 2, so
                    // points for kilometres 3 and 4 are added from the same pair.
                    val newMiles = sumOffset.toInt() / 1000
                    val addCount = newMiles - mileCounter
                    if (addCount >= 1) {
                        for (i in 1..addCount)
                            // The last added point supplies the previous duration, so each new
                            // point's split is measured from the point just before it. The first
                            // kilometre uses 0.
                            milesList.add(genMilePoint(mileCounter + i, sumOffset, pre, current, milesList.lastOrNull()?.duration
                                    ?: 0))
                    }

                    mileCounter = newMiles

                }
            }
        }

        return milesList
    }

    /**
     * 生成一个公里点，需要根据这个点存在的位置，就近找到前后两个点，做一次插值
     */
    private fun genMilePoint(mileCount: Int, sumDistance: Float, pre: LatLngBean, cur: LatLngBean, preMileTime: Long): LatLngBean {
        val distance = mileCount * 1000f
        // Example: pre.distance 980, sumDistance 1030 and a mark of 1000 give a ratio of 0.4.
        val timeRatio = (distance - pre.distance) / (sumDistance - pre.distance)

        val ratioLatLng = getRatioLocation(cur.location, pre.location, timeRatio)

        // Offset, delta time and calorie are scaled by the same ratio as the position.
        val offset = cur.offset * timeRatio

        val deltaTime = (cur.deltaTime * timeRatio).toLong()

        val duration = pre.duration + deltaTime

        // The time spent since the previous kilometre point.
        val preMileDuration = duration - preMileTime


        val calorie = cur.calorie * timeRatio

        return LatLngBean.create(ratioLatLng, preMileDuration, mileCount * 1000f, offset, duration, deltaTime, calorie, cur.flag)
    }


    private fun getRatioLocation(cur: LatLng, pre: LatLng, timeRatio: Float): LatLng {
        // Interpolates latitude and longitude linearly in degrees between pre and cur. A ratio of
        // 0 returns pre.
        val ratioLat = (cur.latitude - pre.latitude) * timeRatio + pre.latitude
        val ratioLng = (cur.longitude - pre.longitude) * timeRatio + pre.longitude

        return LatLng(ratioLat, ratioLng)
    }


}
