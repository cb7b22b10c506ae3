/*
 * Short View helpers for debounced clicks and visibility, each delegating to corelab's singleClick
 * or visible.
 */
package com.elmetra.training.activity

import android.view.View
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible

/**
 * Click listener that drops clicks coming within 500 ms of the last handled one (corelab's
 * singleClick).
 */
fun View.setOnDebouncedClickListener(onClick: (View) -> Unit) = singleClick(onClick)

fun View.gone() = visible(false)

fun View.visible() = visible(true)
