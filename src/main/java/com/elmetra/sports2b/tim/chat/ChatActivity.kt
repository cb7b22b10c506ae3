/*
 * Runs a one-to-one chat screen: it shows a message list, a bottom input panel, recording hints
 * and long-press actions on messages. Opening the screen builds the views, then subscribes to
 * view-model state and registers this activity for incoming messages. History pages are inserted
 * at the top of the list as the user pulls to refresh. Sent, received and revoked messages are
 * added or replaced through one adapter-lookup path, which then scrolls to the end. The activity
 * tells the messaging SDK when it goes to the foreground or background, and it unregisters its
 * listener in onDestroy.
 */
package com.elmetra.sports2b.tim.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getFileUri
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.utils.GestureDetectorHolder
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.TimViewModel
import com.elmetra.sports2b.tim.input.InputFragment
import com.elmetra.sports2b.activity.video.live.MessageItemDecoration
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.tencent.imsdk.TIMBackgroundParam
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import io.reactivex.Single
import kotlinx.android.synthetic.main.activity_c2c_conversation.*
import java.io.File

class ChatActivity : OnlyViewModelActivity<ChatViewModel>(), TIMMessageListener {
    companion object {
        /**
         * Starts the screen with the intent built by getIntent, so both entry points carry the
         * same extras.
         */
        fun open(context: Context, peer: String, name: String, type: TIMConversationType) {
            context.open(getIntent(context, peer, name, type))
        }

        /**
         * Adds the extras "peer", "name" and the conversation type's value; create and initView
         * read "peer" and "name" back by these exact keys.
         */
        fun getIntent(context: Context, peer: String, name: String, type: TIMConversationType): Intent =
            Intent(context, ChatActivity::class.java)
                .putExtra("peer", peer)
                .putExtra("name", name)
                .putExtra("type", type.value())
    }

    /**
     * Taps that the touch listener in initView passes on end up here and close every input panel.
     */
    private val gestureDetectorHolder = GestureDetectorHolder(this) {
        inputFragment.hideAll()
    }

    /**
     * A missing "peer" extra becomes an empty peer id; the conversation type is fixed to C2C and
     * the "type" extra is not read.
     */
    override fun create(): ChatViewModel =
        ChatViewModel(intent.getStringExtra("peer") ?: "", TIMConversationType.C2C)

    override fun getLayoutId(): Int = R.layout.activity_c2c_conversation

    /**
     * Looks up the fragment by the "input" tag first, so a fragment the FragmentManager restored
     * after recreation is reused and not duplicated.
     */
    private val inputFragment by lazy { supportFragmentManager.findFragmentByTag("input") as? InputFragment ?: InputFragment() }

