/*
 * Drives lesson and venue QR sign-in from the activity tab through to the sign records the test
 * server stores, under Robolectric. signScreen opens the home on the activity tab and follows the
 * toolbar action to the SignActivity intent. picture renders a code into a temporary PNG, scan
 * feeds that PNG back as the result of the picture pick, and successText polls for the success
 * fragment's message. Each test must call signScreen before scan. The @Before sign-in as member
 * 10001 is the user id that the stored lesson sign is checked against.
 */
package com.elmetra.sports2b.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.elmetra.corelab.utils.getAppContext
import com.elmetra.sports2b.activity.home.ActivityHomeFragment
import com.elmetra.sports2b.activity.lesson.SignActivity
import com.elmetra.sports2b.activity.lesson.SignSuccessFragment
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * J-ACT-07: signing in by a lesson's or a venue's QR code. The camera can't run here, so each code is a
 * picture the test writes and hands to the scan screen's picture pick, which the zxing stand-in decodes.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SignTest : AppTest() {

    /**
     * A getter, so each use reads TestBackend.server at that moment rather than holding one
     * instance across tests.
     */
    private val server get() = TestBackend.server

    @Before
    fun clean() {
        // Every test runs as member 10001, and lessonCodeSignsIn asserts that id on the stored
        // sign row.
        TestBackend.signIn("10001")
    }

    /** A PNG of [text] as a QR code, or a blank picture for null. */
    private fun picture(text: String?): Uri {
        // The image is 300 by 300, the same size the encoder is asked for, so each matrix cell
        // maps to exactly one pixel with no scaling.
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // For null text the matrix stays null, and the loop below then paints a picture with no
        // code in it.
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 300, 300) }
        // Set modules become black (0) and all other pixels white (0xFFFFFF). With a null matrix,
        // matrix?.get gives null, which is not true, so every pixel is white.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xFFFFFF)
        // Each call makes a new temporary file, so repeated scans in one test never overwrite an
        // earlier picture.
        val file = File.createTempFile("qrcode", ".png")
        ImageIO.write(image, "png", file)
        // A file Uri, the form the test later hands back as the pick result's data.
        return Uri.fromFile(file)
    }

    /** The sign screen as the activity tab's "扫一扫" opens it. */
    private fun signScreen(): SignActivity {
        // The "key" extra of "activity" asks HomeActivity for the activity tab, the same way
        // informationTab uses "information".
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("key", "activity")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // lateinit lets the polling lambda hand the found toolbar out, and the assertTrue below
        // makes sure it was set before it is read.
        lateinit var toolbar: Toolbar
        // Polls until the fragment tagged with its simple class name exists and has inflated its
        // title bar. The test fails if that never happens.
        assertTrue(Screens.waitUntil {
            home.supportFragmentManager.findFragmentByTag(ActivityHomeFragment::class.java.simpleName)?.view
                ?.findViewById<Toolbar>(R.id.titleBar)?.also { toolbar = it } != null
        })
        // Performs the toolbar menu item whose id is Menu.NONE (0), passing no flags.
        toolbar.menu.performIdentifierAction(Menu.NONE, 0)
        var started = Screens.nextStarted()
        // Intents without a component are skipped until an explicit one appears or nothing more
        // was started.
        while (started != null && started.component == null) started = Screens.nextStarted()
        // Fails if the menu action started anything other than SignActivity, or started nothing.
        assertEquals(SignActivity::class.java.name, started?.component?.className)
        // The sign screen is built from the captured intent, so it receives the same extras the
        // menu action put on it.
        return Robolectric.buildActivity(SignActivity::class.java, started).setup().get()
    }

    /** Picks [picture] in the scan screen as the gallery would return it. */
    private fun scan(activity: FragmentActivity, picture: Uri) {
        // Three seconds of virtual main-looper time pass before every pick. badCodesAreRefused
        // depends on this, because it scans three times on one screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))   // a reset scanner resumes
        // The right-hand title action must start the picture pick as an activity for result, which
        // the shadow records.
        activity.findViewById<TextView>(com.elmetra.corelab.R.id.txtRightAction).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Hands the recorded request back with RESULT_OK and the picture Uri as data, the shape a
        // gallery result has.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
    }

    /**
     * Polls for the SignSuccessFragment's message text. It returns null if the wait runs out,
     * which then fails the caller's assertEquals.
     */
    private fun successText(activity: FragmentActivity): String? {
        var text: String? = null
        // The wait's own result is ignored here, because the null return carries the failure
        // instead.
        Screens.waitUntil {
            text = activity.supportFragmentManager.fragments.filterIsInstance<SignSuccessFragment>().firstOrNull()
                ?.view?.findViewById<TextView>(R.id.txtMsg)?.text?.toString()
            text != null
        }
        return text
    }

    /** J-ACT-07: a lesson's code signs the member in to that lesson and shows its name. */
    @Test
    fun lessonCodeSignsIn() {
        val activity = signScreen()
        // A lesson-type code for id 301, the lesson whose stored sign row is checked below.
        scan(activity, picture("https://club.example/sign?type=lesson&id=301"))
        // The expected message is a fixed success line and the lesson's name, joined by a newline.
        assertEquals("恭喜你！扫码签到积分成功\n周三晚间搏击课", successText(activity))
        // single fails when there is no row or more than one row for lesson 301, so a duplicate
        // sign fails the test too.
        assertEquals("10001", server.store.items("lesson_signs").single { it.get("lesson_id").asInt == 301 }.get("user_id").asString)
    }

    /** J-ACT-07: a venue's code signs in with the location the router's amap:LocationClient gives. */
    @Test
    fun venueCodeSignsInWithLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Fine location is granted before the sign screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = signScreen()
        // the AMap client's last fix, as it keeps it; the SDK can't locate here
        getAppContext().getSharedPreferences("DeviceConfig", Context.MODE_PRIVATE).edit()
            .putLong("sampleTime", System.currentTimeMillis() / 1000)
            .putString("location", """{"type":1,"lat":30.25,"lng":120.16,"cityCode":"0571","adCode":"330106","city":"杭州市","address":"西湖区"}""")
            .commit()
        // The location is committed to preferences before this scan. sampleTime is the current
        // time in seconds, and the coordinates 30.25 and 120.16 are the ones asserted below.
        scan(activity, picture("https://club.example/sign?type=club_venue&id=401"))
        assertEquals("恭喜你！扫码签到积分成功\nFitlab体育馆", successText(activity))
        // single also asserts that exactly one venue sign was written.
        val sign = server.store.items("venue_signs").single()
        assertEquals(401, sign.get("venue_id").asInt)
        // Coordinates are compared as doubles with a 1e-9 tolerance.
        assertEquals(30.25, sign.get("latitude").asDouble, 1e-9)
        assertEquals(120.16, sign.get("longitude").asDouble, 1e-9)
    }

    /** J-ACT-07 errors: an unreadable picture, a code of no known type, and an unknown lesson each say so; nothing is signed. */
    @Test
    fun badCodesAreRefused() {
        val activity = signScreen()
        // A blank picture, from which no code can be read.
        scan(activity, picture(null))
        // waitUntil returns false on timeout, so assertTrue fails if the latest toast never shows
        // this text.
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "二维码有误，请重新扫描" })
        // The type "shop" is neither of the types used above, lesson or club_venue, and its toast
        // carries the code 1001.
        scan(activity, picture("https://club.example/sign?type=shop&id=301"))
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "二维码有误，请重新扫描(1001)" })
        // A lesson id that the test server has no lesson for.
        scan(activity, picture("https://club.example/sign?type=lesson&id=999"))
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "课程不存在" })
        // None of the three scans may leave a lesson sign row.
        assertTrue(server.store.items("lesson_signs").isEmpty())
        // None of them may reach the success fragment either.
        assertTrue(activity.supportFragmentManager.fragments.none { it is SignSuccessFragment })
    }
}
