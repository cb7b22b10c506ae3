/*
 * Runs the records screens end to end under Robolectric against TestBackend. Each screen is opened
 * through XRouter or its own open helper, as the app opens it, and each test checks both what the
 * screen shows and what reached the server's store. openRoute, rows and row take a screen from its
 * route to a laid-out list whose rows can be clicked; texts and latestDialog read what is on
 * screen. Each test signs member 10001 in first, and several seed the phone's device database
 * before a screen opens so that the screen reads that row. Navigation is observed through the
 * started-activities queue, which a test reads once for each start it expects.
 */
package com.elmetra.record

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.utils.RECORD_ACTIVITY_DETAIL_FITNESS
import com.elmetra.corelab.utils.RECORD_ACTIVITY_RACE
import com.elmetra.corelab.utils.RECORD_ACTIVITY_STEP_COUNT
import com.elmetra.corelab.utils.RECORD_ACTIVITY_STEP_DATA_SOURCE
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.model.database.DeviceDatabase
import com.elmetra.record.other.detail.ui.InRoomRecordDetailActivity
import com.elmetra.record.other.detail.ui.RecordDetailActivity
import com.elmetra.record.other.list.ui.RaceRecordListActivity
import com.elmetra.record.stepcount.StepCountActivity
import com.elmetra.record.stepcount.source.SelectDataSourceActivity
import com.elmetra.record.training.bean.TrainingRecordBean
import com.elmetra.record.training.detail.TrainingDetailActivity
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend

import io.reactivex.schedulers.Schedulers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog


/** The records jobs J-REC-01..08, each started the way the app starts it, against the backend stand-in. */
class RecordJobsTest : AppTest() {

    private val server get() = TestBackend.server

    @Before
    fun loginMember() {
        // Every server row checked in these tests belongs to member 10001, the one signed in here.
        TestBackend.signIn("10001", sync = true)
        shareDeviceManagersDatabase()
    }

    private fun record(routeId: String) = server.store.find("sport_records", "route_id", routeId)

