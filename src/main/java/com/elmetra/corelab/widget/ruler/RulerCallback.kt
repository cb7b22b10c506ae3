/*
 * Lets the owner of a BooheeRuler receive each scale value the ruler moves to.
 */
package com.elmetra.corelab.widget.ruler

/**
 * Told about every change of a [BooheeRuler]'s scale, while it is dragged or flung and when it
 * settles.
 */
interface RulerCallback {
    fun onScaleChanging(currentScale: Float)
}
