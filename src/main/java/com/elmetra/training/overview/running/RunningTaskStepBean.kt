/*
 * Holds one guide step: its badge drawable and title, plus optional description text and image.
 */
package com.elmetra.training.overview.running

import android.graphics.drawable.Drawable

class RunningTaskStepBean(
    val stepIndex: Drawable,
    val title: String,
    val textDes: String? = null,
    val imageDes: Drawable? = null
)
