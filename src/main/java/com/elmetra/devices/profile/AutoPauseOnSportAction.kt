/*
 * RxJava Action that, on run, hands the view model a setter copying autoPause into the profile.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

/** Action 带状态 autoPause，Setter 读回写入 bean */
internal class AutoPauseOnSportAction(
    private val viewModel: ProfileViewModel,
    val autoPause: Boolean
) : Action {
    override fun run() {
        viewModel.updateField(AutoPauseOnSportActionSetter(this))
    }
}
