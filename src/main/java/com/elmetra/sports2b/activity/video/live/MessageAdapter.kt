/*
 * Binds a list of TIMMessage items to chat rows in a live room, choosing the row type from each
 * message's first element only. Text elements use the chat layout with an avatar and a text line
 * reading "name:" in grey followed by the message text. A custom element whose data equals
 * "JoinedGroup" fills a tip row with the sender's nickname. getItemViewType, onCreateViewHolder
 * and onBindViewHolder must agree on this split, since binding casts tip rows to TextView. Every
 * bind fetches the sender profile asynchronously and stores the message in itemView.tag so that a
 * callback for an older bind can recognise itself as stale.
 */
package com.elmetra.sports2b.activity.video.live

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.view.CircleImageView
import com.elmetra.sports2b.activity.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import java.nio.charset.Charset

class MessageAdapter : AutoRefreshAdapter<CacheViewHolder, TIMMessage>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        // Elements after index 0 are never read, so a multi-element message is shown by its first
        // element alone.
        val message = this[position]
        val element = message.getElement(0)

        when (element) {
            is TIMTextElem -> {
                // The profile arrives asynchronously and onError does nothing, so on failure the
                // row stays cleared; results for a row rebound to another message are dropped.
                holder.itemView.tag = message
                // The avatar and text are reset before the request goes out, so a recycled row
                // never briefly shows the previous sender.
                holder.containerView.findViewById<CircleImageView>(R.id.imgViewerAvatar).display(
                    null,
                    getDrawable(R.drawable.icon_avatar_default)
                )
                holder.containerView.findViewById<TextView>(R.id.txtMsg).text = ""
                message.getSenderProfile(object : TIMValueCallBack<TIMUserProfile?> {
                    override fun onError(code: Int, desc: String?) {
                    }

                    override fun onSuccess(profile: TIMUserProfile?) {
                        // Identity comparison with the tag, which the latest bind of this holder
                        // overwrote.
                        if (holder.itemView.tag !== message) return
                        holder.containerView.findViewById<CircleImageView>(R.id.imgViewerAvatar).display(
                            profile?.faceUrl,
                            getDrawable(R.drawable.icon_avatar_default)
                        )

                        val txtMsg = holder.containerView.findViewById<TextView>(R.id.txtMsg)
                        val ssb = SpannableStringBuilder()

                        // Falls back from nickname to identifier to an empty string, so a null
                        // profile still yields ":" followed by the message.
                        val name: CharSequence = profile?.nickName ?: profile?.identifier ?: ""
                        ssb.append(name)

                        @SuppressLint("ResourceAsColor")
                        val colorSpan: ForegroundColorSpan =
                            ForegroundColorSpan(getColor(R.color.rgbababab))
                        ssb.append(":")
                        // The span covers the name and the colon only, because the message text is
                        // appended afterwards; for the name "Ann" it spans 0..4, which is "Ann:".
                        ssb.setSpan(colorSpan, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ssb.append(element.text)

                        // Assigns an immutable copy of the builder to the view.
                        txtMsg.text = SpannedString(ssb)
                    }

                })
            }

            is TIMCustomElem -> {
                // The payload is decoded with the platform default charset before it is compared
                // to the literal.
                if (String(element.data, Charset.defaultCharset()) == "JoinedGroup") {
                    holder.itemView.tag = message
                    (holder.itemView as TextView).text = ""
                    message.getSenderProfile(object : TIMValueCallBack<TIMUserProfile> {
                        override fun onError(code: Int, desc: String?) {
                        }

                        override fun onSuccess(profile: TIMUserProfile) {
                            if (holder.itemView.tag !== message) return
                            (holder.itemView as TextView).text = "${profile.nickName}进入了直播间"
                        }

                    })
                }
            }
        }
    }

    // 0: chat message, 1: tip line
    override fun getItemViewType(position: Int): Int {
        // Any message whose first element is not a text element, including other custom payloads,
        // gets the tip layout.
        return if (this[position].getElement(0) !is TIMTextElem) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        // View type 0 inflates the chat-message layout and every other value inflates the tip
        // layout.
        return when (viewType == 0) {
            true -> LayoutInflater.from(parent.context).inflate(R.layout.item_live_room_msg, parent, false).run { CacheViewHolder(this) }
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_live_room_tips, parent, false).run { CacheViewHolder(this) }
        }
    }
}
