/*
 * RxJava action that toasts a fixed success message when it runs.
 */
package com.elmetra.devices.profile.subpage

import com.elmetra.corelab.utils.toast
import io.reactivex.functions.Action

object SetWearModeSuccessAction: Action {
    override fun run() {
        toast("设置成功")
    }
}
