/*
 * Shows one fixed toast each time this shared RxJava Action runs.
 */
package com.elmetra.devices.profile.subpage

import com.elmetra.corelab.utils.toast

import io.reactivex.functions.Action

object SetWearSuccessAction : Action {
    override fun run() {
        toast("设置成功")
    }
}
