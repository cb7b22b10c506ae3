/*
 * Keeps one process-wide IM session and turns IM SDK callbacks into LiveData for the UI. init
 * fetches an IM config through TimModel, re-initialises the SDK, logs in with retries, and only
 * after a successful login installs a user config that carries the nested listener classes. Those
 * listeners and onNewMessages write into the shared LiveData fields, or open dialogs on the
 * current base activity. logout swaps in an empty user config before leaving the SDK. The
 * scale-record helpers read and acknowledge the C2C conversation whose peer is "system".
 */
package com.elmetra.sports2b.tim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import android.widget.TextView
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.ActivityHoldCallback
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.onCompleteSafely
import com.elmetra.corelab.rxjava2.onErrorSafely
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.isNetworkAvailable
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.showTextDialog
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.tim.conversation.ConversationBean
import com.elmetra.sports2b.tim.conversation.toConversationBean
import com.elmetra.sports2b.tim.push.PushContentBean
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupEventListener
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMRefreshListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.nio.charset.Charset
import java.text.DecimalFormat

object TimViewModel : DisposableViewModel(), TIMMessageListener {

    /**
     * Holds the latest sorted conversation beans, written by TRefreshListener once profiles
     * arrive; scaleRecords is derived from it.
     */
    val refreshConversations = MutableLiveData<List<ConversationBean>>()

    /**
     * True when the "system" conversation's last message starts with a custom element whose push
     * bean has args type in 300..399. For example, type 302 gives true and type 200 gives false. A
     * missing type counts as 0, and any missing link in the chain gives false.
     */
    val scaleRecords: LiveData<Boolean> = refreshConversations.map {
        it.firstOrNull { it.peer == "system" }
            ?.conversation?.getLastMsg()?.getElement(0)
            ?.let { it as? TIMCustomElem }
            ?.let { elem -> PushContentBean.create(elem.ext?.let { String(it, Charset.defaultCharset()) }) }
            ?.let { ((it.args?.get("type") ?: 0) as Number).toInt() in 300 until 400 } ?: false
    }

    /**
     * Set to true after an expired signature has already uninitialised the SDK, so observers can
     * fetch a new config and call init again.
     */
    val imConfigMiss = MutableLiveData<Boolean>()
    val revokeMsg = MutableLiveData<TIMMessageLocator>()
    val groupTipsObserver = MutableLiveData<TIMGroupTipsElem>()
    /**
     * Posted from TRefreshListener; the setter is internal, so only this module can change which
     * LiveData instance is exposed.
     */
    var unreadCount = MutableLiveData<Int>()
        internal set

    private val model = TimModel()

    /**
     * These listener instances are created once and reused by every init call, while
     * GroupTipsEventListener is built anew on each successful init.
     */
    private val timConnListener = TConnectListener()
    private val tRefreshListener = TRefreshListener()
    private val tUserStatusListener = TUserStatusListener()
    private val onRevokedListener = TRevokeListener()

    /**
     * Completes only after the config fetch, SDK init and login all succeed. A failed SDK init
     * errors with IllegalStateException. The login Completable is resubscribed up to two more
     * times, which allows at most three login attempts per init.
     */
    fun init(): Completable {
        return model.getIMConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { config ->
                Completable.create {
                    val TIM = TIMManager.getInstance()
                    // Uninitialising an already running SDK lets init run again, for example from
                    // the force-offline dialog, with the appId of the new config.
                    if (TIM.isInited) {
                        TIM.unInit()
                    }
                    val timSdkConfig = TIMSdkConfig(config.appId)
                    if (TIM.init(getAppContext(), timSdkConfig)) {
                        // Registering the singleton routes every incoming message batch to
                        // onNewMessages.
                        TIM.addMessageListener(this@TimViewModel)
                        it.onCompleteSafely()
                    } else {
                        it.onErrorSafely(IllegalStateException("IM初始化失败"))
                    }
                }
                    .andThen(login(config.userId, config.token).retry(2))
            }
            .doOnComplete {
                // Listeners are attached only after login completes, so a failed chain leaves none
                // installed. The config is then copied with read receipts enabled.
                val config = TIMUserConfig()
                config.setGroupEventListener(GroupTipsEventListener())
                config.setUserStatusListener(tUserStatusListener)
                config.setConnectionListener(timConnListener)
                config.setMessageRevokedListener(onRevokedListener)
                config.setRefreshListener(tRefreshListener)
                TIMManager.getInstance().setUserConfig(TIMUserConfig(config).enableReadReceipt(true))
            }
    }

