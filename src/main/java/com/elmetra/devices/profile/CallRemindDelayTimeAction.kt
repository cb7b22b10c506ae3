/*
 * RxJava Action that, on run, hands the view model a setter writing delayTime and its
 * positive-means-on flag.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

internal class CallRemindDelayTimeAction(
    private val viewModel: ProfileViewModel,
    val delayTime: Int
) : Action {
    override fun run() {
        viewModel.updateField(CallRemindDelayTimeActionSetter(this))
    }
}
