package com.elmetra.devices

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bind.BindActivity
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.model.database.DeviceDatabase
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.service.OnBoundEvent
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.Screens.await
import com.elmetra.test.Screens.click
import com.elmetra.test.TestBackend
import com.inuker.bluetooth.library.FakeBleDevices
import com.inuker.bluetooth.library.channel.Packet
import io.reactivex.Completable
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The S1 watch's jobs run against a simulated watch advertising "COD_WATCH": [answer] plays the watch's side
 * of the protocol from the bytes the app writes (as BandJobsTest does for the band), so the app's own Cmds,
 * Packet and decoders compute every result.
 *
 * Nothing in the app reaches BindActivity: its callers, the watch branches of DeviceTypeActivity and
 * DeviceTypeTypeFragment, are never offered (both lists hold only the band) and no route names it; so the
 * bind is started with the intent BindActivity.open builds, as those callers would.
 */
class WatchJobsTest : AppTest() {

    private val server get() = TestBackend.server
    /** What the watch holds per sport data type (1 steps, 2 sleep, 3 heart rate, 5 GPS/swim), as frames. */
    private val frames = HashMap<Int, List<ByteArray>>()
    /** The bind command waits here until the wearer confirms on the watch ([confirmOnWatch]). */
    private var heldBind: FakeBleDevices.Write? = null

