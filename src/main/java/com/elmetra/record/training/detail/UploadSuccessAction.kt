/*
 * On upload success, stops the rotation and shows the success label and icon, then after 200 ms
 * calls visible(false) on the button container.
 */
package com.elmetra.record.training.detail

import android.widget.ImageView
import android.widget.TextView
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.ShapeConstraintLayout
import com.elmetra.record.R

internal class UploadSuccessAction(private val click: InitUploadButtonClick) : () -> Unit {
    override fun invoke() {
        click.am.cancel()
        click.activity.findViewById<TextView>(R.id.txtUpload).text = "上传成功"
        click.activity.findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_upload_success)
        // The delay keeps the success state on screen briefly, and the view is looked up again
        // when the runnable runs.
        click.activity.findViewById<ShapeConstraintLayout>(R.id.btnUpload).postDelayed({
            click.activity.findViewById<ShapeConstraintLayout>(R.id.btnUpload).visible(false)
        }, 200)
    }
}
