/*
 * Wraps one instant-messaging conversation, chosen by peer and conversation type, as RxJava
 * Singles for a chat screen. History pages come from the server when the network is up and from
 * the local store otherwise; both are filtered and sorted oldest first. Sending posts each message
 * to newSendMsg before and after the server call, so observers can show it as pending and then as
 * sent or failed. Send and revoke results are also written into bits of the message's customInt.
 * Callback results reach the emitter only while it is not disposed, and every public Single
 * applies SingleSchedulersTransformer.
 */
package com.elmetra.sports2b.tim.chat

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.isNetworkAvailable
import com.elmetra.corelab.utils.toJson
import com.elmetra.sports2b.tim.IMException
import com.elmetra.sports2b.tim.MsgBuilder
import com.elmetra.sports2b.tim.push.PushContentBean
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMMessageOfflinePushSettings
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import io.reactivex.Single

/**
 * peer and type are fixed for the view model's life, so every call works on the same conversation.
 */
open class ChatViewModel(val peer: String, private val type: TIMConversationType):DisposableViewModel() {
    var hasMore:Boolean = true
    /**
     * Set by getMessages and cleared in doFinally, so only one history load runs at a time.
     */
    private var isLoading = false
    /**
     * Page size for both the server and the local history fetch.
     */
    private val count = 20
    /**
     * Resolved on first use, not at construction.
     */
    internal val conversation: TIMConversation by lazy { TIMManager.getInstance().getConversation(type, peer) }

    /**
     * Gets the outgoing message before the send, then the returned message on success or the
     * flagged original on failure.
     */
    val newSendMsg = MutableLiveData<TIMMessage>()

    val showKeyBoard = MutableLiveData<Boolean>()
    val showMoreInput = MutableLiveData<Boolean>()
    val showFaceInput = MutableLiveData<Boolean>()
    val hideAll = MutableLiveData<Boolean>()
    val audioEvent = MutableLiveData<Int>()
    val audioDuration = MutableLiveData<Long>()

    /**
     * Listeners are added to the global TIMManager instance, so they stay registered after this
     * view model is gone unless unregisterMsgListener is called with the same object.
     */
    fun registerMsgListener(listener: TIMMessageListener) {
        TIMManager.getInstance().addMessageListener(listener)
    }

    fun unregisterMsgListener(listener: TIMMessageListener) {
        TIMManager.getInstance().removeMessageListener(listener)
    }

    /**
     * A null lastMsg starts from the newest messages; passing the oldest message already shown
     * fetches the page before it.
     */
    fun getMessages(lastMsg: TIMMessage? = null):Single<List<TIMMessage>>{
        // A call made while a load is running fails at once and leaves isLoading as it is.
        if(isLoading){
            return Single.error(IllegalStateException(""))
        }
        isLoading = true
        // Pages arrive in whatever order the SDK gives; sorting by timestamp turns messages
        // stamped 30, 10, 20 into 10, 20, 30 for display.
        return (if (isNetworkAvailable()) getServerMessages(lastMsg) else getLocalMessages(lastMsg))
            .map { messages -> messages.sortedBy { it.timestamp() } }
            .compose(SingleSchedulersTransformer())
            .doFinally { isLoading = false }
    }

    /**
     * An empty server page ends in an error rather than an empty list, so callers see the end of
     * history as a failure.
     */
    private fun getServerMessages(lastMsg: TIMMessage? = null):Single<List<TIMMessage>>{
        return Single.create<List<TIMMessage>> { emitter ->
            conversation.getMessage(count,lastMsg,object :TIMValueCallBack<List<TIMMessage>>{
                override fun onSuccess(msgs: List<TIMMessage>) {
                    if(msgs.isEmpty()){
                        val e = IllegalStateException()
                        if(!emitter.isDisposed){
                            emitter.onError(e)
                        }
                        return
                    }
                    // The message list is delivered whether or not the sender's profile could be loaded
                    TIMFriendshipManager.getInstance().getUsersProfile(arrayListOf(msgs.firstOrNull()?.sender),true,object :TIMValueCallBack<List<TIMUserProfile>>{
                        override fun onSuccess(p0: List<TIMUserProfile>) {
                            if(!emitter.isDisposed){
                                // Deleted and invalid messages are dropped, so a page can hold
                                // fewer than count messages even when the server returned a full
                                // one.
                                emitter.onSuccess(msgs.filter { it.status()!= TIMMessageStatus.HasDeleted&&it.status()!= TIMMessageStatus.Invalid })
                            }
                        }

                        override fun onError(p0: Int, p1: String?) {
                            if(!emitter.isDisposed){
                                emitter.onSuccess(msgs.filter { it.status()!= TIMMessageStatus.HasDeleted&&it.status()!= TIMMessageStatus.Invalid })
                            }
                        }
                    })

                }

                override fun onError(code: Int, desc: String) {
                    val e = IMException(code, desc)
                    if(!emitter.isDisposed){
                        emitter.onError(e)
                    }
                }

            })
        }
    }