    /**
     * 登录
     */
    private fun login(id: String, userSign: String) = Completable.create {
        // The SDK's error code and text are only logged and replaced by one IllegalStateException,
        // so callers and retry always see the same error type.
        val TIM = TIMManager.getInstance()
        if (!TIM.isInited) {
            it.onErrorSafely(IllegalStateException("IM初始化失败"))
        }
        TIM.login(id, userSign, object : TIMCallBack {
            override fun onSuccess() {
                logv("IM登录成功")
                it.onCompleteSafely()
            }

            override fun onError(i: Int, s: String?) {
                s?.let { s -> logv(s) }
                it.onErrorSafely(IllegalStateException("IM登录失败"))
            }
        })
    }


    /**
     * Handles losing the session. A forced offline shows a blocking dialog, while an expired
     * signature tears down the SDK and flags imConfigMiss.
     */
    class TUserStatusListener : TIMUserStatusListener {
        override fun onForceOffline() {
            logImportant("被强制踢下线")
            showOnForceOffline()
        }

        override fun onUserSigExpired() {
            TIMManager.getInstance().unInit()
            imConfigMiss.value = true
        }
    }

    /**
     * 官方SDK
     * The SDK answers no list (null) while it is not initialised, e.g. with no IM account or after
     * an expired signature; that reads as no conversations.
     */
    fun getConversations(): Single<List<ConversationBean>> = Single.just(TIMManager.getInstance().conversationList ?: emptyList())
        .flatMap { list ->
            logImportant("获取会话列表成功" + list.size)
            // An empty list returns at once without a profile request.
            if (list.isEmpty()) {
                Single.just(emptyList<ConversationBean>())
            } else {
                Single.create<List<ConversationBean>> { emitter ->
                    //请求profile
                    val peers = list.map { it.peer }
                    // All peers' profiles are fetched in one request. Each conversation is paired
                    // with the profile whose identifier matches its peer, or with an empty profile
                    // if none does. Only C2C conversations are kept, ordered descending by the
                    // bean's own ordering. Errors surface as IMException with the SDK code.
                    TIMFriendshipManager.getInstance().getUsersProfile(peers, false, object : TIMValueCallBack<List<TIMUserProfile>> {
                        override fun onSuccess(t: List<TIMUserProfile>) {
                            emitter.onSuccess(
                                    list.map { conversation ->
                                        conversation.toConversationBean(t.firstOrNull { profile -> profile.identifier == conversation.peer }
                                                ?: TIMUserProfile())
                                    }
                                            .filter { it.type == TIMConversationType.C2C }
                                            .toMutableList()
                                            .sortedDescending()
                            )
                        }

                        override fun onError(code: Int, desc: String) {
                            emitter.onError(IMException(code, desc))
                        }

                    })
                }
            }
        }
        .compose(SingleSchedulersTransformer())

    /**
     * Every revocation is forwarded to revokeMsg. The log says "you" only when the locator reports
     * a revoked message that was sent by self.
     */
    class TRevokeListener : TIMMessageRevokedListener {
        override fun onMessageRevoked(locator: TIMMessageLocator) {
            logv((if (locator.isRevokedMsg && locator.isSelf) "你" else "对方") + "撤回了一条消息")
            // 收到消息撤回通知
            revokeMsg.postValue(locator)
        }

    }

    class TRefreshListener : TIMRefreshListener {
        override fun onRefresh() {
            logv("onRefresh()")
            // Sums unread counts over all SDK conversations, with no special case for "system".
            // postValue lets this be published from any thread.
            unreadCount.postValue(
                TIMManager.getInstance().conversationList.sumBy { it.unreadMessageNum.toInt() }
            )
        }

