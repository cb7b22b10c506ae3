/*
 * On upload failure, stops the rotation and restores the retry label and idle icon, leaving the
 * button visible for another tap; the error itself is ignored.
 */
package com.elmetra.record.training.detail

import android.widget.ImageView
import android.widget.TextView
import com.elmetra.record.R
import io.reactivex.functions.Consumer

internal class UploadErrorConsumer(private val click: InitUploadButtonClick) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        click.am.cancel()
        click.activity.findViewById<TextView>(R.id.txtUpload).text = "重新上传"
        click.activity.findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_upload_idle)
    }
}
