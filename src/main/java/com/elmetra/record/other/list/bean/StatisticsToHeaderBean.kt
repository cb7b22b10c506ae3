/*
 * Lists the texts, image and layout flags that a statistics header reads. By default the
 * single-line texts are null, the height is 230 dp converted by dp2px, and the full background is
 * off.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable

import com.elmetra.corelab.utils.dp2px

interface StatisticsToHeaderBean {
    val title: CharSequence?
    val totalScore: CharSequence?
    val leftLabel: CharSequence?
    val centerLabel: CharSequence?
    val rightLabel: CharSequence?
    val image: Drawable?
    val singleLineText: CharSequence? get() = null
    val singleLineText2: CharSequence? get() = null
    val totalCount: CharSequence?
    val headerHeight: Int get() = dp2px(230)
    val isFullBackground get() = false
}
