/*
 * Placeholder row that supplies layout id 0 and does no view setup or binding, so every message it
 * receives is ignored.
 */
package com.elmetra.sports2b.tim.chat

import androidx.recyclerview.widget.RecyclerView

import com.tencent.imsdk.TIMMessage

class EmptyMsgViewHolder(parent: RecyclerView) : AbsMessageViewHolder(parent) {

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // ignored
    }

    override fun bind(message: TIMMessage, position: Int) {
        // ignored
    }

}
