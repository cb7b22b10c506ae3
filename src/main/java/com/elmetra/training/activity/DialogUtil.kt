/*
 * Gives activities one call for corelab's showConfirmDialog, passing the message, both button
 * labels and the confirm action through unchanged.
 */
package com.elmetra.training.activity

import android.app.Activity
import com.elmetra.corelab.utils.showConfirmDialog

object DialogUtil {

    /**
     * Confirm dialog with message: the left button (cancel) only closes it, the right button
     * (confirm) runs onConfirm.
     */
    fun showDialog(
        activity: Activity,
        message: CharSequence,
        cancel: CharSequence,
        confirm: CharSequence,
        onConfirm: () -> Unit
    ) = activity.showConfirmDialog(message = message, cancel = cancel, confirm = confirm, onConfirm = onConfirm)
}
