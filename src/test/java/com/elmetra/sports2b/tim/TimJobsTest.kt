/*
 * Exercises the IM and push layer without a live IM login: TimViewModel's shared state, the
 * XRouter routes and the vendor push receivers. Msg, Conv, Img and ImgElem subclass the SDK's
 * types and return fixed answers, and text and custom build Msg instances. With these, tests feed
 * messages and conversations straight into TimViewModel's listeners, the chat screen and the
 * notification screen. Most tests first sign a user in through TestBackend, because the screens
 * and the unread count depend on who is signed in. Push tests instead set the device manufacturer
 * before initialising TPushManager. TimViewModel is a single object shared by every test, so a
 * test sets the values it needs, such as an empty conversation list, before it opens a screen.
 */
package com.elmetra.sports2b.tim

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.sports2b.activity.video.live.MessageItemDecoration
import com.elmetra.sports2b.tim.chat.ChatActivity
import com.elmetra.sports2b.tim.chat.MessageAdapter
import com.elmetra.sports2b.tim.conversation.ConversationBean
import com.elmetra.sports2b.tim.conversation.ConversationListActivity
import com.elmetra.sports2b.tim.conversation.toConversationBean
import com.elmetra.sports2b.tim.notification.SystemNotificationActivity
import com.elmetra.sports2b.tim.preview.ImagePreviewActivity
import com.elmetra.sports2b.tim.push.TPushManager
import com.elmetra.sports2b.tim.push.ThirdPushMgr
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.hms.support.api.push.PushReceiver
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMImage
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.conversation.ConversationManager
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

import io.reactivex.Completable
import io.reactivex.Maybe

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/**
 * The IM and push jobs as far as they run here. The IM SDK's native part does not load, so its
 * conversations and messages are played by small subclasses of the SDK's own classes that answer what
 * the native side would.
 */
class TimJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * unreadCountLeavesOutSystemForCoaches signs in twice in one test, first as 10003 and then as
     * 10001, and relies on the second sign-in taking over.
     */
    private fun signIn(userId: String) = TestBackend.signIn(userId, sync = true)

    /** A received message as the SDK hands it over: one element, a sender and a time (seconds). */
    private class Msg(private val elem: TIMElem, private val from: String, private val time: Long) : TIMMessage() {
        // The one element comes back for any index, and the element count of 1 keeps callers to
        // index 0.
        override fun getElement(i: Int): TIMElem = elem
        override fun getElementCount(): Int = 1
        override fun getSender(): String = from
        // The time is in seconds. The conversation order and the chat order in later tests rest on
        // these values.
        override fun timestamp(): Long = time
        // Every Msg reports itself as an incoming message that has not been read.
        override fun isSelf(): Boolean = false
        override fun isRead(): Boolean = false
        override fun status(): TIMMessageStatus = TIMMessageStatus.SendSucc
        override fun getCustomInt(): Int = 0
        override fun toString(): String = "Msg($from@$time)"
    }

    /**
     * A one-to-one (C2C) conversation with a fixed unread count and last message. The unread
     * counts feed the unread-total test, and the last message feeds the list rows and the
     * scale-record check.
     */
    private class Conv(peer: String, private val unread: Long, private val last: TIMMessage?) :
        TIMConversation(TIMConversationType.C2C, peer) {
        override fun getUnreadMessageNum(): Long = unread
        override fun getLastMsg(): TIMMessage? = last
    }

    /**
     * A received text message with the given sender and time.
     */
    private fun text(text: String, from: String, time: Long) = Msg(TIMTextElem().apply { this.text = text }, from, time)

    /** A system message: a custom element whose ext is a PushContentBean's JSON. */
    private fun custom(content: String, path: String, args: JSONObject, time: Long = 1_700_000_000L) =
        Msg(TIMCustomElem().apply {
            // ext is the UTF-8 bytes of {content, data: {path, args}}. The default time is
            // 1_700_000_000 seconds.
            ext = JSONObject().put("content", content)
                .put("data", JSONObject().put("path", path).put("args", args)).toString().toByteArray()
        }, "system", time)

    /** J-TIM-08: the router's IM methods answer as their callers read them, with no IM session. */
    @Test
    fun routerImMethods() {
        // Routes by key. The test then reads either the result's data Bundle or its obj.
        fun route(key: String) = XRouter.with(app).target(key).route()
        // Three channel ids, which must come in this order.
        assertArrayEquals(arrayOf("普通消息", "推广消息", "其他消息"), route("notificationChannel").data.getSerializable("channelIds") as Array<*>)
        // The same instance, not a copy, so anyone observing this route observes TimViewModel's
        // LiveData directly.
        assertSame(TimViewModel.unreadCount, route("observeUnreadCount").obj)
        assertSame(TimViewModel.scaleRecords, route("observeScaleRecord").obj)
        // logging out of an IM that never logged in completes at once
        var loggedOut = false
        (route("timLogout").obj as Completable).subscribe { loggedOut = true }
        // The flag is set only on completion, and the wait lets any scheduler hand-off finish.
        assertTrue(Screens.waitUntil { loggedOut })
        // with no unread "system" message there is no last scale-record time
        assertEquals(null, (route("lastScaleRecordTime").obj as Maybe<*>).blockingGet())
        // Only the type is checked here; the Completable is never subscribed.
        assertTrue(route("scaleRecordReadReceipt").obj is Completable)
    }

    /** J-TIM-08 observeScaleRecord: true while the "system" conversation's last message is a scale record (type 3xx). */
    @Test
    fun scaleRecordFollowsSystemConversation() {
        val seen = ArrayList<Boolean>()
        // An unchecked cast, since the router returns obj untyped.
        val scale = XRouter.with(app).target("observeScaleRecord").route().obj as LiveData<Boolean>
        // observeForever needs no lifecycle owner and records every value that is set, so the last
        // three entries come from the three posts below.
        scale.observeForever { seen.add(it) }
        fun post(type: Int) {
            val msg = custom("新的体脂记录", "/device/scale/record/home", JSONObject().put("type", type))
            // Replaces the conversation list with one system conversation whose last message
            // carries the given type in its args.
            TimViewModel.refreshConversations.value = listOf(Conv("system", 1, msg).toConversationBean(TIMUserProfile()))
        }
        // 301 and 303 are in the 3xx range and count as scale records; 200 does not, hence true,
        // false, true.
        post(301)
        post(200)
        post(303)
        // takeLast(3) ignores any value the LiveData held before these posts.
        assertEquals(listOf(true, false, true), seen.takeLast(3))
    }

    /**
     * J-TIM-01, J-TIM-09: with no IM account from the server the SDK starts, takes the scale-record listener, and the
     * login of the empty account fails into an error; the home and its message tab go on.
     */
    @Test
    fun missingImConfigEndsInLoginErrorAndHomeGoesOn() {
        // Account 10003 is used because, as the next lines assert, the server gives it no IM user
        // id.
        signIn("10003")
        // blockingGet waits for the config on the test thread.
        val config = TimModel().getIMConfig().blockingGet()
        // The IM login is then attempted with this empty user id.
        assertEquals("", config.userId)
        var error: Throwable? = null
        // Completion is ignored and only the error is kept.
        TimViewModel.init().subscribe({}, { error = it })
        // The result of the wait is ignored; the assertion on the message fails if no error
        // arrived.
        Screens.waitUntil { error != null }
        assertEquals("IM登录失败", error?.message)
        // The failed login leaves no logged-in user in TIMManager.
        assertTrue(TIMManager.getInstance().loginUser.isNullOrEmpty())
        // The message listener is still registered even though the login failed.
        assertTrue(ConversationManager.getInstance().messageListeners.contains(TimViewModel))
        // The coach home is built after the failure to show that it still comes up.
        val home = Robolectric.buildActivity(com.elmetra.coach.home.CoachHomeActivity::class.java).setup().get()
        Screens.waitUntil { Screens.visibleTexts(home).contains("消息") }
        assertTrue(Screens.visibleTexts(home).containsAll(listOf("消息", "通讯录", "我的")))
        assertFalse(home.isFinishing)
        // an expired signature asks the home to start the session again
        TimViewModel.TUserStatusListener().onUserSigExpired()
        // The value is checked to be exactly true, not merely set.
        assertEquals(true, TimViewModel.imConfigMiss.value)
    }

    /** J-TIM-01: a forced offline shows its dialog over the current screen; "重新登录" ends the session and opens login. */
    @Test
    fun forceOfflineDialogLogsOut() {
        signIn("10001")
        // A screen has to be open for the dialog to show over it.
        Robolectric.buildActivity(ConversationListActivity::class.java).setup()
        // Called directly, in place of the SDK's callback.
        TimViewModel.TUserStatusListener().onForceOffline()
        // The latest dialog shown so far in this test.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The left button is the one labelled for logging in again.
        val relogin = dialog.findViewById<TextView>(R.id.txtLeft)
        assertEquals("重新登录", relogin.text.toString())
        relogin.performClick()
        // Only the next started intent is checked, so login must be the first screen the click
        // starts.
        assertEquals(LoginActivity::class.java.name, Screens.nextStarted()?.component?.className)
        // The stored authorization is cleared along with the session.
        assertTrue(AuthorizationCache.get().isNullOrEmpty())
    }

    /** J-TIM-01: the unread count sums the conversations, leaving out "system" for a coach only. */
    @Test
    fun unreadCountLeavesOutSystemForCoaches() {
        // A lambda, so each call builds a fresh list: system with 3 unread and 10001 with 2.
        val conversations = { mutableListOf<TIMConversation>(Conv("system", 3, null), Conv("10001", 2, null)) }
        signIn("10003")
        // Signed in as coach 10003, the system conversation's 3 are left out, giving 2.
        TimViewModel.TRefreshListener().onRefreshConversation(conversations())
        Screens.waitUntil { TimViewModel.unreadCount.value == 2 }
        assertEquals(2, TimViewModel.unreadCount.value)
        signIn("10001")
        // Signed in as member 10001, both count: 3 + 2 = 5.
        TimViewModel.TRefreshListener().onRefreshConversation(conversations())
        Screens.waitUntil { TimViewModel.unreadCount.value == 5 }
        assertEquals(5, TimViewModel.unreadCount.value)
    }

    /** J-TIM-07: a Huawei notification click reaches the manifest's click receiver and opens the chat named by the ext. */
    @Test
    fun huaweiPushClickOpensChat() {
        // The manufacturer is set before init, so TPushManager picks the Huawei push path.
        ShadowBuild.setManufacturer("HUAWEI")
        TPushManager.initAtApp(app)
        // data carries the chat path plus the peer and the name the chat opens with.
        val ext = JSONObject().put("content", "")
            .put("data", JSONObject().put("path", "/im/activity/chat").put("peer", "10003").put("name", "王教练"))
        // The extras hold pushMsg, a JSON array with one object whose ext field is the ext object
        // serialised to a string, so ext is encoded twice.
        val extras = Bundle().apply { putString("pushMsg", JSONArray().put(JSONObject().put("ext", ext.toString())).toString()) }
        // Asserted true, meaning a receiver took the opened event.
        assertTrue(HMSAgent.Push.deliverEvent(PushReceiver.Event.NOTIFICATION_OPENED, extras))
        val started = Screens.nextStarted()
        assertEquals(ChatActivity::class.java.name, started?.component?.className)
        // The peer comes from ext's data.peer.
        assertEquals("10003", started!!.getStringExtra("peer"))
        // J-TIM-03: the chat opens on that peer, titled with the name, with the shared message decoration
        signIn("10001")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, started).setup().get()
        // The title is ext's data.name.
        assertEquals("王教练", chat.findViewById<TextView>(R.id.txtTitle).text.toString())
        // Decoration 0 must be the MessageItemDecoration class from the live-video package.
        assertTrue(chat.findViewById<RecyclerView>(R.id.recyclerView).getItemDecorationAt(0) is MessageItemDecoration)
    }

    /** J-TIM-06: a Huawei token reaches the manifest's receiver and waits for IM; with no IM session it stays unreported. */
    @Test
    fun huaweiTokenIsKeptForIm() {
        ShadowBuild.setManufacturer("HUAWEI")
        TPushManager.initAtApp(app)
        // Asserted true, meaning a receiver took the token.
        assertTrue(HMSAgent.Push.deliverToken("hw-token-1"))
        // The token may arrive asynchronously, hence the wait before reading it.
        Screens.waitUntil { ThirdPushMgr.thirdPushToken.isNotEmpty() }
        assertEquals("hw-token-1", ThirdPushMgr.thirdPushToken)
        // With no IM session the token is only held and isPulled stays false.
        assertFalse(ThirdPushMgr.isPulled)
    }

    /** J-TIM-07: a Xiaomi notification click opens the ext's android_path, which wins over path; a bad ext opens nothing. */
    @Test
    fun xiaomiPushClickOpensAndroidPath() {
        ShadowBuild.setManufacturer("Xiaomi")
        TPushManager.initXiaoMiPush()
        // path and android_path differ, so the screen that starts shows which one was used.
        val ext = JSONObject().put("content", "活动")
            .put("data", JSONObject().put("path", "ios/page").put("android_path", "/app/h5")
                .put("android_args", JSONObject().put("title", "活动").put("url", "https://www.fitness.example/about.html")))
        // Delivers a click whose message extras map holds ext under "ext".
        fun click(extValue: String) =
            assertTrue(MiPushClient.deliverMessage(PushMessageReceiver.KIND_CLICKED, MiPushMessage("活动", mapOf("ext" to extValue))))
        click(ext.toString())
        val started = Screens.nextStarted()
        assertEquals(WebActivity::class.java.name, started?.component?.className)
        // The url comes from android_args, not from anything under path.
        assertEquals("https://www.fitness.example/about.html", started!!.getStringExtra("url"))
        // An ext that does not parse as JSON.
        click("not json")
        // Nothing may be started by the bad click within the wait.
        assertEquals(null, Screens.nextStarted(2))
    }

    /** J-TIM-05: a system notification shows its content, and "view details" opens its link. */
    @Test
    fun systemNotificationOpensItsLink() {
        signIn("10001")
        // The notification screen for the "system" peer.
        val intent = Intent(app, SystemNotificationActivity::class.java).putExtra("peer", "system")
        val screen = Robolectric.buildActivity(SystemNotificationActivity::class.java, intent).setup().get()
        val args = JSONObject().put("title", "体测报告").put("url", "https://www.fitness.example/report.html")
        // One custom notification and one plain text message from system. Only the custom one
        // becomes a row, hence itemCount 1 below.
        screen.onNewMessages(mutableListOf(custom("您的体测报告已生成", "/app/h5", args), text("不是通知", "system", 1_700_000_100L)))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Screens.waitUntil { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(Screens.visibleTexts(screen).contains("您的体测报告已生成"))
        (list.getChildAt(0).findViewById<View>(R.id.txtContent).parent as View).performClick()
        val started = Screens.nextStarted()
        assertEquals(WebActivity::class.java.name, started?.component?.className)
        // The link opened is the args url.
        assertEquals("https://www.fitness.example/report.html", started!!.getStringExtra("url"))
    }

    /** J-TIM-02: the list puts the newest conversation first; a chat row opens the chat, a custom-message row the notifications. */
    @Test
    fun conversationListOrderAndTaps() {
        signIn("10001")
        // Emptied first, so the list screen opens with no rows and shows 暂无消息.
        TimViewModel.refreshConversations.value = emptyList()
        // jump starts the route, and nextStarted captures its intent for building the screen.
        val intent = XRouter.with(app).target("/im/activity/conversation/list").let {
            it.jump(); Screens.nextStarted()
        }
        assertEquals(ConversationListActivity::class.java.name, intent?.component?.className)
        val screen = Robolectric.buildActivity(ConversationListActivity::class.java, intent).setup().get()
        Screens.waitUntil { Screens.visibleTexts(screen).contains("暂无消息") }
        // The lambda ignores its argument, so every bean gets a blank TIMUserProfile.
        val profile = { _: String -> TIMUserProfile() }
        val older = Conv("10003", 0, text("早", "10003", 1_700_000_000L)).toConversationBean(profile("王教练"))
        val newer = Conv("10002", 1, text("晚", "10002", 1_700_000_500L)).toConversationBean(profile("张"))
        val system = Conv("system", 1, custom("通知", "/app/h5", JSONObject(), 1_700_000_200L)).toConversationBean(profile("系统"))
        // Sorted by ConversationBean's own ordering. The last-message times of 1_700_000_500,
        // 1_700_000_200 and 1_700_000_000 give 10002, system, 10003 as the descending order.
        val sorted = listOf(older, system, newer).sortedDescending()
        assertEquals(listOf("10002", "system", "10003"), sorted.map { it.peer })
        // The screen observes this LiveData and redraws its rows from the sorted list.
        TimViewModel.refreshConversations.value = sorted
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until all three rows are laid out.
        Screens.waitUntil { list.childCount >= 3 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Each row shows its conversation's last message, in sorted order.
        assertEquals(listOf("晚", "通知", "早"), rows.map { it.findViewById<TextView>(R.id.txtMessage).text.toString() })
        // Row 0 is the text conversation with 10002.
        rows[0].performClick()
        assertEquals(ChatActivity::class.java.name, Screens.nextStarted()?.component?.className)
        // Row 1 is system, whose last message is a custom element.
        rows[1].performClick()
        assertEquals(SystemNotificationActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** J-TIM-03: a batch of new messages is shown oldest first, and only the peer's messages join the chat. */
    @Test
    fun chatShowsNewMessagesOldestFirst() {
        signIn("10001")
        // A C2C chat with peer 10003.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.getIntent(app, "10003", "王教练", TIMConversationType.C2C))
            .setup().get()
        val later = text("第二条", "10003", 1_700_000_060L)
        val earlier = text("第一条", "10003", 1_700_000_000L)
        val other = text("别人的", "10002", 1_700_000_030L)
        // Fed out of order, with one message from 10002 mixed in; the call must return true.
        assertTrue(chat.onNewMessages(mutableListOf(later, other, earlier)))
        // Runs the work posted to the main looper, so the adapter is updated before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val adapter = chat.findViewById<RecyclerView>(R.id.recyclerView).adapter as MessageAdapter
        // The 10002 message is left out, and the two from 10003 are ordered by timestamp: the one
        // ending 000 before the one ending 060.
        assertEquals(listOf(earlier, later), (0 until adapter.itemCount).map { adapter[it] })
    }

    /**
     * A fixed 300 by 200 image of the given type and URL.
     */
    private class Img(private val kind: TIMImageType, private val address: String) : TIMImage() {
        override fun getType(): TIMImageType = kind
        override fun getUrl(): String = address
        override fun getWidth(): Long = 300
        override fun getHeight(): Long = 200
    }

    private class ImgElem(private val address: String) : TIMImageElem() {
        /**
         * A thumbnail at address?thumb and the original at the bare address. The preview must
         * receive only the originals.
         */
        override fun getImageList(): ArrayList<TIMImage> =
            arrayListOf(Img(TIMImageType.Thumb, "$address?thumb"), Img(TIMImageType.Original, address))
    }

    /** J-TIM-04: tapping an image in the chat opens the preview over the chat's original images, at the tapped one. */
    @Test
    fun chatImageOpensPreview() {
        signIn("10001")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.getIntent(app, "10003", "王教练", TIMConversationType.C2C))
            .setup().get()
        val images = listOf("https://img.fitlab.example/a.jpg", "https://img.fitlab.example/b.jpg")
        // Two image messages from the peer, ten seconds apart.
        chat.onNewMessages(mutableListOf(Msg(ImgElem(images[0]), "10003", 1_700_000_000L), Msg(ImgElem(images[1]), "10003", 1_700_000_010L)))
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out by hand at 1080 by 4000, so both rows exist as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        assertEquals(2, list.childCount)
        // Taps the content of the second image row.
        list.getChildAt(1).findViewById<View>(R.id.layoutContent).performClick()
        val started = Screens.nextStarted()
        assertEquals(ImagePreviewActivity::class.java.name, started?.component?.className)
        // The preview gets both original URLs, not the thumbnails.
        assertEquals(images, started!!.getStringArrayListExtra("images"))
        // The index is that of the tapped image.
        assertEquals(1, started.getIntExtra("index", -1))
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, started).setup().get()
        // The preview lists both images.
        assertEquals(2, preview.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** J-TIM-09: a new scale-record message pops up the record dialog over the current screen; its button opens the record. */
    @Test
    fun scaleRecordMessagePopsUpDialog() {
        signIn("10001")
        // A screen has to be open for the dialog to show over it.
        Robolectric.buildActivity(ConversationListActivity::class.java).setup()
        // Type 301 marks a scale record, and weight 65.5 is expected back as 体重65.5kg.
        val args = JSONObject().put("type", 301).put("weight", 65.5).put("title", "体脂记录").put("url", "https://www.fitness.example/scale.html")
        // The listener returns false for this batch, yet the dialog is still shown.
        assertFalse(TimViewModel.onNewMessages(mutableListOf(custom("新的体脂记录", "/app/h5", args))))
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertEquals("体重65.5kg", dialog.findViewById<TextView>(R.id.txtDialogMessage).text.toString())
        val ensure = dialog.findViewById<TextView>(R.id.txtEnsure)
        assertEquals("查看数据", ensure.text.toString())
        // The click opens args.url in WebActivity and must also dismiss the dialog.
        ensure.performClick()
        val started = Screens.nextStarted()
        assertEquals(WebActivity::class.java.name, started?.component?.className)
        assertEquals("https://www.fitness.example/scale.html", started!!.getStringExtra("url"))
        assertFalse(dialog.isShowing)
    }
}
