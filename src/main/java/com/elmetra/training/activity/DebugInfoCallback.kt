/*
 * Receives DebugInfo results from MotionTeller and writes seven of their fields, each prefixed
 * with its name, into the matching text views of the debug group. Each view is looked up by id on
 * every call, and no other state is kept between calls.
 */
package com.elmetra.training.activity

import android.widget.TextView

import com.elmetra.jni.motion.DebugInfo
import com.elmetra.jni.motion.MotionTeller
import com.elmetra.training.R

internal class DebugInfoCallback(private val activity: TrainingCoursesActivePlayActivity) : MotionTeller.MotionCallback<DebugInfo> {
    override fun on(debugInfo: DebugInfo) {
        activity.findViewById<TextView>(R.id.runTimeTv).text = "runTime = ${debugInfo.runTime}"
        activity.findViewById<TextView>(R.id.totalLossTv).text = "totalLoss = ${debugInfo.totalLoss}"
        activity.findViewById<TextView>(R.id.pSizeTv).text = "pSize = ${debugInfo.pSize}"
        activity.findViewById<TextView>(R.id.wSizeTv).text = "wSize = ${debugInfo.wSize}"
        activity.findViewById<TextView>(R.id.stdMsTv).text = "stdMs = ${debugInfo.stdMs}"
        activity.findViewById<TextView>(R.id.avgMsTv).text = "avgMs = ${debugInfo.avgMs}"
        activity.findViewById<TextView>(R.id.hStdMsTv).text = "hStdMs = ${debugInfo.hStdMs}"
    }
}
