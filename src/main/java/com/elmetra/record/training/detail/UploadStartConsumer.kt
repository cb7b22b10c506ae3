/*
 * Runs when the upload is subscribed, before any result arrives: it shows the uploading label and
 * icon and starts the rotation that the success and error handlers cancel.
 */
package com.elmetra.record.training.detail

import android.widget.ImageView
import android.widget.TextView
import com.elmetra.record.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class UploadStartConsumer(private val click: InitUploadButtonClick) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        click.activity.findViewById<TextView>(R.id.txtUpload).text = "上传中..."
        click.activity.findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_uploading)
        click.am.start()
    }
}
