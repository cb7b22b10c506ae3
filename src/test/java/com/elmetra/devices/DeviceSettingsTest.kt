/*
 * Tests the device settings page and its subpages against a fake band (type 185) and a fake watch
 * (type 182). answer keeps a small model of the device: version, battery, alarms, sedentary and
 * sleep settings, message bits, call delay and AGPS age. Setting writes change that model and
 * reads return it. OTA transfers are rebuilt from 0xAB frames written without response: each
 * group's CRC32 and then the whole file's is checked before the file is stored in installed by OTA
 * type. Tests seed the server with weather, firmware or ephemeris, open pages through
 * openSettings, which records each controller for closePages to tear down, and check visible
 * texts, writes(), stored profiles and installed. Each test object takes fresh MACs from the
 * companion's serial, because the app keeps per-device state for the whole process.
 */
package com.elmetra.devices

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.devices.profile.subpage.ClockFragment
import com.elmetra.devices.profile.subpage.SetupRepeatActivity
import com.elmetra.corelab.map.LocationClient.ElmetraLocation
import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.test.AppTest
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.test.Screens
import com.elmetra.test.Screens.await
import com.elmetra.test.Screens.click
import com.elmetra.test.ShadowAssetFont
import com.elmetra.test.TestBackend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.inuker.bluetooth.library.FakeBleDevices
import com.inuker.bluetooth.library.channel.Packet
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.zip.CRC32

/**
 * The device settings page (devices ProfileActivity) and its subpages, against a simulated band or watch:
 * [answer] plays the device's side of the protocol from the bytes the app writes (as BandJobsTest does), keeping
 * the settings it is written and answering reads in the layout the app's decoders read; an OTA transfer is
 * taken frame by frame and its CRCs checked, so what the device "installed" is the file it was sent.
 */
@Config(shadows = [ShadowAssetFont::class])
class DeviceSettingsTest : AppTest() {

    /**
     * A getter, so every use reads the server as it is at that moment.
     */
    private val server get() = TestBackend.server
    /**
     * Field initialisers run in order, so the increment here happens before WATCH_MAC reads
     * serial. The first test object moves serial from 0x10 to 0x11 and gives both devices the last
     * byte 11.
     */
    private val BAND_MAC = "C1:02:03:04:05:%02X".format(++serial)
    private val WATCH_MAC = "C4:02:03:04:05:%02X".format(serial)
    /**
     * Product ids are derived the same way openSettings opens the page, so BAND and WATCH name the
     * devices it binds.
     */
    private val BAND = DeviceBean.macToProductId(185, BAND_MAC)
    private val WATCH = DeviceBean.macToProductId(182, WATCH_MAC)
    private val app get() = RuntimeEnvironment.getApplication()

    // ---- the device's state ----
    private var version = byteArrayOf(1, 0, 2, 5) // hardware 1.0, software 2.5
    /**
     * The page shows it as 87%, and the profile stores it as batteryStatus.
     */
    private var battery = 87
    /**
     * SMS forwarding is bit 1 shl 1, which the first test sets directly.
     */
    private var messageBits = 0
    /**
     * As the profile reads them, bytes 0 to 2 are the start hour (9), the end hour (18) and the
     * duration (60); byte 5 is the on flag the toggle test changes.
     */
    private var sedentary = byteArrayOf(9, 18, 60, 0xC8.toByte(), 0x7F, 1)
    /**
     * Sleep detection on, from 22 to 7.
     */
    private var sleep = byteArrayOf(1, 22, 7)
    /**
     * Empty: the device starts with no alarms.
     */
    private var clocks = ByteArray(0)
    private var agps = byteArrayOf(1, 0, 80) // updated, 80 hours ago
    /**
     * In units of 100 ms, so 50 is 5 seconds.
     */
    private var callDelay: Byte = 0
    /** (func, subFunc) of the commands the device answers with its error bit set. */
    private val rejected = HashSet<Pair<Int, Int>>()
    /** OTA: the frames of the current group, the whole transfer so far, and each finished transfer by OTA type. */
    private val group = ArrayList<ByteArray>()
    /**
     * Groups are appended here once their CRC command arrives, so it holds the transfer so far.
     */
    private val received = ByteArrayOutputStream()
    /**
     * Keyed by the OTA type the final command names; the tests use 0 for firmware and 2 for AGPS.
     */
    private val installed = HashMap<Int, ByteArray>()