        override fun onRefreshConversation(conversations: MutableList<TIMConversation>) {
            logv("onRefreshConversation $conversations")
            // Unlike onRefresh, the "system" conversation adds 0 for a coach. For example, system
            // 3 plus one peer 2 gives 2 for a coach and 5 otherwise. If the SDK list is null, the
            // conversations passed in are summed instead.
            unreadCount.postValue((TIMManager.getInstance().conversationList ?: conversations).sumBy {
                if (it.peer == "system" && UserProvider.isCoach()) 0
                else
                    it.unreadMessageNum.toInt()
            })
            // Profiles are requested with true here, whereas getConversations passes false.
            TIMFriendshipManager.getInstance()
                .getUsersProfile(conversations.map { it.peer }, true, object : TIMValueCallBack<List<TIMUserProfile>> {
                    override fun onSuccess(t: List<TIMUserProfile>) {
                        // Holds only the conversations passed to this callback, without the C2C
                        // filter used by getConversations. The onError handler below ignores
                        // failures, so the previous value stays.
                        refreshConversations.value = conversations
                            .map { conversation ->
                                val profile = t.firstOrNull { it.identifier == conversation.peer }
                                // profile may be null when no identifier matches, and it is passed
                                // on unchanged.
                                conversation.toConversationBean(profile)
                            }
                            .sortedDescending()
                            .toMutableList()
                    }

                    override fun onError(i: Int, s: String?) {}
                })
        }

    }

    /**
     * Connection changes are only logged; no shared state changes.
     */
    class TConnectListener : TIMConnListener {
        override fun onConnected() {
            logImportant("IM已重新连接")
        }

        override fun onDisconnected(p0: Int, p1: String?) {
            logv("IM已断开连接")
        }

        override fun onWifiNeedAuth(p0: String?) {}

    }

    class GroupTipsEventListener : TIMGroupEventListener {
        override fun onGroupTipsEvent(elem: TIMGroupTipsElem) {
            logv("收到群消息")
            // Each group tip element is forwarded unchanged.
            groupTipsObserver.postValue(elem)
        }

    }

    fun deleteConversation(conversation: TIMConversation): Boolean {
        // Returns the SDK's result for deleting by type and peer; no LiveData is updated here.
        return TIMManager.getInstance().deleteConversation(conversation.type, conversation.peer)
    }

    /**
     *帐号在其他设备登录，当前设备IM下线
     */
    private fun showOnForceOffline() {
        // Shows a dialog that neither back nor an outside touch can dismiss. R.id.txtLeft logs out
        // of IM and then the app user; the other button runs init again. Both subscriptions are
        // disposed with the activity.
        ActivityHoldCallback.doWithBaseActivity {
            showTextDialog(this, null, content = "您的帐号已经在其他设备登录，您也可以在本设备上重新登录。",
                    confirm = "我知道了",
                    cancel = "重新登录",
                    onClickListener = {
                        if (it.id == R.id.txtLeft) {
                            val completable = logout()
                                    .andThen(UserProvider.logout())
                            completable.autoDisposableDefault(this@doWithBaseActivity).subscribe(completableSubscriber())
                        } else {
                            val completable = init().compose(CompletableSchedulersTransformer())
                            completable.autoDisposableDefault(this@doWithBaseActivity).subscribe(completableSubscriber())
                        }
                    },
                    onViewInflateFinished = { _, dialog ->
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                    })
        }
    }

    /**
     * 断开连接并移除所有listener
     */
    @JvmStatic
    fun logout(): Completable = Completable.create {
        // Replacing the config with an empty one first drops every listener that init installed,
        // before any logout attempt.
        TIMManager.getInstance().setUserConfig(TIMUserConfig())
        // SDK logout runs only when the SDK is initialised, a user is logged in and the network is
        // available; otherwise the Completable completes at once. SDK errors also complete, so
        // logout never fails and the following UserProvider.logout still runs.
        if (TIMManager.getInstance().isInited && !TIMManager.getInstance().loginUser.isNullOrEmpty() && isNetworkAvailable()) {
            TIMManager.getInstance().logout(object : TIMCallBack {
                override fun onSuccess() {
                    if (TIMManager.getInstance().isInited) {
                        // The SDK is uninitialised only after a successful logout.
                        TIMManager.getInstance().unInit()
                    }
                    it.onCompleteSafely()
                }

                override fun onError(p0: Int, p1: String) {
                    it.onCompleteSafely()
                }
            })
        } else {
            it.onCompleteSafely()
        }
    }.doOnComplete {
    }
        .compose(CompletableSchedulersTransformer())

