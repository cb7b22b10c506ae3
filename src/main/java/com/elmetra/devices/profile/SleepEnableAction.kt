/*
 * When run, has the view model set the profile's sleepEnable to this action's enable flag.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

internal class SleepEnableAction(val viewModel: ProfileViewModel, val enable: Boolean): Action {

    override fun run() {
        viewModel.updateField(SleepEnableFromAction(this))
    }
}
