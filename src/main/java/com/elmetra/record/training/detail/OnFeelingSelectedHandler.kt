/*
 * Callback for a chosen feeling, an Int limited by @FeelingDescription.
 */
package com.elmetra.record.training.detail

interface OnFeelingSelectedHandler {
    fun onFeelingSelected(@FeelingDescription feeling: Int)
}
