package com.elmetra.record.training.detail

import androidx.annotation.IntDef

/**
 * The mood a user picks on the fitness detail page: 1 to 3, as sent by the three mood images of
 * include_training_mood. 0 means none picked yet.
 */
@IntDef(0, 1, 2, 3)
@Retention(AnnotationRetention.SOURCE)
annotation class MoodDescription
