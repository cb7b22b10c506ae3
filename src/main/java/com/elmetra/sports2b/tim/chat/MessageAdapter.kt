/*
 * Turns a list of chat messages into RecyclerView rows, choosing a holder class for each message
 * from its first element and its revoked state. getItemViewType maps a message to a type, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then gives that holder both the
 * message and the message before it.
 */
package com.elmetra.sports2b.tim.chat

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus

class MessageAdapter : AutoRefreshAdapter<CacheViewHolder, TIMMessage>() {

    /**
     * These list operations pass straight through to the base adapter.
     */
    override fun contains(element: TIMMessage): Boolean = super.contains(element)

    override fun indexOf(element: TIMMessage): Int = super.indexOf(element)

    override fun lastIndexOf(element: TIMMessage): Int = super.lastIndexOf(element)

    override fun remove(element: TIMMessage): Boolean = super.remove(element)

    override fun removeAt(index: Int): TIMMessage = super.removeAt(index)

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        // Relies on every holder built by onCreateViewHolder being an AbsMessageViewHolder; any
        // other holder throws ClassCastException here.
        val materialHolder = holder as AbsMessageViewHolder
        // The first row gets null as its previous message.
        val lastMessage: TIMMessage? = if (position > 0) {
            this@MessageAdapter[position - 1]
        } else {
            null
        }
        materialHolder.onBindViewHolder(this@MessageAdapter[position], lastMessage, position)
    }

    override fun getItemViewType(position: Int): Int {
        val message = this@MessageAdapter[position]
        if (message.elementCount > 0) {
            val element = message.getElement(0)
            return when {
                // Checked before the element type, so a revoked or recall-flagged text, sound or
                // image message still shows as a tip; for example, customInt 3 has bit 0x1 set and
                // gives TYPE_TIP.
                message.status() == TIMMessageStatus.HasRevoked || message.customInt and RECALL_TYPE > 0 -> {
                    TYPE_TIP
                }
                element.type == TIMElemType.Text -> {
                    TYPE_TEXT
                }
                element.type == TIMElemType.Sound -> {
                    TYPE_AUDIO
                }
                element.type == TIMElemType.Image -> {
                    TYPE_IMAGE
                }
                else -> {
                    super.getItemViewType(position)
                }
            }
        }
        // Messages with no elements, and those whose first element type is not handled above, take
        // the base type, which onCreateViewHolder turns into EmptyMsgViewHolder unless it equals
        // one of the constants below.
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return when (viewType) {
            // Assumes the parent passed in is the RecyclerView itself.
            TYPE_TEXT -> TextMsgViewHolder(parent as RecyclerView)
            TYPE_AUDIO -> AudioMsgViewHolder(parent as RecyclerView)
            TYPE_IMAGE -> ImageMsgViewHolder(parent as RecyclerView)
            TYPE_TIP -> TipMsgViewHolder(parent as RecyclerView)
            else -> EmptyMsgViewHolder(parent as RecyclerView)
        }.apply { onCreateViewHolder() }
    }

    override fun addAll(index: Int, elements: Collection<TIMMessage>): Boolean {
        // An empty collection skips the base insert and returns false.
        return if (elements.isNotEmpty()) super.addAll(index, elements) else false
    }

    companion object {

        private const val RECALL_TYPE = 0x1

        private const val TYPE_TEXT = 2
        private const val TYPE_IMAGE = 4
        private const val TYPE_TIP = 1
        private const val TYPE_AUDIO = 3
    }
}
