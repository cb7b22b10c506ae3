package com.elmetra.record.training.detail

import androidx.annotation.IntDef

/**
 * The training feeling a user picks on the fitness detail page: 1 to 4, as sent by the four
 * feeling buttons of include_training_feeling. 0 means none picked yet.
 */
@IntDef(0, 1, 2, 3, 4)
@Retention(AnnotationRetention.SOURCE)
annotation class FeelingDescription
