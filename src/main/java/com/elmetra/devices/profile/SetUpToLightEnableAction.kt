/*
 * RxJava Action that, when run, hands SetUpToLightEnableUpdate(this) to viewModel.updateField.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetUpToLightEnableAction(val viewModel: ProfileViewModel, val enable: Boolean) : Action {
    override fun run() {
        viewModel.updateField(SetUpToLightEnableUpdate(this))
    }
}
