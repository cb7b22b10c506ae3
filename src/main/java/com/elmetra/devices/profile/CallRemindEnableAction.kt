/*
 * RxJava Action that, on run, passes the view model a setter copying enable into
 * bean.autoCallRemind.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

/** Action 带状态 enable，Setter 读回写入 bean.autoCallRemind */
internal class CallRemindEnableAction(
    private val viewModel: ProfileViewModel,
    val enable: Boolean
) : Action {
    override fun run() {
        viewModel.updateField(CallRemindEnableActionSetter(this))
    }
}