    /** The pages a test opened: closed after it, so that their work (a sync, an AGPS update) stops with the test. */
    private val opened = ArrayList<ActivityController<out Activity>>()

    /**
     * Closes every page a test opened, each wrapped in runCatching so one failure does not stop
     * the rest. Idling the main looper afterwards runs replies that were still queued, so none
     * land in the next test.
     */
    @After
    fun closePages() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun setUp() {
        TestBackend.signIn("10001", sync = true)
        FakeBleDevices.reset()
        FakeBleDevices.register(BAND_MAC, "ElmetraBand")
        // The watch is registered under a name of its own, next to the band.
        FakeBleDevices.register(WATCH_MAC, "COD_WATCH")
        FakeBleDevices.onWrite = { answer(it) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shareDeviceManagersDatabase()
        // The server's empty list empties the phone's, as in BandJobsTest.
        assertEquals(null, await(DeviceManager.getAllBoundDevices().ignoreElement()))
        // the phone's last location fix, in Shenzhen, and the server's weather there
        app.getSharedPreferences("DeviceConfig", Context.MODE_PRIVATE).edit()
            .putLong("sampleTime", System.currentTimeMillis() / 1000)
            .putString("location", ElmetraLocation(1, 22.54, 113.93, "0755", "440305", "深圳市", "南山区").toJson()).commit()
        // One weather record for the district code the stored location names.
        server.store.add("weathers", JsonObject().apply {
            addProperty("city_code", "440305")
            add("weather_list", JsonArray().apply {
                // Two entries, at hours 0 and 3, each given as (condition, temperature, aqi); the
                // band later gets these six values in this order, with -5 as a signed byte.
                listOf(Triple(1, 26, 40), Triple(3, -5, 120)).forEachIndexed { i, (condition, temperature, aqi) ->
                    add(JsonObject().apply {
                        addProperty("hour", i * 3); addProperty("condition", condition)
                        addProperty("temperature", temperature); addProperty("aqi", aqi); addProperty("quality", "良")
                    })
                }
            })
        })
    }

    /** The device's side: answers each command with the same func, subFunc + 0x80 and index. */
    private fun answer(w: FakeBleDevices.Write) {
        // OTA frames are written without response, skip Packet.wrap and get no reply. Each keeps
        // its payload from byte 2, and a group is judged only when its 10/2 command arrives.
        if (!w.withResponse && w.value[0] == 0xAB.toByte()) { // an OTA frame: 0xAB, index in group, payload
            group += w.value.copyOfRange(2, w.value.size)
            return
        }
        val p = Packet.wrap(w.value)
        val func = p.func.toInt()
        val sub = p.subFunc.toInt() and 0xFF
        // Starts from the rejected table, but the OTA checks below replace it with their CRC
        // result.
        var ok = (func to sub) !in rejected
        val data = when {
            // A rejected command gets empty data and the error bit below.
            !ok -> ByteArray(0)
            // The version bytes follow one zero byte; the page shows the last two, 2 and 5, as
            // 2.5.
            func == 1 && sub == 2 -> byteArrayOf(0) + version
            func == 1 && sub == 3 -> byteArrayOf(battery.toByte())
            func == 1 && sub == 6 -> byteArrayOf((p.data.size + 8).toByte()) // agrees the MTU asked for
            func == 1 && sub == 8 -> agps
            func == 1 && sub == 70 -> ByteArray((p.data[0].toInt() and 0xFF) - 8) // sends that many bytes back
            // settings it is written, kept as the app's Cmds lay them out, read back as its decoders read them
            func == 2 && sub == 0x03 -> { clocks = p.data; ByteArray(0) }
            // Returns the alarm bytes last written, unchanged.
            func == 2 && sub == 0x43 -> clocks
            // Keeps the first six bytes. When the write is 12 bytes long, its byte 7 replaces kept
            // byte 1, the end hour as read back.
            func == 2 && sub == 0x07 -> { sedentary = p.data.copyOfRange(0, 6).also { if (p.data.size == 12) it[1] = p.data[7] }; ByteArray(0) }
            func == 2 && sub == 0x47 -> sedentary
            func == 2 && sub == 0x08 -> { sleep = p.data; ByteArray(0) }
            func == 2 && sub == 0x48 -> sleep
            // Stored from the written bytes read big-endian.
            func == 2 && sub == 0x0B -> { messageBits = ByteBuffer.wrap(p.data).short.toInt(); ByteArray(0) }
            // Answered little-endian, so messageBits 2 goes out as the bytes 2, 0.
            func == 2 && sub == 0x4B -> ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(messageBits.toShort()).array()
            func == 2 && sub == 0x4D -> byteArrayOf(2) // dial 2
            func == 2 && sub == 0x50 -> byteArrayOf(3) // long press starts a walk
            // Kept raw, so the read below returns exactly what was written.
            func == 3 && sub == 0x0A -> { callDelay = p.data[0]; ByteArray(0) }
            func == 3 && sub == 0x4A -> byteArrayOf(callDelay)
            // Every type holds 0 frames, so a sync reads nothing.
            func == 4 && sub == 0x01 -> ByteBuffer.allocate(2).putShort(0).array() // no sport data held
            // As in BandJobsTest, only data[0] = 0 is answered, here with all-zero counts.
            func == 4 && sub == 0x07 -> if (p.data[0].toInt() == 0) ByteArray(13) else return
            // OTA: frames of the MTU asked for, 4 a group, 5 s each; the group's and the whole file's CRCs are checked
            func == 10 && sub == 1 -> {
                // A new transfer starts with an empty group and an empty file.
                group.clear(); received.reset()
                // Echoes the 2-byte MTU asked for, then 4 frames a group, 5 s each, then echoes
                // data[6].
                ByteBuffer.allocate(5).putShort(p.data.copyOfRange(0, 2).let { ByteBuffer.wrap(it).short }).put(4).put(5).put(p.data[6]).array()
            }
            func == 10 && sub == 2 -> {
                // The CRC runs over the group's payloads in the order they were written.
                val crc = CRC32().apply { group.forEach { update(it) } }
                // Compared with the first 4 data bytes read as a big-endian int; a mismatch sends
                // an error reply.
                ok = crc.value.toInt() == ByteBuffer.wrap(p.data).int
                // The payloads join the transfer, and the group starts empty for the next one.
                group.forEach { received.write(it) }; group.clear()
                ByteArray(0)
            }
            func == 10 && sub == 3 -> {
                // The whole transfer so far is checked against the final command's CRC.
                val file = received.toByteArray()
                ok = CRC32().apply { update(file) }.value.toInt() == ByteBuffer.wrap(p.data).int
                // data[4] names the OTA type; a file is kept only when its CRC matched.
                if (ok) installed[p.data[4].toInt()] = file
                ByteArray(0)
            }
            else -> ByteArray(0)
        }
        val bytes = Packet.create(func, sub or 0x80, false, p.index.toInt(), data).toBytes().copyOf()
        // Includes rejected commands and failed CRC checks; the checksum is redone after setting
        // the error bit, as in BandJobsTest.
        if (!ok) {
            bytes[5] = (bytes[5].toInt() or 0x40).toByte()
            bytes[bytes.size - 1] = bytes.copyOf(bytes.size - 1).sum().toByte()
        }
        // the device answers once the write has reached it, after the app's notify enabled before the write
        Handler(Looper.getMainLooper()).post { FakeBleDevices.sendNotification(w.mac, w.service, w.character, bytes) }
    }

    /**
     * OTA frames are left out, since they are not packets Packet.wrap can read.
     */
    private fun writes(func: Int, sub: Int) = FakeBleDevices.writes.filter { it.withResponse || it.value[0] != 0xAB.toByte() }
        .map { Packet.wrap(it.value) }.filter { it.func.toInt() == func && (it.subFunc.toInt() and 0xFF) == sub }

    /**
     * The profile as the phone stored it; the test fails if none is stored.
     */
    private fun stored(pid: String): DeviceProfileBean = await(DeviceManager.getProfile(pid).toSingle()).first!!

    /** Serves [bytes] from the file host; its address and lowercase MD5. */
    private fun publish(name: String, bytes: ByteArray): Pair<String, String> =
        server.serveFile(name, bytes) to MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** The server's latest firmware for [type]: [version], needing at least [minVersion], as [bytes]. */
    private fun firmware(type: Int, version: String, minVersion: String, bytes: ByteArray = ByteArray(1000) { (it * 7).toByte() }) {
        // Serves the bytes under a path made from the type and version, and records their MD5.
        val (url, md5) = publish("firmware/$type-$version.bin", bytes)
        // mini_version is the lowest version that may update normally; a device below it gets a
        // forced update.
        server.store.add("firmwares", JsonObject().apply {
            addProperty("type_id", type); addProperty("version", version); addProperty("mini_version", minVersion)
            addProperty("file_url", url); addProperty("md5", md5); addProperty("file_size", bytes.size)
            addProperty("version_note", "修复已知问题")
        })
    }

    /** Binds the device of [type] at [mac] and opens its settings page as its callers do; lays its rows out. */
    private fun openSettings(type: Int, mac: String): Activity {
        // The device must be bound before its page can open it.
        assertEquals(null, await(DeviceManager.bindDevice(DeviceBean.get(type, null, mac))))
        // Opens the page by product id, as its callers do.
        val page = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.getIntent(DeviceBean.macToProductId(type, mac))).setup()
        // Recorded so closePages stops the page's work after the test.
        opened += page
        val activity = page.get()
        // Runs the page's queued work before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        layOut(activity.findViewById(R.id.recyclerView))
        return activity
    }

