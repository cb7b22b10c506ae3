package com.elmetra.devices

import com.elmetra.devices.band.bind.BandBindViewModel
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.Screens.await
import com.elmetra.test.Screens.click
import com.elmetra.test.TestBackend
import com.inuker.bluetooth.library.FakeBleDevices
import com.inuker.bluetooth.library.channel.Packet
import android.Manifest
import android.location.LocationManager
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.devices.band.bind.BandBindActivity
import com.elmetra.devices.band.bind.BandCaptureFragment
import com.elmetra.devices.band.home.BandHomeActivity
import com.elmetra.devices.bean.DeviceType
import com.elmetra.devices.device.DeviceTypeActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Process
import android.provider.ContactsContract
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.service.NotificationMonitorService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Handler
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.nio.ByteBuffer
import java.util.Calendar

/**
 * The band's jobs run against a simulated band: [answer] plays the band's side of the protocol from the
 * bytes the app writes, so the app's own Cmds, Packet and decoders compute every result.
 */
class BandJobsTest : AppTest() {

    private val server get() = TestBackend.server
    /** What the band holds per sport data type (1 steps, 2 sleep, 3 heart rate, 5 GPS), as frames. */
    private val frames = HashMap<Int, List<ByteArray>>()
    /** (func, subFunc) of the commands the band answers with its error bit set. */
    private val rejected = HashSet<Pair<Int, Int>>()

    @Before
    fun setUp() {
        TestBackend.signIn("10001", sync = true)
        FakeBleDevices.reset()
        FakeBleDevices.register(MAC, "ElmetraBand")
        FakeBleDevices.onWrite = { answer(it) }
        shareDeviceManagersDatabase()
        assertEquals(null, await(DeviceManager.getAllBoundDevices().ignoreElement())) // the server's empty list empties the phone's
    }

    /** The band's side: answers each command with the same func, subFunc + 0x80 and index. */
    private fun answer(w: FakeBleDevices.Write) {
        val p = Packet.wrap(w.value)
        val func = p.func.toInt()
        val sub = p.subFunc.toInt() and 0xFF
        val data = when {
            func == 1 && sub == 6 -> byteArrayOf((p.data.size + 8).toByte()) // agrees the MTU asked for
            func == 1 && sub == 70 -> ByteArray((p.data[0].toInt() and 0xFF) - 8) // sends that many bytes back
            func == 2 && sub == 0x48 -> byteArrayOf(1, 22, 7) // sleep detection on, 22:00 to 7:00
            func == 4 && sub == 0x01 -> ByteBuffer.allocate(2).putShort(frames[p.data[0].toInt()].orEmpty().size.toShort()).array()
            func == 4 && sub in 0x02..0x06 -> frames.getValue(sub - 1)[p.index.toInt()]
            func == 4 && sub == 0x07 -> if (p.data[0].toInt() == 0) {
                ByteBuffer.allocate(13).put(2).putInt(REAL_STEPS).putInt(REAL_DISTANCE).putInt(REAL_CALORIES_X10).array()
            } else return
            else -> ByteArray(0)
        }
        val bytes = Packet.create(func, sub or 0x80, false, p.index.toInt(), data).toBytes().copyOf()
        if ((func to sub) in rejected) {
            bytes[5] = (bytes[5].toInt() or 0x40).toByte()
            bytes[bytes.size - 1] = bytes.copyOf(bytes.size - 1).sum().toByte()
        }
        // the band answers once the write has reached it, after the app's notify enabled before the write
        Handler(Looper.getMainLooper()).post { FakeBleDevices.sendNotification(w.mac, w.service, w.character, bytes) }
    }

    private fun writes(func: Int, sub: Int) = FakeBleDevices.writes.map { Packet.wrap(it.value) }
        .filter { it.func.toInt() == func && (it.subFunc.toInt() and 0xFF) == sub }

    private fun seconds(vararg t: Int): Long = Calendar.getInstance().apply {
        set(2000 + t[0], t[1] - 1, t[2], t[3], t[4], 0)
    }.timeInMillis / 1000

