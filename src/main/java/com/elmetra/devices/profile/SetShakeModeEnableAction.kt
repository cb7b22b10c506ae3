/*
 * RxJava Action that, when run, hands a SetShakeModeEnableUpdate built from itself to
 * viewModel.updateField.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetShakeModeEnableAction(val viewModel: ProfileViewModel
                               , val enable: Boolean) : Action {
    override fun run() {
        viewModel.updateField(SetShakeModeEnableUpdate(this))
    }
}
