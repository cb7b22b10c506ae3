/*
 * Shows a text chat message with emoji handling and adds a copy entry to its long-press context
 * menu. bind sets the text color by sender and fills the text from the first element.
 * onCreateContextMenu finds the message list adapter behind any adapter wrappers and tags the new
 * menu item with the message's position in that adapter.
 */
package com.elmetra.sports2b.tim.chat

import android.graphics.Color
import android.view.ContextMenu
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.getColor
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.face.EmojiViewManager
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

class TextMsgViewHolder(parent: RecyclerView) : ContentMsgViewHolder(parent) {

    override fun getLayoutId(): Int = R.layout.item_msg_content_text

    override fun bind(message: TIMMessage, position: Int) {
        super.bind(message, position)
        // Messages sent by this user use white text; received messages use the rgb222222 color
        // resource.
        if (message.isSelf) {
            containerView.findViewById<TextView>(R.id.txtMessage).setTextColor(Color.WHITE)
        } else {
            containerView.findViewById<TextView>(R.id.txtMessage).setTextColor(getColor(R.color.rgb222222))
        }
        val element = message.getElement(0)
        // When the first element is not text, the TextView keeps whatever text it had before.
        if (element is TIMTextElem) {
            containerView.findViewById<TextView>(R.id.txtMessage).text =
                    EmojiViewManager.handleEmojiText(element.text)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Unwrap adapter wrappers until the message list adapter is reached
        var found: RecyclerView.Adapter<*>? = parent.adapter ?: throw IllegalStateException("no adapter attached")
        // Stops at the first AutoRefreshAdapter in the wrapper chain; if there is none, the safe
        // cast below fails and throws.
        while (found is AbsAdapterWrapper<*> && found !is AutoRefreshAdapter<*, *>) {
            found = found.wrappedAdapter
        }
        val adapter = found as? AutoRefreshAdapter<*, *>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
        // Translates the outer adapter position into an index in the unwrapped adapter.
        val position = parent.requireAdapter().getWrappedPosition(adapter, adapterPosition)
        // The group id carries that index, and the item id and order both take the current menu
        // size, so the item is placed after any items added by super.
        menu.add(position, menu.size(), menu.size(), "复制")
    }
}