    private fun bandHoldsADay(connect: Boolean = true) {
        // steps: 5-byte head, time 25-03-14 08:00, records (run, walk, other, calories x10, distance)
        val steps = ByteBuffer.allocate(40).put(ByteArray(5)).put(byteArrayOf(25, 3, 14, 8, 0))
            .putShort(10).putShort(100).putShort(20).putShort(55).putShort(900)
            .putShort(-1).putShort(0).putShort(0).putShort(0).putShort(0) // run 0xFFFF: no record
            .putShort(0).putShort(50).putShort(0).putShort(20).putShort(300).array()
        frames[1] = listOf(steps.copyOfRange(0, 20), steps.copyOfRange(20, 40))
        // sleep: head, time 25-03-14 23:00, one state a minute
        frames[2] = listOf(ByteArray(5) + byteArrayOf(25, 3, 14, 23, 0) + byteArrayOf(1, 2, 2, 0))
        // heart rate: head, time 25-03-14 09:00:00, 70, then zigzag varint (+60 s, +5), (+60 s, -75), (+60 s, +80)
        frames[3] = listOf(ByteArray(5) + byteArrayOf(25, 3, 14, 9, 0, 0, 70, 120, 10, 120, 0x81.toByte(), 0x15, 120, 0x81.toByte(), 0x20))
        frames[5] = emptyList()
        if (connect) assertEquals(null, await(ElmetraBleManager.connect(PID)))
    }

    /** J-DEV-22 / J-DEV-04: a sync decodes what the band sent, clears it on the band, stores it and uploads it. */
    @Test
    fun syncStoresAndUploadsWhatTheBandSent() {
        bandHoldsADay()
        val (count, error) = await(ElmetraBleManager.syncSportData(PID))
        assertEquals(null, error)
        assertEquals(3, count)
        assertEquals(listOf(1, 2, 3, 5), writes(4, 0x41).map { it.data[0].toInt() })

        val step = server.store.filter("device_steps", "product_id", PID).single()
        assertEquals(PID, step.get("product_id").asString)
        assertEquals(REAL_STEPS, step.get("total_steps").asInt) // the day's totals are the band's live count
        assertEquals(REAL_DISTANCE, step.get("total_distance").asInt)
        val segments = step.getAsJsonArray("data").map { it.asJsonObject }
        val start = seconds(25, 3, 14, 8, 0)
        assertEquals(listOf(start, start + 1200), segments.map { it.get("time").asLong })
        assertEquals(listOf(130, 50), segments.map { it.get("total_steps").asInt })

        val sleep = server.store.items("device_sleeps").single()
        assertEquals(listOf(1, 2, 2, 0), sleep.getAsJsonArray("sleep_data").map { it.asJsonObject.get("state").asInt })

        val heart = server.store.items("device_heart_rates").single()
        val t0 = seconds(25, 3, 14, 9, 0)
        val rates = heart.getAsJsonArray("data").map { it.asJsonObject }
        assertEquals(listOf(t0, t0 + 60, t0 + 180), rates.map { it.get("time").asLong }) // a rate of 0 is no record
        assertEquals(listOf(70, 75, 80), rates.map { it.get("heart_rate").asInt })

        // stored on the phone and marked uploaded
        val stored = await(SportDataModel.allDayStepDao.getSingleByUUID(step.get("uuid").asString).subscribeOn(Schedulers.io())).first
        assertNotNull(stored)
        assertTrue(stored!!.isUpload)
        assertEquals(step.get("route_id").asString, stored.routeId)
        assertEquals(0, await(SportDataModel.unUploadCount()).first)
    }

    /** J-DEV-22: frames holding two nights, each after the frame head, are stored as two nights. */
    @Test
    fun eachNightTheBandHoldsIsStored() {
        bandHoldsADay()
        val head = ByteArray(5) { 0xFE.toByte() }
        frames[2] = listOf(head + byteArrayOf(25, 3, 13, 23, 0) + byteArrayOf(1, 2, 2, 0), head + byteArrayOf(25, 3, 14, 23, 0) + byteArrayOf(1, 1, 0))
        assertEquals(null, await(ElmetraBleManager.syncSportData(PID)).second)
        val nights = server.store.items("device_sleeps").sortedBy { it.get("start_time").asLong }
        assertEquals(listOf(listOf(1, 2, 2, 0), listOf(1, 1, 0)), nights.map { night -> night.getAsJsonArray("sleep_data").map { it.asJsonObject.get("state").asInt } })
    }

    /** J-DEV-22: when the band rejects the clear of its steps, the sync fails, nothing is stored or sent, and a new sync may start. */
    @Test
    fun bandRejectingTheClearStopsTheSync() {
        bandHoldsADay()
        rejected += 4 to 0x41
        val before = await(SportDataModel.unUploadCount()).first
        val (_, error) = await(ElmetraBleManager.syncSportData(PID))
        assertNotNull(error)
        assertEquals(1, writes(4, 0x41).size) // sleep, heart rate and GPS are not read
        assertTrue(server.store.filter("device_steps", "product_id", PID).isEmpty())
        assertEquals(before, await(SportDataModel.unUploadCount()).first)
        rejected.clear()
        assertEquals(3, await(ElmetraBleManager.syncSportData(PID)).first)
    }

