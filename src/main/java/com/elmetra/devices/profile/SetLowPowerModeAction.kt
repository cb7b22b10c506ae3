/*
 * RxJava Action that, when run, passes itself to LowPowerModeActionSetter and hands the result to
 * viewModel.updateField.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetLowPowerModeAction(val viewModel: ProfileViewModel, val lowPowerMode: Boolean) : Action {
    override fun run() {
        viewModel.updateField(LowPowerModeActionSetter(this))
    }
}
