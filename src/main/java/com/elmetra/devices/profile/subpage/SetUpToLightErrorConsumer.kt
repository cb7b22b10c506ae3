/*
 * RxJava error consumer that ignores the throwable and toasts a failure message.
 */
package com.elmetra.devices.profile.subpage

import com.elmetra.corelab.utils.toast
import io.reactivex.functions.Consumer

object SetUpToLightErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        toast("设置失败")
    }
}
