/*
 * Holds three message flags; when run, the view model sets wxMsgEnable from enable and makes
 * autoMessageEnable true only when all three flags are true.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

internal class WxMsgEnableAction(val viewModel: ProfileViewModel,
                                 val enable: Boolean,
                                 val smsEnable: Boolean,
                                 val qqEnable: Boolean): Action {

    override fun run() {
        viewModel.updateField(WxMsgEnableFromAction(this))
    }
}
