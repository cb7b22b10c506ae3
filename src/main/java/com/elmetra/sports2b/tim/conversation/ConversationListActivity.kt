/*
 * Shows the user's instant-messaging conversations in a list backed by TimViewModel. initView sets
 * up the RecyclerView with a divider and two status views: a network-error view with retry under
 * key -2 and an empty view under key -3. initData listens for pushed conversation updates, then
 * loads the full list through refresh, which runs again on onRestart. Tapping an item clears its
 * unread count and opens either a system-notification screen or a chat screen, depending on
 * whether the last message's first element is a TIMCustomElem. The context menu offers deletion,
 * after a confirm dialog, only for conversations whose last message is not custom.
 */
package com.elmetra.sports2b.tim.conversation

import android.graphics.drawable.ColorDrawable
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.corelab.utils.buildStatusView
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.TimViewModel
import com.elmetra.sports2b.tim.chat.ChatActivity
import com.elmetra.sports2b.tim.notification.SystemNotificationActivity
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.tencent.imsdk.TIMCustomElem
import kotlinx.android.synthetic.main.activity_conversation_list.*

class ConversationListActivity : OnlyViewModelActivity<TimViewModel>(), OnConversationEventHandler {

    override fun create(): TimViewModel = TimViewModel

    override fun getLayoutId(): Int = R.layout.activity_conversation_list

    override fun initView() {
        btnLeftArrow.singleClick { onBackPressed() }
        txtTitle.text = "消息"
        txtTitle.setTextStrokeWidth(1f)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DrawableDecoration(
                ContextCompat.getDrawable(this, R.drawable.divider_conversation_list) ?: ColorDrawable(),
                false))

        // The retry action reloads the whole list through the same refresh path used at startup.
        val networkErrorView = buildNetworkErrorView(recyclerView) {
            refresh()
        }
        // The keys -2 and -3 registered here are the ones refresh later passes to
        // setCurrentStatusIf.
        recyclerView.adapter = ConversationListAdapter(this, this)
                .withStatusView(-2 to networkErrorView)
                .withStatusView(-3 to buildStatusView(recyclerView) { textView, button ->
                    textView.text = "暂无消息"
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.icon_avatar_default, 0, 0)
                    button.visible(false)
                })
    }

    override fun initData() {
        viewModel.refreshConversations.observe(this, Observer {
            val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, ConversationBean>>()
            // Each bean is removed before being inserted, so it is not shown twice. Walking the
            // list backwards while inserting at 0 keeps the pushed order: for [A, B, C], C goes in
            // first, then B, then A, leaving A, B, C at the top.
            it.asReversed().forEach { bean -> // 倒序插入到最前面
                adapter.remove(bean)
                adapter.add(0, bean)
            }
        })

        refresh()
    }

    private fun refresh() {
        viewModel.getConversations()
                .doOnError {
                    // Only network errors switch the status, and only while the adapter is empty,
                    // so rows that are already loaded stay visible.
                    if (it.isNetworkError()) {
                        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, *>>()
                        recyclerView.getStatusWrapper().setCurrentStatusIf(-2) { adapter.isEmpty() }
                    }
                }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { list ->
                    val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, ConversationBean>>()
                    // refresh replaces the adapter contents with the fetched list; the empty-state
                    // check below runs after that.
                    adapter.refresh(list, null)

                    // 列表为空时显示无数据状态
                    recyclerView.getStatusWrapper().setCurrentStatusIf(-3) { adapter.isEmpty() }
                })
    }

    override fun onConversationItemClicked(conversationBean: ConversationBean) {
        conversationBean.unreadCount = 0
        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, ConversationBean>>()
        // indexOf returns -1 when the bean is not in the adapter; the row is redrawn only when it
        // is found.
        adapter.indexOf(conversationBean).takeIf { it >= 0 }?.let {
            adapter.notifyItemChanged(it)
        }

        val lastMsg = conversationBean.conversation.lastMsg
        // A null lastMsg skips the element check, so conversations with no last message open the
        // chat screen.
        if (lastMsg?.getElement(0) is TIMCustomElem) {
            SystemNotificationActivity.open(this, conversationBean.peer, conversationBean.type)
        } else {
            ChatActivity.open(this, conversationBean.peer, conversationBean.name, conversationBean.type)
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, ConversationBean>>()
        val childAdapterPosition = recyclerView.getChildAdapterPosition(v)
        // The child position counts the status wrapper's rows, so it is mapped to an index in the
        // inner adapter. Indexes outside that adapter's range add no menu entry.
        recyclerView.requireAdapter().getWrappedPosition(adapter, childAdapterPosition)
                .takeIf { it in 0 until adapter.itemCount }?.let {
                    val lastMsg = adapter[it].conversation.lastMsg
                    if (lastMsg?.getElement(0) is TIMCustomElem) {
                        return
                    }

                    // The group id carries the adapter index, which onContextItemSelected reads
                    // back to find the bean.
                    menu.add(it, menu.size(), menu.size(), "删除")
                }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val pos = item.groupId
        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, ConversationBean>>()
        val bean = adapter[pos]
        val lastMsg = bean.conversation.lastMsg
        // Custom-message conversations are checked again here, and false leaves the menu event
        // unhandled.
        if (lastMsg?.getElement(0) is TIMCustomElem) {
            return false
        }
        showConfirmDialog(
                message = "删除后无法恢复，确定删除此会话吗？",
                cancel = "取消",
                confirm = "确认",
                onConfirm = {
                    if (viewModel.deleteConversation(bean.conversation)) {
                        adapter.remove(bean)
                    } else {
                        toast("删除失败")
                    }
                })
        return true
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the list when the activity comes back to the foreground, for example after
        // returning from the chat screen.
        refresh()
    }
}
