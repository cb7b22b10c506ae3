/*
 * Turns per-point pace values into colour indices for drawing a route, producing one index per
 * scale points plus one for any leftover distance. getHColorWithScale walks the point list and
 * reads each pace through getHColor, which scales it linearly between minPace and maxPace onto
 * minColor..maxColor. With scale above 1, each entry averages two neighbouring colours through the
 * two-argument getHColor. running() builds an instance using the RUNNING pace range and the
 * indices 0 and 639.
 */
package com.elmetra.amap

/**
 * 绘制轨迹色彩生成
 */
class ColorMap (private val minPace: Long, private val maxPace: Long,
                private val maxColor: Int, private val minColor: Int, private val totalDistance: Float,
                private val totalDuration: Long, private val scale: Int, private val miles: List<LatLngBean>){


    /**
     * With scale 1 there is one colour per point. Otherwise, the filter keeps each original index
     * i where i % scale == 0 and i + scale < size. Example with scale 2 and 5 points: indices 0
     * and 2 are kept, and 4 is dropped because 6 is not below 5. mapIndexed then sees positions 0
     * and 1, rebuilds the original index as position * scale, and averages that point with the
     * point after it.
     */
    fun getHColorWithScale(): List<Int> {
        val colorList:MutableList<Int>  = (if (scale == 1) {
            miles.map { getHColor(it.pace) }
        } else {
            miles.filterIndexed { index, _ -> index % scale == 0 && scale + index < miles.size}
                    .mapIndexed { index, t ->
                        val next = index * scale + 1
                        if (next < miles.size) {
                            getHColor(t.pace, miles[next].pace)
                        } else {
                            getHColor(t.pace)
                        }
                    }
                    .toList()
        }).toMutableList()
        // Each colour is taken to cover scale * 1000 distance units. Example with scale 1, 5
        // colours, totalDistance 5300, totalDuration 1,700,000 and miles[4].duration 1,600,000:
        // remainder is 300 and durationRemainder is 100,000, so the extra pace is 100,000 / 300 *
        // 1000 = 333,333. With totalDistance 0, the fallback below gives Float infinity, which
        // toLong turns into Long.MAX_VALUE and therefore colour 639.
        if(colorList.isNotEmpty()) {
            val remainder = totalDistance - (colorList.size * scale.toFloat() * 1000)
            val durationRemainder = totalDuration - miles[(colorList.size * scale) - 1].duration
            if (remainder > 0 && durationRemainder > 0) {
                colorList.add(getHColor((durationRemainder.toFloat() / remainder.toFloat() * 1000).toLong()))
            }
        }else{
            // Taken when no colour was produced above: one colour from the whole run's
            // average pace.
            colorList.add(getHColor((totalDuration.toFloat() /  totalDistance.toFloat() * 1000).toLong()))
        }
        return colorList
    }


    /**
     * shr binds more loosely than +, so this is (a + b) >> 1. For example, 100 and 201 give 150.
     */
    private fun getHColor(pace: Long, next: Long): Int {
        return getHColor(pace) + getHColor(next) shr 1
    }

    private fun getHColor(pace: Long): Int {
        // Equal bounds would make paceRange zero, so a fixed 320 is returned instead.
        if (maxPace == minPace) {
            return 320
        }
        // The two ends return the fixed constants 0 and 639 whatever minColor and maxColor are.
        // Paces in between are mapped linearly. Example with RUNNING: 465,000 gives 255,000 /
        // 510,000 * 639 = 319.5, which truncates to 319.
        return if (pace <= minPace) {
            MIN_SPEED_COLOR
        } else if ((minPace > pace) || (maxPace <= pace)) {
            MAX_SPEED_COLOR
        } else {
            val paceOffset = (pace - minPace).toFloat()
            val paceRange = (maxPace - minPace).toFloat()
            val colorRange = (maxColor - minColor).toFloat()
            (paceOffset / paceRange * colorRange + minColor).toInt()
        }
    }


    companion object {
        /**
         * maxColor is 639 and minColor is 0, so slower paces (larger values) get higher indices,
         * which matches the clamps in getHColor.
         */
        fun running(totalDistance:Float, totalDuration:Long, miles:List<LatLngBean>, scale:Int): ColorMap {
            return ColorMap(RUNNING.start,RUNNING.endInclusive, MAX_SPEED_COLOR, MIN_SPEED_COLOR,totalDistance,totalDuration,scale,miles)
        }

        private const val MIN_SPEED_COLOR: Int = 0

        private const val MAX_SPEED_COLOR: Int = 639

        /**
         * Pace bounds in the same units as LatLngBean.pace. start is used as minPace and
         * endInclusive as maxPace.
         */
        private val RUNNING = (210 * 1000).toLong()..(720 * 1000).toLong()
    }
}
