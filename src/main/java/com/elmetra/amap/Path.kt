/*
 * Turns a list of track points into AMap polyline options, in one pass over the points in the init
 * block, driven by a three-state machine. Point flags switch states: a 1 after a non-1 point
 * starts a pause, drawn as a faint dotted run; a 2 ends it; and flags 0 or 3 add their offset to a
 * running distance that picks the colour band. Near a band boundary where the colour changes, a
 * gradient run blends the old colour into the new one. Each add helper appends to colorfulLine,
 * which is complete once construction returns.
 */
package com.elmetra.amap

import android.graphics.Color
import com.amap.api.maps.model.PolylineOptions
import com.elmetra.corelab.utils.dp2pxF

class Path(private val line: List<LatLngBean>, private val colors: List<Int>, scale: Int) {
    val startLocation = line.firstOrNull()
    val endLocation = line.lastOrNull()

    /**
     * Width of a colour transition. With scale 1 it is 200, used as the last 100 of one band plus
     * the first 100 of the next.
     */
    private val gradualDistance = scale * 200
    /**
     * Length of one colour band in accumulated offset. For example, scale 2 makes each colour
     * cover 2000.
     */
    private val KM = scale * 1000


    /**
     * Filled only during init. Entries follow the track order, with gradient runs contributing one
     * entry per point pair.
     */
    val colorfulLine: ArrayList<PolylineOptions>

    init {

        colorfulLine = arrayListOf()

        val size = line.size

        if (size > 0) {
            var color: Int = colors.getOrNull(0) ?: 0
            var colorIndex = 0
            var initIndex = 0
            // initIndex marks the point where the run of the current state began. Every emitted
            // run spans initIndex up to the current point.
            var status = StatusEnum.NORMAL

            var sumOffset = 0f

            for (i in 1 until size) {
                val cur = line[i]
                val pre = line[i - 1]

                // Only the first point of a run of flag 1 acts, so consecutive pause points open a
                // single pause.
                if (cur.flag == 1 && pre.flag != 1) {
                    when (status) {
                        StatusEnum.NORMAL -> {
                            addLine(initIndex, index = i, color = color)
                            initIndex = i
                            status = StatusEnum.SLEEP
                        }
                        StatusEnum.SLEEP -> Unit
                        StatusEnum.GRADUAL -> {
                            addGradientLine(
                                    initIndex,
                                    i,
                                    colors.getOrNull(colorIndex - 1) ?: color,
                                    color
                            )
                            initIndex = i
                            status = StatusEnum.SLEEP
                        }
                    }

                }

                // A flag 2 point outside SLEEP is ignored, so it only closes an open pause.
                if (cur.flag == 2 && status == StatusEnum.SLEEP) {
                    addDottedLine(initIndex, i)
                    initIndex = i
                    status = StatusEnum.NORMAL

                }

                if (cur.flag == 0 || cur.flag == 3) {
                    sumOffset += cur.offset

                    val nextColorIndex = colors.getOrNull(colorIndex + 1) ?: color

                    // Example with scale 1: a sumOffset of 1950 leaves 1950 % 1000 = 950, which is
                    // above 900. If the next colour differs, the open run is closed and GRADUAL
                    // begins.
                    if (isRange900(sumOffset) && nextColorIndex != color) {
                        when (status) {
                            StatusEnum.SLEEP -> {
                                addDottedLine(initIndex, i)
                                initIndex = i
                                status = StatusEnum.GRADUAL
                            }
                            StatusEnum.NORMAL -> {
                                addLine(initIndex, index = i, color = color)
                                initIndex = i
                                status = StatusEnum.GRADUAL
                            }
                            StatusEnum.GRADUAL ->Unit
                        }
                    } else if (!isRange100(sumOffset)) {
                        // Once the remainder reaches 100 in the following band, an open gradient
                        // is emitted and the state returns to NORMAL.
                        when (status) {
                            StatusEnum.NORMAL ->Unit
                            StatusEnum.SLEEP ->Unit
                            StatusEnum.GRADUAL -> {
                                addGradientLine(
                                        initIndex,
                                        i,
                                        colors.getOrNull(colorIndex - 1) ?: color,
                                        color
                                )
                                initIndex = i
                                status = StatusEnum.NORMAL
                            }
                        }
                    }
                    // This is updated after the checks, so once a gradient crosses the boundary,
                    // colorIndex - 1 names the colour being left. The index is clamped to the last
                    // colour for tracks longer than the list.
                    colorIndex = Math.min(sumOffset.toInt() / KM, colors.size - 1)
                    color = colors[colorIndex]
                }
            }
            // Closes whatever run is still open, out to the final point.
            when (status) {
                StatusEnum.SLEEP -> addDottedLine(initIndex, size - 1)
                StatusEnum.NORMAL -> addLine(initIndex, index = size - 1, color = color)
                StatusEnum.GRADUAL -> {
                    addGradientLine(
                            initIndex,
                            size - 1,
                            colors.getOrNull(colorIndex - 1) ?: color,
                            color
                    )
                }
            }
        }

    }


    private fun addDottedLine(from: Int, index: Int) {
        // subList excludes index, so the point at index becomes the first point of the next run.
        colorfulLine.add(PolylineOptions()
                .add(*line.subList(from, index).map { it.location }.toTypedArray())
                .width(dp2pxF(5))
                .setDottedLine(true)
                .color(Color.argb(40, 40, 40, 40))
                .zIndex(7F)
                .geodesic(true)
        )
    }

    private fun addLine(from: Int, index: Int, color: Int) {
        colorfulLine.add(
                PolylineOptions()
                        .add(*line.subList(from, index).map { it.location }.toTypedArray())
                        .width(dp2pxF(5))
                        .zIndex(7F)
                        .setDottedLineType(1)
                        .color(Colors.getColor(color))
        )
    }

    /**
     * Emits one two-point polyline per consecutive pair from fromIndex to endIndex - 1, each with
     * a start and end colour value. Colour values are interpolated linearly by distance along the
     * run. The final pair is forced to endColor.
     */
    private fun addGradientLine(fromIndex: Int, endIndex: Int, startColor: Int, endColor: Int) {
        val distance = line[endIndex].distance - line[fromIndex].distance
        val colorRange = endColor - startColor
        var last = startColor
        val size = endIndex - fromIndex
        for (i in 1 until size) {
            val nowDistance = line[fromIndex + i].distance - line[fromIndex].distance

            // Example: fromIndex 10, endIndex 14 gives size 4 and pairs (10,11), (11,12), (12,13).
            // The third pair takes endColor, and the others scale colorRange by the fraction of
            // the run's distance covered.
            val transColor = if (i == size - 1) endColor else startColor + (colorRange * nowDistance / distance).toInt()

            colorfulLine.add(PolylineOptions()
                    .width(dp2pxF(5))
                    .setDottedLineType(1)
                    .add(line[fromIndex + i - 1].location, line[fromIndex + i].location)
                    .zIndex(7F)
                    .colorValues(arrayListOf(Colors.getColor(last), Colors.getColor(transColor))))
            last = transColor
        }

    }

    /**
     * Together these split each band by its remainder. With scale 1, below 100 counts as the start
     * of a band and above 900 as the end of one.
     */
    private fun isRange100(sumOffset: Float): Boolean = sumOffset.toInt() % KM < gradualDistance / 2

    private fun isRange900(sumOffset: Float): Boolean = sumOffset.toInt() % KM > gradualDistance / 2 * 9


    enum class StatusEnum {
        NORMAL, SLEEP, GRADUAL
    }
}
