/*
 * Keeps the default add, remove and move animations and switches off only the change animations.
 */
package com.elmetra.sports2b.activity.video.live

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the live chat list: new messages fade in (for addDuration); a message updated
 * in place, e.g. once it is sent, is redrawn without a cross-fade.
 */
class MsgItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