    /** Lays [list] out tall enough for all its rows (no frames are drawn here). */
    private fun layOut(list: RecyclerView) {
        // Exact specs of 1080 × 8000 make the list bind all its rows, so visibleTexts sees every
        // one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
    }

    private fun shows(activity: Activity, text: String) = text in Screens.visibleTexts(activity)

    /**
     * Waits for the page's sync-complete text; on failure the message lists what was shown.
     */
    private fun synced(activity: Activity) = assertTrue(Screens.visibleTexts(activity).toString(), Screens.waitUntil(30) { shows(activity, "数据同步完成") })

    /** J-DEV-08: the band's settings page (the seed holds the band's firmware) connects, syncs the band's settings into the page and device.db, and writes the user, time and weather to it. */
    @Test
    fun bandSettingsPageSyncsTheBand() {
        // The read of message settings then returns SMS on and the others off.
        messageBits = 1 shl 1 // SMS forwarding on
        val activity = openSettings(185, BAND_MAC)
        synced(activity)
        val texts = Screens.visibleTexts(activity)
        // Hardware bytes 1.0 are not shown; only the software version 2.5 appears.
        assertTrue(texts.toString(), texts.containsAll(listOf("智能心率手环", "已连接", "固件版本：2.5", "87%", "智能消息提醒", "已开启")))

        val profile = stored(BAND)
        assertEquals(87, profile.batteryStatus)
        assertEquals("2.5", profile.versionName)
        assertTrue(profile.smsMsgEnable && !profile.wxMsgEnable && !profile.autoCallRemind)
        assertTrue(profile.sedentaryEnable && profile.sleepEnable)
        // The three figures come from sedentary bytes 0 to 2.
        assertEquals(listOf(9, 18, 60), listOf(profile.sedentaryStartTime, profile.sedentaryEndTime, profile.sedentaryDuration))
        // written to the band: the member's body figures, the time, and the weather the server gave for where the phone is
        assertEquals(1, writes(2, 0x05).size)
        assertEquals(1, writes(2, 0x02).size)
        // The seeded weather entries, each as condition, temperature and aqi.
        assertArrayEquals(byteArrayOf(1, 26, 40, 3, -5, 120), writes(4, 0x09).single().data)
    }

