/*
 * Turns one body-report measurement into a state label and color. The constructor compares value
 * against the ascending thresholds in stateLimit and copies the chosen entry of states into
 * currentState and currentColor, which callers can read but not set. COLOR_MAP is a separate
 * shared table from state label to opaque ARGB color.
 */
package com.elmetra.devices.scale.record.report

import android.graphics.Color

class BodyReportItem(var key: String, var value: Float, var stateLimit: Array<Float>,
                     var states: Array<Pair<String, Int>>, var desc: String) {

    companion object {
        val COLOR_MAP = hashMapOf(
            "偏低" to Color.argb(0xff, 0x57, 0xae, 0xff),
            "标准" to Color.argb(0xff, 0x02, 0xcf, 0x95),
            "微胖" to Color.argb(0xff, 0xfc, 0xb6, 0x4c),
            "偏胖" to Color.argb(0xff, 0xfc, 0x8b, 0x4c),
            "肥胖" to Color.argb(0xff, 0xff, 0x5e, 0x5e),
            "优秀" to Color.argb(0xff, 0x5c, 0xd4, 0x3c),
            "偏少" to Color.argb(0xff, 0x57, 0xae, 0xff),
            "超重" to Color.argb(0xff, 0xfc, 0xb6, 0x4c),
            "偏瘦" to Color.argb(0xff, 0x57, 0xae, 0xff),
            "理想" to Color.argb(0xff, 0x2, 0xcf, 0x95),
            "年轻" to Color.argb(0xff, 0x2, 0xcf, 0x95),
            "偏大" to Color.argb(0xff, 0xfc, 0xb6, 0x4c),
            "偏高" to Color.argb(0xff, 0xfc, 0x8b, 0x4c),
            "超高" to Color.argb(0xff, 0xff, 0x5e, 0x5e),
            "偏多" to Color.argb(0xff, 0xfc, 0xb6, 0x4c),
            "正常" to Color.argb(0xff, 0x2, 0xcf, 0x95)
        )
    }

    var currentState: String = ""
        private set
    var currentColor = Color.TRANSPARENT
        private set

    init {
        currentState = ""
        // Example with stateLimit [0, 18.5, 24] and three states: 20 first fits under 24 at index
        // 2, giving states[1]; 30 fits nowhere (-1), giving the last state; -5 hits index 0 and
        // gets states[0], the same state 10 gets via index 1. An empty states array throws in
        // every branch.
        var inLimitPosition = stateLimit.indexOfFirst { value <= it }
        if (inLimitPosition == -1) {
            states.last().run {
                currentState = first
                currentColor = second
            }
        } else if (inLimitPosition == 0) {
            states.first().run {
                currentState = first
                currentColor = second
            }
        } else {
            states[inLimitPosition - 1].run {
                currentState = first
                currentColor = second
            }
        }

    }
}
