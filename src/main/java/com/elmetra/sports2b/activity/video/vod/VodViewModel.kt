/*
 * Holds the LiveInfo whose recording the player fragment plays, plus integer screen-mode
 * constants.
 */
package com.elmetra.sports2b.activity.video.vod

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.activity.bean.LiveInfo

class VodViewModel(val activity: LiveInfo) : DisposableViewModel() {
    companion object {
        const val SCREEN_MODE_NORMAL = 0
        const val SCREEN_MODE_PORTRAIT_FULL = 1
        const val SCREEN_MODE_LANDSCAPE_FULL = 2
    }
}
