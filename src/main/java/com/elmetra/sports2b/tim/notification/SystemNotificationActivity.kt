/*
 * Shows a one-to-one conversation's system notifications as a list, keeping only messages whose
 * first element is a custom element. initData marks the conversation read, observes messages sent
 * through the view model, registers this activity as the message listener and loads the newest
 * page. Pull-to-refresh loads older pages and inserts them at the top. Incoming and sent messages
 * both go through addOrUpdateMsg, which replaces a message already listed or appends it, then
 * scrolls to the bottom. The listener registered in initData is removed in onDestroy.
 */
package com.elmetra.sports2b.tim.notification

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.chat.ChatViewModel
import com.elmetra.sports2b.tim.push.PushContentBean
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener

class SystemNotificationActivity : OnlyViewModelActivity<ChatViewModel>(), OnNotificationEventHandler,
        TIMMessageListener {

    override fun create(): ChatViewModel {
        // Only the peer extra is read; a missing peer becomes an empty string, and the type is C2C
        // here whatever open put in the type extra.
        val p = intent.getStringExtra("peer") ?: ""
        return ChatViewModel(p, TIMConversationType.C2C)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_system_notification
    }

    override fun initView() {
        singleClick(findViewById<ImageView>(R.id.btnLeftArrow)) {
            onBackPressed()
        }

        findViewById<TextView>(R.id.txtTitle).text = "系统通知"

        setTextStrokeWidth(findViewById<TextView>(R.id.txtTitle), 1f)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = SystemNotificationAdapter(this)
        (findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
            addDuration = 0
            removeDuration = 0
            moveDuration = 0
            changeDuration = 0
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadMore()
        }
    }

    override fun initData() {
        viewModel.setMessagesRead()
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber())

        viewModel.newSendMsg.observe(this, Observer {
            addOrUpdateMsg(it)
        })

        viewModel.registerMsgListener(this)
        loadMore(scrollToEnd = true)
    }

    override fun onNewMessages(msgs: MutableList<TIMMessage>): Boolean {
        msgs.forEach {
            addOrUpdateMsg(it)
        }
        return true
    }

    override fun onNotificationItemClicked(pushContentBean: PushContentBean) {
        pushContentBean.navigate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unregisterMsgListener(this)
    }

    private fun loadMore(scrollToEnd: Boolean = false) {
        // The first adapter item is the oldest message shown and is passed to getMessages as the
        // anchor for the next older page; on an empty list it is null.
        findViewById<RecyclerView>(R.id.recyclerView).adapter.requireAdapter<TIMMessage>()?.let { adapter ->
            viewModel.getMessages(adapter.firstOrNull()).doFinally {
                // doFinally runs after success or error, so the refresh layout is finished either
                // way, using hasMore as it stands once the request has settled.
                finishRefreshOrLoadMore(
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                        viewModel.hasMore
                )
            }
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber {
                        if (it.isNotEmpty()) {
                            // Older messages go in front of the current ones. The filter runs
                            // after the emptiness check, so a page holding no custom-element
                            // messages inserts nothing.
                            adapter.addAll(0, it.filter { msg ->
                                msg.elementCount > 0 && msg.getElement(0) is TIMCustomElem
                            })
                        }
                        // Only the first load from initData scrolls; pull-to-refresh keeps the
                        // current position.
                        if (scrollToEnd) {
                            scrollToEnd()
                        }
                    })
        }
    }

    private fun addOrUpdateMsg(message: TIMMessage) {
        if (message.elementCount > 0 && message.getElement(0) is TIMCustomElem) {
            findViewById<RecyclerView>(R.id.recyclerView).adapter.requireAdapter<TIMMessage>()?.let { adapter ->
                val lastIndex = adapter.lastIndexOf(message)
                if (lastIndex >= 0) {
                    adapter[lastIndex] = message
                } else {
                    // Re-binds the current last row before the new message is appended below it.
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                    adapter.add(message)
                }
                scrollToEnd()
            }
        }
    }

    private fun scrollToEnd() {
        // Posted so the scroll runs after the adapter change has been laid out, targeting the last
        // item at that time.
        findViewById<RecyclerView>(R.id.recyclerView).post {
            findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(findViewById<RecyclerView>(R.id.recyclerView).requireAdapter().itemCount - 1)
        }
    }


    companion object {
        fun open(context: Context, peer: String, type: TIMConversationType) {
            // Puts the peer, name and type extras; this activity itself reads only peer.
            context.open(
                    Intent(context, SystemNotificationActivity::class.java)
                            .putExtra("peer", peer)
                            .putExtra("name", "系统通知")
                            .putExtra("type", type)
            )
        }
    }
}