    /** J-DEV-22: an empty read clears steps, heart rate and GPS on the band, but not its sleep store; nothing is uploaded. */
    @Test
    fun emptyBandClearsAllButSleep() {
        bandHoldsADay()
        frames[1] = emptyList(); frames[2] = emptyList(); frames[3] = emptyList()
        assertEquals(0, await(ElmetraBleManager.syncSportData(PID)).first)
        assertEquals(listOf(1, 3, 5), writes(4, 0x41).map { it.data[0].toInt() })
        assertTrue(server.store.filter("device_steps", "product_id", PID).isEmpty() && server.store.items("device_sleeps").isEmpty())
    }

    /** J-DEV-04: the dashboard connects to the bound band, syncs it, and then shows the day's steps, the night's sleep and the heart rate the server got. */
    @Test
    @Config(shadows = [com.elmetra.test.ShadowAssetFont::class])
    fun dashboardSyncsAndShowsSteps() {
        assertEquals(null, await(DeviceManager.bindDevice(DeviceBean.get(185, null, MAC))
            .andThen(DeviceManager.saveProfile(DeviceProfileBean().apply { productId = PID; heartRateEnable = true }))))
        bandHoldsADay(connect = false)
        val page = Robolectric.buildActivity(BandHomeActivity::class.java, BandHomeActivity.getIntent(PID)).setup()
        // the day's steps, the band's night (asleep 3 of its 4 minutes) and its heart rates 70, 75 and 80
        val shown = { listOf(R.id.txtStepCount, R.id.txtSleepTitle, R.id.txtHeartTitle).map { page.get().findViewById<TextView>(it).text.toString() } }
        val done = Screens.waitUntil(20) { shown() == listOf("$REAL_STEPS 步", "睡眠：3分钟", "心率：75次/分") }
        page.pause().stop().destroy() // its watch on the band's connection would sync the next test's band
        assertTrue(shown().toString(), done)
        assertEquals(1, server.store.filter("device_steps", "product_id", PID).size)
    }

    /** J-DEV-03: binding a band found by its QR code binds it on the server, on the phone and on the band, then writes the defaults. */
    @Test
    fun bindBandByQrCode() {
        val model = BandBindViewModel(MAC)
        assertEquals(PID, model.productId)
        assertEquals(null, await(model.searching()))
        assertEquals(null, await(model.binding()))
        assertEquals(PID, server.store.find("device_bindings", "user_id", "10001")?.get("product_id")?.asString)
        assertEquals(true, await(DeviceManager.isBound(PID)).first)
        val commands = FakeBleDevices.writes.map { Packet.wrap(it.value) }.map { it.func.toInt() to (it.subFunc.toInt() and 0xFF) }
        // bind, message push, sedentary, clocks, sleep time, all-day heart rate, light on lift
        assertEquals(listOf(1 to 4, 2 to 0x0B, 2 to 0x07, 2 to 0x03, 2 to 0x08, 2 to 0x13, 2 to 0x12), commands)
    }

