/*
 * A stateless function object, so one instance serves every save.
 */
package com.elmetra.sports2b.tim.chat

import com.elmetra.corelab.utils.toast
import java.io.File

/** Tells the user where a saved image went. */
object SaveResultCallback : (File) -> Unit {
    override fun invoke(file: File) {
        toast("已保存到相册")
    }
}