    @Before
    fun setUp() {
        TestBackend.signIn("10001", sync = true)
        FakeBleDevices.reset()
        FakeBleDevices.onWrite = { answer(it) }
        EventBus.getDefault().removeStickyEvent(OnBoundEvent::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shareDeviceManagersDatabase()
        listOf("GpsSportBean", "SwimmingBean").forEach { DeviceDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writableDatabase.execSQL("DELETE FROM $it") }
        assertEquals(null, await(DeviceManager.getAllBoundDevices().ignoreElement()))
        listOf(1, 2, 3, 5).forEach { frames[it] = emptyList() }
    }

    /** The watch's side: answers each command with the same func, subFunc + 0x80 and index. */
    private fun answer(w: FakeBleDevices.Write) {
        val p = Packet.wrap(w.value)
        val func = p.func.toInt()
        val sub = p.subFunc.toInt() and 0xFF
        if (func == 1 && sub == 4 && heldBind == null) { heldBind = w; return }
        val data = when {
            func == 1 && sub == 6 -> byteArrayOf((p.data.size + 8).toByte()) // agrees the MTU asked for
            func == 1 && sub == 70 -> ByteArray((p.data[0].toInt() and 0xFF) - 8) // sends that many bytes back
            func == 4 && sub == 0x01 -> ByteBuffer.allocate(2).putShort(frames[p.data[0].toInt()].orEmpty().size.toShort()).array()
            func == 4 && sub in 0x02..0x06 -> frames.getValue(sub - 1)[p.index.toInt()]
            func == 4 && sub == 0x07 -> if (p.data[0].toInt() == 0) ByteBuffer.allocate(13).put(2).putInt(0).putInt(0).putInt(0).array() else return
            else -> ByteArray(0)
        }
        val bytes = Packet.create(func, sub or 0x80, false, p.index.toInt(), data).toBytes().copyOf()
        Handler(Looper.getMainLooper()).post { FakeBleDevices.sendNotification(w.mac, w.service, w.character, bytes) }
    }

    private fun confirmOnWatch() {
        assertTrue(Screens.waitUntil(15) { heldBind != null })
        answer(heldBind!!)
    }

    private fun writes(func: Int, sub: Int) = FakeBleDevices.writes.map { Packet.wrap(it.value) }
        .filter { it.func.toInt() == func && (it.subFunc.toInt() and 0xFF) == sub }

    private fun shows(activity: Activity, text: String) = text in Screens.visibleTexts(activity)

    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** BindActivity started as its callers start it: BindActivity.open(context, 182, their "intent" extra). */
    private fun startBind(): Activity {
        BindActivity.open(RuntimeEnvironment.getApplication(), 182, null)
        val intent = Screens.nextStarted()!!
        assertEquals(BindActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(BindActivity::class.java, intent).setup().get()
    }

    /** J-DEV-11: pairing a watch in range finds it, agrees the MTU, binds it on the watch, server and phone, then opens its profile. */
    @Test
    fun bindWatch() {
        FakeBleDevices.register(MAC, "COD_WATCH")
        val activity = startBind()
        assertTrue(shows(activity, "GPS运动手表S1") && shows(activity, "将手表开机"))
        click(activity, "开始配对")
        assertTrue(Screens.waitUntil(15) { shows(activity, "确认绑定") && shows(activity, "请在手表上确定配对") })
        assertTrue(server.store.filter("device_bindings", "user_id", "10001").isEmpty()) // nothing bound before the watch confirms
        confirmOnWatch()

        val next = Screens.nextStarted(15)
        assertEquals(ProfileActivity::class.java.name, next?.component?.className)
        assertEquals(PID, next!!.getStringExtra("product_id"))
        assertTrue(activity.isFinishing)
        assertEquals(PID, EventBus.getDefault().getStickyEvent(OnBoundEvent::class.java)?.productId)
        val binding = server.store.find("device_bindings", "product_id", PID)!!
        assertEquals("10001", binding.get("user_id").asString)
        assertEquals(182, binding.get("product_type").asInt)
        assertEquals(listOf(155), await(DeviceManager.getBoundDevices(182)).first!!.map { it.mtu })
        // the watch is told the bind succeeded, then given the server's time
        assertEquals(listOf(1), writes(1, 0x16).map { it.data[0].toInt() })
        assertEquals(1, writes(2, 0x02).size)
    }

    /** J-DEV-11: with no watch in range the search fails and shows its hints; "search again" finds the watch once it is on. */
    @Test
    fun searchFailsThenFindsTheWatch() {
        val activity = startBind()
        click(activity, "开始配对")
        assertTrue(Screens.waitUntil(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the scan runs its full time
            shows(activity, "未搜索到手表")
        })
        assertTrue(shows(activity, "请将手表开机并靠近手表") && shows(activity, "确定手表没有开始运动"))
        FakeBleDevices.register(MAC, "COD_WATCH")
        click(activity, "重新搜索")
        assertTrue(Screens.waitUntil(15) { shows(activity, "确认绑定") })
    }

    /** J-DEV-11: a watch another member has bound is refused by the server: the watch is told, nothing is bound, and the flow returns to its start. */
    @Test
    fun bindRefusedByServer() {
        server.store.add("device_bindings", """{"user_id":"10002","product_id":"$PID","product_type":182}""")
        FakeBleDevices.register(MAC, "COD_WATCH")
        val activity = startBind()
        click(activity, "开始配对")
        confirmOnWatch()
        assertTrue(Screens.waitUntil(15) { writes(1, 0x16).isNotEmpty() && !shows(activity, "确认绑定") }) // back at the start
        assertEquals(listOf(2), writes(1, 0x16).map { it.data[0].toInt() })
        Screens.waitUntil(1) { false }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertFalse(await(DeviceManager.isBound(PID)).first!!)
        assertEquals("10002", server.store.find("device_bindings", "product_id", PID)?.get("user_id")?.asString)
    }

    /** A sport record as the watch stores it: header ("CDSG" GPS, "CDSS" swim), version 1, body length, keyed fields. */
    private fun record(header: Int, fields: ByteBuffer.() -> Unit): ByteArray {
        val body = ByteBuffer.allocate(64).apply(fields)
        val size = body.position()
        return ByteBuffer.allocate(10 + size).putInt(header).putShort(1).putInt(size).put(body.array(), 0, size).array()
    }

    private fun gpsRecord(id: Int, distance: Int) = record(0x43445347) {
        put(0x00).putInt(id)
        put(0x01).put(3) // outdoor run
        put(0x02).put(byteArrayOf(25, 3, 14, 7, 30, 0))
        put(0x03).put(byteArrayOf(25, 3, 14, 8, 0, 0))
        put(0x04).putInt(1800)
        put(0x05).putInt(distance)
    }

    /** What the phone's device database holds in [columns] of [table], row by row. */
    private fun stored(table: String, columns: String) =
        DeviceDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.readableDatabase.query("SELECT $columns FROM $table").use { c ->
            (0 until c.count).map { row -> c.moveToPosition(row); (0 until c.columnCount).map { c.getString(it) } }
        }

    private fun boundWatchHolds(record: ByteArray) {
        FakeBleDevices.register(MAC, "COD_WATCH")
        assertEquals(null, await(DeviceManager.bindDevice(DeviceBean.get(182, null, MAC))))
        assertEquals(null, await(ElmetraBleManager.connect(PID)))
        frames[5] = listOf(record.copyOfRange(0, 20), record.copyOfRange(20, record.size))
    }

    /** J-DEV-22 (watch): a sync decodes the watch's GPS sport record, clears it on the watch, stores it on the phone and uploads it. */
    @Test
    fun syncStoresAndUploadsGpsSport() {
        boundWatchHolds(gpsRecord(7, 5200))
        assertEquals(1, await(ElmetraBleManager.syncSportData(PID)).first)
        assertEquals(listOf(1, 3, 5), writes(4, 0x41).map { it.data[0].toInt() })
        assertTrue(Screens.waitUntil(15) { server.store.items("device_gps_sports").isNotEmpty() })
        val uploaded = server.store.items("device_gps_sports").single()
        assertEquals("10001", uploaded.get("user_id").asString)
        val obj = uploaded.get("oss_key").asString.substringAfter("://").substringAfter('/')
        assertTrue(server.store.find("oss_objects", "object_name", obj)!!.get("size").asInt > 0) // the zip went to OSS
        // stored, then marked uploaded with the server's route id (read from the table: GpsSportDao's
        // getSingleByUUID finds only rows not yet uploaded)
        val columns = "productId, id, distance, duration, isUpload, routeId"
        assertTrue(Screens.waitUntil(15) { stored("GpsSportBean", columns).singleOrNull()?.get(4) == "1" })
        assertEquals(listOf(listOf(PID, "7", "5200", "1800", "1", uploaded.get("route_id").asString)), stored("GpsSportBean", columns))
    }

    /** J-DEV-22 (watch): each of the records the watch holds is stored, not only the first. */
    @Test
    fun syncStoresEveryGpsRecord() {
        boundWatchHolds(gpsRecord(7, 5200))
        val second = gpsRecord(8, 3100)
        frames[5] = frames.getValue(5) + listOf(second.copyOfRange(0, 20), second.copyOfRange(20, second.size))
        assertEquals(2, await(ElmetraBleManager.syncSportData(PID)).first)
        assertTrue(Screens.waitUntil { stored("GpsSportBean", "id").size == 2 })
        assertEquals(listOf("7", "8"), stored("GpsSportBean", "id").map { it[0] }.sorted())
    }

    /** J-DEV-22 (watch): a swim record, told from a GPS one by its header, is stored as swimming and uploaded to the swim route. */
    @Test
    fun syncStoresAndUploadsSwim() {
        boundWatchHolds(record(0x43445353) {
            put(0x00).putInt(9)
            put(0x01).put(1)
            put(0x02).put(byteArrayOf(25, 3, 15, 18, 0, 0))
            put(0x04).putInt(1200)
            put(0x05).putInt(800)
            put(0x08).putShort(16) // laps
        })
        assertEquals(1, await(ElmetraBleManager.syncSportData(PID)).first)
        assertTrue(Screens.waitUntil(15) { server.store.items("device_swims").isNotEmpty() })
        assertTrue(server.store.items("device_gps_sports").isEmpty())
        val routeId = server.store.items("device_swims").single().get("route_id").asString
        val columns = "productId, id, distance, laps, isUpload, routeId"
        assertTrue(Screens.waitUntil(15) { stored("SwimmingBean", columns).singleOrNull()?.get(4) == "1" })
        assertEquals(listOf(listOf(PID, "9", "800", "16", "1", routeId)), stored("SwimmingBean", columns))
        assertTrue(stored("GpsSportBean", "uuid").isEmpty())
    }

    companion object {
        const val MAC = "C4:02:03:04:05:06"
        val PID = DeviceBean.macToProductId(182, MAC)
    }
}
