/*
 * RxJava Action that, on run, hands the view model a setter copying enable into four message
 * fields.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Action

/**
 * 执行时通过 viewModel.updateField 把 enable 写入消息提醒相关字段的 Action
 */
internal class AutoMsgEnableAction(
    private val viewModel: ProfileViewModel,
    val enable: Boolean
) : Action {
    override fun run() {
        // The setter reads enable back from this Action, so the value given at construction is the
        // one written.
        viewModel.updateField(AutoMsgEnableActionSetter(this))
    }
}
