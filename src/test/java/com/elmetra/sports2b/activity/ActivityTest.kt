/*
 * Exercises the activity tab of HomeActivity against the seeded rows in the test server's store
 * and rows the tests add. It covers feed paging and refresh, reservations, when a reserved live
 * may open, points earned while a live plays, replays, competitions and adverts. feed() opens home
 * on that tab and waits for rows. data() unwraps the adapter chain to the adapter that holds the
 * items, and row() scrolls an item into view and returns its view. The seed puts two rows first,
 * so rows a test adds start at index 2. The player's native part does not run, so its events are
 * delivered by calling the fragment's listener directly.
 */
package com.elmetra.sports2b.activity

import android.app.Application
import android.app.Instrumentation
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.utils.appContext
import com.elmetra.sports.rnhook.RNHookActivity
import com.elmetra.sports2b.activity.bean.LiveInfo
import com.elmetra.sports2b.activity.home.ActivityHomeFragment
import com.elmetra.sports2b.activity.video.live.LiveVideoActivity
import com.elmetra.sports2b.activity.video.live.LiveVideoFragment
import com.elmetra.sports2b.activity.video.vod.VodActivity
import com.elmetra.sports2b.activity.video.vod.VodPlayerFragment
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.rtmp.TXLiveConstants

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The activity tab's feed, reservations, live and replay, competitions and adverts (J-ACT-01 to 06). The
 * LiteAV player's classes (with its ijk part) are instrumented: their old bytecode does not verify as it is; its native part
 * does not run, so the tests report the player's events to its listener as it would.
 */
@Config(instrumentedPackages = ["com.tencent.rtmp", "com.tencent.liteav", "com.tencent.ijk"])
class ActivityTest : AppTest() {

    private val server get() = TestBackend.server
    /**
     * Seconds since the epoch, the unit of the start_time and end_time values that addLive writes.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @Before
    fun clean() {
        TestBackend.signIn("10001")
    }

    /** The next Activity the app started, past the permission requests home makes. */
    private fun started(seconds: Long = 10): Intent? {
        var intent = Screens.nextStarted(seconds)
        // Intents without a component are dropped. Each attempt waits up to the given seconds, so
        // null means nothing with a component was started.
        while (intent != null && intent.component == null) intent = Screens.nextStarted(seconds)
        return intent
    }

    /**
     * Adds one activity row holding a live whose end_time is an hour after its start. vod becomes
     * the only replay URL: vod = "x" gives video_urls ["x"], while null gives an empty array.
     */
    private fun addLive(id: Int, state: Int, reserved: Boolean = false, start: Long = now + 3600, vod: String? = null) =
        server.store.add("activities", """{"source_id": $id, "source_type": 1, "name": "直播$id", "is_top": false, "image_url": "",
            "live_info": {"id": $id, "name": "直播$id", "start_time": $start, "end_time": ${start + 3600}, "is_reserve": $reserved,
            "pull_url": "rtmp://live.example/$id", "chat_room_id": "room$id", "video_urls": [${vod?.let { "\"$it\"" } ?: ""}], "state": $state}}""")

