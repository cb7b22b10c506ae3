/*
 * Maps a list of strings to its element count, for example three items to 3.
 */
package com.elmetra.training.activity

import io.reactivex.functions.Function

internal object StepCountMapper : Function<List<String>, Int> {
    override fun apply(t: List<String>): Int {
        return t.size
    }
}
