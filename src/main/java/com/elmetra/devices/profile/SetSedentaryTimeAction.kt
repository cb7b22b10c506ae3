/*
 * RxJava Action carrying six sedentary-reminder settings. Running it wraps itself in
 * SetSedentaryTimeUpdate and hands that to viewModel.updateField, which is why the fields stay
 * public for the update to read.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

class SetSedentaryTimeAction(val viewModel: ProfileViewModel
                             , val enable: Boolean
                             , val startTime: Int
                             , val endTime: Int
                             , val interval: Int
                             , val breakOnSleep: Boolean
                             , val repeat: Byte) : Action {
    override fun run() {
        viewModel.updateField(SetSedentaryTimeUpdate(this))
    }
}
