/*
 * RxJava Action that, when run, wraps its timeMode and distanceMode in SetShakeModeUpdate and
 * passes it to viewModel.updateField.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetShakeModeAction(val viewModel: ProfileViewModel
                         , val timeMode: Int
                         , val distanceMode: Int) : Action {
    override fun run() {
        viewModel.updateField(SetShakeModeUpdate(this))
    }
}