    override fun onNewMessages(msgs: MutableList<TIMMessage>): Boolean {
        // Only the first message whose first element is custom gets inspected. A type in 300..399
        // opens a dialog showing the weight to one decimal, for example 65.27 shows "体重65.3kg"; a
        // missing weight shows 0.0. The method always returns false.
        msgs.firstOrNull { it.getElement(0) is TIMCustomElem }
            ?.getElement(0)
            ?.let { it as? TIMCustomElem }
            ?.let { elem -> PushContentBean.create(elem.ext?.let { String(it, Charset.defaultCharset()) }) }
            ?.let { bean ->
                val type = ((bean.args?.get("type") ?: 0) as Number).toInt()
                if (type in 300 until 400) {
                    //上传体脂消息通知
                    ActivityHoldCallback.doWithBaseActivity {
                        buildCustomDialog(this, R.layout.dialog_scale_record, onViewInflateFinished = { view, dialog ->
                            view.findViewById<CommonShapeButton>(R.id.txtCancel)
                                .setOnClickListener { dialog.dismiss() }
                            val weight = ((bean.args?.get("weight") ?: 0f) as Number).toFloat()
                            view.findViewById<TextView>(R.id.txtDialogMessage)
                                .text = "体重" + DecimalFormat("0.0").format(weight) + "kg"
                            view.findViewById<CommonShapeButton>(R.id.txtEnsure)
                                .apply {
                                    // Types 301, 302 and 303 each have their own button label. Any
                                    // other type in the range shows "无", yet the button still
                                    // navigates.
                                    text = when (type) {
                                        301 -> "查看数据"
                                        302 -> "查看身体报告"
                                        303 -> "查看"
                                        else -> "无"
                                    }
                                }.setOnClickListener {
                                    // The dialog is dismissed before the bean navigates with the
                                    // application context.
                                    dialog.dismiss()
                                    bean.navigate(getAppContext())
                                }
                        })
                    }
                }
            }
        return false
    }

    /**
     * Acknowledges the "system" C2C conversation. SDK errors become IMException, and nothing is
     * emitted once the subscriber has disposed.
     */
    fun setScaleRecordReadReceipt(): Completable = Completable.create {
        logImportant("设置体脂秤记录为已读")
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "system")
            .setReadMessage(null, object : TIMCallBack {
                override fun onError(code: Int, desc: String) {
                    if (!it.isDisposed) it.onError(IMException(code, desc))
                }

                override fun onSuccess() {
                    if (!it.isDisposed) {
                        logImportant("设置体脂秤记录为已读成功")
                        it.onComplete()
                    }
                }

            })
    }

    /**
     * Emits scale_time from a pending scale-record message, or completes empty when nothing is
     * unread or the type falls outside 300..399. A missing scale_time emits 0.
     */
    fun getLastScaleRecordTime(): Maybe<Long> = Maybe.create<Long> { em ->
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "system")
        conversation.unreadMessageNum
            .let {
                if (it == 0L && !em.isDisposed) {
                    //未读消息
                    em.onComplete()
                    return@create
                }
                it
            }
            .let {
                // Requests as many messages as are unread. For example, 3 unread messages fetch 3,
                // and the first unread custom one among them is used.
                conversation.getMessage(it.toInt(), null, object : TIMValueCallBack<List<TIMMessage>> {
                    override fun onSuccess(it: List<TIMMessage>) {
                        // A missing custom element or ext hands null to PushContentBean.create. A
                        // null bean or a missing type reads as 0, which completes empty.
                        it.firstOrNull { it.getElement(0) is TIMCustomElem && !it.isRead }
                            ?.getElement(0)
                            ?.let { it as? TIMCustomElem }
                            ?.ext?.let { String(it, Charset.defaultCharset()) }
                            .let { PushContentBean.create(it) }
                            .let {
                                if (((it?.args?.get("type") ?: 0) as Number).toInt()
                                        .let { it in 300 until 400 }
                                ) {
                                    ((it?.args?.get("scale_time") ?: 0) as Number)
                                        .toLong()
                                        .let {
                                            if (!em.isDisposed) em.onSuccess(it)
                                        }
                                } else {
                                    if (!em.isDisposed) em.onComplete()
                                }

                            }
                    }

                    override fun onError(code: Int, desc: String) {
                        if (!em.isDisposed) em.onError(IMException(code, desc))
                    }

                })
            }
    }

}
