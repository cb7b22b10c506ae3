/*
 * Forwards each click on the view it is set on as one item to a Flowable emitter.
 */
package com.elmetra.training.activity

import android.view.View

import io.reactivex.FlowableEmitter

internal class ClickEmitterListener(private val emitter: FlowableEmitter<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        emitter.onNext("")
    }
}
