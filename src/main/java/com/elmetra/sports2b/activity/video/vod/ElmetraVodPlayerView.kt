/*
 * A ConstraintLayout that inflates the VOD player layout into itself during construction, so it
 * works both from XML and from code.
 */
package com.elmetra.sports2b.activity.video.vod

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmetra.sports2b.activity.R

class ElmetraVodPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.fragment_vod_player, this)
    }
}
