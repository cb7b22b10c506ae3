/*
 * Click handler for the upload button: it subscribes to the view model's upload, and three helpers
 * update the button when the upload starts, fails or succeeds. Each helper gets this instance to
 * reach the activity and the rotation animation.
 */
package com.elmetra.record.training.detail

import android.view.View
import android.view.animation.RotateAnimation
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber

internal class InitUploadButtonClick(
        val activity: TrainingDetailActivity,
        val am: RotateAnimation
) : (View) -> Unit {
    override fun invoke(v: View) {
        val upload = activity.viewModel.upload().doOnSubscribe(UploadStartConsumer(this)).doOnError(UploadErrorConsumer(this))
        upload.autoDisposableDefault(activity).subscribe(completableSubscriber(UploadSuccessAction(this)))
    }
}