    /**
     * Unlike the server path, an empty local page succeeds with an empty list.
     */
    private fun getLocalMessages(lastMsg: TIMMessage? = null):Single<List<TIMMessage>> {
        return Single.create<List<TIMMessage>> { emitter ->
            conversation.getLocalMessage(count, lastMsg, object : TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(timMessages: List<TIMMessage>) {
                    if(!emitter.isDisposed){
                        emitter.onSuccess(timMessages.filter { it.status()!= TIMMessageStatus.HasDeleted&&it.status()!= TIMMessageStatus.Invalid })
                    }
                }

                override fun onError(code: Int, desc: String) {
                    if(!emitter.isDisposed){
                        emitter.onError(IMException(code, desc))
                    }
                }
            })
        }
    }
    //-------------------------msg-------------------------
    fun sendMsg(builderAction: MsgBuilder.() -> Unit):Single<TIMMessage>{
        // The lambda runs on a fresh MsgBuilder, so every call builds a new message.
        val builder = MsgBuilder()
        builder.builderAction()
        val message = builder.build()

        // Offline push settings are only made for non-group conversations; group messages get
        // null.
        val settings = if(type!= TIMConversationType.Group) {
            TIMMessageOfflinePushSettings().apply {
                setEnabled(true)
                androidSettings = TIMMessageOfflinePushSettings.AndroidSettings().apply {
                    setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Normal)
                }
                // If the own profile is not available, peer and name fall back to empty strings.
                val profile = TIMFriendshipManager.getInstance().querySelfProfile()
                val content = PushContentBean("", hashMapOf("path" to "/im/activity/chat",
                    "peer" to (profile?.identifier ?: ""),
                    "name" to (profile?.nickName ?: "")))
                // The push extension is the PushContentBean as UTF-8 JSON, carrying a chat route
                // with the sender's identifier and nickname.
                ext = content.toJson().toByteArray(charset = Charsets.UTF_8)
            }
        } else {
            null
        }
        builder.offlineEnable(settings)
        return sendMsg(message)
    }

    fun sendMsg(msg:TIMMessage):Single<TIMMessage>{
        return Single.create<TIMMessage> { emitter ->
            if(TIMManager.getInstance().loginUser.isNullOrEmpty()){
                // This check runs at subscribe time, so nothing is posted to newSendMsg when the
                // user is not logged in.
                val e = IMException(-1, "未登录")
                if(!emitter.isDisposed){
                    emitter.onError(e)
                }
                return@create
            }
            // Posted before the server replies, so observers can show the message at once.
            newSendMsg.postValue(msg)
            conversation.sendMessage(msg,object :TIMValueCallBack<TIMMessage>{
                override fun onSuccess(p0: TIMMessage) {
                    Log.e("消息发送成功",p0.toString())
                    if(!emitter.isDisposed){
                        emitter.onSuccess(p0)
                    }
                }
                override fun onError(p0: Int, p1: String) {
                    Log.e("消息发送失败",p1)
                    if(!emitter.isDisposed){
                        emitter.onError(IMException(p0, p1))
                    }
                }
            })
        }.doOnSuccess {
            // The message from the server is posted, while the flag is cleared on the original
            // msg; with customInt 5 the mask leaves 1.
            newSendMsg.postValue(it)
            // bit 4 marks a failed send
            msg.customInt = msg.customInt and 4.inv()
        }.doOnError {
            // Setting the same flag on failure turns customInt 1 into 5 before the message is
            // posted again.
            msg.customInt = msg.customInt or 4
            newSendMsg.postValue(msg)
        }.compose(SingleSchedulersTransformer())
    }

    fun revokeMessage(msg: TIMMessage):Single<Unit>{
        return Single.create<Unit> { emitter->
            conversation.revokeMessage(msg,object :TIMCallBack{
                override fun onSuccess() {
                    if(!emitter.isDisposed){
                        // bit 1 marks a revoked message
                        msg.customInt = msg.customInt or 1
                        // Only the revoke flag is added, so customInt 4 becomes 5 and a
                        // failed-send mark stays.
                        emitter.onSuccess(Unit)
                    }
                }

                override fun onError(p0: Int, p1: String) {
                    if(!emitter.isDisposed){
                        emitter.onError(IMException(p0, p1))
                    }
                }
            })
        }.compose(SingleSchedulersTransformer())
    }

    /**
     * Runs at once on the calling thread and returns the SDK's result directly, with no Single.
     */
    fun deleteMsg(msg: TIMMessage):Boolean{
        return msg.remove()
    }

    /**
     * Marks the conversation read up to its last message only when it has unread messages;
     * otherwise it succeeds without calling the SDK.
     */
    fun setMessagesRead():Single<Unit>{
        return Single.create<Unit> { emitter ->
            val message = conversation.lastMsg
            if(conversation.unreadMessageNum>0){
                // The last message is passed as the point up to which messages count as read.
                conversation.setReadMessage(message,object :TIMCallBack{
                    override fun onSuccess() {
                        if(!emitter.isDisposed){
                            emitter.onSuccess(Unit)
                        }
                    }
                    override fun onError(p0: Int, p1: String) {
                        if(!emitter.isDisposed){
                            emitter.onError(IMException(p0, p1))
                        }
                    }
                })
            }else{
                emitter.onSuccess(Unit)
            }

        }.compose(SingleSchedulersTransformer())
    }
}
