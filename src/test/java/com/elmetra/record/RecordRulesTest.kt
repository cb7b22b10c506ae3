/*
 * Checks the rules beneath the records screens by calling the model classes directly:
 * MovementModel's record list, detail and delete, PaceHandle's km splits, and the fitness detail's
 * handling of mood and feeling. login resets TestBackend's server, stores a token for the given
 * member and fetches the user info, so each test runs as that member. Where a screen is needed, it
 * is opened through XRouter and built from the started intent. The checks then read the server's
 * store or the phone's device database.
 */
package com.elmetra.record

import android.view.View

import androidx.core.os.bundleOf

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.utils.RECORD_ACTIVITY_DETAIL_FITNESS
import com.elmetra.corelab.utils.RECORD_ACTIVITY_STEP_COUNT
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.bean.GpsSportBean
import com.elmetra.devices.bean.PerKmInfoBean
import com.elmetra.devices.bean.SummaryInfo
import com.elmetra.devices.model.database.DeviceDatabase
import com.elmetra.record.model.MovementModel
import com.elmetra.record.other.detail.model.PaceHandle
import com.elmetra.record.stepcount.StepCountActivity
import com.elmetra.record.stepcount.source.SelectDataSourceActivity
import com.elmetra.record.training.detail.TrainingDetailActivity
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend

import io.reactivex.schedulers.Schedulers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the records jobs rest on, as the code has them. */
class RecordRulesTest : AppTest() {

    private val server get() = TestBackend.server
    private val app get() = RuntimeEnvironment.getApplication()

    private fun login(userId: String) {
        server.reset()
        AuthorizationCache.save(server.issueToken(userId))
        // The user info is fetched right away, so screens opened later read this member's profile,
        // including its step source.
        UserModule().getUserInfo().blockingGet()
    }

    @Before
    fun loginMember() = login("10001")

    /**
     * Builds one split per argument, with only its time in seconds set.
     */
    private fun km(vararg seconds: Int) = seconds.map { PerKmInfoBean().apply { time = it } }

    /** J-REC-02: the km splits of a GPS record as the server sends it: paces, bars, fastest/slowest and the last part short of a km. */
    @Test
    fun splitsFromGpsRecord() {
        val handle = MovementModel().getRecordDetail("r-run-1", "").blockingGet()
        val pace = handle.paceHandle
        assertTrue(pace.isValid)
        // The km times are 300, 360 and 330 s, shown as minutes'seconds", and totalDuration adds
        // them up as it goes.
        assertEquals(listOf("05'00\"", "06'00\"", "05'30\""), pace.paces.map { it.pace })
        assertEquals(listOf(300, 660, 990), pace.paces.map { it.totalDuration })
        // bars against the slowest km: 300*100/360, 100, 330*100/360
        assertEquals(listOf(83, 100, 91), pace.paces.map { it.progress })
        // Only the fastest km is marked fast.
        assertEquals(listOf(true, false, false), pace.paces.map { it.isFast })
        // maxPaceStr is the fastest pace and minPaceStr the slowest.
        assertEquals("05'00\"", pace.maxPaceStr)
        assertEquals("06'00\"", pace.minPaceStr)
        // 1100 s in all, 990 s in whole km: the last 500 m took 110 s
        assertEquals(listOf(null, null, "最后不足一公里用时 1'50\""), pace.paces.map { it.description })
        // the track the map is given: one point per GPS point
        assertEquals(5, handle.latLngBeans.size)
    }

    /** J-REC-02: every fifth km notes the time so far; a record of 2 km or less shows no splits. */
    @Test
    fun fifthKmTotalsAndShortRecord() {
        // 6200 m run in 1850 s, over six km entries of 300 s each.
        val pace = PaceHandle(6200, 1850, 0, 0, km(300, 300, 300, 300, 300, 300))
        // The fifth entry, at index 4, carries the running total of 5 × 300 = 1500 s.
        assertEquals("5公里 累计用时 " + com.elmetra.corelab.utils.formatAsTime6(1500), pace.paces[4].description)
        // 1850 − 6 × 300 = 50 s for the distance past the whole km, noted on the last entry.
        assertEquals("最后不足一公里用时 0'50\"", pace.paces[5].description)
        // all km alike: each is the fastest, none the slowest
        assertTrue(pace.paces.all { it.isFast })
        assertEquals("", pace.minPaceStr)

        // 2000 m is not more than 2 km, so the handle is invalid and builds no splits, whatever
        // the km times are.
        val short = PaceHandle(2000, 700, 0, 0, km(330, 330))
        assertFalse(short.isValid)
        assertTrue(short.paces.isEmpty())
    }

