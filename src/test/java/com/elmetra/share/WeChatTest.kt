/*
 * Checks the app's WeChat launches and shares. A WeChat package is installed with the signature
 * the SDK itself holds, along with a content provider at the authority the SDK queries for
 * mini-program launches; that provider only records each query and answers null. WeChat's answers
 * are played through WXEntryActivity.onResp and collected by a Recorder that implements both
 * callback interfaces, so tests compare its ordered event strings. Tests that skip installWeChat
 * exercise the SDK's refusal paths. Each test signs in as user 10001 first, and that id is what
 * the home launch must carry.
 */
package com.elmetra.share

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri

import com.elmetra.corelab.wx.IMiniProgramLauncher
import com.elmetra.sports.rnhook.module.MyIntentModule
import com.elmetra.sports2b.wxapi.WXEntryActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * WeChat: WeChat is not on this machine, so the SDK's sends are refused unless a test plays
 * WeChat's side at the OS boundary (its package, signed as the SDK checks, and the content provider the
 * SDK hands a mini-program launch to). WeChat's answers come back as WXEntryActivity broadcasts them.
 */
class WeChatTest : AppTest() {

    /**
     * This is a getter, so each use reads the Application of the current test rather than one
     * captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        TestBackend.signIn("10001", sync = true)
    }

    /** What WeChat's provider is asked: the path below the authority, then the query's arguments. */
    class WeChatProvider : ContentProvider() {
        /**
         * Each entry holds the URI path at index 0, followed by the selection arguments in order.
         * The tests read the arguments from index 2 on.
         */
        val queries = ArrayList<List<String?>>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
            queries.add(listOf(uri.path) + selectionArgs.orEmpty().toList())
            return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private fun installWeChat(): WeChatProvider {
        // Reads the SDK's private constant by reflection, so the installed package carries exactly
        // the signature string the SDK compares against.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        // Robolectric creates the provider and registers it under the authority the SDK queries.
        // The returned instance is the one whose queries the tests read.
        return Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
    }

    /**
     * One recorder serves both share and launch callbacks and keeps each outcome as a string in
     * arrival order, such as "failed -1" for onFailed(-1).
     */
    private class Recorder : WXApi.Callback, IMiniProgramLauncher.Callback {
        val events = ArrayList<String>()
        override fun onSuccess() { events.add("success") }
        override fun onFailed(errCode: Int) { events.add("failed $errCode") }
        override fun onCancel() { events.add("cancel") }
        override fun onError() { events.add("error") }
    }

    /** WeChat's answer as WXEntryActivity receives and broadcasts it. */
    private fun wechatAnswers(resp: BaseResp) {
        // A fresh WXEntryActivity is built for every answer. The answer is given its openId and
        // transaction before onResp is called.
        resp.openId = "o-member01"
        resp.transaction = "t"
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(resp)
    }

    /** J-WX-02, J-WX-03: the home launch asks WeChat for the release mini program with the user's id, and WeChat's success reaches the caller. */
    @Test
    fun miniProgramLaunchCarriesUserIdAndSuccessComesBack() {
        val wechat = installWeChat()
        val launcher = MiniProgramLauncher().apply { attach(app) }
        val recorder = Recorder()
        launcher.launchHome(recorder)
        // single() also fails the test if the launch queried the provider more than once, or not
        // at all.
        val launch = wechat.queries.single()
        assertEquals("/launchWXMiniprogram", launch[0])
        // Elements 2 to 4 are the mini program id, the home path with user_id 10001 from the
        // sign-in appended as a query parameter, and "0".
        assertEquals(listOf("YOUR_MINI_PROGRAM_ID", "/pages/index/index?user_id=10001", "0"), launch.subList(2, 5))
        wechatAnswers(WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        // The callback comes through WXEntryActivity's broadcast, so it is polled for rather than
        // checked at once.
        assertTrue(Screens.waitUntil { recorder.events.isNotEmpty() })
        assertEquals(listOf("success"), recorder.events)
    }

    /** J-RN-02, J-WX-02: an RN page's launchMiniProgram hands WeChat the mini program and path the page gives. */
    @Test
    fun rnPageLaunchesItsMiniProgram() {
        val wechat = installWeChat()
        MyIntentModule(ReactApplicationContext(app)).launchMiniProgram("/pages/challenge/detail?id=7", "gh_challenge")
        assertEquals(listOf("gh_challenge", "/pages/challenge/detail?id=7"), wechat.queries.single().subList(2, 4))
    }

    /** J-WX-03: a cancel comes back as a cancel, and an answer to another kind of request is not this launcher's. */
    @Test
    fun cancelIsReportedAndOtherAnswersIgnored() {
        // No WeChat is installed here, so the launch is refused at once. Its outcome is awaited
        // and then cleared, so only the two answers below are recorded.
        val launcher = MiniProgramLauncher().apply { attach(app) }
        val recorder = Recorder()
        launcher.launchHome(recorder)
        Screens.waitUntil { recorder.events.isNotEmpty() }
        recorder.events.clear()
        // A share's cancel comes first and must leave the recorder empty. The launch's cancel then
        // gives the single "cancel" asserted below.
        wechatAnswers(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        wechatAnswers(WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(Screens.waitUntil { recorder.events.isNotEmpty() })
        assertEquals(listOf("cancel"), recorder.events)
    }

    /** J-WX-02, J-CORE-09: the router's launcher reports an error when WeChat refuses the send (WeChat absent). */
    @Test
    fun routedLaunchWithoutWeChatReportsError() {
        val recorder = Recorder()
        // Goes through the shared instance rather than a launcher built here. With no WeChat
        // package, it must end in onError.
        IMiniProgramLauncher.instance.launch(path = "/pages/rank/rank", callback = recorder)
        assertTrue(Screens.waitUntil { recorder.events.isNotEmpty() })
        assertEquals(listOf("error"), recorder.events)
    }

    /** J-WX-01: without WeChat a picture to a chat fails with -1, and to the timeline throws (WeChat too old). */
    @Test
    fun shareWithoutWeChat() {
        val recorder = Recorder()
        // A 64 by 64 picture is enough, since the send is refused before WeChat would see it.
        val picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        WXShare().shareToSession(picture, "跑步 5 公里", recorder)
        assertTrue(Screens.waitUntil { recorder.events.isNotEmpty() })
        assertEquals(listOf("failed -1"), recorder.events)
        // runCatching keeps the exception, so its type can be checked instead of the test failing.
        val thrown = runCatching { WXShare().shareToCircle(picture) }.exceptionOrNull()
        assertTrue(thrown is UnsupportedOperationException)
    }
}
