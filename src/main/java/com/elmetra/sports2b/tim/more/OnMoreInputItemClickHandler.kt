/*
 * Callback the more-input adapter uses to report the tapped icon and label pair.
 */
package com.elmetra.sports2b.tim.more

interface OnMoreInputItemClickHandler {
    fun onMoreInputItemClicked(moreInput: Pair<Int, String>)
}
