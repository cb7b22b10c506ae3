/*
 * Binds one chat message row: avatars, bubble background, send spinner and failed-send icon are
 * shown and mirrored left or right depending on whether the current user sent the message. Each
 * bind also asks the shared ChatViewModel to mark messages read unless the message already counts
 * as read. The failed-send icon click and the context menu both go the same way: they walk the
 * RecyclerView's adapter chain down to the AutoRefreshAdapter, map this holder's position to an
 * index there and read the TIMMessage at that index.
 */
package com.elmetra.sports2b.tim.chat

import android.view.ContextMenu
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CircleImageView
import com.elmetra.sports2b.tim.R
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack

/**
 * 普通会话消息ViewHolder
 */
abstract class ContentMsgViewHolder(val parent: RecyclerView) : AbsMessageViewHolder(parent), View.OnCreateContextMenuListener {

    /**
     * Built from the RecyclerView's context as ViewModelStoreOwner, so holders in the same
     * activity get the same ChatViewModel instance; the cast throws if the context is not a
     * ViewModelStoreOwner.
     */
    private val chatViewModel = (parent.context as ViewModelStoreOwner).run { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ChatViewModel::class.java) }

    /**
     * Bit flags tested against TIMMessage.customInt; e.g. customInt 6 (0x2 or 0x4) counts both as
     * read and as send-failed.
     */
    companion object {
        const val STATUS_REVOKED = 0x1
        const val STATUS_READ = 0x2
        const val STATUS_SEND_FAILED = 0x4
    }

    override fun initView() {
        containerView.findViewById<FrameLayout>(R.id.layoutContent).setOnCreateContextMenuListener(this)
        // Returning false leaves the long press unconsumed, so the context menu registered on the
        // line above still opens.
        containerView.findViewById<FrameLayout>(R.id.layoutContent).setOnLongClickListener {
            false
        }
        // Retry on tap: resolves the message behind this row and resends it if the current user
        // sent it.
        containerView.findViewById<ImageView>(R.id.imgSendFailed).setOnClickListener {
            var source: RecyclerView.Adapter<*> = parent.adapter ?: error("no adapter attached")
            // unwrap the wrapping adapters down to the one holding the messages
            while (source is AbsAdapterWrapper && source !is AutoRefreshAdapter<*, *>) {
                source = source.wrappedAdapter
            }
            val adapter = source as? AutoRefreshAdapter<*, *> ?: error("there are less than 1 ${AutoRefreshAdapter::class} instance")
            // Converts the outer adapterPosition to an index in the inner adapter; a null or
            // out-of-range result, such as from position -1, makes the tap do nothing.
            val sourcePosition = parent.requireAdapter()
                    .getWrappedPosition(adapter, adapterPosition)
                    ?.takeIf { it in 0 until adapter.itemCount }
            if (sourcePosition != null) {
                val msg = adapter[sourcePosition] as TIMMessage
                if (msg.isSelf) {
                    // The send is tied to the activity through autoDisposableDefault; the context
                    // must be a FragmentActivity or the cast throws.
                    chatViewModel.sendMsg(msg).autoDisposableDefault(parent.context as FragmentActivity).subscribe(singleSubscriber())
                }
            }
        }
    }

    override fun bind(message: TIMMessage, position: Int) {
        // Runs on every bind, so scrolling over an unread message can request read marking
        // repeatedly.
        setRead(message)
        containerView.findViewById<CircleImageView>(R.id.imgLeftUserIcon).visible(!message.isSelf)
        containerView.findViewById<CircleImageView>(R.id.imgRightUserIcon).visible(message.isSelf)
        // The avatar loads asynchronously; both icons get the same face URL, and only the one made
        // visible above shows it. Errors leave the icons unchanged.
        message.getSenderProfile(object : TIMValueCallBack<TIMUserProfile> {
            override fun onSuccess(data: TIMUserProfile) {
                containerView.findViewById<CircleImageView>(R.id.imgLeftUserIcon).display(data.faceUrl, getDrawable(R.drawable.icon_avatar_default))
                containerView.findViewById<CircleImageView>(R.id.imgRightUserIcon).display(data.faceUrl, getDrawable(R.drawable.icon_avatar_default))
            }

            override fun onError(code: Int, desc: String?) {
                // ignored
            }
        })
        val progressParams = containerView.findViewById<ProgressBar>(R.id.progressBar).layoutParams as ConstraintLayout.LayoutParams
        // Bias 1.0 pins the spinner to the right for own messages, and 0.0 pins it to the left for
        // others.
        progressParams.horizontalBias = if (message.isSelf) 1.0F else 0.0F
        containerView.findViewById<ProgressBar>(R.id.progressBar).layoutParams = progressParams

        // Only the first element decides the bubble: text and sound get a side-specific
        // background, while every other type clears it.
        containerView.findViewById<FrameLayout>(R.id.layoutContent).background =
                when (message.getElement(0).type) {
                    TIMElemType.Text, TIMElemType.Sound -> {
                        getDrawable(if (message.isSelf) R.drawable.icon_msg_bottle_self else R.drawable.icon_msg_bottle)
                    }
                    else -> null
                }

        if (message.isSelf) {
            containerView.findViewById<ProgressBar>(R.id.progressBar).visible(message.status() == TIMMessageStatus.Sending)
            // The icon also shows while the SDK still reports Sending if customInt carries
            // STATUS_SEND_FAILED; e.g. Sending with customInt 4 shows both spinner and failed
            // icon.
            containerView.findViewById<ImageView>(R.id.imgSendFailed).visible(message.status() == TIMMessageStatus.SendFail || (message.status() == TIMMessageStatus.Sending && (message.customInt and STATUS_SEND_FAILED) > 0))
        } else {
            containerView.findViewById<ImageView>(R.id.imgSendFailed).visible(false)
            containerView.findViewById<ProgressBar>(R.id.progressBar).visible(false)
        }
        layoutContent(message.isSelf)
    }

    /**
     * Rewires horizontal constraints so incoming rows run avatar, bubble, failed icon, spinner,
     * and own rows run spinner, failed icon, bubble, avatar. The params objects are edited in
     * place.
     */
    private fun layoutContent(isSelf: Boolean) {
        val viewParams = containerView.findViewById<FrameLayout>(R.id.layoutContent).layoutParams as ConstraintLayout.LayoutParams
        val pbParams = containerView.findViewById<ProgressBar>(R.id.progressBar).layoutParams as ConstraintLayout.LayoutParams
        val imgParams = containerView.findViewById<ImageView>(R.id.imgSendFailed).layoutParams as ConstraintLayout.LayoutParams
        if (!isSelf) {
            viewParams.apply {
                horizontalBias = 0.0F
                startToEnd = R.id.imgLeftUserIcon
                endToStart = R.id.imgSendFailed
            }
            imgParams.apply {
                startToEnd = R.id.layoutContent
                endToStart = R.id.progressBar
            }
            pbParams.apply {
                startToEnd = R.id.imgSendFailed
                endToStart = R.id.imgRightUserIcon
            }
        } else {
            pbParams.apply {
                horizontalBias = 1.0F
                startToEnd = R.id.imgLeftUserIcon
                endToStart = R.id.imgSendFailed
            }
            imgParams.apply {
                startToEnd = R.id.progressBar
                endToStart = R.id.layoutContent
            }
            viewParams.apply {
                startToEnd = R.id.imgSendFailed
                endToStart = R.id.imgRightUserIcon
            }
        }
    }

    /**
     * Items carry the message's inner-adapter index as groupId. Both items use the menu size at
     * entry as itemId and order, so they differ only by title.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        var source: RecyclerView.Adapter<*> = parent.adapter ?: error("no adapter attached")
        // unwrap the wrapping adapters down to the one holding the messages
        while (source is AbsAdapterWrapper && source !is AutoRefreshAdapter<*, *>) {
            source = source.wrappedAdapter
        }
        val adapter = source as? AutoRefreshAdapter<*, *> ?: error("there are less than 1 ${AutoRefreshAdapter::class} instance")
        val sourcePosition = parent.requireAdapter()
                .getWrappedPosition(adapter, adapterPosition)
                ?.takeIf { it in 0 until adapter.itemCount }
        if (sourcePosition != null) {
            val msg = adapter[sourcePosition] as TIMMessage
            val order = menu.size()
            if (msg.isSelf) {
                // Timestamps are in seconds. Revoke appears only within 120 s of sending and if
                // not yet revoked; e.g. sent at 1000, it shows at now 1100 (1120 > 1100) but not
                // at 1130.
                if (msg.timestamp() + 120 > System.currentTimeMillis() / 1000 && msg.status() != TIMMessageStatus.HasRevoked) {
                    menu.add(sourcePosition, order, order, "撤回")
                }
            }
            // Delete is offered for every resolved message, own or not.
            menu.add(sourcePosition, order, order, "删除")
        }
    }

    protected fun setRead(message: TIMMessage) {
        // Skipped when the SDK reports the message read or when customInt carries STATUS_READ;
        // setMessagesRead takes no message, so the request is not limited to this one.
        if (!message.isRead && (message.customInt and STATUS_READ) <= 0) {
            chatViewModel.setMessagesRead().autoDisposableDefault(parent.context as FragmentActivity)
                    .subscribe(singleSubscriber { })
        }
    }

}
