/*
 * Remembers the row index at creation and reads the message back from the adapter when the revoke
 * succeeds.
 */
package com.elmetra.sports2b.tim.chat

import androidx.recyclerview.widget.RecyclerView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.tencent.imsdk.TIMMessage

/**
 * On a successful revoke the message at [index] is marked revoked (bit 1 of customInt, as for
 * revokes reported by TIM) and its row redrawn.
 */
class RevokeResultHandler(
    private val adapter: AutoRefreshAdapter<RecyclerView.ViewHolder, TIMMessage>,
    private val index: Int
) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        val msg = adapter[index]
        // The OR leaves all other bits of customInt as they were.
        msg.customInt = msg.customInt or 1
        adapter[index] = msg
    }
}
