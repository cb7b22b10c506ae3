/*
 * When run, asks the view model to set the profile's heartRateEnable to this action's enable flag.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

internal class HeartRateEnableAction(
        val viewModel: ProfileViewModel, val enable: Boolean): Action {

    override fun run() {
        viewModel.updateField(HeartRateEnableFromAction(this))
    }
}
