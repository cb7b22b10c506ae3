/*
 * RxJava Action holding the SMS switch plus the current QQ and WeChat switches. Running it passes
 * SetSmsMsgEnableUpdate(this) to viewModel.updateField.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetSmsMsgEnableAction(val viewModel: ProfileViewModel
                            , val enable: Boolean
                            , val qqEnable: Boolean
                            , val weChartEnable: Boolean) : Action {
    override fun run() {
        viewModel.updateField(SetSmsMsgEnableUpdate(this))
    }
}
