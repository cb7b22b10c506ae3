/*
 * Shows one fixed toast for any Throwable it receives, ignoring the error.
 */
package com.elmetra.devices.profile.subpage

import com.elmetra.corelab.utils.toast

import io.reactivex.functions.Consumer

object SetWearFailureConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        toast("设置失败")
    }
}
