/*
 * Ties a resource download to a Snackbar. It builds the Snackbar and a progress bar, hands them to
 * the view model through watchDownload, and shows it. Nothing downloads here: the caller must then
 * call downloadMore on the same view model.
 */
package com.elmetra.training.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.elmetra.training.model.TrainingCoursesResourceData
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the download of these resources in a Snackbar on anchorView, its text and a progress bar
 * updated by viewModel's next downloadMore. When all are saved the Snackbar closes and onComplete
 * runs; on failure it shows a message for a while. Without a view model or anchor nothing is shown.
 */
fun List<TrainingCoursesResourceData>.addSnackBarProgressWatcher(
    viewModel: TrainingCoursesResourcesViewModel?,
    anchorView: View?,
    onComplete: () -> Unit
) {
    if (viewModel == null || anchorView == null) return
    // LENGTH_INDEFINITE keeps it up for the whole download; the text names the count, e.g. 3 for
    // three resources.
    val snackbar = Snackbar.make(anchorView, "准备下载${size}个资源", Snackbar.LENGTH_INDEFINITE)
    val statusView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    // Horizontal style gives a determinate bar, added with FrameLayout params and Gravity.BOTTOM
    // so it lies along the Snackbar's lower edge.
    val progressBar = ProgressBar(anchorView.context, null, android.R.attr.progressBarStyleHorizontal)
    (snackbar.view as ViewGroup).addView(
        progressBar,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    )
    // On failure the duration drops from indefinite to long, so the message closes by itself.
    viewModel.watchDownload(statusView, progressBar, onError = {
        statusView.text = "下载失败，请检查网络后重试"
        snackbar.setDuration(Snackbar.LENGTH_LONG).show()
    }, onComplete = {
        snackbar.dismiss()
        onComplete()
    })
    snackbar.show()
}
