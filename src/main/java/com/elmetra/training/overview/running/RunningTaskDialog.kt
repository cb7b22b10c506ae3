/*
 * Builds and shows a new AlertDialog from a custom layout on every call to show, with a title and
 * up to two buttons. Each button is hidden when its text is null or empty. Both buttons share one
 * onClick callback, which receives the dialog and the clicked view, so callers can tell the
 * buttons apart by the view. Each click dismisses the dialog before calling the callback.
 */
package com.elmetra.training.overview.running

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.training.R

/**
 * 跑步任务弹窗
 */
class RunningTaskDialog(private val activity: Activity) {

    /**
     * @param title 标题
     * @param mainText 主要按钮的文字
     * @param subText 次要文字
     */
    fun show(
        title: CharSequence,
        mainText: CharSequence? = null,
        subText: CharSequence? = null,
        onClick: ((Dialog, View) -> Unit)? = null
    ) {
        val inflater = LayoutInflater.from(activity)
        // Inflating against the decor view with attachToRoot false resolves the root's layout
        // params without adding the view to the window. The AlertDialog hosts the view instead.
        val view = inflater.inflate(
            R.layout.dialog_running_task,
            activity.window.decorView as ViewGroup, false
        )
        // The dialog is created before the buttons are wired because their click handlers capture
        // it.
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
        view.findViewById<TextView>(R.id.txtDialogTitle).apply {
            text = title
            setTextStrokeWidth(1f)
        }

        view.findViewById<TextView>(R.id.btnMain).apply {
            // For example, show("Title", "OK") leaves btnSub hidden, so only btnMain can trigger
            // onClick.
            visible(!mainText.isNullOrEmpty())
            text = mainText
            setTextStrokeWidth(1f)
            singleClick {
                dialog.dismiss()
                onClick?.invoke(dialog, it)
            }
        }

        view.findViewById<TextView>(R.id.btnSub).apply {
            visible(!subText.isNullOrEmpty())
            text = subText
            setTextStrokeWidth(1f)
            singleClick {
                dialog.dismiss()
                onClick?.invoke(dialog, it)
            }
        }

        dialog.show()
    }
}
