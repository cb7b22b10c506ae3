/*
 * Robolectric tests of the shared core module: WebActivity's layout and progress dialog, XRouter
 * jumps and sync routes, and token handling in the HTTP layer against TestBackend. The login test
 * posts credentials through RNService, then relies on the stored token for the club config
 * request, whose result lands in ConfigCache. The 401 test clears the token first, so the same
 * config request is refused and login opens.
 */
package com.elmetra.corelab

import com.elmetra.test.AppTest
import android.os.Looper
import android.widget.TextView

import androidx.core.os.bundleOf

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.http.RNService
import com.elmetra.corelab.provider.IUserProvider
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.widget.NestedScrollX5WebView
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CorelabTest : AppTest() {

    /** J-CORE-01: the H5 page starts from the manifest with its layout and the title it is given. */
    @Test
    fun webActivityShowsItsLayout() {
        val intent = WebActivity.getIntent("关于我们", "https://www.fitness.example/about.html")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("关于我们", activity.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertNotNull(activity.findViewById<NestedScrollX5WebView>(R.id.webView))
    }

    /** The router: a page that a module init registered opens on jump with its extras. */
    @Test
    fun routerJumpOpensRegisteredPageWithExtras() {
        val app = RuntimeEnvironment.getApplication()
        XRouter.with(app).target("/app/h5").data(bundleOf("title" to "t", "url" to "u")).jump()
        // Router jumps start from the application context, so the intent is read from the
        // application's shadow rather than an activity's.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals("u", started.getStringExtra("url"))
    }

    /** An unknown path starts nothing. */
    @Test
    fun routerIgnoresUnknownPath() {
        val app = RuntimeEnvironment.getApplication()
        XRouter.with(app).target("/no/such/page").jump()
        // Null means that no activity at all was queued.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** J-CORE-03: the progress dialog shows over an activity and goes away again. */
    @Test
    fun progressDialogShowsAndDismisses() {
        val activity = Robolectric.buildActivity(WebActivity::class.java, WebActivity.getIntent("t", "u")).setup().get()
        activity.showProgressDialog()
        // The dialog is a fragment, so the looper has to run before its tag appears in the
        // manager, and again before its removal shows.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("progress_dialog"))
        activity.dismissProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("progress_dialog"))
    }

    /** A module's sync method answers route(): the user module hands over its UserProvider. */
    @Test
    fun routerSyncMethodAnswers() {
        val result = XRouter.with(RuntimeEnvironment.getApplication()).target("user:UserProvider").route()
        // route() answers synchronously, with the provider in obj.
        assertTrue(result.obj is IUserProvider)
    }

    /** J-CORE-07: a login response's token is stored, and later requests to the base URL carry it. */
    @Test
    fun loginTokenIsStoredAndSent() {
        // Touched only so that the server exists before the requests below.
        TestBackend.server
        // Clearing first makes the non-empty check below prove that this login stored the token.
        AuthorizationCache.clear()
        RNService.get().post("smart_club/app/auth/login_by_account", hashMapOf("account" to "member01", "password" to "secret"))
            .blockingGet()
        assertTrue(!AuthorizationCache.get().isNullOrEmpty())
        // J-CORE-04: the club config needs the token; it is cached and read back.
        val config = ConfigModel().getClubConfig().blockingGet()
        assertEquals("1001", config?.id)
        assertEquals(config?.id, ConfigCache.getClubConfig()?.id)
    }

    /** A 401 answer logs the user out and opens login. */
    @Test
    fun unauthorizedAnswerOpensLogin() {
        TestBackend.server
        AuthorizationCache.clear()
        // Subscribed rather than blocked on, because opening login is a side effect of the 401
        // answer and not a value to wait for.
        ConfigModel().getClubConfig().subscribe(singleSubscriber())
        assertEquals(LoginActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }
}
