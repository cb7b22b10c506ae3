/*
 * Shows a centered tip row in the chat list, such as a notice that a message was recalled, using
 * the shared message item from AbsMessageViewHolder. getLayoutId names the layout, initView hides
 * the avatars and delivery widgets and centers the content, and bind writes the tip text from the
 * message.
 */
package com.elmetra.sports2b.tim.chat

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CircleImageView
import com.elmetra.sports2b.tim.R
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus

class TipMsgViewHolder(parent: RecyclerView) : AbsMessageViewHolder(parent) {

    override fun getLayoutId(): Int {
        return R.layout.item_msg_content_tip
    }

    override fun initView() {
        containerView.findViewById<TextView>(R.id.txtTip).setTextStrokeWidth(0.5f)
        // A tip has no sender or delivery state, so the failure icon, the spinner and both avatars
        // are hidden.
        containerView.findViewById<ImageView>(R.id.imgSendFailed).visible(false)
        containerView.findViewById<ProgressBar>(R.id.progressBar).visible(false)

        containerView.findViewById<CircleImageView>(R.id.imgLeftUserIcon).visible(false)
        containerView.findViewById<CircleImageView>(R.id.imgRightUserIcon).visible(false)

        // Tip messages are centered horizontally
        containerView.findViewById<ProgressBar>(R.id.progressBar).run {
            (layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0.5f
        }

        // A horizontal bias of 0.5 centers the content frame between its constraints.
        containerView.findViewById<FrameLayout>(R.id.layoutContent).run {
            (layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0.5f
        }
    }

    override fun bind(message: TIMMessage, position: Int) {
        // Only revoked messages get text; for any other status txtTip keeps whatever it already
        // held.
        if (message.status() == TIMMessageStatus.HasRevoked) {
            if (message.isSelf) {
                containerView.findViewById<TextView>(R.id.txtTip).text = "你撤回了一条消息"
            } else {
                containerView.findViewById<TextView>(R.id.txtTip).text = "对方撤回了一条消息"
            }
        }
    }
}