    /** J-REC-01: the first page puts a record not yet uploaded ahead and counts it in the header; one only on the phone is deleted there alone. */
    @Test
    fun localRecordsOnFirstPageAndLocalDelete() {
        // A run kept only on the phone; with no route id it has never been uploaded.
        val local = GpsSportBean(SummaryInfo().apply {
            sportType = MovementModel.RUNNING; distance = 1000; duration = 400; startTime = 1797000000
        }, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf()).apply { uuid = "u-local"; routeId = null; userId = "10001" }
        val dao = DeviceDatabase.getInstance(app).gpsSportDao()
        // The insert blocks on the io scheduler, so the row exists before the list is read.
        dao.insert(local).subscribeOn(Schedulers.io()).blockingAwait()

        val first = MovementModel().getRecordList(MovementModel.RUNNING, 1).blockingGet()
        // The local run comes first, ahead of the server's records.
        assertEquals(listOf("u-local", "u-run-1", "u-run-2"), first.data.map { it.uuid })
        assertFalse(first.data[0].isUpload)
        assertEquals(3, first.extra.totalCount)
        // The totals include the phone's run: 1000 m of the 9500 comes from it and the other 8500
        // from the server's two records.
        assertEquals(9500, first.extra.totalDistance)

        // With no route id the delete stays on the phone: the list drops to 2 while the server
        // still holds both running records.
        MovementModel().deleteRecord(null, "u-local", MovementModel.RUNNING).blockingAwait()
        assertEquals(2, MovementModel().getRecordList(MovementModel.RUNNING, 1).blockingGet().data.size)
        assertEquals(2, server.store.filter("sport_records", "sports_type", 1).size)
    }

    /** J-REC-04: a fitness record fetched from the server can't be changed: picking a mood sends nothing. */
    @Test
    fun serverFitnessRecordKeepsMood() {
        // Passing the route id sends the screen to the server's copy of the record.
        XRouter.with(app).target(RECORD_ACTIVITY_DETAIL_FITNESS).data(bundleOf("uuid" to "u-fit-1", "routeId" to "r-fit-1")).jump()
        val activity = Robolectric.buildActivity(TrainingDetailActivity::class.java, Screens.nextStarted()).setup().get()
        // Waits for the record to load, so the click lands on a filled screen.
        assertTrue(Screens.waitUntil { activity.viewModel.fitnessBean != null })
        activity.findViewById<View>(R.id.imgMood1).performClick()
        // The condition never holds, so this always waits its full second, giving any request time
        // to arrive.
        Screens.waitUntil(1) { false }
        assertEquals(0, server.store.find("sport_records", "route_id", "r-fit-1")!!.getAsJsonObject("detail").get("mood").asInt)
    }

    /** J-REC-04: opening an uploaded record kept on the phone sends its stored feeling to the server again. */
    @Test
    fun storedFeelingIsResent() {
        // The row is stored as uploaded, with its route id, so the server record to update is
        // known.
        DeviceDatabase.getInstance(app).fitnessDao().insert(FitnessBean(courseId = 101, courseName = "核心激活", feeling = 3).apply {
            uuid = "u-fit-1"; routeId = "r-fit-1"; userId = "10001"; isUpload = true
        }).subscribeOn(Schedulers.io()).blockingAwait()
        // Only the uuid is passed, so the screen reads the phone's row.
        XRouter.with(app).target(RECORD_ACTIVITY_DETAIL_FITNESS).data(bundleOf("uuid" to "u-fit-1")).jump()
        // setup() alone is enough for the resend; nothing is clicked.
        Robolectric.buildActivity(TrainingDetailActivity::class.java, Screens.nextStarted()).setup()
        assertTrue(Screens.waitUntil {
            server.store.find("sport_records", "route_id", "r-fit-1")!!.getAsJsonObject("detail").get("feeling").asInt == 3
        })
    }

    /** J-REC-07: without steps or a source the list asks to choose one; an Apple Health source's tip leads there too. */
    @Test
    fun stepHistoryLeadsToSourceChoice() {
        // Member 10002 has no steps and no source, so the list shows the choose-source button.
        login("10002")
        XRouter.with(app).target(RECORD_ACTIVITY_STEP_COUNT).jump()
        val empty = Robolectric.buildActivity(StepCountActivity::class.java, Screens.nextStarted()).setup().get()
        // The button is awaited before the click, since it may appear only after the list has
        // loaded.
        assertTrue(Screens.waitUntil { empty.findViewById<View>(R.id.btnChooseSource) != null })
        empty.findViewById<View>(R.id.btnChooseSource).performClick()
        assertEquals(SelectDataSourceActivity::class.java.name, Screens.nextStarted()?.component?.className)

        // Source 3 is Apple Health; it is fetched into the user info before a second list opens.
        server.store.find("users", "user_id", "10002")!!.addProperty("data_source", 3)
        UserModule().getUserInfo().blockingGet()
        // This list is built straight from a plain intent rather than through the router.
        val apple = Robolectric.buildActivity(StepCountActivity::class.java, android.content.Intent(app, StepCountActivity::class.java)).setup().get()
        val tip = apple.findViewById<android.widget.TextView>(R.id.txtSyncStepCount)
        assertTrue(Screens.waitUntil { tip.isShown && tip.text.contains("苹果健康") })
        tip.performClick()
        assertEquals(SelectDataSourceActivity::class.java.name, Screens.nextStarted()?.component?.className)
        // The tip click started exactly one activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
