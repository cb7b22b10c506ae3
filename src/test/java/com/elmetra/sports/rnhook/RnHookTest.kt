/*
 * Tests the React Native hook without running any JS. JSBundleManager downloads a zipped bundle
 * that the test server publishes, checks it, unpacks it under filesDir, and reports progress
 * through its state. RNHookActivity offers a retry dialog when a bundle cannot be had.
 * MyIntentModule's navigation, request and result methods are called directly, as the JS side
 * would call them. Bundles are built in memory by zipOf and published before JSBundleManager.get
 * is asked to check. Calls that act on the current page first hand the context a resumed
 * IndexActivity through onHostResume.
 */
package com.elmetra.sports.rnhook

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elmetra.backend.publishReactNative
import com.elmetra.corelab.WebActivity
import com.elmetra.sports.rnhook.bundle.JSBundleManager
import com.elmetra.sports.rnhook.module.MyIntentModule
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.elmetra.training.activity.TrainingCoursesDetailActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * React Native: the page's bundle comes from the backend stand-in and is unpacked; the JS engine
 * (native) is never started, so the tests stop before a bundle is handed to React. IntentModule is driven
 * as the JS side calls it.
 */
class RnHookTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        TestBackend.signIn("10001")
    }

    /**
     * Builds a one-entry zip in memory. The bytes are taken only after use has closed the stream,
     * because closing writes the archive's end records, without which the result is not a readable
     * zip.
     */
    private fun zipOf(name: String, text: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry(name))
            zip.write(text.toByteArray())
            zip.closeEntry()
        }
        return bytes.toByteArray()
    }

    /** J-RN-01: the page's bundle is downloaded, its MD5 checked and unpacked to JSBundle/<path>/v<version>.bundle; a newer version to its own file. */
    @Test
    fun bundleIsDownloadedCheckedAndUnpacked() {
        val js = "AppRegistry.registerComponent('SmartClubRNProject', () => TeamStep) // v3"
        // Publishes version 3 under the path "teamstep", which the manager below is asked for.
        TestBackend.server.publishReactNative("teamstep", 3, zipOf("index.android.bundle", js))
        val manager = JSBundleManager.get("teamstep")
        // subscribe() starts the check. Its result is observed only through the manager's state,
        // which is polled below.
        manager.checkAndUpdateJSBundleAtFirst().subscribe()
        assertTrue(Screens.waitUntil { manager.state == JSBundleManager.STATE_READY })
        val dir = File(app.filesDir, "JSBundle/teamstep")
        assertEquals(js, File(dir, "v3.bundle").readText())
        // After unpacking, the downloaded zip is gone and only the versioned bundle remains.
        assertFalse(File(dir, "v3.zip").exists())
        // a second check, as a second home screen makes, leaves the ready bundle ready
        manager.checkAndUpdateJSBundleAtFirst().subscribe()
        // waitUntil must return false here, because for the whole second the state never leaves
        // READY.
        assertFalse(Screens.waitUntil(1) { manager.state != JSBundleManager.STATE_READY })
        // a new version on the server is fetched into its own file on the next check
        TestBackend.server.publishReactNative("teamstep", 4, zipOf("index.android.bundle", "// v4"))
        // reset is needed before this check: the step above shows that a check alone keeps the
        // ready bundle's state.
        manager.reset()
        manager.checkAndUpdateJSBundleAtFirst().subscribe()
        assertTrue(Screens.waitUntil { manager.state == JSBundleManager.STATE_READY })
        assertEquals("// v4", File(dir, "v4.bundle").readText())
    }

    /** J-RN-01: a zip whose MD5 is not the server's is not unpacked, and the page fails. */
    @Test
    fun bundleWithWrongMd5Fails() {
        TestBackend.server.publishReactNative("personstep", 2, zipOf("index.android.bundle", "// v2"))
        // Overwrites the md5 the server reports for this path, holding the store's lock while the
        // row changes.
        synchronized(TestBackend.server.store) {
            TestBackend.server.store.find("react_native", "rn_path", "personstep")!!.addProperty("md5", "0".repeat(32))
        }
        val manager = JSBundleManager.get("personstep")
        // Both handlers are empty because this check is expected to fail, and the failure is
        // observed only through STATE_FAILED.
        manager.checkAndUpdateJSBundleAtFirst().subscribe({}, {})
        assertTrue(Screens.waitUntil { manager.state == JSBundleManager.STATE_FAILED })
        assertFalse(File(app.filesDir, "JSBundle/personstep/v2.bundle").exists())
    }

    /** J-RN-01: the RN page whose bundle the server does not know offers a retry. */
    @Test
    fun rnPageWithoutBundleOffersRetry() {
        // Nothing was published for this path, so fetching its bundle cannot succeed.
        val intent = Intent(app, RNHookActivity::class.java).putExtra("path", "servicetip")
        Robolectric.buildActivity(RNHookActivity::class.java, intent).setup()
        // Waits up to 30 seconds, checking every showing dialog for the retry question among the
        // texts of its whole view tree.
        val offered = Screens.waitUntil(30) {
            ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains("加载资源失败，是否重试？") }
        }
        // On failure, the message carries the manager's state, showing where the load stopped.
        assertTrue("bundle state ${JSBundleManager.get("servicetip").state}", offered)
    }

    /**
     * Collects texts depth first. A TextView, which includes a Button, yields its own text and is
     * not searched further, while views that are neither yield nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    /** J-RN-02: navigatePage opens the routed page with the JSON arguments as extras (JS numbers as Long). */
    @Test
    fun navigatePageOpensRouteWithArguments() {
        // The route and JSON string are passed as JS would pass them. classId arrives as a Long,
        // so it is read with getLongExtra.
        MyIntentModule(ReactApplicationContext(app)).navigatePage("/training/courses/detail", """{"classId":101,"from":"rn"}""")
        // The !! fails the test if nothing was started.
        val started = Screens.nextStarted()!!
        assertEquals(TrainingCoursesDetailActivity::class.java.name, started.component?.className)
        assertEquals(101L, started.getLongExtra("classId", 0))
        assertEquals("rn", started.getStringExtra("from"))
    }

    /** J-RN-02, J-CORE-01: navigateWebPage opens the H5 page, which shows the title JS gave. */
    @Test
    fun navigateWebPageShowsTitle() {
        MyIntentModule(ReactApplicationContext(app)).navigateWebPage("https://www.fitness.example/rules.html", "积分规则")
        val started = Screens.nextStarted()!!
        assertEquals(WebActivity::class.java.name, started.component?.className)
        // Builds the page from the started intent to check that the title extra reaches its title
        // view.
        val page = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        assertEquals("积分规则", page.findViewById<TextView>(com.elmetra.corelab.R.id.txtTitle).text.toString())
    }

    /** J-RN-02: get answers the JS success callback with the server's JSON, and a refused call the error one. */
    @Test
    fun getAnswersJsCallbacks() {
        val host = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        // onHostResume makes the IndexActivity the context's current activity before the module is
        // used.
        val context = ReactApplicationContext(app).apply { onHostResume(host) }
        val module = MyIntentModule(context)
        val answers = ArrayList<String>()
        // Each callback records its kind and first argument, so order and content can be asserted
        // from one list.
        val ok = Callback { args -> answers.add("ok " + args[0]) }
        val error = Callback { args -> answers.add("error " + args[0]) }
        module.get("/smart_club/app/user/info", JavaOnlyMap(), ok, error)
        assertTrue(Screens.waitUntil { answers.isNotEmpty() })
        assertTrue(answers[0], answers[0].startsWith("ok ") && answers[0].contains("\"user_id\":\"10001\""))
        // An unknown rn_path makes the server refuse, and the error callback receives "HTTP 400"
        // followed by the server's message.
        module.get("/smart_club/app/common/get_react_native", JavaOnlyMap.of("rn_path", "nosuch"), ok, error)
        // Waits for a second entry, since the first answer is already in the list.
        assertTrue(Screens.waitUntil { answers.size == 2 })
        assertEquals("error HTTP 400 页面不存在", answers[1])
    }

    /** J-RN-02: returnFromAnswer ends the current page with RESULT_OK and the answer. */
    @Test
    fun returnFromAnswerSetsResult() {
        val host = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        // The module acts on the current activity, so the IndexActivity resumed here is the one
        // that finishes with the result.
        MyIntentModule(ReactApplicationContext(app).apply { onHostResume(host) }).returnFromAnswer(true)
        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertTrue(shadowOf(host).resultIntent.getBooleanExtra("success", false))
    }
}
