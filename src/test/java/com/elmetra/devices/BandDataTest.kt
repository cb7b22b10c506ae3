package com.elmetra.devices

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.devices.band.heart.daily.DailyHeartActivity
import com.elmetra.corelab.exception.BleException
import com.elmetra.devices.ble.DeviceLock
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.band.sleep.DailySleepActivity
import com.elmetra.devices.band.step.StepCountCensusActivity
import com.elmetra.devices.band.step.range.RangeStepCountViewModel
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The band's step, heart-rate and sleep census screens, against the backend stand-in. */
class BandDataTest : AppTest() {
    private val store get() = TestBackend.server.store

    /** Today's midnight in seconds, in GMT+8 as the screens ask for days (corelab secondToCalender). */
    private val today get() = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    @Before
    fun signIn() {
        TestBackend.signIn("10001", sync = true)
    }

    /** J-DEV-05: the step census shows today's steps and distance, and its source button opens the step source. */
    @Test
    fun stepCensusByDay() {
        synchronized(store) { store.list("device_steps").removeAll { true } }
        store.add("device_steps", """{"user_id":"10001","product_id":"P1","day":${today + 36000},"total_steps":4321,"total_distance":3000,
            "total_calories":120.5,"data":[{"time":${today + 36000},"total_steps":4321}]}""")
        val activity = Robolectric.buildActivity(StepCountCensusActivity::class.java, StepCountCensusActivity.getIntent("")).setup().get()
        Screens.waitUntil { Screens.visibleTexts(activity).contains("4321 步") }
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("4321 步"))
        assertTrue(Screens.visibleTexts(activity).contains("3.00公里"))
        val source = activity.findViewById<TextView>(R.id.txtRightAction)
        assertTrue(Screens.waitUntil { source.visibility == View.VISIBLE })
        source.performClick()
        assertTrue(Screens.nextStarted() != null)
    }

    /** J-DEV-05: the week tab shows the Monday-to-Sunday week's total steps, the month tab the month's. */
    @Test
    fun stepCensusWeekAndMonthTotals() {
        val zone = TimeZone.getTimeZone("GMT+08:00")
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(zone) // the phone's zone, as the screens' date labels use the default one
        try {
            val now = Calendar.getInstance(zone)
            // the same weekday a week before: not in this week's total, in the month's when the month began before it
            val other = today - 7 * 86400L
            synchronized(store) { store.list("device_steps").removeAll { true } }
            for ((day, steps) in listOf(today to 4321, other to 1000)) store.add("device_steps", """{"user_id":"10001","product_id":"P1","day":$day,
                "total_steps":$steps,"total_distance":3000,"total_calories":120.5,"data":[]}""")
            val activity = Robolectric.buildActivity(StepCountCensusActivity::class.java, StepCountCensusActivity.getIntent("")).setup().get()
            assertTrue(Screens.waitUntil { activity.supportFragmentManager.findFragmentByTag("daily0") != null })
            val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
            fun shown(tab: Int, tag: String, id: Int): String {
                tabs.getTabAt(tab)!!.select()
                val view = { activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<TextView>(id)?.text?.toString() }
                Screens.waitUntil { !view().isNullOrEmpty() && view() != "0步" }
                return view().orEmpty()
            }
            assertEquals("4321步", shown(1, "weekly", R.id.txtTotalStepCountValue))
            val monday = today - (now[Calendar.DAY_OF_WEEK] + 5) % 7 * 86400L
            val label = shown(1, "weekly", R.id.txtDate)
            fun day(second: Long, pattern: String) = SimpleDateFormat(pattern, Locale.CHINA).format(Date(second * 1000))
            assertEquals(day(monday, "yyyy.MM.dd~") + day(monday + 6 * 86400L, "MM.dd"), label)
            assertEquals("${if (now[Calendar.DAY_OF_MONTH] > 7) 5321 else 4321}步", shown(2, "monthly", R.id.txtTotalStepCountValue))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    /** J-DEV-05: a late-December week that counts as the next year's week 1 is not taken for the same year's first week. */
    @Test
    fun weekAtTheYearsEndIsItsOwn() {
        val weeks = RangeStepCountViewModel("", weekly = true)
        fun day(month: Int, date: Int) = Calendar.getInstance().apply { clear(); set(2024, month, date) }
        fun weekOf(day: Calendar): Long? {
            var monday: Long? = null
            weeks.getDateRangeStepCountCensus(day).subscribe({ monday = it.date }, { throw it })
            Screens.waitUntil { monday != null }
            return monday
        }
        assertEquals(day(Calendar.JANUARY, 1).timeInMillis / 1000, weekOf(day(Calendar.JANUARY, 3)))
        assertEquals(day(Calendar.DECEMBER, 30).timeInMillis / 1000, weekOf(day(Calendar.DECEMBER, 31)))
    }

    /** J-DEV-06: a day's heart rate shows its range and average; paging back loads and shows the day before. */
    @Test
    fun dailyHeartRate() {
        for ((day, rates) in listOf(today to listOf(56, 63, 63, 142), today - 86400 to listOf(50, 120))) store.add("device_heart_rates",
            """{"user_id":"10001","product_id":"P1","data":${rates.mapIndexed { i, rate -> """{"time":${day + 3600 * (i + 1)},"heart_rate":$rate}""" }}}""")
        val activity = Robolectric.buildActivity(DailyHeartActivity::class.java, DailyHeartActivity.getIntent("P1", today + 600, true)).setup().get()
        Screens.waitUntil { Screens.visibleTexts(activity).any { it.contains("56-142") } }
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).any { it.contains("56-142") })
        assertTrue(Screens.visibleTexts(activity).any { it.contains("81") })
        // On a phone the pager is laid out on today's page before the answer comes, and keeps that page when the day
        // before is put in front of it; here the answer comes within setup(), so the pager is put on today's page.
        activity.findViewById<RecyclerView>(R.id.censusRecyclerView).scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.findViewById<View>(R.id.imgPrevious).performClick()
        // the pager's smooth scroll runs on the main looper's clock
        assertTrue(Screens.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Screens.visibleTexts(activity).any { it.contains("50-120") } })
    }

    /** J-USR-08 (devices band.user.BandUserHolder): the Mine tab's band card shows the bound band's latest steps, with sleep and heart rows it enables. */
    @Test
    fun mineTabBandCard() {
        val band = DeviceBean.elmetraBand("185-0-0-1", "AA:BB:CC:DD:EE:01")
        var saved = false
        DeviceManager.bindDevice(band).andThen(DeviceManager.saveProfile(DeviceProfileBean().apply {
            productId = band.productId; sleepEnable = true; heartRateEnable = true
        })).subscribe({ saved = true }, { it.printStackTrace() })
        assertTrue(Screens.waitUntil { saved })
        store.add("device_steps", """{"user_id":"10001","product_id":"${band.productId}","day":$today,"total_steps":5678,
            "total_distance":4000,"total_calories":150.0}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("key", "mine")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        Screens.waitUntil { Screens.visibleTexts(home).contains("步数：5678") }
        assertTrue(Screens.visibleTexts(home).toString(), Screens.visibleTexts(home).containsAll(listOf("步数：5678", "睡眠：-小时-分", "心率：- -")))
    }

    /** J-DEV-07: a night's sleep shows its length and stages. */
    @Test
    fun dailySleep() {
        // last night, a state a minute from 22:00: 2 hours deep, 3 light, 10 minutes awake; it is the day before's night
        val states = List(120) { 2 } + List(180) { 1 } + List(10) { 0 }
        store.add("device_sleeps", """{"user_id":"10001","product_id":"P1","start_time":${today - 7200},"end_time":${today - 7200 + 309 * 60},
            "sleep_data":${states.mapIndexed { i, state -> """{"time":${today - 7200 + i * 60},"state":$state}""" }}}""")
        val activity = Robolectric.buildActivity(DailySleepActivity::class.java, DailySleepActivity.getIntent("P1", today - 86400, true)).setup().get()
        Screens.waitUntil { Screens.visibleTexts(activity).contains("5小时00分") }
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("5小时00分"))
        assertTrue(Screens.visibleTexts(activity).any { it.startsWith("深睡40%") })
    }

    /** A refused acquireProfile (the battery read while the sync holds the sport lock) leaves the holder's lock alone. */
    @Test
    fun refusedLockLeavesTheHolderAlone() {
        val lock = DeviceLock.getLock("C9:0C:00:00:00:01")
        val sport = lock.acquireSport()
        assertThrows(BleException::class.java) { lock.acquireProfile() }
        assertTrue(sport.isHeld())
        sport.release()
        lock.acquireSport().release()
    }
}
