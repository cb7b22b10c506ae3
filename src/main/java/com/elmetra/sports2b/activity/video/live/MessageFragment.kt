/*
 * Shows the live chat for a live video screen and shares LiveVideoViewModel with the hosting
 * activity. initData registers this fragment as the message listener and joins the chat room, then
 * loads history and posts a JoinedGroup custom message. Pushed, sent and loaded messages all go
 * into one RecyclerView adapter, through addOrUpdateMsg or, for history, loadMore. A lazily built
 * bottom dialog takes text input and sends it through the view model. onDestroy leaves the room
 * and unregisters the listener, and toggleScreen reapplies the layout for the current orientation.
 */
package com.elmetra.sports2b.activity.video.live

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.closeInputMethod
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.openInputMethod
import com.elmetra.corelab.utils.setMultiLineAction
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.widget.OutsideCancelBottomDialog
import com.elmetra.sports2b.activity.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack

import kotlinx.android.synthetic.main.dialog_msg_input.*
import kotlinx.android.synthetic.main.fragment_message.*

class MessageFragment : OnlyViewModelFragment<LiveVideoViewModel>(), TIMMessageListener {
    // Uses the activity's store, so this fragment gets the same view model instance as the hosting
    // activity.
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getVMClass(): Class<LiveVideoViewModel> {
        return LiveVideoViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-clickable root does not consume touches on its empty areas.
        view.isClickable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the room is reported only by a log line or a printed stack trace, and the
        // listener is removed right after.
        viewModel.quitAVChatRoom()
            .autoDisposableDefault(this)
            .subscribe({
                logImportant("退出直播群")
            }, {
                it.printStackTrace()
            })
        viewModel.unregisterMsgListener(this)
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            .apply {
                // Stacking from the end keeps a short chat list pinned to the bottom, next to the
                // message button.
                stackFromEnd = true
            }
        recyclerView.adapter = MessageAdapter()
        recyclerView.itemAnimator = MsgItemAnimator().apply {
            addDuration = 200
        }
        // The 5dp spacing decoration is added before the top-fade mask.
        recyclerView.addItemDecoration(TranslucentDecoration(5.dp2px()))
        recyclerView.addItemDecoration(MessageItemDecoration())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 0 is the idle state, so this check runs only once a scroll has settled.
                if (newState != 0)
                    return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Reached the top while not all items fit: load older messages
                if (firstVisiblePosition == 0) {
                    // Example: items 0 to 7 fully visible gives 7, and with 20 items in the
                    // adapter 7 < 20, so older messages are requested.
                    val itemCount = lastVisiblePosition - firstVisiblePosition
                    if (itemCount < recyclerView.requireAdapter<AutoRefreshAdapter<*, TIMMessage>>().itemCount) {
                        // Loaded without scrolling, so the reader stays at the top where the older
                        // messages are inserted.
                        loadMore(false)
                    }
                }
            }
        })
        imgCoachAvatar.display(viewModel.coach.avatarUrl, getDrawable(R.drawable.icon_avatar_default))
        txtCoachName.text = viewModel.coach.name
        txtActivityInfo.text = viewModel.activityBean.name
        btnClose.singleClick { requireActivity().onBackPressed() }
        // The first tap builds the dialog, and later taps reuse it.
        txtLiveMsg.singleClick { msgDialog.show() }
    }

    override fun initData() {
        // Null values are skipped, and a message already in the list is replaced rather than added
        // twice.
        viewModel.newSendMsg.observe(this, Observer {
            if (it != null) {
                addOrUpdateMsg(it)
            }
        })
        // The listener is in place before the join starts.
        viewModel.registerMsgListener(this)
        // doFinally loads history and scrolls to the end whether or not the join succeeds.
        // onErrorComplete swallows a join error, so the JoinedGroup custom message is still sent
        // and its result is added to the list.
        viewModel.addToAVChatRoom()
            .doFinally { loadMore(true) }
            .onErrorComplete()
            .andThen(viewModel.sendMsg { addCustomMsg("JoinedGroup") })
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                addOrUpdateMsg(it)
            })
    }

    // Every pushed message goes through addOrUpdateMsg, so a repeated message updates its row.
    override fun onNewMessages(msgs: MutableList<TIMMessage>): Boolean {
        msgs.forEach {
            addOrUpdateMsg(it)
        }
        return true
    }

    // The adapter's first (oldest) message is the anchor, or null when the list is empty. Results
    // are inserted at index 0, and only text messages are kept.
    private fun loadMore(scrollToEnd: Boolean = false) {
        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, TIMMessage>>()
        viewModel.getMessages(adapter.firstOrNull())
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { list ->
                if (list.isNotEmpty()) {
                    adapter.addAll(0, list.filter {
                        it.getElement(0) is TIMTextElem
                    })
                }
                // The scroll happens even when nothing was loaded.
                if (scrollToEnd) {
                    scrollToEnd()
                }
            })
    }

    private fun addOrUpdateMsg(message: TIMMessage) {
        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, TIMMessage>>()
        // If the message is found, it is replaced in place.
        val lastIndexOf = adapter.lastIndexOf(message)
        if (lastIndexOf >= 0) {
            adapter.set(lastIndexOf, message)
        } else {
            // Only the first element decides the type. Text is added at once. A custom message is
            // added only after the sender profile fetch succeeds, so on an error it never appears.
            // Other element types are ignored.
            when (message.getElement(0)) {
                is TIMTextElem -> adapter.add(message)
                is TIMCustomElem -> {
                    TIMFriendshipManager.getInstance().getUsersProfile(arrayListOf(message.sender), true, object : TIMValueCallBack<List<TIMUserProfile>> {
                        override fun onError(code: Int, msg: String?) {
                            //do nothing
                        }

                        override fun onSuccess(result: List<TIMUserProfile>) {
                            adapter.add(message)
                        }
                    })
                }
            }
        }
        // The scroll is requested on every call, including while a custom message is still waiting
        // on the profile fetch.
        scrollToEnd()
    }

    // The dialog is built once, on first use, and kept for the life of the fragment.
    private val msgDialog by lazy {
        OutsideCancelBottomDialog(requireActivity()).apply {
            setContentView(R.layout.dialog_msg_input)
            // Both cancel and dismiss hide the keyboard.
            setOnCancelListener { this@MessageFragment.txtLiveMsg.closeInputMethod() }
            setOnDismissListener { this@MessageFragment.txtLiveMsg.closeInputMethod() }
            setHandleOutside(true)
            editMsg.run {
                setMultiLineAction(EditorInfo.IME_ACTION_SEND)
                singleClick {
                    it.openInputMethod()
                }
                // The Send key sends the message and consumes the event, and other actions fall
                // through.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendMessage()
                        true
                    } else {
                        false
                    }
                }
            }
            setOnShowListener {
                editMsg.openInputMethod(true)
                editMsg.post {

                }
            }
            btnSend.singleClick {
                sendMessage()
            }
            // Adjust-resize lets the dialog's content make room for the keyboard.
            window?.run {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    // Written as an extension so it can dismiss this dialog. Empty text is ignored. The field is
    // cleared at subscription, before the result arrives, and the dialog is dismissed and the list
    // scrolled whether the send succeeds or fails. No list entry is added here.
    private fun OutsideCancelBottomDialog.sendMessage() {
        val msg = findViewById<EditText>(R.id.editMsg).text
        if (msg.isNotEmpty()) {
            viewModel.sendMsg { addTextMsg(msg.toString()) }
                .doOnSubscribe { findViewById<EditText>(R.id.editMsg).text = null }
                .doFinally {
                    dismiss()
                    scrollToEnd()
                }
                .autoDisposableDefault(this@MessageFragment)
                .subscribe(singleSubscriber())
        }
    }

    private fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun scrollToEnd() {
        recyclerView.post {
            // Posting waits for pending layout, and max clamps to 0 when the adapter is empty.
            recyclerView.scrollToPosition(Math.max(recyclerView.requireAdapter().itemCount - 1, 0))
        }
    }

    // The close button is hidden in landscape. Each resize step reads the current configuration,
    // so this must run once resources report the new orientation.
    fun toggleScreen() {
        btnClose.visible(!isLandscape())
        resizeBottomView()
        resizeBtnMsg()
        resizeRecyclerView()
    }

    private fun resizeBottomView() {
        val layoutParams = bottomView.layoutParams as ConstraintLayout.LayoutParams
        // The bottom area takes 53% of the height in landscape. In portrait it takes 51% for a
        // landscape video and 34% otherwise.
        if (isLandscape()) {
            layoutParams.matchConstraintPercentHeight = 0.53f
        } else {
            if (viewModel.isVideoLandscape()) {
                layoutParams.matchConstraintPercentHeight = 0.51f
            } else {
                layoutParams.matchConstraintPercentHeight = 0.34f
            }
        }
        bottomView.requestLayout()
    }

    private fun resizeBtnMsg() {
        val layoutParams = txtLiveMsg.layoutParams as ConstraintLayout.LayoutParams
        // In landscape, a bias of 1 and an end margin pin the 177.5dp button to the right. In
        // portrait, a bias of 0 and a start margin put it on the left.
        if (isLandscape()) {
            layoutParams.width = 177.5.dp2px()
            layoutParams.marginStart = 0.dp2px()
            layoutParams.marginEnd = 16.dp2px()
            layoutParams.horizontalBias = 1f
        } else {
            layoutParams.width = 250.dp2px()
            layoutParams.marginStart = 16.dp2px()
            layoutParams.marginEnd = 0.dp2px()
            layoutParams.horizontalBias = 0f
        }
        // Reassigning the layout params makes the view lay out again.
        txtLiveMsg.layoutParams = layoutParams
    }

    private fun resizeRecyclerView() {
        val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // In landscape the list is 43.3% wide with an 8dp bottom margin. In portrait it is 76%
        // wide and 60dp above the bottom, clearing the message button.
        if (isLandscape()) {
            layoutParams.matchConstraintPercentWidth = 0.433f
            layoutParams.bottomMargin = 8.dp2px()
        } else {
            layoutParams.matchConstraintPercentWidth = 0.76f
            layoutParams.bottomMargin = 60.dp2px()
        }
        // After the resize, the list is scrolled back to the newest message.
        recyclerView.post {
            recyclerView.scrollToPosition(recyclerView.requireAdapter().itemCount - 1)
        }
        recyclerView.requestLayout()
    }
}
