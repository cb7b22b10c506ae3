/*
 * A bottom-anchored dialog that lets touches outside its window reach the window behind while
 * still being notified of them. Each outside touch calls closeInputMethod on the decor view, and
 * it also dismisses the dialog after setHandleOutside(true).
 */
package com.elmetra.corelab.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import com.elmetra.corelab.R
import com.elmetra.corelab.utils.closeInputMethod

class OutsideCancelBottomDialog(context: Context) : CustomPositionDialog(context, Gravity.BOTTOM, R.style.Dialog_Bottom) {

    /**
     * Stays false until setHandleOutside changes it, so by default an outside touch never
     * dismisses the dialog.
     */
    private var mCancelable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not touch modal lets outside touches pass to the window behind; watching outside touches
        // still sends this dialog ACTION_OUTSIDE events.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window?.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
    }

    fun setHandleOutside(cancel:Boolean){
        setCanceledOnTouchOutside(cancel)
        mCancelable = cancel
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isShowing && event.actionMasked == MotionEvent.ACTION_OUTSIDE) {
            window?.decorView?.let {
                it.closeInputMethod()
            }
            if (mCancelable) {
                dismiss()
            }
        }
        return super.onTouchEvent(event)
    }
}
