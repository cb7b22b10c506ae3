package com.elmetra.training

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.elmetra.training.activity.TrainingCoursesActiveRemindActivity
import com.elmetra.training.activity.TrainingCoursesDetailActivity
import com.elmetra.training.activity.TrainingCoursesPlayActivity
import com.elmetra.training.activity.TrainingCoursesResultActivity
import com.elmetra.training.equipment.ChooseEquipmentActivity
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.training.dao.TrainingDatabase
import com.elmetra.training.history.PlanHistoryActivity
import com.elmetra.training.home.SportHomeFragment
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingCoursesStepData
import com.elmetra.training.overview.OverviewActivity
import com.elmetra.training.overview.leave.AskForLeaveActivity
import com.elmetra.training.overview.running.RunningTaskDescriptionActivity
import com.elmetra.training.report.SportPlanReportActivity
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

import com.elmetra.corelab.R as CoreR

/** The training jobs from the sport tab and the screens it opens, against the backend stand-in. */
@org.robolectric.annotation.Config(shadows = [com.elmetra.test.ShadowAssetFont::class])
class TrainingJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = TestBackend.server.store

    @Before
    fun signIn() {
        TestBackend.server.reset()
        // The course database is a once-per-process holder: open it on this test's app.
        val holder = Class.forName("com.elmetra.training.dao.TrainingDatabase\$TrainingDatabaseHolder")
        holder.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.databaseBuilder(app, TrainingDatabase::class.java, "training.db").build())
        AuthorizationCache.save(TestBackend.server.issueToken("10001"))
        var synced = false
        UserProvider.syncServerUserInfo().subscribe({ synced = true }, { throw it })
        Screens.waitUntil { synced }
    }

    private fun sportTab(): RecyclerView {
        val intent = Intent(app, HomeActivity::class.java).putExtra("key", "sport")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val tag = SportHomeFragment::class.java.simpleName
        Screens.waitUntil { home.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true }
        return home.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.recyclerView)
    }

    /** Lays [list] out tall enough for every row and returns the rows in order. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(list: RecyclerView, id: Int): View {
        Screens.waitUntil { rows(list).any { it.findViewById<View>(id) != null } }
        return rows(list).first { it.findViewById<View>(id) != null }
    }

    private fun planCard(state: Int): View {
        store.find("plans", "user_id", "10001")!!.addProperty("training_state", state)
        val card = row(sportTab(), R.id.txtPlanTitle)
        val content = mapOf(0 to R.id.contentPlanNoQuestion, 2 to R.id.contentPlanCreating, 3 to R.id.contentPlanFinish, 4 to R.id.contentPlanRunning)
        Screens.waitUntil { card.findViewById<View>(content.getValue(state)).visibility == View.VISIBLE }
        // exactly one state's content shows
        assertEquals(listOf(state), content.filter { card.findViewById<View>(it.value).visibility == View.VISIBLE }.keys.toList())
        return card
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun confirmDialog(): View {
        Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById(CoreR.id.txtRight)
    }

    private fun dialogMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(CoreR.id.txtDialogMessage).text.toString()

    private fun tasks(planId: Int = 1) = store.find("plans", "user_plan_id", planId)!!.getAsJsonArray("task_list").map { it.asJsonObject }

    /** Stores course 102 with [steps] as a download would, each voice prompt playing for 10 ms. */
    private fun storeCourse(vararg steps: TrainingCoursesStepData) {
        TrainingDatabase.instance.coursesDao().insertCourses(TrainingCoursesDetail(class_id = 102, name = "燃脂跑前热身",
            step_list = listOf(com.elmetra.training.model.TrainingCoursesStepGroup(steps = steps.toMutableList())))).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10, 0) }
    }

    /** Waits for [done] while a course plays: the prompts' clock runs on too. */
    private fun playing(seconds: Long = 10, done: () -> Boolean) = Screens.waitUntil(seconds) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        done()
    }

    /** J-TRN-01: the sport tab shows the club's modules in the club's order. */
    @Test
    fun sportTabCardsInClubOrder() {
        val list = sportTab()
        row(list, R.id.txtCourseName)
        val kinds = rows(list).mapNotNull {
            when {
                it.findViewById<View>(R.id.txtPlanTitle) != null -> "train"
                it.findViewById<View>(R.id.txtCourseTitle) != null -> "class"
                it.findViewById<View>(R.id.txtCourseName) != null -> "course"
                it.findViewById<View>(R.id.txtStepCount) != null -> "step_ranking"
                it is ImageView -> "advert"
                else -> null
            }
        }
        // club config: advert1, train, class, step_ranking, advert2; the joined course sits under its header
        assertEquals(listOf("advert", "train", "class", "course", "step_ranking", "advert"), kinds)
    }

    /** J-TRN-02: a running plan shows a date tab a day, today's words, and opens its overview. */
    @Test
    fun runningPlanCard() {
        val card = planCard(4)
        val tabs = card.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        assertEquals(7, tabs.tabCount)
        assertEquals(3, tabs.selectedTabPosition)
        assertEquals("加油完成今天的任务吧！", card.findViewById<TextView>(R.id.txtStateText2).text.toString())
        card.findViewById<View>(R.id.btnPlanOverview).performClick()
        val next = Screens.nextStarted()!!
        assertEquals(OverviewActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("planId", 0))
    }

    /** J-TRN-02, J-TRN-08: without a questionnaire the card offers the answer page. */
    @Test
    fun noQuestionnairePlanCard() {
        val card = planCard(0)
        card.findViewById<View>(R.id.btnNoQuestionAction).performClick()
        assertEquals("answer", Screens.nextStarted()!!.getStringExtra("path"))
    }

    /** J-TRN-02: a plan being made offers the course list. */
    @Test
    fun creatingPlanCard() {
        val card = planCard(2)
        card.findViewById<View>(R.id.btnGoCourse).performClick()
        assertEquals("course", Screens.nextStarted()!!.getStringExtra("path"))
    }

    /** J-TRN-02: a finished plan opens its report, and a new plan is asked for and shown as being made. */
    @Test
    fun finishedPlanCardReportAndNewPlan() {
        val card = planCard(3)
        card.findViewById<View>(R.id.txtReadReport).performClick()
        val report = Screens.nextStarted()!!
        assertEquals(SportPlanReportActivity::class.java.name, report.component?.className)
        assertEquals(1, report.getIntExtra("planId", 0))
        card.findViewById<View>(R.id.btnAction).performClick()
        assertTrue(Screens.waitUntil { card.findViewById<View>(R.id.contentPlanCreating).visibility == View.VISIBLE })
        assertTrue(store.filter("finished_plans", "user_plan_id", 1).isNotEmpty())
    }

    /** J-TRN-05: the daily steps card shows the day's steps, target, rank and score, and opens the step page. */
    @Test
    fun dailyStepsCard() {
        val card = row(sportTab(), R.id.txtStepCount)
        Screens.waitUntil { card.findViewById<TextView>(R.id.txtStepCount).text.toString() == "6000" }
        assertEquals("目标8000步", card.findViewById<TextView>(R.id.txtStepTarget).text.toString())
        assertEquals("今日排名第2名", card.findViewById<TextView>(R.id.txtStepRank).text.toString())
        assertEquals("今日积分10", card.findViewById<TextView>(R.id.txtDailyScore).text.toString())
        card.performClick()
        assertTrue(Screens.nextStarted()!!.component!!.className.contains("record"))
    }

    /** J-TRN-03, J-TRN-04: a club showing the step and score rankings gets the team list and the scores. */
    @Test
    fun stepAndScoreRankingCards() {
        val modules = com.google.gson.JsonArray().apply { add("sports_ranking"); add("score_ranking") }
        store.find("clubs", "id", 1001)!!.getAsJsonObject("config").add("show_module", modules)
        val list = sportTab()
        val steps = row(list, R.id.rankListView)
        Screens.waitUntil { (steps.findViewById<android.view.ViewGroup>(R.id.rankListView)).childCount == 2 }
        val teams = steps.findViewById<android.view.ViewGroup>(R.id.rankListView)
        assertEquals("一队", teams.getChildAt(0).findViewById<TextView>(R.id.txtName).text.toString())
        val scores = row(list, R.id.txtMyScoreRank)
        assertEquals("公司内排第3名", scores.findViewById<TextView>(R.id.txtMyScoreRank).text.toString())
        steps.findViewById<View>(R.id.btnTeamRank).performClick()
        assertEquals("teamstep", Screens.nextStarted()!!.getStringExtra("path"))
    }

    /** J-TRN-04: stars that come after the honour list's first toggle, to the avatars alone, are named when the list opens. */
    @Test
    fun honourListNamesStarsThatCameAfterItsToggle() {
        store.find("clubs", "id", 1001)!!.getAsJsonObject("config").add("show_module", com.google.gson.JsonArray().apply { add("score_ranking") })
        val list = sportTab()
        val star = row(list, R.id.txtClubStar).findViewById<TextView>(R.id.txtClubStar)
        assertTrue(Screens.waitUntil { star.text.toString() == "李明" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        store.obj("home").getAsJsonObject("club_star").addProperty("user_name", "张三")
        FragmentManager.findFragment<SportHomeFragment>(list).viewModel.refreshHomeInfo().subscribe()
        assertTrue(Screens.waitUntil { star.text.toString() == "张三" })
    }

    /** J-TRN-07: closing the home's advert dialog (an advert at position 5) tells the server of the click. */
    @Test
    fun dialogAdvertClickReachesServer() {
        store.add("adverts", """{"id":9,"android_redirect_url":"","image_url":"","position":5,"redirect_type":0,"title":"限时活动"}""")
        sportTab()
        // the advert's dialog, beside the one asking for the step source
        val advert = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.imgClose) != null } }
        assertTrue(Screens.waitUntil { advert() != null })
        advert()!!.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(Screens.waitUntil { store.items("advert_clicks").isNotEmpty() })
        assertEquals(9, store.items("advert_clicks").single().get("advert_id").asInt)
    }

    /** J-TRN-06: a course of the list opens its detail. */
    @Test
    fun courseListOpensDetail() {
        row(sportTab(), R.id.txtCourseName).performClick()
        val next = Screens.nextStarted()!!
        assertEquals(TrainingCoursesDetailActivity::class.java.name, next.component?.className)
        assertEquals(101L, next.getLongExtra("classId", 0))
    }

    /** J-TRN-09: leaving a joined course is confirmed, sent, and closes the detail. */
    @Test
    fun leaveCourseWithConfirm() {
        val detail = start(TrainingCoursesDetailActivity::class.java, TrainingCoursesDetailActivity.getIntent(app, 101))
        val leave = detail.findViewById<View>(R.id.btnLeaveClass)
        assertTrue(Screens.waitUntil { leave.visibility == View.VISIBLE })
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnCommit).visibility)
        leave.performClick()
        confirmDialog().performClick()
        assertTrue(Screens.waitUntil { detail.isFinishing })
        assertTrue(store.find("users", "user_id", "10001")!!.getAsJsonArray("class_ids").size() == 0)
    }

    /** J-TRN-09: joining a course trained before asks first, joins it, then plays it (no band bound: no device). */
    @Test
    fun startCourseAfterResetConfirm() {
        val detail = start(TrainingCoursesDetailActivity::class.java, TrainingCoursesDetailActivity.getIntent(app, 102))
        val commit = detail.findViewById<View>(R.id.btnCommit)
        assertTrue(Screens.waitUntil { commit.visibility == View.VISIBLE })
        commit.performClick()
        val confirm = confirmDialog()
        assertTrue(dialogMessage().startsWith("已训练过"))
        confirm.performClick()
        val next = Screens.nextStarted()!!
        assertEquals(TrainingCoursesPlayActivity::class.java.name, next.component?.className)
        assertTrue(store.find("users", "user_id", "10001")!!.getAsJsonArray("class_ids").any { it.asInt == 102 })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btnLeaveClass).visibility)
    }

    private fun downloadFromMenu(wifi: Boolean): TrainingCoursesDetailActivity {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val type = if (wifi) android.net.ConnectivityManager.TYPE_WIFI else android.net.ConnectivityManager.TYPE_MOBILE
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(
            org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED)
        )
        val detail = start(TrainingCoursesDetailActivity::class.java, TrainingCoursesDetailActivity.getIntent(app, 101))
        Screens.waitUntil { detail.findViewById<View>(R.id.btnLeaveClass).visibility == View.VISIBLE }
        Screens.waitUntil(3) { false }
        detail.toolbar.menu.performIdentifierAction(R.id.download, 0)
        return detail
    }

    /** J-TRN-09: a move row of the course detail shows that move's details; a move the server lacks shows its error. */
    @Test
    fun moveDetailsFromCourseDetail() {
        val detail = start(TrainingCoursesDetailActivity::class.java, TrainingCoursesDetailActivity.getIntent(app, 101))
        assertTrue(Screens.waitUntil { Screens.visibleTexts(detail).containsAll(listOf("平板支撑", "休息10秒", "卷腹")) })
        Screens.click(detail.window.decorView, "平板支撑")
        val dialog = { detail.supportFragmentManager.findFragmentByTag("training_step_detail")?.view }
        assertTrue(Screens.waitUntil { dialog()?.findViewById<TextView>(R.id.nameTv)?.text?.toString() == "平板支撑" })
        assertEquals("均匀呼吸，不要憋气", dialog()!!.findViewById<TextView>(R.id.breathTv).text.toString())
        store.find("steps", "step_id", 1013)!!.addProperty("step_id", 0)
        Screens.click(detail.window.decorView, "卷腹")
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "HTTP 404 动作不存在" })
    }

    /** J-TRN-09: 训练说明 opens the course's own description, with a row for each section it fills. */
    @Test
    fun courseDescriptionFromCourseDetail() {
        for ((id, texts) in listOf(
            101 to listOf("核心激活", "以平板支撑和卷腹唤醒腹部与核心肌群", "锻炼部位", "腹部、核心", "训练建议", "每周三次，动作之间按提示休息",
                "禁忌人群", "腰椎间盘突出者"),
            102 to listOf("燃脂跑前热身", "跑步前活动关节、提升心率", "锻炼部位", "下肢、髋部", "注意事项", "热身后五分钟内开始跑步",
                "适宜人群", "跑步爱好者"))) {
            val detail = start(TrainingCoursesDetailActivity::class.java, TrainingCoursesDetailActivity.getIntent(app, id))
            assertTrue(Screens.waitUntil { Screens.visibleTexts(detail).contains(texts[1]) })
            Screens.click(detail.window.decorView, "训练说明")
            val dialog = { detail.supportFragmentManager.findFragmentByTag("training_desc")?.view }
            assertTrue(Screens.waitUntil { dialog()?.let { Screens.visibleTexts(it) } == texts })
        }
    }

    /** J-TRN-09: off Wi-Fi the download of the course's resources asks first, naming the size. */
    @Test
    fun downloadOffWifiAsksFirst() {
        downloadFromMenu(wifi = false)
        val confirm = confirmDialog()
        assertEquals("当前网络非wifi环境，下载将消耗 1.5 MB 流量，确定下载吗？", dialogMessage())
        // confirmed, the one missing resource is queued
        confirm.performClick()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "1个资源下载完成" })
    }

    /** J-TRN-09: on Wi-Fi the download starts without asking. */
    @Test
    fun downloadOnWifiDoesNotAsk() {
        downloadFromMenu(wifi = true)
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "1个资源下载完成" })
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /** J-TRN-09: the course-version check asks for a download while a resource is missing, not when the course has none. */
    @Test
    fun courseVersionCheck() {
        for ((id, expected) in listOf(101L to true, 102L to false)) {
            val vm = com.elmetra.training.activity.TrainingCoursesDetailVM()
            var done = false
            vm.getClassById(id).subscribe({ done = true }, { it.printStackTrace() })
            assertTrue(Screens.waitUntil { done && vm.shouldDownloadRes.value != null })
            assertEquals("course $id", expected, vm.shouldDownloadRes.value)
        }
    }

    /** J-TRN-11: the wear reminder names the wrist, then starts the course it wraps. */
    @Test
    fun wearReminderStartsWrappedCourse() {
        val play = Intent(app, TrainingCoursesPlayActivity::class.java)
        val remind = start(TrainingCoursesActiveRemindActivity::class.java, TrainingCoursesActiveRemindActivity.getIntent(1, play))
        assertTrue(remind.findViewById<TextView>(R.id.descTv).text.contains("左"))
        remind.findViewById<View>(R.id.sure).performClick()
        assertEquals(TrainingCoursesPlayActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** J-TRN-15: the history shows the running plan on top and a finished one whose report opens. */
    @Test
    fun planHistory() {
        val history = start(PlanHistoryActivity::class.java, Intent(app, PlanHistoryActivity::class.java))
        assertTrue(Screens.waitUntil { Screens.visibleTexts(history).contains("入门减脂计划") })
        assertTrue(Screens.visibleTexts(history).contains("运动计划"))
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        rows(list).first { it.findViewById<TextView>(R.id.txtPlanName)?.text?.toString() == "入门减脂计划" }
            .findViewById<View>(R.id.btnAction).performClick()
        val next = Screens.nextStarted()!!
        assertEquals(SportPlanReportActivity::class.java.name, next.component?.className)
        assertEquals(900, next.getIntExtra("planId", 0))
    }

    private fun overview(): OverviewActivity {
        val overview = start(OverviewActivity::class.java, OverviewActivity.getIntent(app, 1))
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        Screens.waitUntil { list.visibility == View.VISIBLE }
        return overview
    }

    private fun askLeave(overview: OverviewActivity) {
        overview.findViewById<Toolbar>(R.id.titleBar).menu.performIdentifierAction(R.id.menu_settings, 0)
        Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtLeaveFrom).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** J-TRN-16: the overview's leave opens the leave page from the first day that allows it. */
    @Test
    fun overviewOpensLeave() {
        askLeave(overview())
        val next = Screens.nextStarted()!!
        assertEquals(AskForLeaveActivity::class.java.name, next.component?.className)
        // today's course task (the days before are past) is the first one that allows leave
        assertEquals(next.getLongExtra("startDay", 0), java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis / 1000)
    }

    /** J-TRN-16: leave is refused while a day from today on is already on leave, and before the plan starts. */
    @Test
    fun leaveGuards() {
        tasks()[4].addProperty("is_leave", true)
        askLeave(overview())
        assertEquals("请假期间不能再次请假", ShadowToast.getTextOfLatestToast())

        TestBackend.server.reset()
        tasks()[0].addProperty("task_state", 4)
        askLeave(overview())
        assertEquals("训练计划未开始，无法请假", ShadowToast.getTextOfLatestToast())
        assertEquals(null, org.robolectric.Shadows.shadowOf(app).nextStartedActivity)
    }

    /** J-TRN-17: two days of leave from today are confirmed and stored. */
    @Test
    fun askForLeaveTwoDays() {
        val today = System.currentTimeMillis() / 1000
        val intent = Intent(app, AskForLeaveActivity::class.java).putExtra("planId", 1).putExtra("startDay", today)
        val leave = start(AskForLeaveActivity::class.java, intent)
        assertEquals("从今天开始请假", leave.findViewById<TextView>(R.id.txtTitle).text.toString())
        leave.findViewById<android.widget.RadioButton>(R.id.btnTwoDay).isChecked = true
        leave.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(dialogMessage().contains("2天"))
        confirmDialog().performClick()
        assertTrue(Screens.waitUntil { leave.isFinishing })
        assertEquals(listOf(false, false, false, true, true, false, false), tasks().map { it.get("is_leave").asBoolean })
    }

    /** J-TRN-18: a running task of the overview explains itself, and "如何使用" opens the explanation. */
    @Test
    fun runningTaskExplanation() {
        val overview = overview()
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        // rows: header, then the tasks; the running task two days ago is the second task
        rows(list)[2].performClick()
        Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSub).performClick()
        val next = Screens.nextStarted()!!
        assertEquals(RunningTaskDescriptionActivity::class.java.name, next.component?.className)
        val explanation = start(RunningTaskDescriptionActivity::class.java, next)
        assertTrue(Screens.visibleTexts(explanation).isNotEmpty())
    }

    /** J-TRN-19: the report shows the plan's name and its task count. */
    @Test
    fun planReport() {
        val report = start(SportPlanReportActivity::class.java, Intent(app, SportPlanReportActivity::class.java).putExtra("planId", 900))
        assertTrue(Screens.waitUntil { Screens.visibleTexts(report).contains("入门减脂计划") })
        // two tasks (the rest day is none), one finished
        assertTrue(Screens.visibleTexts(report).contains("共2个任务"))
    }

    /** J-TRN-20: the router's clearResourceCache empties the stored courses. */
    @Test
    fun clearCourseCacheThroughRouter() {
        val dao = TrainingDatabase.instance.coursesDao()
        dao.insertCourses(TrainingCoursesDetail(class_id = 101, name = "核心激活")).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        assertEquals("核心激活", dao.getCoursesById(101).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().name)
        // the settings screen routes it from its io thread, as Room wants
        val cleared = Thread { XRouter.with(app).target("clearResourceCache").route() }.apply { start() }
        cleared.join()
        assertTrue(dao.getCoursesById(101).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map { false }.onErrorReturnItem(true).blockingGet())
    }

    /** J-TRN-10: with no band bound, "no device" can be picked for a normal course, is remembered, and starts the course. */
    @Test
    fun chooseEquipmentWithoutDevice() {
        val play = Intent(app, TrainingCoursesPlayActivity::class.java).putExtra("courseId", 101L)
        val choose = start(ChooseEquipmentActivity::class.java, ChooseEquipmentActivity.getIntent(intArrayOf(), true, play))
        val list = choose.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Screens.waitUntil { list.adapter!!.itemCount == 2 })
        rows(list).last().performClick()
        choose.findViewById<View>(R.id.btnAction).performClick()
        val next = Screens.nextStarted()!!
        assertEquals(TrainingCoursesPlayActivity::class.java.name, next.component?.className)
        next.setExtrasClassLoader(DeviceBean::class.java.classLoader)
        assertEquals(DeviceBean.ERROR.productId, next.getParcelableExtra<DeviceBean>("device")!!.productId)
        assertEquals(DeviceBean.ERROR.productId, com.elmetra.corelab.utils.appContext.getSharedPreferences("UserConfig", 0).getString("trainingSelectedHeartEquipment", null))
    }

    /** J-TRN-14: the feeling picked after a course is stored with its record, then the record's detail opens. */
    @Test
    fun rateFinishedCourse() {
        val fitness = FitnessBean(courseId = 101, courseName = "核心激活")
        SportDataModel.fitnessDao.insert(fitness).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        val result = start(TrainingCoursesResultActivity::class.java, Intent(app, TrainingCoursesResultActivity::class.java).putExtra("uuid", fitness.uuid))
        result.findViewById<android.widget.RadioGroup>(R.id.levelBtnGroup).check(R.id.levelBtn3)
        result.findViewById<View>(R.id.sureBtn).performClick()
        val next = Screens.nextStarted()!!
        assertEquals(fitness.uuid, next.getStringExtra("uuid"))
        assertTrue(result.isFinishing)
        val stored = SportDataModel.fitnessDao.getSingleByUUID(fitness.uuid).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
        assertEquals(3, stored.feeling)
    }

    /** J-TRN-12: a video course played to its end saves its fitness record and uploads it: the zip to OSS, its key to the server. */
    @Test
    fun playedCourseUploadsItsRecord() {
        storeCourse(TrainingCoursesStepData(step_id = 1, name = "开合跳", target_value = 1))
        start(TrainingCoursesPlayActivity::class.java, TrainingCoursesPlayActivity.getIntent(102, DeviceBean.ERROR, 1))
        var result: Intent? = null
        assertTrue(playing(30) {
            result = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
            result != null
        })
        val uuid = result!!.getStringExtra("uuid")
        val stored = SportDataModel.fitnessDao.getSingleByUUID(uuid).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
        assertTrue(stored.isUpload)
        assertEquals(stored.routeId, store.items("device_fitness").single().get("route_id").asString)
    }

    /** J-TRN-12: on a rest that ends the course, its action opens the detail of the course's last step. */
    @Test
    fun restEndingTheCourseOpensItsDetail() {
        storeCourse(TrainingCoursesStepData(step_id = 1, name = "开合跳", target_value = 1),
            TrainingCoursesStepData(attr = 10, step_id = 2, name = "休息", target_value = 10))
        val play = start(TrainingCoursesPlayActivity::class.java, TrainingCoursesPlayActivity.getIntent(102, DeviceBean.ERROR, 1))
        assertTrue(playing(20) { play.findViewById<View>(R.id.restGroup).isShown })
        assertTrue(play.findViewById<View>(R.id.restActionIv).performClick())
        assertTrue(Screens.waitUntil { play.supportFragmentManager.findFragmentByTag("training_step_detail") != null })
    }

    /** J-TRN-12: a stored course without steps can't be played: the player says so and closes. */
    @Test
    fun playCourseWithoutStepsCloses() {
        TrainingDatabase.instance.coursesDao().insertCourses(TrainingCoursesDetail(class_id = 102, name = "燃脂跑前热身"))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        val play = start(TrainingCoursesPlayActivity::class.java, TrainingCoursesPlayActivity.getIntent(102, DeviceBean.ERROR, 0))
        assertTrue(Screens.waitUntil { play.isFinishing })
        assertEquals("训练课程数据加载失败", ShadowToast.getTextOfLatestToast())
    }

    /** J-TRN-12: the play screen's controls: pause stops the countdown and continue goes on, the landscape toggle, +20 s and skip on a rest, stop asks as back does. */
    @Test
    fun playScreenControls() {
        storeCourse(TrainingCoursesStepData(step_id = 1, name = "开合跳", target_value = 60),
            TrainingCoursesStepData(attr = 10, step_id = 2, name = "休息", target_value = 10),
            TrainingCoursesStepData(step_id = 3, name = "深蹲", target_value = 60))
        val controller = Robolectric.buildActivity(TrainingCoursesPlayActivity::class.java, TrainingCoursesPlayActivity.getIntent(102, DeviceBean.ERROR, 1)).setup()
        val play = controller.get()
        fun tap(id: Int) = assertTrue(play.findViewById<View>(id).performClick())
        val time = play.findViewById<TextView>(R.id.portraitActionTrainingTime)
        assertTrue(playing { time.text.toString() != "0''" })
        tap(R.id.portraitActionPause)
        val paused = time.text.toString()
        assertEquals(View.VISIBLE, play.findViewById<View>(R.id.pauseGroup).visibility)
        assertFalse(playing(2) { time.text.toString() != paused })
        tap(R.id.pauseContinue)
        assertEquals(View.GONE, play.findViewById<View>(R.id.pauseGroup).visibility)
        assertTrue(playing { time.text.toString() != paused })

        tap(R.id.settingLandscape)
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        tap(R.id.settingLandscape)
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()

        tap(R.id.nextArrowIv)
        val rest = play.findViewById<TextView>(R.id.restActiveProgressValue)
        assertTrue(playing { play.findViewById<View>(R.id.restGroup).isShown && rest.text.isNotEmpty() })
        tap(R.id.restAdd)
        assertTrue(playing { rest.text.toString().toInt() > 10 })
        tap(R.id.restCover)
        assertTrue(playing { play.findViewById<TextView>(R.id.portraitActionName).text.toString() == "3/3 深蹲" })
        assertEquals(View.GONE, play.findViewById<View>(R.id.restGroup).visibility)

        tap(R.id.portraitActionPause)
        tap(R.id.pauseStop)
        confirmDialog().performClick()
        assertTrue(play.isFinishing)
    }
}
