/*
 * Robolectric tests for the location client and the QR capture screen. The location test writes a
 * fix and its sample time into the DeviceConfig preferences, then reads the fix back through the
 * client the router hands out. The scanner tests draw a QR image with zxing and write it as a PNG
 * in the cache dir. They then feed that file to CaptureActivity as the result of a gallery pick
 * and check which screen or toast follows. The marker test switches to native graphics so that
 * real bitmaps are decoded.
 */
package com.elmetra.amap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.TextView

import com.elmetra.corelab.map.LocationClient.ElmetraLocation
import com.elmetra.corelab.utils.toJson
import com.elmetra.sports2b.user.club.CaptureActivity
import com.elmetra.sports2b.user.club.team.JoinTeamActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Location and the QR scanner (both used by the venue sign-in): AMap can't locate on this host, so
 * the location is the one the last fix cached; the scanner decodes a picture picked from the gallery with
 * the zxing stand-in (no camera here).
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LocationAndScanTest : AppTest() {

    /**
     * A getter, so every access returns the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** J-AMAP-01, J-CORE-10: the client the router gives reads back the last fix cached in DeviceConfig while it is younger than the age asked. */
    @Test
    fun cachedLocationIsReadBack() {
        val fix = ElmetraLocation(1, 22.5431, 113.9344, "0755", "440305", "深圳市", "广东省深圳市南山区科技园")
        // The sample time is stored in seconds and set 45 s back. That is younger than the 60 s
        // allowed below and older than the 30 s cache-only limit, so the first read hits the cache
        // and the second returns null.
        app.getSharedPreferences("DeviceConfig", Context.MODE_PRIVATE).edit()
            .putLong("sampleTime", System.currentTimeMillis() / 1000 - 45)
            .putString("location", fix.toJson())
            .commit()
        val client = com.elmetra.corelab.map.LocationClient.get()
        // The client from the corelab accessor must be this package's LocationClient, not some
        // other implementation.
        assertTrue(client is LocationClient)
        assertEquals(fix, client.getCachedLocationOrRequest(60).blockingGet())
        assertNull(client.getCacheOnlyLocation(30))
    }

    /** The start, end and km markers the record map draws decode to bitmaps (an XML shape decodes to null). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mapMarkersDecodeToBitmaps() {
        for (marker in listOf(R.drawable.icon_start_marker, R.drawable.icon_end_marker, R.drawable.icon_km_marker)) {
            // The resource name is the assertion message, so a failure says which marker did not
            // decode.
            assertNotNull(app.resources.getResourceName(marker), BitmapFactory.decodeResource(app.resources, marker))
        }
    }

    /** Picks a PNG of [text] as a QR code (a blank picture for null) in the scanner's gallery. */
    private fun pickPicture(activity: Activity, text: String?) {
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Null text leaves the matrix null, so every pixel below comes out white.
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 300, 300) }
        // Set bits become black (0) and all other pixels white, one image pixel per matrix cell,
        // since both the image and the matrix are 300x300.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xFFFFFF)
        val file = File(app.cacheDir, "picked.png")
        ImageIO.write(image, "png", file)
        activity.findViewById<TextView>(com.elmetra.corelab.R.id.txtRightAction).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(app).nextStartedActivity // the picker itself
        // Delivers the file URI as the OK result of the pick request, which makes the activity
        // decode the picture.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** J-CORE-02: a club's QR picture picked in the scanner is decoded, and its club id opens joining a team. */
    @Test
    fun pickedQrPictureIsDecoded() {
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        pickPicture(activity, "https://club.fitness.example/join?club=1001")
        val started = Screens.nextStarted()!!
        assertEquals(JoinTeamActivity::class.java.name, started.component?.className)
        assertEquals(1001L, started.getLongExtra("club", 0))
    }

    /** J-CORE-02: a picture without a code tells the user to scan again. */
    @Test
    fun pictureWithoutCodeAsksToRetry() {
        val activity = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        pickPicture(activity, null)
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("解析失败，请重新扫描", ShadowToast.getTextOfLatestToast())
    }
}