    /** J-DEV-03: on the scan page, a code that is not a band's (here a Wi-Fi code) asks to scan again. */
    @Test
    fun bandScanRefusesOtherCodes() {
        val activity = Robolectric.buildActivity(BandBindActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnSearch).performClick()
        assertTrue(Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is BandCaptureFragment } })
        val capture = activity.supportFragmentManager.fragments.filterIsInstance<BandCaptureFragment>().single()
        capture.onAnalyzeSuccess(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "WIFI:S:HomeNet;T:WPA;P:secret;;")
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "二维码有误，请重新扫描" })
    }

    /** J-DEV-03: a band another member has bound is refused by the server; the band is not bound and nothing is stored. */
    @Test
    fun bindRefusedByServer() {
        server.store.add("device_bindings", """{"user_id":"10002","product_id":"$PID","product_type":185}""")
        val model = BandBindViewModel(MAC)
        assertEquals(null, await(model.searching()))
        val error = await(model.binding())
        assertNotNull(error)
        assertTrue(writes(1, 4).isEmpty())
        assertFalse(await(DeviceManager.isBound(PID)).first!!)
        assertEquals("10002", server.store.find("device_bindings", "product_id", PID)?.get("user_id")?.asString)
    }

    /** J-DEV-10: unbinding removes the binding on the band, on the server and on the phone. */
    @Test
    fun unbindBand() {
        val model = BandBindViewModel(MAC)
        await(model.searching())
        assertEquals(null, await(model.binding()))
        assertEquals(null, await(ElmetraBleManager.unbind(PID).andThen(DeviceManager.unbindDevice(PID))))
        assertEquals(1, writes(1, 5).size)
        assertTrue(server.store.filter("device_bindings", "user_id", "10001").isEmpty())
        assertFalse(await(DeviceManager.isBound(PID)).first!!)
    }

    /** J-DEV-02: my devices take the server's list in place of what the phone had. */
    @Test
    fun myDevicesFollowTheServer() {
        server.store.add("device_bindings", """{"user_id":"10001","product_id":"$PID","product_type":185}""")
        val list = await(DeviceManager.getAllBoundDevices()).first!!
        assertEquals(listOf(PID), list.map { it.productId })
        assertEquals(MAC, list.single().mac)
        server.store.list("device_bindings").remove(server.store.list("device_bindings").last())
        assertTrue(await(DeviceManager.getAllBoundDevices()).first!!.isEmpty())
    }

    private fun boundBandWithProfile(setup: DeviceProfileBean.() -> Unit) {
        assertEquals(null, await(DeviceManager.bindDevice(DeviceBean.get(185, null, MAC))))
        assertEquals(null, await(ElmetraBleManager.connect(PID)))
        assertEquals(null, await(DeviceManager.saveProfile(DeviceProfileBean().apply { productId = PID; setup() })))
    }

    /** The text of the messages the band was sent (type bit, UTF-16LE text). */
    private fun messages() = writes(6, 3).map { p ->
        ByteBuffer.wrap(p.data).short.toInt() to String(p.data, 2, p.data.size - 2, Charsets.UTF_16LE)
    }

    private fun notification(creator: String, title: String, text: String): StatusBarNotification {
        val app = RuntimeEnvironment.getApplication()
        val intent = PendingIntent.getActivity(app, creator.length, Intent(), PendingIntent.FLAG_IMMUTABLE)
        shadowOf(intent).setCreatorPackage(creator) // as if the messaging app had made it
        val n = Notification.Builder(app, "c").setContentTitle(title).setContentText(text).setContentIntent(intent).build()
        return StatusBarNotification(creator, creator, 1, null, 0, 0, n, Process.myUserHandle(), null, 0L)
    }

    /** J-DEV-20: an SMS notification is shown on a bound band whose profile forwards SMS; WeChat, not enabled, is not. */
    @Test
    fun smsNotificationIsForwardedToTheBand() {
        boundBandWithProfile { smsMsgEnable = true }
        val service = Robolectric.buildService(NotificationMonitorService::class.java).create().get()
        service.onNotificationPosted(notification("com.tencent.mm", "群聊", "晚上训练"))
        service.onNotificationPosted(notification("com.android.mms", "张三", "明天见"))
        assertTrue(Screens.waitUntil(15) { messages().isNotEmpty() })
        Screens.waitUntil(1) { false } // time for the WeChat one, posted first, to have been written if it were
        assertEquals(listOf((1 shl 1) to "[短信]张三:明天见"), messages())
    }

    /** J-DEV-21: an incoming call shows the caller's contact name on the band. */
    @Test
    fun incomingCallShowsCallerName() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        boundBandWithProfile { autoCallRemind = true }
        NotificationMonitorService.MyPhoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "13800000009")
        assertTrue(Screens.waitUntil(15) { messages().isNotEmpty() })
        assertEquals(listOf(1 to "李四"), messages())
    }

    /** J-DEV-01: the add screen offers only the band; with location services off it prompts, and "continue" opens the band bind. */
    @Test
    fun addDeviceOffersTheBandAndPromptsForLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        FakeBleDevices.setBluetoothOpened(false)
        val activity = Robolectric.buildActivity(DeviceTypeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        click(list.getChildAt(0), DeviceType.TYPE_SMART_BAND.equipName)
        assertTrue(FakeBleDevices.bluetoothOpened)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        click(dialog.window!!.decorView, "继续绑定")
        assertEquals(BandBindActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** The phone's contacts: one person, 李四, with number 13800000009. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)).apply {
                if (uri.lastPathSegment == "13800000009") addRow(arrayOf("李四"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        const val MAC = "C1:02:03:04:05:06"
        val PID = DeviceBean.macToProductId(185, MAC)
        const val REAL_STEPS = 180
        const val REAL_DISTANCE = 1200
        const val REAL_CALORIES_X10 = 77
    }
}
