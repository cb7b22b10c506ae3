package com.elmetra.corelab

import android.os.Looper
import android.widget.TextView

import androidx.core.os.bundleOf

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.widget.NestedScrollX5WebView
import com.elmetra.test.CorelabTestApp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CorelabTestApp::class)
class CorelabTest {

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
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals("u", started.getStringExtra("url"))
    }

    /** An unknown path starts nothing. */
    @Test
    fun routerIgnoresUnknownPath() {
        val app = RuntimeEnvironment.getApplication()
        XRouter.with(app).target("/no/such/page").jump()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** J-CORE-03: the progress dialog shows over an activity and goes away again. */
    @Test
    fun progressDialogShowsAndDismisses() {
        val activity = Robolectric.buildActivity(WebActivity::class.java, WebActivity.getIntent("t", "u")).setup().get()
        activity.showProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("progress_dialog"))
        activity.dismissProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("progress_dialog"))
    }
}
