/*
 * Shows the coach's chat conversation list under a collapsing title bar, backed by the
 * TimViewModel object. initView wires the title scaling, pull-to-refresh and a RecyclerView whose
 * ConversationListAdapter is wrapped with two status views: -2 for a network error and -3 for an
 * empty list. initData observes refreshConversations to float updated conversations to the top,
 * then starts the view model; refresh() replaces the whole list from getConversations(). Both
 * paths drop conversations whose peer is "system". A long-press adds a delete entry that carries
 * the adapter position as its menu group id, which onContextItemSelected reads back.
 */
package com.elmetra.coach.message

import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.coach.R
import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.corelab.utils.buildStatusView
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.tim.TimViewModel
import com.elmetra.sports2b.tim.chat.ChatActivity
import com.elmetra.sports2b.tim.conversation.ConversationBean
import com.elmetra.sports2b.tim.conversation.ConversationListAdapter
import com.elmetra.sports2b.tim.conversation.OnConversationEventHandler
import com.elmetra.sports2b.tim.notification.SystemNotificationActivity
import com.google.android.material.appbar.AppBarLayout
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.TIMCustomElem

class CoachMessageFragment :
    OnlyViewModelFragment<TimViewModel>(),
    OnConversationEventHandler {

    override fun getVMClass(): Class<TimViewModel> = TimViewModel::class.java

    /**
     * Hands back the TimViewModel object itself instead of constructing a new instance.
     */
    override fun create(): TimViewModel = TimViewModel

    override fun getLayoutId(): Int = R.layout.fragment_coach_message

    override fun initView() {
        requireView().findViewById<AppBarLayout>(R.id.appBar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                //标题文字大小
                requireView().findViewById<TextView>(R.id.txtTitle).apply {
                    // verticalOffset runs from -totalScrollRange when collapsed to 0 when
                    // expanded, so offset/range + 1 runs from 0 to 1 and the size goes from 14 to
                    // 22. With a range of 200 and an offset of -100: 14 + 8 * 0.5 = 18.
                    textSize = appBarLayout.totalScrollRange.let {
                        14f + 8 * (verticalOffset.toFloat() / it + 1)
                    }
                }

                //标题栏bottom divider
                when (verticalOffset) {
                    // The divider is hidden only when fully expanded. Any scrolled offset sets it,
                    // and the null check keeps it from being reassigned on every scroll frame.
                    0 -> requireView().findViewById<Toolbar>(R.id.titleBar).background = null
                    else -> {
                        if (requireView().findViewById<Toolbar>(R.id.titleBar)
                                .background == null
                        ) {
                            requireView().findViewById<Toolbar>(R.id.titleBar)
                                .background = getDrawable(R.drawable.bg_title_bar_divider)
                        }
                    }
                }

                //去除阴影
                appBarLayout.elevation = 0f
            })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { refresh() }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            addItemDecoration(
                DrawableDecoration(getDrawable(R.drawable.divider_conversation_list), false)
            )

            // The retry button on the network error view calls refresh(). The empty view shows the
            // default avatar icon above its text and hides its button.
            adapter = ConversationListAdapter(this@CoachMessageFragment, this@CoachMessageFragment)
                .withStatusView(-2 to buildNetworkErrorView { refresh() })
                .withStatusView(-3 to buildStatusView { textView, commonShapeButton ->
                    textView.text = "暂无消息"
                    // Arguments are left, top, right, bottom, so the icon sits above the text.
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.icon_avatar_default,
                        0,
                        0
                    )
                    commonShapeButton.visible(false)
                })
        }
    }

    override fun initData() {
        // Posted so the title is set on a later main-thread pass, after initView has run.
        requireView().findViewById<TextView>(R.id.txtTitle).post {
            requireView().findViewById<TextView>(R.id.txtTitle).text = "消息"
        }

        viewModel.refreshConversations.observe(this@CoachMessageFragment, Observer {
            "会话内容更新:${it.size}".logImportant()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                .requireAdapter<ConversationBean>()
                ?.apply {
                    //更新过的会话移到列表顶部
                    for (i in it.size - 1 downTo 0) {
                        // Walking the update list from last to first and inserting each item at
                        // index 0 keeps the batch in its original order at the top. For updates
                        // [A, B], B goes in first and then A, giving A, B, …. Removing first keeps
                        // a conversation from appearing twice.
                        val conversation = it[i]
                        if (conversation.peer != "system") {
                            remove(conversation)
                            add(0, conversation)
                        }
                    }

                    // After the move, the empty status -3 is shown only if the adapter holds no
                    // items.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        .getStatusWrapper()
                        .setCurrentStatusIf(-3) {
                            isEmpty()
                        }
                }
        })

        // Starts the view model, with the subscription tied to this fragment. Within this class no
        // initial refresh() is issued, so the list fills from the observer above or from a pull to
        // refresh.
        viewModel.init()
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    /**
     * Loads the full conversation list. doFinally stops the refresh spinner on both success and
     * error.
     */
    private fun refresh() {
        viewModel.getConversations()
            .doFinally {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefreshOrLoadMore(true)
            }
            .doOnError {
                // A network error shows the -2 view only when the list is empty, so items already
                // shown stay visible. Other errors only stop the spinner.
                if (it.isNetworkError()) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                        .requireAdapter<ConversationBean>()
                        ?.apply {
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                .getStatusWrapper()
                                .setCurrentStatusIf(-2) {
                                    isEmpty()
                                }
                        }
                }
            }
            .autoDisposableDefault(this)
            .subscribe(
                singleSubscriber {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                        .requireAdapter<ConversationBean>()
                        ?.apply {
                            // Replaces the adapter contents with the non-system conversations,
                            // then shows the -3 empty view if nothing is left.
                            refresh(it.filter { conversation -> conversation.peer != "system" }, null)

                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                .getStatusWrapper()
                                .setCurrentStatusIf(-3) {
                                    isEmpty()
                                }
                        }
                }
            )
    }

    override fun onConversationItemClicked(conversationBean: ConversationBean) {
        // The system peer opens the notification screen. Every other peer opens a chat, which also
        // needs the display name.
        if (conversationBean.peer == "system")
            SystemNotificationActivity.open(
                requireActivity(),
                conversationBean.peer,
                conversationBean.type
            )
        else
            ChatActivity.open(
                requireActivity(),
                conversationBean.peer,
                conversationBean.name,
                conversationBean.type
            )
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
            .requireAdapter<ConversationBean>()!!
        // Maps the pressed child's position through the status wrapper to the inner adapter. A
        // position outside 0 until itemCount, such as a status view, returns without adding a
        // menu.
        val position = requireView().findViewById<RecyclerView>(R.id.recyclerView).requireAdapter()
            .getWrappedPosition(adapter, requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAdapterPosition(v))
            .takeIf { it in 0 until adapter.itemCount }
            ?.let {
                // Conversations whose last message begins with a custom element get no delete
                // entry.
                if (adapter.get(it).conversation.lastMsg?.getElement(0) is TIMCustomElem)
                    return
                else
                    it
            }
            ?: return
        // The adapter position is stored as the group id so that onContextItemSelected can find
        // the conversation. The item id and order are the current menu size.
        menu.add(position, menu.size(), menu.size(), "删除")
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The group id set in onCreateContextMenu, which is the inner adapter position.
        val position = item.groupId
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
            .requireAdapter<ConversationBean>()!!
        val conversation = adapter[position]

        // Repeats the custom-element check and returns false without handling the item.
        if (conversation.conversation.lastMsg?.getElement(0) is TIMCustomElem)
            return false
        else {
            // The row is removed from the adapter only when deleteConversation returns true.
            // Otherwise the user sees a failure toast and the list is unchanged.
            requireActivity().showConfirmDialog(
                message = "删除后无法恢复，确定删除此会话吗？",
                cancel = "取消",
                confirm = "确认",
                onConfirm = {
                    if (viewModel.deleteConversation(conversation.conversation)) adapter.remove(
                        conversation
                    )
                    else toast("删除失败")
                }
            )
            // Returns true once the dialog is shown, before the user confirms or cancels.
            return true
        }
    }

}
