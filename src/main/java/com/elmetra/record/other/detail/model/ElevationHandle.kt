/*
 * Smooths a GPS track's elevations with a sliding median, then builds a chart series and climb,
 * maximum and minimum figures from the smoothed values. The init block forces the lazy
 * elevationData during construction, so every public value is settled once the constructor
 * returns.
 */
package com.elmetra.record.other.detail.model

import com.elmetra.devices.bean.GpsSegmentBean
import com.github.mikephil.charting.data.Entry
import kotlin.math.max
import kotlin.math.min

class ElevationHandle(gpsPoints: List<GpsSegmentBean>) {

    private val elevationData: List<ElevationInfo> by lazy {

        if (gpsPoints.size < 3) {
            return@lazy gpsPoints.map { it.toElevationBean() }
        }

        // Half-width of the median window, capped at 10. For example, 7 points give 3, so each
        // window holds 6 elevations and the one at sorted index 3 is taken.
        val size = minOf(gpsPoints.size / 2, 10)

        // fold1d throws unless gpsPoints is a RandomAccess list; windows near either end wrap
        // round to the other end of the track.
        gpsPoints.fold1d(size) { group ->
            group.sortedBy { it.elevation }.let {
                it[it.size / 2].elevation
            }
        }.zip(gpsPoints) { elevation, gpsPoint ->
            with(gpsPoint) {
                ElevationInfo(time = time, offset = offset, elevation = elevation)
            }
        }
    }

    val elevationInfo = ArrayList<Entry>()

    var totalClimbHeight = 0f
        private set

    var totalClimbDistance = 0f
        private set

    var maxElevation = 0f
        private set

    var minElevation = 0f
        private set

    init {

        val startElevation = elevationData.firstOrNull()
        if (startElevation != null) {
            elevationInfo.add(Entry(0f, startElevation.elevation))
            maxElevation = startElevation.elevation
            minElevation = startElevation.elevation

            elevationData.iterator().let {

                if (it.hasNext()) {
                    var lastPoint = it.next()

                    while (it.hasNext()) {
                        val point = it.next()

                        val startTime = (point.time - startElevation.time) / 60

                        val elevation = point.elevation

                        // Only one chart entry is added per whole 60-unit step of elapsed time:
                        // relative times 0, 30, 70 and 100 give x values 0, 0, 1 and 1, so only
                        // the samples at 0 and 70 are plotted.
                        val diff = startTime - elevationInfo.last().x
                        if (diff > 0) {
                            elevationInfo.add(Entry(startTime.toFloat(), elevation))
                        }

                        val elevationDiff = elevation - lastPoint.elevation
                        // Only rises between consecutive smoothed points count, and the rising
                        // point's offset is truncated to a whole number.
                        if (elevationDiff > 0) {
                            // 高度递增
                            totalClimbHeight += elevationDiff
                            totalClimbDistance += point.offset.toInt()
                        }

                        maxElevation = max(maxElevation, elevation)
                        minElevation = min(minElevation, elevation)

                        lastPoint = point

                    }

                }

            }
        }

    }

    private fun GpsSegmentBean.toElevationBean() = ElevationInfo(
        time = time,
        offset = offset,
        elevation = elevation
    )
}