    /** Opens [path] through the router as the app's callers do and starts the Activity it asked for. */
    private fun <T : Activity> openRoute(type: Class<T>, path: String, extras: android.os.Bundle? = null): T {
        // The router only issues the start. The intent is then taken from the started-activities
        // queue, checked against type, and built into a running activity with setup().
        XRouter.with(RuntimeEnvironment.getApplication()).target(path).data(extras).jump()
        val intent = Screens.nextStarted()
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun rows(activity: Activity): RecyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView).apply {
        // The list is measured and laid out at an exact 1080×4000 on every call, so row views
        // exist for findViewByPosition without waiting for a layout pass.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The row view at [position], scrolled into the laid-out list first. */
    private fun row(activity: Activity, position: Int): View {
        // Scrolling only requests a position; the second rows() call lays the list out again so
        // the row's view exists, and !! fails the test if it still does not.
        rows(activity).scrollToPosition(position)
        return rows(activity).layoutManager!!.findViewByPosition(position)!!
    }

    private fun texts(view: View): List<String> = ArrayList<String>().also { out ->
        fun walk(v: View) {
            // An invisible or gone view hides its whole subtree, so the walk returns before
            // visiting its children.
            if (v.visibility != View.VISIBLE) return
            // Only visible, non-blank TextViews are collected, in depth-first order.
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
    }

    /**
     * A dialog that was shown and then dismissed counts as none.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** J-REC-01: the Mine tab's fitness row lists the fitness records with their header; a row opens the fitness detail. */
    @Test
    fun recordsByTypeListAndOpenDetail() {
        // Type 3 lists fitness records and type 1 running records, as the header and list checks
        // show.
        val list = openRoute(RaceRecordListActivity::class.java, RECORD_ACTIVITY_RACE, bundleOf("type" to 3))
        assertTrue(Screens.waitUntil { !list.adapter.isEmpty() })
        assertEquals(1, list.adapter.itemCount)
        assertTrue(list.adapter[0] is TrainingRecordBean)
        assertEquals("r-fit-1", list.adapter[0].routeId)
        assertEquals(list.getString(R.string.fitness), list.headerBinding.statistic?.title.toString())

        // The click opens the fitness detail with both the record's uuid and its route id.
        row(list, 0).performClick()
        val detail = Screens.nextStarted()
        assertEquals(TrainingDetailActivity::class.java.name, detail?.component?.className)
        assertEquals("u-fit-1", detail?.getStringExtra("uuid"))
        assertEquals("r-fit-1", detail?.getStringExtra("routeId"))
    }

    /** J-REC-01: the running list; an indoor run opens the indoor detail, an outdoor one the detail with the map. */
    @Test
    fun runningRowsOpenIndoorOrOutdoorDetail() {
        val list = openRoute(RaceRecordListActivity::class.java, RECORD_ACTIVITY_RACE, bundleOf("type" to 1))
        assertTrue(Screens.waitUntil { list.adapter.itemCount == 2 })
        // newest first: the outdoor run of 12-10, then the indoor run of 12-08
        assertEquals(listOf("r-run-1", "r-run-2"), (0..1).map { list.adapter[it].routeId })
        // The queue is read once per click, so each row's start is checked in turn.
        row(list, 0).performClick()
        assertEquals(RecordDetailActivity::class.java.name, Screens.nextStarted()?.component?.className)
        row(list, 1).performClick()
        val indoor = Screens.nextStarted()
        assertEquals(InRoomRecordDetailActivity::class.java.name, indoor?.component?.className)
        assertEquals("r-run-2", indoor?.getStringExtra("routeId"))
    }

    /** J-REC-01: a long press's delete, confirmed, deletes the record on the server and reloads list and header. */
    @Test
    fun longPressDeleteRemovesRecord() {
        val list = openRoute(RaceRecordListActivity::class.java, RECORD_ACTIVITY_RACE, bundleOf("type" to 1))
        assertTrue(Screens.waitUntil { list.adapter.itemCount == 2 })
        // the context menu's item carries the row's position in the RecyclerView's adapter
        list.onContextItemSelected(RoboMenuItem(rows(list).getChildAdapterPosition(row(list, 1))))
        // Confirming in the dialog performs the delete; without this click nothing is sent.
        latestDialog()!!.findViewById<View>(R.id.btnEnsure).performClick()
        // Waits both for the server row to disappear and for the list to reload to one item.
        assertTrue(Screens.waitUntil { record("r-run-2") == null && list.adapter.itemCount == 1 })
        assertEquals("r-run-1", list.adapter[0].routeId)
        // The header's count reloads too, to the formatted count of 1.
        assertTrue(Screens.waitUntil { list.headerBinding.statistic?.totalCount.toString() == list.getString(R.string.format_race_count, 1) })
    }

    /** J-REC-02: an outdoor record's detail loads the record, shows its summary and km splits over the map. */
    @Test
    fun outdoorRecordDetailShowsSplits() {
        val list = openRoute(RaceRecordListActivity::class.java, RECORD_ACTIVITY_RACE, bundleOf("type" to 1))
        assertTrue(Screens.waitUntil { list.adapter.itemCount == 2 })
        row(list, 0).performClick()
        // The detail is built from the intent the row click started, so it gets the same extras it
        // gets in the app.
        val activity = Robolectric.buildActivity(RecordDetailActivity::class.java, Screens.nextStarted()).setup().get()
        assertTrue(Screens.waitUntil { activity.viewModel.recordHandle.value != null })
        val paces = activity.findViewById<RecyclerView>(R.id.recyclerViewPace)
        // r-run-1 has three whole km splits, the same three that RecordRulesTest checks.
        assertTrue(Screens.waitUntil { paces.adapter?.itemCount == 3 })
        assertEquals(View.VISIBLE, paces.visibility)
        // The title bar shows the record's type name.
        assertEquals("户外跑", activity.findViewById<View>(R.id.titleBar).findViewById<TextView>(R.id.txtTitle).text.toString())
    }

    /** J-REC-02: the map's snapshot (what the map hands over once drawn) goes to OSS and becomes the record's thumbnail. */
    @Test
    fun mapSnapshotBecomesThumbnail() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity::class.java)
            .putExtra("typeName", "户外跑").putExtra("uuid", "u-run-1").putExtra("routeId", "r-run-1").putExtra("needSnapshot", true)
        val activity = Robolectric.buildActivity(RecordDetailActivity::class.java, intent).setup().get()
        assertTrue(Screens.waitUntil { activity.viewModel.recordHandle.value != null })
        var url: String? = null
        // compressBitmap is called directly with a 400×400 bitmap, as the map would hand one over
        // once drawn.
        activity.viewModel.compressBitmap(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888), android.graphics.Rect(10, 10, 10, 300))
            .subscribe { u, e -> url = u ?: "error $e" }
        assertTrue(Screens.waitUntil { url != null })
        assertTrue(url!!, url!!.startsWith("https://oss.fitlab.example/2/"))
        // The same URL was written to the server's record as its thumbnail.
        assertEquals(url, record("r-run-1")!!.get("thumb_url").asString)
        // The last stored object is this upload; its name is the part of the URL after the host.
        val uploaded = server.store.items("oss_objects").last()
        assertEquals(url!!.substringAfter("example/"), uploaded.get("object_name").asString)
        assertTrue(uploaded.get("size").asInt > 0)
    }

    /** J-REC-03: an indoor record's detail loads it from the server and shows its summary and charts. */
    @Test
    fun indoorRecordDetailShowsRecord() {
        val intent = Intent(RuntimeEnvironment.getApplication(), InRoomRecordDetailActivity::class.java)
            .putExtra("typeName", "室内跑").putExtra("uuid", "u-run-2").putExtra("routeId", "r-run-2").putExtra("needSnapshot", false)
        val activity = Robolectric.buildActivity(InRoomRecordDetailActivity::class.java, intent).setup().get()
        assertTrue(Screens.waitUntil { activity.viewModel.recordHandle.value != null })
        // 5000 is the distance of the record as the server sent it, and the screen is expected to
        // show 5.00.
        assertEquals(5000, activity.viewModel.recordHandle.value!!.recordDetailBean.summaryInfo.distance)
        // This wait's result is not checked; it only gives the screen time to fill in before the
        // texts are read and asserted.
        Screens.waitUntil { texts(activity.window.decorView).any { it.contains("5.00") } }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("室内跑"))
        assertTrue(shown.toString(), shown.any { it.contains("5.00") })
    }

    /** J-REC-04: a course's fitness record shows the course; the mood picked is sent to the server and kept. */
    @Test
    fun fitnessRecordMoodIsSubmitted() {
        val app = RuntimeEnvironment.getApplication()
        // as after a course: the record is stored on the phone (uploaded, so it has its route id)
        DeviceDatabase.getInstance(app).fitnessDao().insert(FitnessBean(courseId = 101, courseName = "核心激活", duration = 900).apply {
            uuid = "u-fit-1"; routeId = "r-fit-1"; userId = "10001"; isUpload = true
        }).subscribeOn(Schedulers.io()).blockingAwait()
        // Only the uuid is passed, so the screen works from the row inserted above.
        val activity = openRoute(TrainingDetailActivity::class.java, RECORD_ACTIVITY_DETAIL_FITNESS, bundleOf("uuid" to "u-fit-1"))
        assertTrue(Screens.waitUntil { texts(activity.window.decorView).any { it.contains("核心激活") } })

        activity.findViewById<View>(R.id.imgMood2).performClick()
        // The picked mood must reach both the server record's detail and the phone's row.
        assertTrue(Screens.waitUntil { record("r-fit-1")?.getAsJsonObject("detail")?.get("mood")?.asInt == 2 })
        assertTrue(Screens.waitUntil {
            DeviceDatabase.getInstance(app).fitnessDao().getSingleByUUID("u-fit-1", "10001").subscribeOn(Schedulers.io()).blockingGet().mood == 2
        })
    }

    /** J-REC-05: a course's share card shows the member, the course and its figures. */
    @Test
    fun shareTrainingCardShowsCourse() {
        // The course has two actions, so the card's action count is 2, and calories of 95f print
        // as 95.0.
        val course = FitnessBean(courseId = 101, courseName = "核心激活", duration = 900, calories = 95f, type = 1, startTime = 1797012000,
            actions = listOf(com.elmetra.devices.bean.ActionBean("开合跳", 30, 0), com.elmetra.devices.bean.ActionBean("平板支撑", 60, 1)))
        // open only starts the share screen; its intent is then taken from the queue and built.
        com.elmetra.record.training.share.ShareTrainingActivity.open(RuntimeEnvironment.getApplication(), course)
        val activity = Robolectric.buildActivity(com.elmetra.record.training.share.ShareTrainingActivity::class.java, Screens.nextStarted()).setup().get()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("核心激活", "李明")))
        assertTrue(shown.toString(), shown.any { it.contains("动作组数") && it.contains("2") })
        assertTrue(shown.toString(), shown.any { it.contains("大卡") && it.contains("95.0") })
    }

    /** J-REC-06: the shared picture (a record's snapshot) is copied into the gallery's album from the share screen. */
    @Test
    fun shareImageSavesToGallery() {
        val app = RuntimeEnvironment.getApplication()
        // The storage permission and mounted external storage are needed before the save can write
        // to the public pictures directory.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        // The file holds 2048 bytes that count 0 to 255 eight times, so the byte-for-byte
        // comparison below catches any reordering or truncation.
        val picture = java.io.File(app.filesDir, "snap-record.png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val activity = openRoute(com.elmetra.record.other.share.ShareImageActivity::class.java, "/record/share/image", bundleOf("file" to picture, "title" to "运动记录"))
        assertEquals("运动记录", activity.findViewById<TextView>(R.id.txtTitle).text.toString())
        activity.findViewById<View>(R.id.txtSave).performClick()
        // the copy lands in the album; handing it to the platform's MediaStore needs its image decoder, which
        // Robolectric's legacy graphics lack, so the job stops there with "保存失败"
        val saved = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "示例相册/snap-record.png")
        // The length is awaited first; the contents are compared only once the copy is complete.
        assertTrue(Screens.waitUntil { saved.length() == picture.length() })
        assertTrue(saved.readBytes().contentEquals(picture.readBytes()))
    }

    /** J-REC-07: step history lists the days with the week summary and the tip of the user's source. */
    @Test
    fun stepHistoryShowsDaysAndSourceTip() {
        // Source 1 is the smart-device source. The user info is fetched again so the app's copy of
        // the user carries it before the screen opens.
        server.store.find("users", "user_id", "10001")!!.addProperty("data_source", 1)
        UserModule().getUserInfo().blockingGet()
        val activity = openRoute(StepCountActivity::class.java, RECORD_ACTIVITY_STEP_COUNT)
        // Waits for at least three rows, which appear once the days have loaded.
        assertTrue(Screens.waitUntil { rows(activity).childCount >= 3 })
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.contains("步数来源为智能装备，请日常佩戴并及时打开APP同步步数"))
        // The week summary shows a total of 8000 steps.
        assertTrue(shown.toString(), shown.any { it.contains("本周共") && it.contains("8000") })
        assertTrue(shown.toString(), shown.contains("来源于智能装备"))
    }

    /** J-REC-08: without a bound device the device source is refused: a dialog says so and nothing is sent. */
    @Test
    fun deviceSourceRefusedWithoutBoundDevice() {
        val activity = openRoute(SelectDataSourceActivity::class.java, RECORD_ACTIVITY_STEP_DATA_SOURCE)
        activity.findViewById<View>(R.id.btnAuto).performClick()
        assertTrue(Screens.waitUntil { latestDialog() != null })
        assertTrue(texts(latestDialog()!!.window!!.decorView).contains("您未绑定智能装备，请先绑定智能装备再将其作为步数来源"))
        // No option stays checked after the refusal.
        assertEquals(-1, activity.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        // data_source stays 0 on the server, so nothing was saved.
        assertEquals(0, server.store.find("users", "user_id", "10001")!!.get("data_source").asInt)
    }

    /** J-REC-08: with a bound watch the device source is saved on the server and the caller told it changed. */
    @Test
    fun deviceSourceSavedWithBoundDevice() {
        // The bound watch is written straight to the phone's device table before the screen opens.
        DeviceDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao()
            .bindDevice(DeviceBean("182-0-0-1", "10001", DeviceBean.TYPE_WATCH, "AA:BB:CC:DD:EE:FF", true))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val activity = openRoute(SelectDataSourceActivity::class.java, RECORD_ACTIVITY_STEP_DATA_SOURCE)
        activity.findViewById<View>(R.id.btnAuto).performClick()
        assertTrue(Screens.waitUntil { server.store.find("users", "user_id", "10001")!!.get("data_source").asInt == 1 })
        // The screen's own value follows the server's to 1.
        assertTrue(Screens.waitUntil { activity.viewModel.dataSource.value == 1 })
        // Leaving after the change returns RESULT_OK to the caller.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).resultCode)
    }

    /** J-REC-08: WeChat as source is saved, then the user is asked before the mini program opens. */
    @Test
    fun weChatSourceSavedThenAsksForMiniProgram() {
        val activity = openRoute(SelectDataSourceActivity::class.java, RECORD_ACTIVITY_STEP_DATA_SOURCE)
        activity.findViewById<View>(R.id.btnWX).performClick()
        // The WeChat source is 2, and it is saved before the dialog asks about opening the mini
        // program.
        assertTrue(Screens.waitUntil { server.store.find("users", "user_id", "10001")!!.get("data_source").asInt == 2 })
        assertTrue(Screens.waitUntil { latestDialog()?.let { texts(it.window!!.decorView).contains("确定进入高飞健康小程序，使用微信运动步数？") } == true })
    }
}
