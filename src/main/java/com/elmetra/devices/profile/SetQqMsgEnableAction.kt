/*
 * RxJava Action that, when run, wraps itself in SetQqMsgEnableUpdate and hands that to
 * viewModel.updateField. Its public fields are what the update reads.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetQqMsgEnableAction(val viewModel: ProfileViewModel
                           , val enable: Boolean
                           , val smsEnable: Boolean
                           , val weChartEnable: Boolean) : Action {
    override fun run() {
        viewModel.updateField(SetQqMsgEnableUpdate(this))
    }
}
