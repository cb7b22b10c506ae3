/*
 * Holds its ChatActivity so the observer callback can reach scrollToEnd; false values are ignored.
 */
package com.elmetra.sports2b.tim.chat

import androidx.lifecycle.Observer

/** Scrolls the chat to its last message whenever the soft keyboard is shown. */
class KeyBoardObserver(private val activity: ChatActivity) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        if (show) {
            activity.scrollToEnd()
        }
    }
}
