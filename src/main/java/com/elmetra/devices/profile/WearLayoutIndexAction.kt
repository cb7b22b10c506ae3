/*
 * When run, has the view model write this action's index into the profile's dialLayout field.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

internal class WearLayoutIndexAction(
        val viewModel: ProfileViewModel, val index: Int): Action {

    override fun run() {
        viewModel.updateField(WearLayoutIndexFromAction(this))
    }
}
