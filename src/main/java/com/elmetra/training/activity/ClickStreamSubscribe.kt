/*
 * Creates a Flowable of clicks on the landscape action-name label: each subscription sets a new
 * listener on the label that emits through that subscriber's emitter.
 */
package com.elmetra.training.activity

import android.widget.TextView

import com.elmetra.training.R

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

internal class ClickStreamSubscribe(private val activity: TrainingCoursesActivePlayActivity) : FlowableOnSubscribe<String> {
    override fun subscribe(emitter: FlowableEmitter<String>) {
        // setOnClickListener replaces any earlier listener, so only the most recent subscriber
        // still receives click items.
        activity.findViewById<TextView>(R.id.landscapeActionName).setOnClickListener(ClickEmitterListener(emitter))
    }
}
