/*
 * Mutable data class pairing an audio code with three condition fields, all defaulting to empty or
 * zero.
 */
package com.elmetra.training.model

data class TrainingCoursesStepVoiceData (


        var audio_code: String = "",

        var cond_compare: Int = 0,

        var cond_type: Int = 0,

        var cond_value: Long = 0
)
