/*
 * Base RecyclerView holder for chat messages. It inflates a shared item layout with a timeline
 * label and a layoutContent frame, and subclasses fill the frame with their own layout.
 * onCreateViewHolder must run before binding. onBindViewHolder then sets the timeline and hands
 * the message to bind.
 */
package com.elmetra.sports2b.tim.chat

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.formatAsTime
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.tim.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.tencent.imsdk.TIMMessage

abstract class AbsMessageViewHolder(parent: RecyclerView)
    : CacheViewHolder(
        LayoutInflater.from(getAppContext())
                .inflate(R.layout.item_message_item_content, parent, false)) {

    fun onCreateViewHolder() {
        val layoutId = getLayoutId()
        // An id of 0 skips inflation and leaves the frame empty, but initView still runs.
        if (layoutId != 0) {
            View.inflate(getAppContext(), layoutId, containerView.findViewById<FrameLayout>(R.id.layoutContent))
        }
        initView()
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()
    protected abstract fun bind(message: TIMMessage, position: Int)

    fun onBindViewHolder(message: TIMMessage, lastMessage: TIMMessage?, position: Int) {
        // Example: timestamps 1000 and then 1200 give a gap of 200, so the label is hidden. A null
        // lastMessage past position 0 also hides it.
        val timestamp = message.timestamp()
        // The timeline shows on the first item and after a gap of at least 300 seconds
        if (position != 0 && (lastMessage == null || (timestamp - lastMessage.timestamp() < 300))) {
            containerView.findViewById<TextView>(R.id.txtTimeline).visible(false)
        } else {
            containerView.findViewById<TextView>(R.id.txtTimeline).visible(true)
            // Timestamps are in seconds, so multiplying by 1000 gives milliseconds for
            // formatAsTime.
            containerView.findViewById<TextView>(R.id.txtTimeline).text = formatAsTime(timestamp * 1000)
        }
        bind(message, position)
    }
}
