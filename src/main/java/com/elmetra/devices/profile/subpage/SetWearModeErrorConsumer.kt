/*
 * RxJava error consumer that ignores the throwable, even null, and toasts failure.
 */
package com.elmetra.devices.profile.subpage

import com.elmetra.corelab.utils.toast
import io.reactivex.functions.Consumer

object SetWearModeErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        toast("设置失败")
    }
}
