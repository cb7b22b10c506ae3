/*
 * RxJava Action that, when run, hands SetSportBtnLongClickFuncUpdate(this) to
 * viewModel.updateField.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetSportBtnLongClickFuncAction(val viewModel: ProfileViewModel, val funcCode: Int) : Action {
    override fun run() {
        viewModel.updateField(SetSportBtnLongClickFuncUpdate(this))
    }
}