    /** The activity tab of home, once its first page has loaded. */
    private fun feed(): RecyclerView {
        // Home opens directly on the activity tab through the "key" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("key", "activity")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        lateinit var list: RecyclerView
        assertTrue(Screens.waitUntil {
            val fragment = home.supportFragmentManager.findFragmentByTag(ActivityHomeFragment::class.java.simpleName)
            // Parsed as (childCount ?: 0) > 0, so it is true once the list has a child. The also
            // keeps the list for the return.
            fragment?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it }?.childCount ?: 0 > 0
        })
        return list
    }

    private fun RecyclerView.data(): AutoRefreshAdapter<*, *> {
        var current: RecyclerView.Adapter<*> = adapter!!
        // Unwraps adapter layers until it reaches the AutoRefreshAdapter that holds the items. A
        // layer that is neither fails the cast.
        while (current !is AutoRefreshAdapter<*, *>) current = (current as AbsAdapterWrapper<*>).wrappedAdapter
        return current
    }

    /** The row of data item [index], scrolled into view. */
    private fun RecyclerView.row(index: Int): View {
        // scrollToPosition only requests the scroll. The holder exists only after the next layout,
        // so it is polled for.
        scrollToPosition(index)
        lateinit var row: View
        assertTrue(Screens.waitUntil { findViewHolderForAdapterPosition(index)?.itemView?.also { row = it } != null })
        return row
    }

    /** J-ACT-01: the feed shows page 1, load more appends page 2, refresh goes back to page 1. */
    @Test
    fun feedRefreshesAndLoadsMore() {
        (701..710).forEach { addLive(it, 1) }
        // With the seed's two rows first, the first page of 10 holds those two plus lives 701 to
        // 708.
        val list = feed()
        assertEquals(10, list.data().itemCount)
        assertEquals("周末直播课", list.row(0).findViewById<TextView>(R.id.txtTitle).text.toString())
        // Walks up the parents to the SmartRefreshLayout that wraps the list.
        var refresh = list.parent
        while (refresh !is SmartRefreshLayout) refresh = refresh.parent
        refresh.autoLoadMore()
        // Load more appends 709 and 710, making 10 + 2 = 12 rows, so index 11 is the last added
        // live.
        assertTrue(Screens.waitUntil { list.data().itemCount == 12 })
        assertEquals("直播710", list.row(11).findViewById<TextView>(R.id.txtTitle).text.toString())
        refresh.autoRefresh()
        // Refresh reloads page 1, dropping page 2's two rows.
        assertTrue(Screens.waitUntil { list.data().itemCount == 10 })
    }

    /** J-ACT-02: reserving a live class posts its id, marks the row reserved and says so. */
    @Test
    fun reserveLiveMarksRowReserved() {
        val list = feed()
        // Row 0 is the seed's live 501, and clicking it opens a confirmation dialog.
        list.row(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnEnsure).performClick()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "恭喜你，预约成功！" })
        assertEquals("已预约", list.row(0).findViewById<TextView>(R.id.btnAction).text.toString())
        // single() also fails if the reservation was stored more than once.
        assertEquals("10001", server.store.items("live_reserves").single { it.get("live_id").asInt == 501 }.get("user_id").asString)
        assertTrue(!dialog.isShowing)
    }

    /** J-ACT-03 rule: a reserved live opens only once the server's time has reached its start. */
    @Test
    fun reservedLivePlaysOnlyFromItsStart() {
        // Both lives are reserved; 601 starts in an hour and 602 now, so rows 2 and 3 take
        // opposite paths.
        addLive(601, 0, reserved = true, start = now + 3600)
        addLive(602, 0, reserved = true, start = now)
        val list = feed()
        list.row(2).performClick()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "直播未开始" })
        // Nothing with a component may start within 2 seconds of the refused click.
        assertNull(started(2))
        list.row(3).performClick()
        val started = started()!!
        assertEquals(LiveVideoActivity::class.java.name, started.component?.className)
        // The live handed to the screen is the one whose row was clicked.
        assertEquals(602L, started.getParcelableExtra<LiveInfo>("liveInfo")!!.id)
    }

    /** J-ACT-03: the live screen adds points of rule type 4 for each unit of seconds played, none while stopped. */
    @Test
    fun livePointsCountOnlyPlayingSeconds() {
        // A unit of 1 second makes every played second count, so points appear soon after play
        // begins.
        server.store.items("score_rules").single { it.get("score_type").asInt == 4 }.addProperty("unit_sec", 1)
        addLive(603, 1, start = now - 60)
        val list = feed()
        list.row(2).performClick()
        // The live screen is built from the intent the click started.
        val live = Robolectric.buildActivity(LiveVideoActivity::class.java, started()).setup().get()
        val player = live.supportFragmentManager.findFragmentByTag(LiveVideoFragment::class.java.simpleName) as LiveVideoFragment
        // Three seconds pass without the player ever being reported as playing.
        Screens.waitUntil(3) { false }                         // stopped: no points
        assertTrue(server.store.items("score_records").isEmpty())
        player.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, Bundle())   // as the player reports it
        assertTrue(Screens.waitUntil { server.store.items("score_records").isNotEmpty() })
        player.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, Bundle())
        // After the end event, one second lets any award already under way land. The count is
        // taken then and must not change over three more seconds.
        Screens.waitUntil(1) { false }
        val awarded = server.store.items("score_records").size
        Screens.waitUntil(3) { false }
        assertEquals(awarded, server.store.items("score_records").size)
        // Every record must be of rule type 4 and belong to the signed-in user.
        assertTrue(server.store.items("score_records").all { it.get("type").asInt == 4 && it.get("user_id").asString == "10001" })
    }

    /** J-ACT-04: a finished live with a replay opens the VOD screen with it; one without hides its button. */
    @Test
    fun finishedLiveOpensReplay() {
        // Both lives started two hours ago and ended an hour ago, and only 604 has a replay URL.
        // They become rows 2 and 3.
        addLive(604, 2, start = now - 7200, vod = "https://vod.example/604.mp4")
        addLive(605, 2, start = now - 7200)
        val list = feed()
        list.row(2).performClick()
        val started = started()!!
        assertEquals(VodActivity::class.java.name, started.component?.className)
        assertEquals("https://vod.example/604.mp4", started.getParcelableExtra<LiveInfo>("liveInfo")!!.getVodUrl())
        val controller = Robolectric.buildActivity(VodActivity::class.java, started).setup()
        val vod = controller.get()
        assertTrue(Screens.waitUntil { vod.supportFragmentManager.findFragmentByTag(VodPlayerFragment::class.java.simpleName)?.isResumed == true })
        // a configuration change the manifest doesn't handle (dark mode, font size) recreates it with its one player
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is VodPlayerFragment })
        // The list still belongs to the home built by feed(), so its rows can be read after the
        // VOD screen opened.
        assertEquals("回看", list.row(2).findViewById<TextView>(R.id.btnAction).text.toString())
        assertEquals(View.GONE, list.row(3).findViewById<View>(R.id.btnAction).visibility)
    }

    /** J-ACT-05: a competition opens the RN page "challenge" (mode 0) or "challenge1" with its id. */
    @Test
    fun competitionOpensReactNativePage() {
        for ((id, mode) in listOf("c1" to 0, "c2" to 1)) {
            // Two competitions become rows 2 and 3: c1 in mode 0 and c2 in mode 1.
            server.store.add("activities", """{"source_id": 800, "source_type": 0, "name": "步数挑战$id", "is_top": false, "image_url": "",
                "challenge_info": {"id": "$id", "challenge_id": "$id", "name": "步数挑战", "begin_time": "2026-12-01", "end_time": "2026-12-31",
                "mode": $mode, "type": 0, "state": 2, "challenge": {"name": "定向"}}}""")
        }
        val list = feed()
        for ((index, page) in listOf(2 to "challenge", 3 to "challenge1")) {
            list.row(index).performClick()
            val started = started()!!
            assertEquals(RNHookActivity::class.java.name, started.component?.className)
            assertEquals(page, started.getStringExtra("path"))
            // Row 2 gives "c1" and row 3 gives "c2", following "c" + (index - 1).
            assertEquals("c" + (index - 1), started.getBundleExtra("initParams")!!.getString("bundle"))
        }
    }

    /** J-ACT-06: an advert opens its redirect path through the router with its parameters. */
    @Test
    fun advertOpensItsRoute() {
        // The redirect parameters are a JSON string inside the row's JSON, hence the escaped
        // quotes. The url inside them is what the started page must receive.
        server.store.add("activities", """{"source_id": 900, "source_type": 2, "name": "招募", "is_top": false, "image_url": "",
            "advert_info": {"id": 9, "android_redirect_url": "/app/h5", "image_url": "", "position": 0, "redirect_type": 0, "title": "招募",
            "android_redirect_param": "{\"title\":\"招募\",\"url\":\"https://www.app-site.example/join.html\"}"}}""")
        val list = feed()
        list.row(1).performClick()                             // the seed's advert has no path
        list.row(2).performClick()
        // the advert starts it from corelab's app context, which may be an earlier test's app (see the report): its
        // starts are kept by that app's own instrumentation
        val apps = listOf(RuntimeEnvironment.getApplication(), appContext).distinct().map {
            // Reads the Application's ActivityThread through its private mMainThread field, then
            // that thread's Instrumentation, whose shadow keeps the activities started through it.
            val thread = ReflectionHelpers.getField<Any>((it as Application).baseContext, "mMainThread")
            shadowOf(ReflectionHelpers.callInstanceMethod<Instrumentation>(thread, "getInstrumentation"))
        }.map { { ReflectionHelpers.callInstanceMethod<Intent?>(it, "getNextStartedActivity") } }
        var started: Intent? = null
        // Polls every source in turn and keeps the first intent that names a component. Intents
        // without one are taken and dropped.
        Screens.waitUntil { started = apps.firstNotNullOfOrNull { it()?.takeIf { i -> i.component != null } }; started != null }
        assertEquals(WebActivity::class.java.name, started?.component?.className)
        assertEquals("https://www.app-site.example/join.html", started?.getStringExtra("url"))
    }
}