    override fun initView() {
        titleBar.run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            this.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        txtAction.run {
            val peer = viewModel.peer
            // The action button shows when the peer is the coach id or the current user is a
            // coach, and its listener is attached only when it is visible.
            visible(peer == UserProvider.coachId || UserProvider.isCoach())
            if (visibility == View.VISIBLE) {
                this.setOnClickListener(ActionClickListener(peer, this@ChatActivity))
            }
        }

        txtTitle.text = intent.getStringExtra("name")

        recyclerView.layoutManager = LinearLayoutManager(this)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
            addDuration = 0L
            removeDuration = 0L
            moveDuration = 0L
            changeDuration = 0L
        }
        recyclerView.adapter = MessageAdapter()
        recyclerView.addItemDecoration(MessageItemDecoration())
        // Pull-to-refresh loads older history, not newer messages.
        refreshLayout.setOnRefreshListener {
            this@ChatActivity.loadMore()
        }

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val child = rv.findChildViewUnder(e.x, e.y)
                // Touches on empty space or on a ViewGroup child go to the gesture holder. The
                // list intercepts such a touch only when that dispatch returns false. Touches on
                // plain child views are never intercepted, so they reach the rows.
                if (child == null || child is ViewGroup) {
                    return !gestureDetectorHolder.dispatchMotionEvent(e)
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })
        supportFragmentManager?.also {
            val transaction = it.beginTransaction()
            // The add is skipped when the fragment is already attached. The commit is skipped
            // entirely once state is saved, so no transaction happens after onSaveInstanceState.
            if (!inputFragment.isAdded) transaction.add(R.id.fragment_container, inputFragment, "input")
            if (!it.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }
    }

    override fun initData() {
        // When the emoji or more panel opens, the list scrolls to the end so the newest message
        // stays visible above the panel.
        viewModel.showKeyBoard.observe(this, KeyBoardObserver(this))
        viewModel.showFaceInput.observe(this, Observer {
            if (it) {
                scrollToEnd()
            }
        })
        viewModel.showMoreInput.observe(this, Observer {
            if (it) {
                scrollToEnd()
            }
        })

        TimViewModel.revokeMsg.observe(this, Observer { locator ->
            if (locator != null && locator.isRevokedMsg && locator.conversationId == viewModel.peer) {
                val adapter = findAppendAdapter()
                adapter.firstOrNull {
                    it.checkEquals(locator)
                }?.let {
                    // 标记为已撤回
                    it.customInt = it.customInt or 1
                    addOrUpdateMsg(it)
                }
            }
        })

        // The duration display updates only while audioEvent is 1. Example: 75000 ms gives 75 s,
        // and 75 / 60 = 1 and 75 % 60 = 15 are zero-padded to "01:15".
        viewModel.audioDuration.observe(this, Observer { millis ->
            viewModel.audioEvent.value?.let {
                if (it == 1) {
                    layoutAudioTips.visible(true)
                    val duration = (millis / 1000).toInt()
                    layoutAudioTips.setBackgroundColor(0xB3000000.toInt())
                    txtAudioDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    txtAudioDuration.text = StringBuilder().apply {
                        if (duration / 60 < 10) {
                            append("0")
                        }
                        append(duration / 60)
                        append(':')
                        if (duration % 60 < 10) {
                            append("0")
                        }
                        append(duration % 60)
                    }.toString()
                    txtAudioHint.text = "手指上滑，取消发送"
                }
            }
        })

        // Each audioEvent value picks one hint state: 0 hides and clears the tips; 1 shows the
        // running duration; 3 shows an icon with "说话时间太短"; 2 shows a cancel icon on a reddish
        // background with "松开手指，取消发送".
        viewModel.audioEvent.observe(this, Observer {
            when (it) {
                0 -> {
                    txtAudioDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    layoutAudioTips.visible(false)
                    txtAudioDuration.text = null
                    txtAudioHint.text = null
                }
                1 -> {
                    layoutAudioTips.visible(true)
                    // A null duration counts as 0 and shows "00:00".
                    val duration = (viewModel.audioDuration.value ?: 0).toInt() / 1000
                    layoutAudioTips.setCustomBackgroundColor(0xB3000000.toInt())
                    txtAudioDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    txtAudioDuration.text = StringBuilder().apply {
                        if (duration / 60 < 10) {
                            append("0")
                        }
                        append(duration / 60)
                        append(':')
                        if (duration % 60 < 10) {
                            append("0")
                        }
                        append(duration % 60)
                    }.toString()
                    txtAudioHint.text = "手指上滑，取消发送"
                }
                3 -> {
                    layoutAudioTips.visible(true)
                    layoutAudioTips.setCustomBackgroundColor(0xB3000000.toInt())
                    txtAudioDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audio_tip, 0, 0, 0)
                    txtAudioDuration.text = null
                    txtAudioHint.text = "说话时间太短"
                }
                2 -> {
                    layoutAudioTips.visible(true)
                    layoutAudioTips.setCustomBackgroundColor(Color.argb(0xB3, 0x87, 0x0E, 0x0E))
                    txtAudioDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_audio_cancel, 0, 0, 0)
                    txtAudioDuration.text = null
                    txtAudioHint.text = "松开手指，取消发送"
                }
            }
        })

        // Marks the conversation read once, when the screen opens.
        viewModel.setMessagesRead().autoDisposableDefault(this).subscribe(singleSubscriber())
        viewModel.newSendMsg.observe(this, Observer {
            addOrUpdateMsg(it)
        })
        // Registration must happen before the first loadMore so messages that arrive during the
        // initial load still reach onNewMessages. onDestroy undoes it.
        viewModel.registerMsgListener(this)
        // The first page is loaded with scrollToEnd true so the screen opens at the newest
        // message.
        loadMore(true)
    }

    override fun onNewMessages(msgs: MutableList<TIMMessage>): Boolean {
        // Batches are sorted with DescendingComparator before adding. A single message is added as
        // is.
        if (msgs.size > 1) {
            msgs.sortWith(DescendingComparator())
        }
        for (message in msgs) {
            // Only messages whose sender is this peer are shown; messages from other conversations
            // are skipped. The method returns true for every batch.
            if (message.sender == viewModel.peer) {
                addOrUpdateMsg(message)
            }
        }
        return true
    }

    // 逐层拆开包装的 adapter，找到承载消息列表的 AutoRefreshAdapter
    @Suppress("UNCHECKED_CAST")
    private fun findAppendAdapter(): AutoRefreshAdapter<RecyclerView.ViewHolder, TIMMessage> {
        // Starts from the attached adapter and walks wrappedAdapter until it reaches an
        // AutoRefreshAdapter. It throws if no adapter is attached or if the chain ends without
        // one.
        var adapter: RecyclerView.Adapter<*> = recyclerView.adapter ?: throw IllegalStateException("no adapter attached")
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }
        return adapter as? AutoRefreshAdapter<RecyclerView.ViewHolder, TIMMessage>
            ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
    }

    /**
     * lastIndexOf uses the adapter's equality check. A message already in the list, such as a
     * resend or a revoke update, replaces its row in place; a new one is appended.
     */
    private fun addOrUpdateMsg(msg: TIMMessage) {
        findAppendAdapter().also { adapter ->
            adapter.lastIndexOf(msg)
                .let {
                    if (it >= 0) {
                        adapter[it] = msg
                    } else {
                        // Rebinds the current last row before the new message is added after it.
                        adapter.notifyItemChanged(adapter.itemCount - 1)
                        adapter.add(msg)
                    }
                }
        }
        scrollToEnd()
    }

    /**
     * Passes the first (oldest) loaded message as the anchor, or null on an empty list, so each
     * call fetches the page before it. Non-empty results are inserted at position 0. The refresh
     * indicator is always finished with viewModel.hasMore, on success or on error.
     */
    private fun loadMore(scrollToEnd: Boolean = false) {
        findAppendAdapter().also { adapter ->
            val data = adapter.firstOrNull()

            viewModel.getMessages(data)
                .doFinally {
                    refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
                }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber<List<TIMMessage>>({
                    if (!it.isEmpty()) {
                        adapter.addAll(0, it)
                    }
                    if (scrollToEnd) {
                        this@ChatActivity.scrollToEnd()
                    }
                }))
        }
    }

    internal fun scrollToEnd() {
        // Posted so it runs after pending layout. It jumps to the last position, then
        // smooth-scrolls by that row's bottom edge so a tall last row shows in full. If the row is
        // not laid out yet, the extra scroll is 0.
        recyclerView.post {
            val index = recyclerView.requireAdapter().itemCount - 1
            recyclerView.scrollToPosition(index)
            val height = recyclerView.findViewHolderForLayoutPosition(index)?.itemView?.bottom ?: 0
            recyclerView.smoothScrollBy(0, height)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The menu item's groupId holds the adapter position of the long-pressed message, and the
        // item's title selects the action.
        val index = item.groupId
        val adapter = findAppendAdapter()
        val msg = adapter[index]
        when (item.title) {
            "撤回" -> {
                // RevokeResultHandler receives the adapter and position to act on the revoke
                // result.
                viewModel.revokeMessage(msg).autoDisposableDefault(this).subscribe(singleSubscriber(RevokeResultHandler(adapter, index)))
            }

            "删除" -> {
                showConfirmDialog(null, "是否删除该条消息？", "取消", "确认", null, {
                    if (viewModel.deleteMsg(msg)) {
                        adapter.indexOf(msg).also {
                            if (it >= 0) {
                                adapter.removeAt(it)
                                // After a removal at index it, positions it-1 to it+1 are rebound.
                                // This lets the rows on either side of the gap refresh; nothing is
                                // rebound when the first row was removed.
                                if (it - 1 >= 0) {
                                    adapter.notifyItemRangeChanged(it - 1, 3)
                                }
                            }
                        }
                    } else {
                        toast("删除失败")
                    }
                })
            }
            "复制" -> {
                val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only the message's first element is copied. Text is copied as plain text; an
                // image is copied as a content Uri for its local path. Any other element type
                // copies nothing.
                val element = msg.getElement(0) ?: return false
                when (element) {
                    is TIMTextElem -> {
                        clipboardManager.primaryClip = ClipData.newPlainText(element.text, element.text)
                    }
                    is TIMImageElem -> {
                        clipboardManager.primaryClip = ClipData.newUri(contentResolver, element.path, getFileUri(File(element.path)))
                    }
                }
            }
            "切换成扬声器播放" -> {
                val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Turns on the speaker, switches to normal mode, then clicks the row's
                // layoutContent view so the voice message plays again on the new output.
                audioManager.isSpeakerphoneOn = true
                audioManager.mode = AudioManager.MODE_NORMAL

                recyclerView.findViewHolderForAdapterPosition(index)?.apply {
                    itemView?.findViewById<View>(R.id.layoutContent)?.also {
                        it.performClick()
                    }
                }
            }
            "切换成听筒播放" -> {
                val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The earpiece path turns the speaker off and uses MODE_IN_COMMUNICATION before
                // replaying the message the same way.
                audioManager.isSpeakerphoneOn = false
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

                recyclerView.findViewHolderForAdapterPosition(index)?.apply {
                    itemView?.findViewById<View>(R.id.layoutContent)?.also {
                        it.performClick()
                    }
                }
            }
            "保存到相册" -> {
                val imgElem = msg.getElement(0) as? TIMImageElem ?: return false
                Single
                    .just(imgElem)
                    .map {
                        // Uses the URL of the Original image when present, or else the local path.
                        // Glide's get() blocks until the file downloads, so this map must not run
                        // on the main thread.
                        val format = it.imageFormat
                        val url = imgElem.imageList
                            .find {
                                it.type == TIMImageType.Original
                            }?.url
                            ?: imgElem.path

                        Glide.with(this)
                            .download(url)
                            .submit()
                            .get() to when (it.imageFormat) {
                            1 -> ".jpg"
                            2 -> ".gif"
                            3 -> ".png"
                            4 -> ".bmp"
                            else -> ""
                        }

                    }
                    .map(ImagePairMapper)
                    .compose(SingleSchedulersTransformer())
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber(SaveResultCallback))

            }
        }
        // Every branch, except the early returns when an element is missing or of the wrong type,
        // falls through to the superclass result.
        return super.onContextItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The SDK is told the app is in the foreground while this screen is visible, and in the
        // background from onStop.
        TIMManager.getInstance().doForeground(ForegroundCallBack)
    }

    override fun onStop() {
        super.onStop()
        TIMManager.getInstance().doBackground(TIMBackgroundParam(), BackgroundCallBack)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unregisterMsgListener(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing window focus, for example to a dialog or the context menu, closes the input
        // panels.
        if (!hasFocus) {
            inputFragment.hideAll()
        }
    }

    override fun onBackPressed() {
        // Back closes the screen only when the keyboard, emoji panel and more panel are all
        // closed; otherwise it just closes them.
        if (viewModel.showKeyBoard.value != true && viewModel.showFaceInput.value != true && viewModel.showMoreInput.value != true) {
            super.onBackPressed()
        } else {
            inputFragment.hideAll()
        }
    }

}