    /** J-APP-07: the home syncs a bound band by itself (the seed holds its firmware), as the settings page does: settings, weather, then its sport data. */
    @Test
    fun homeSyncsTheBoundBand() {
        // Bound but never opened in the settings page, so any sync must come from the home.
        assertEquals(null, await(DeviceManager.bindDevice(DeviceBean.get(185, null, BAND_MAC))))
        // Opening the home on its sport tab starts the sync by itself.
        opened += Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("key", "sport")).setup()
        // The sport data count request (4, 0x01) comes last, so once it appears the settings and
        // weather steps have already run.
        assertTrue(Screens.waitUntil(30) { writes(4, 0x01).isNotEmpty() })
        assertArrayEquals(byteArrayOf(1, 26, 40, 3, -5, 120), writes(4, 0x09).single().data)
        // The battery reading reached the stored profile.
        assertEquals(87, stored(BAND).batteryStatus)
    }

    /** J-DEV-08: the firmware check finds a newer firmware on the server; "update" downloads it and sends it to the band, which installs it. */
    @Test
    fun firmwareUpdateFromTheServer() {
        val activity = openSettings(185, BAND_MAC)
        synced(activity)
        // A pattern different from firmware()'s default, so a match below proves these bytes were
        // sent.
        val newFirmware = ByteArray(1000) { (it * 13 + 1).toByte() }
        // 2.6 is newer than the band's 2.5, and the minimum 2.0 is below it, so the update is
        // offered but not forced.
        firmware(185, "2.6", "2.0", newFirmware)
        click(activity.window.decorView, "固件升级")
        assertTrue(Screens.waitUntil(15) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新固件V2.6", dialog.findViewById<TextView>(R.id.txtDialogTitle).text.toString())
        assertTrue(dialog.findViewById<View>(R.id.imgClose).isShown) // not forced: 2.5 is above the minimum
        click(dialog.window!!.decorView, "立即升级")
        // OTA type 0 is the firmware.
        assertTrue(Screens.waitUntil(30) { installed[0] != null })
        // The file passed every group CRC and the file CRC.
        assertArrayEquals(newFirmware, installed[0])
        // The fake's version bytes stay at 2.5, so 2.6 here comes from the firmware the page sent.
        assertTrue(Screens.waitUntil(10) { shows(activity, "固件版本：2.6") })
    }

    /** J-DEV-08: a band whose firmware is below the server's minimum gets a forced update prompt, and none of its settings are written. */
    @Test
    fun firmwareBelowMinimumForcesTheUpdate() {
        // 1.9 is below the seeded firmware's minimum, so the page forces the update.
        version = byteArrayOf(1, 0, 1, 9)
        val activity = openSettings(185, BAND_MAC)
        assertTrue(Screens.waitUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新固件V2.5", dialog.findViewById<TextView>(R.id.txtDialogTitle).text.toString())
        // A forced prompt has no close button and cannot be cancelled.
        assertFalse(dialog.findViewById<View>(R.id.imgClose).isShown)
        assertFalse(shadowOf(dialog).isCancelable)
        // The sync never finished.
        assertFalse(shows(activity, "数据同步完成"))
        // No member figures, time or sport data request was written.
        assertTrue(writes(2, 0x05).isEmpty() && writes(2, 0x02).isEmpty() && writes(4, 0x01).isEmpty())
    }

    /** J-DEV-08 rule: versions compare part by part as numbers, so a band at 2.12 is above a minimum of 2.9 and syncs. */
    @Test
    fun twoDigitVersionPartsCompareAsNumbers() {
        // As text, "2.12" sorts below "2.9"; compared part by part as numbers, 12 is above 9.
        version = byteArrayOf(1, 0, 2, 12)
        // The server's latest equals the band's version, so nothing newer is offered.
        firmware(185, "2.12", "2.9")
        val activity = openSettings(185, BAND_MAC)
        synced(activity)
        // The sync went on to write the member's figures.
        assertEquals(1, writes(2, 0x05).size)
    }

    /** J-DEV-08: when the server has no weather for where the phone is, the band gets none but the sync still completes. */
    @Test
    fun missingWeatherDoesNotStopTheSync() {
        // Removes the only seeded weather record.
        server.store.list("weathers").remove(server.store.list("weathers")[0])
        val activity = openSettings(185, BAND_MAC)
        synced(activity)
        // No weather write (4, 0x09) at all.
        assertTrue(writes(4, 0x09).isEmpty())
        // The rest of the sync still stored the battery.
        assertEquals(87, stored(BAND).batteryStatus)
    }

    /** J-DEV-09: turning sedentary reminding off writes it to the band and stores it; a write the band rejects shows an error and stores nothing. */
    @Test
    fun sedentaryRemindToggle() {
        val activity = openSettings(185, BAND_MAC)
        synced(activity)
        // Opens the sedentary subpage.
        click(activity.window.decorView, "久坐提醒")
        val switch = activity.findViewById<FormTextView>(R.id.txtSedentaryEnable).switchValue
        // Checked because sedentary byte 5 starts at 1.
        assertTrue(switch.isChecked)
        // Counted first, so the indexes below pick this test's own writes.
        val before = writes(2, 0x07).size
        switch.performClick()
        assertTrue(Screens.waitUntil(10) { ShadowToast.getTextOfLatestToast() == "设置成功" })
        // The new write's last byte is 0, meaning off.
        assertEquals(0, writes(2, 0x07)[before].data.last().toInt())
        assertFalse(stored(BAND).sedentaryEnable)
        // The fake kept the write, so its byte 5 is now 0.
        assertEquals(0, sedentary[5].toInt())

        // From now on the band rejects sedentary writes.
        rejected += 2 to 0x07
        switch.performClick()
        assertTrue(Screens.waitUntil(10) { ShadowToast.getTextOfLatestToast() == "设置失败" })
        assertEquals(1, writes(2, 0x07)[before + 1].data.last().toInt()) // asked for
        // The rejected write left the stored profile off.
        assertFalse(stored(BAND).sedentaryEnable) // but not kept
    }

    /** J-DEV-09: the call-alert delay the page sets on the band reads back as the seconds it set. */
    @Test
    fun callRemindDelayReadsBack() {
        val activity = openSettings(185, BAND_MAC)
        synced(activity)
        // The same ViewModel the page uses, taken from the activity.
        val page = ViewModelProvider(activity as ProfileActivity)[ProfileViewModel::class.java]
        assertEquals(null, await(page.setCallRemindDelayTime(5)))
        assertEquals(50, writes(3, 0x0A).last().data[0].toInt()) // sent in units of 100 ms
        // Cleared, so the value checked below can only come from the read.
        page.profileBean.value!!.callRemindDelayTime = 0
        // The pair's second is the read's error.
        assertEquals(null, await(page.readCallRemindDelay()).second)
        // The band's 50 (units of 100 ms) reads back as 5 seconds.
        assertEquals(5, page.profileBean.value!!.callRemindDelayTime)
    }

    /** J-DEV-08 / J-DEV-09: the watch's page shows its own rows from the watch; an alarm added with repeat days is written to the watch and listed as the watch holds it. */
    @Test
    fun watchPageAddsAnAlarm() {
        agps = byteArrayOf(1, 0, 5) // updated 5 hours ago: no AGPS update due
        val activity = openSettings(182, WATCH_MAC)
        synced(activity)
        val texts = Screens.visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("智能手表S1", "固件版本：2.5", "87%", "闹钟", "长按运动键设置", "开始健走")))
        // No OTA start (10, 1) during the sync, since the ephemeris is fresh.
        assertTrue(writes(10, 1).isEmpty())
        val profile = stored(WATCH)
        assertEquals(87, profile.batteryStatus)
        // Dial 2 and long press 3, as the fake answered them.
        assertEquals(listOf(2, 3), listOf(profile.dialLayout, profile.longClickSetting))

        click(activity.window.decorView, "闹钟")
        click(activity.window.decorView, "添加")
        click(activity.window.decorView, "重复")
        // The repeat picker was started for a result, and the test drives it by hand.
        val forResult = shadowOf(activity).nextStartedActivityForResult
        val repeat = Robolectric.buildActivity(SetupRepeatActivity::class.java, forResult.intent).setup().get()
        val days = repeat.findViewById<ListView>(R.id.recyclerView)
        // Each click toggles one day.
        listOf(0, 2, 4, 5, 6).forEach { days.performItemClick(null, it, it.toLong()) } // leaves Monday and Wednesday
        repeat.onBackPressed()
        // Hands the picker's result back to the settings page.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(repeat).resultCode, shadowOf(repeat).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        click(activity.window.decorView, "存储")
        // Waits for two alarm reads, one from the sync and one after the save.
        assertTrue(Screens.waitUntil(15) { writes(2, 0x43).size >= 2 })
        // Hour 12, minute 0, repeat bits 0b1010 (bits 1 and 3, Monday and Wednesday), then 0 and
        // 1.
        assertArrayEquals(byteArrayOf(12, 0, 0b1010, 0, 1), writes(2, 0x03).single().data)
        // The alarm list inside the alarm subpage.
        val list = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ClockFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is laid out again on each poll, so rows added after the save are bound before
        // the texts are read.
        assertTrue(Screens.waitUntil(10) { layOut(list); shows(activity, "12:00") && shows(activity, "周一,周三") })
    }

    /** J-DEV-08: "update AGPS" on the watch's page fetches the server's ephemeris file and sends it to the watch. */
    @Test
    fun watchGetsTheAgpsEphemeris() {
        agps = byteArrayOf(1, 0, 5) // updated 5 hours ago: no update due after the sync
        val ephemeris = ByteArray(700) { (it * 5 + 3).toByte() }
        // The ephemeris is served with its MD5, like a firmware file.
        val (url, md5) = publish("agps/current.dat", ephemeris)
        server.store.add("gps_ephemeris", JsonObject().apply {
            addProperty("type", 0); addProperty("url", url); addProperty("md5", md5); addProperty("file_size", ephemeris.size)
        })
        val activity = openSettings(182, WATCH_MAC)
        synced(activity)
        // The sync itself started no transfer.
        assertTrue(writes(10, 1).isEmpty())
        // Laid out again, since the rows may have changed after the sync.
        layOut(activity.findViewById(R.id.recyclerView))
        click(activity.window.decorView, "更新AGPS")
        // OTA type 2 is AGPS; failure shows the page's texts.
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.waitUntil(30) { installed[2] != null })
        assertArrayEquals(ephemeris, installed[2])
        // The page reports the AGPS update as finished.
        assertTrue(Screens.waitUntil(10) { shows(activity, "AGPS更新完成") })
    }

    /**
     * serial lives in the companion, so it keeps counting across the separate test objects JUnit
     * creates for each test method.
     */
    companion object {
        /** Each test has devices of its own: the app keeps per-device state (locks, connections) for the process. */
        private var serial = 0x10
    }
}
