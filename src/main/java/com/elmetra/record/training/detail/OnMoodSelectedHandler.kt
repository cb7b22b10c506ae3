/*
 * Callback for a chosen mood, an Int limited by @MoodDescription.
 */
package com.elmetra.record.training.detail

interface OnMoodSelectedHandler {
    fun onMoodSelected(@MoodDescription mood: Int)
}
