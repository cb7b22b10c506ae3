package com.elmetra.devices

import android.view.View
import android.widget.TextView
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.devices.band.heart.daily.DailyHeartActivity
import com.elmetra.devices.band.sleep.DailySleepActivity
import com.elmetra.devices.band.step.StepCountCensusActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Calendar
import java.util.TimeZone

/** Issue 8: the band's step, heart-rate and sleep census screens, against the backend stand-in. */
class BandDataTest : AppTest() {
    private val store get() = TestBackend.server.store

    /** Today's midnight in seconds, in GMT+8 as the screens ask for days (corelab secondToCalender). */
    private val today get() = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    @Before
    fun signIn() {
        TestBackend.server.reset()
        AuthorizationCache.save(TestBackend.server.issueToken("10001"))
        UserProvider.syncServerUserInfo().subscribe({}, {})
        Screens.waitUntil { UserProvider.memberId == 10001L }
    }

    /** J-DEV-05: the step census shows today's steps and distance, and its source button opens the step source. */
    @Test
    fun stepCensusByDay() {
        synchronized(store) { store.list("step_days").removeAll { true } }
        store.add("step_days", """{"user_id":"10001","cur_date":$today,"steps":4321,"distance":3000,"total_time":1800,
            "calories":120.5,"data_source":1,"steps_list":${List(144) { if (it == 60) 4321 else 0 }}}""")
        val activity = Robolectric.buildActivity(StepCountCensusActivity::class.java, StepCountCensusActivity.getIntent("")).setup().get()
        Screens.waitUntil { Screens.visibleTexts(activity).contains("4321 步") }
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("4321 步"))
        assertTrue(Screens.visibleTexts(activity).contains("3.00公里"))
        val source = activity.findViewById<TextView>(R.id.txtRightAction)
        assertTrue(Screens.waitUntil { source.visibility == View.VISIBLE })
        source.performClick()
        assertTrue(Screens.nextStarted() != null)
    }

    /** J-DEV-06: a day's heart rate shows its range and average. */
    @Test
    fun dailyHeartRate() {
        store.add("band_heart_days", JsonParser.parseString("""{"user_id":"10001","day":$today,"avg_heart_rate":81,
            "max_heart_rate":142,"min_heart_rate":56,"heart_rate":[{"time":${today + 3600},"heart_rate":70},{"time":${today + 7200},"heart_rate":142}]}""").asJsonObject)
        val activity = Robolectric.buildActivity(DailyHeartActivity::class.java, DailyHeartActivity.getIntent("P1", today + 600, true)).setup().get()
        Screens.waitUntil { Screens.visibleTexts(activity).any { it.contains("56-142") } }
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).any { it.contains("56-142") })
        assertTrue(Screens.visibleTexts(activity).any { it.contains("81") })
    }

    /** J-DEV-07: a night's sleep shows its length and stages. */
    @Test
    fun dailySleep() {
        store.add("band_sleep_days", JsonParser.parseString("""{"user_id":"10001","day":$today,"start_time":${today - 7200},
            "end_time":${today + 10800},"deep_time":7200,"deep_time_rate":40,"shallow_time":10800,"shallow_time_rate":60,
            "activity_time":600,"total_time":18600,"sleep_data":[{"time":${today - 7200},"state":1},{"time":${today + 3600},"state":2}]}""").asJsonObject)
        val activity = Robolectric.buildActivity(DailySleepActivity::class.java, DailySleepActivity.getIntent("P1", today, true)).setup().get()
        Screens.waitUntil { Screens.visibleTexts(activity).contains("5小时00分") }
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("5小时00分"))
        assertTrue(Screens.visibleTexts(activity).any { it.startsWith("深睡40%") })
    }
}
