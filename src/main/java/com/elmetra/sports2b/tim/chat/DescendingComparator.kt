/*
 * Compares by timestamp() alone, smallest first; messages with equal timestamps compare as 0 and
 * keep their order under a stable sort.
 */
package com.elmetra.sports2b.tim.chat

import com.tencent.imsdk.TIMMessage

/**
 * Orders a batch of new messages, which TIM delivers newest first, back into time order (oldest
 * first), so appending them one by one keeps the chat list oldest-first.
 */
class DescendingComparator : Comparator<TIMMessage> {
    override fun compare(o1: TIMMessage, o2: TIMMessage): Int = o1.timestamp().compareTo(o2.timestamp())
}
