/*
 * Drives the user module's screens under Robolectric against the shared TestBackend server, and
 * checks both what each screen starts next and what the server's store records. Every test starts
 * from a reset server and an empty token cache, signs a seeded user in by caching an issued token
 * and fetching the user info, then builds an activity, clicks its views and waits with
 * Screens.waitUntil for the asynchronous work to land. Intents a screen starts are read from
 * Screens.nextStarted or the activity shadow, then built into the next activity, so one test can
 * cross several screens. Assertions read store rows by table and key, and the in-memory
 * UserProvider fields alongside them.
 */
package com.elmetra.sports2b.user

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.provider.IUserProvider
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.sports2b.LauncherActivity
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.sports2b.user.acount.dispaly.AccountDisplayFragment
import com.elmetra.sports2b.user.acount.mobile.MobileBindFragment
import com.elmetra.sports2b.user.acount.password.PasswordRequireCodeFragment
import com.elmetra.sports2b.user.acount.password.PasswordUpdateFragment
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.club.AfterJoinTeamActivity
import com.elmetra.sports2b.user.club.CaptureActivity
import com.elmetra.sports2b.user.club.ClubEntryActivity
import com.elmetra.sports2b.user.club.team.JoinTeamActivity
import com.elmetra.sports2b.user.coach.CoachProfileActivity
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.profile.ProfileActivity
import com.elmetra.sports2b.user.profile.ProfileViewModel
import com.elmetra.sports2b.user.profile.update.UpdateProfileActivity
import com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel
import com.elmetra.sports2b.user.service.UserProvider
import com.elmetra.sports2b.user.settings.AboutActivity
import com.elmetra.sports2b.user.settings.LogUploadFragment
import com.elmetra.sports2b.user.settings.SettingsActivity
import com.elmetra.sports2b.user.settings.feedback.FeedbackActivity
import com.elmetra.sports2b.user.settings.notification.NotificationSettingsActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.elmetra.training.history.PlanHistoryActivity

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The user module's jobs J-USR-04 to J-USR-18, each from its screen, against the backend stand-in. */
class UserJobsTest : AppTest() {

    /**
     * A getter rather than a stored value, so every use reads TestBackend.server at the time of
     * the call.
     */
    private val server get() = TestBackend.server

    @Before
    fun clean() {
        // Restores the seeded rows, so a test that edits a user, adds an application or uploads a
        // file does not change what the next test sees; the tests depend on seeded ids such as
        // 10001 and team 2001.
        server.reset()
        // Drops any token a previous test left, so nothing runs signed in unless it calls signIn
        // or saves a token itself.
        AuthorizationCache.clear()
    }

    /** Signs [userId] in without the login screens and caches the user as a login would. */
    private fun signIn(userId: String): UserBean {
        // The token must be in the cache before the request, so the user-info call runs as
        // [userId]; blockingGet makes sign-in finish or throw before any screen is built.
        AuthorizationCache.save(server.issueToken(userId))
        return UserModule().getUserInfo().blockingGet()
    }

    /**
     * Called afresh after each action, so assertions see the row as it stands then; the !! fails
     * the test at once when the id is not seeded.
     */
    private fun user(id: String) = server.store.find("users", "user_id", id)!!

    /** Clicks the confirm button of the dialog shown last. */
    private fun confirmDialog(id: Int = com.elmetra.corelab.R.id.txtRight) {
        // Dialogs appear after asynchronous work, so this waits for the latest one to be showing
        // and fails the test if it never is.
        assertTrue(Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // txtRight is the confirm button of most dialogs here; callers pass another id where a
        // dialog uses a different one, such as txtPositive on the team list.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        // Runs the work the click posted to the main looper before the caller checks its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The first view under [root] showing [text]. */
    private fun viewWithText(root: View, text: String): View? {
        // Only a shown TextView whose whole text equals [text] matches, so hidden views carrying
        // the same label are passed over.
        if (root.isShown && root is TextView && root.text.toString() == text) return root
        // Depth-first in child order; the first match found returns at once.
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row of [team] in the team list once it is shown. */
    private fun pickTeam(activity: Activity, team: String) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills from the server after setup, so this waits for the row before clicking
        // it.
        assertTrue(Screens.waitUntil { viewWithText(list, team) != null })
        Screens.click(list, team)
    }

    /** J-USR-04: a club's code resolves to the club, and joining opens its team list. */
    @Test
    fun clubEntryJoinByCode() {
        signIn("10001")
        val activity = Robolectric.buildActivity(ClubEntryActivity::class.java).setup().get()
        // Typing the code before the click matters: the join button reads the field when pressed.
        activity.findViewById<EditText>(R.id.edtJoinCode).setText("FITLAB2024")
        activity.findViewById<View>(R.id.btnJoin).performClick()
        // The default txtRight confirms the club the code resolved to.
        confirmDialog()
        val next = Screens.nextStarted()!!
        assertEquals(JoinTeamActivity::class.java.name, next.component?.className)
        // The default of 0 makes a missing "club" extra fail the comparison with 1001.
        assertEquals(1001L, next.getLongExtra("club", 0))
    }

    /**
     * J-USR-04: the club entry's scan opens the scanner; a club's QR code (picked as a picture: the zxing stand-in
     * has no camera) opens the team list of that club.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun clubEntryByScan() {
        signIn("10001")
        val app = RuntimeEnvironment.getApplication()
        val entry = Robolectric.buildActivity(ClubEntryActivity::class.java).setup().get()
        entry.findViewById<View>(R.id.btnScan).performClick()
        // Taken from the entry's own shadow queue, so only a start made by this activity counts.
        val scan = shadowOf(entry).nextStartedActivity
        assertEquals(CaptureActivity::class.java.name, scan.component?.className)
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scan).setup().get()
        // A 300 by 300 RGB image matching the size of the encoded matrix, so every module maps to
        // one pixel.
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        val matrix = QRCodeWriter().encode("https://club.fitness.example/join?club=1001", BarcodeFormat.QR_CODE, 300, 300)
        // A set module becomes black (0) and an unset one white (0xFFFFFF), giving the decoder
        // dark modules on a light background.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        // Written to the app's cache directory so the file URI handed back below points at a
        // readable file.
        val picture = File(app.cacheDir, "club.png").also { ImageIO.write(image, "png", it) }
        // This action button starts the picture picker for a result rather than the camera.
        capture.findViewById<View>(com.elmetra.corelab.R.id.txtRightAction).performClick()
        // The pending request is kept so its intent can be used to deliver the picker's answer to
        // the right request.
        val pick = shadowOf(capture).nextStartedActivityForResult
        shadowOf(app).nextStartedActivity // the picker itself
        // Delivers the picture as the picker's result: RESULT_OK with the file URI as data, which
        // the capture screen decodes.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        val join = Screens.nextStarted()!!
        assertEquals(JoinTeamActivity::class.java.name, join.component?.className)
        val teams = Robolectric.buildActivity(JoinTeamActivity::class.java, join).setup().get()
        // The team row only appears once the team list of the scanned club loads.
        assertTrue(Screens.waitUntil { viewWithText(teams.findViewById(R.id.recyclerView), "二队") != null })
    }

    /** J-USR-04: applying for a club sends name and contact once and marks the screen as waiting. */
    @Test
    fun clubEntryApply() {
        signIn("10002")
        val activity = Robolectric.buildActivity(ClubEntryActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edtClubName).setText("新俱乐部")
        activity.findViewById<EditText>(R.id.edtContact).setText("张三")
        val commit = activity.findViewById<TextView>(R.id.btnCommit)
        commit.performClick()
        // The disabled button is the sign that the application went through; waiting for it keeps
        // the store read below from racing the request.
        assertTrue(Screens.waitUntil { !commit.isEnabled })
        // single() fails on zero or on more than one row, which checks that the application was
        // sent exactly once.
        val apply = server.store.items("club_applies").single()
        assertEquals("新俱乐部", apply.get("club_name").asString)
        assertEquals("张三", apply.get("user_name").asString)
        // The applicant id comes from the signed-in user, not from any field on the screen.
        assertEquals("10002", apply.get("user_id").asString)
        // a later start of the screen remembers the application
        val again = Robolectric.buildActivity(ClubEntryActivity::class.java).setup().get()
        // A fresh screen starts with the button disabled, so the waiting state does not live only
        // in the first activity.
        assertFalse(again.findViewById<TextView>(R.id.btnCommit).isEnabled)
    }

    /** J-USR-05, J-USR-06: picking a team and confirming joins it and shows the joined team, then the profile. */
    @Test
    fun joinTeamThenConfirmation() {
        signIn("10001")
        // The false second argument opens the list for joining; editProfileTeamPicker gets an
        // intent with "fromUpdate" true instead.
        val intent = JoinTeamActivity.getIntent(1001L, false)
        val activity = Robolectric.buildActivity(JoinTeamActivity::class.java, intent).setup().get()
        pickTeam(activity, "二队")
        activity.findViewById<View>(R.id.btnJoin).performClick()
        // The join confirmation uses txtPositive, not the default txtRight.
        confirmDialog(R.id.txtPositive)
        val after = Screens.nextStarted()!!
        assertEquals(AfterJoinTeamActivity::class.java.name, after.component?.className)
        // The server row shows the join; the next line checks that the local UserProvider took the
        // same team.
        assertEquals(2002, user("10001").get("team_id").asInt)
        assertEquals(2002L, UserProvider.teamId)

        val shown = Robolectric.buildActivity(AfterJoinTeamActivity::class.java, after).setup().get()
        // The joined team is shown as the club name and the team name joined by ">".
        assertEquals("Fitlab体能俱乐部>二队", shown.findViewById<TextView>(R.id.txtTeamFullName).text.toString())
        shown.findViewById<View>(R.id.txtNext).performClick()
        // The next screen is read from this activity's shadow, as the profile is started directly
        // by its click.
        assertEquals(ProfileActivity::class.java.name, shadowOf(shown).nextStartedActivity.component?.className)
    }

    /**
     * J-USR-05: a member with a club and no team is sent from the launcher to the team list, which names no club
     * (as from a login): it lists the member's club's teams, and the member joins one.
     */
    @Test
    fun launcherSendsMemberWithoutTeamToJoinOne() {
        // Removing team_id before signIn makes the fetched user a club member with no team, which
        // is what sends the launcher to the team list.
        user("10002").remove("team_id")
        signIn("10002")
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // Passes 15 to Screens.nextStarted in place of its default, as the launcher does more work
        // before it starts the next screen.
        val join = Screens.nextStarted(15)!!
        assertEquals(JoinTeamActivity::class.java.name, join.component?.className)
        val activity = Robolectric.buildActivity(JoinTeamActivity::class.java, join).setup().get()
        pickTeam(activity, "一队")
        activity.findViewById<View>(R.id.btnJoin).performClick()
        confirmDialog(R.id.txtPositive)
        assertEquals(AfterJoinTeamActivity::class.java.name, Screens.nextStarted()?.component?.className)
        // Team 2001 is the row named "一队" in the seeded club.
        assertEquals(2001, user("10002").get("team_id").asInt)
    }

    /** J-USR-07: an unfilled member fills the profile, saves it and lands on home with the answer shown. */
    @Test
    fun fillProfileLandsOnHome() {
        signIn("10002")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The cast reaches the screen's ProfileViewModel so the picker values can be set directly.
        val model = (activity as com.elmetra.corelab.mvvm.OnlyViewModelActivity<*>).viewModel as ProfileViewModel
        // Filling waits until the model has loaded the member (gender editable and a name
        // present), so the load does not land on top of the values set below.
        assertTrue(Screens.waitUntil { model.genderEditable.value == true && model.name.value != null })
        activity.findViewById<FormTextView>(R.id.txtName).editValue.setText("张伟")
        // the pickers post what the user picked
        model.gender.value = 2
        // An epoch-seconds value handed to the model the way the date picker would hand it.
        model.birthday.value = 646675200L
        model.height.value = 165f
        model.weight.value = 55f
        // Lets the LiveData observers run so the screen holds the new values before saving.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // btnLogin is the save button on this screen.
        activity.findViewById<View>(R.id.btnLogin).performClick()
        val home = Screens.nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra("showAnswer", false))
        // Bitwise and with FLAG_ACTIVITY_CLEAR_TASK checks the flag is set whatever other flags
        // are present.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val saved = user("10002")
        assertEquals("张伟", saved.get("user_name").asString)
        assertEquals(2, saved.get("gender").asInt)
        assertEquals(165.0, saved.get("height").asDouble, 0.01)
        assertTrue(saved.get("is_fill").asBoolean)
    }

    /** J-USR-07: a picked avatar goes through the OSS signature to the stand-in and its URL is saved. */
    @Test
    fun avatarUploadThroughOss() {
        signIn("10002")
        // The view model is used without an activity, so only the upload path runs.
        val model = ProfileViewModel()
        // Any non-empty content will do; the test checks a non-zero size, not the image.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.jpg").apply { writeText("jpeg") }
        var done = false
        model.uploadAvatar(file.path).subscribe { done = true }
        // Both the completion and the posted avatar value are awaited, since either may arrive
        // first.
        assertTrue(Screens.waitUntil { done && model.avatar.value != null })
        val uploaded = server.store.items("oss_objects").single()
        assertTrue(uploaded.get("size").asInt > 0)
        // Avatar objects are stored under the "0/" prefix; the log upload test expects "10/" for
        // its source.
        assertTrue(uploaded.get("object_name").asString.startsWith("0/"))
        // The saved avatar is the OSS host prefix followed by the object name the server recorded.
        assertEquals("https://oss.fitlab.example/" + uploaded.get("object_name").asString, model.avatar.value)
    }

    /** J-USR-08: the Mine tab shows the member from the server, and its plan row opens the plan history. */
    @Test
    fun mineTabShowsMemberAndOpensRow() {
        signIn("10001")
        // The "key" extra set to "mine" opens the home screen on the Mine tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("key", "mine")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(home).containsAll(listOf("李明", "运动计划")) })
        // Depth-first search that returns the first TextView whose text is the plan row's label.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == "运动计划" -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var row = find(home.window.decorView)
        // The label itself has no click listener, so the walk climbs parents until one has; if
        // none does, row becomes null and the !! below fails.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        assertEquals(PlanHistoryActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** J-USR-09: editing the profile saves the new name and answers RESULT_OK. */
    @Test
    fun editProfileSaves() {
        signIn("10001")
        val activity = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        val name = activity.findViewById<FormTextView>(R.id.txtName).editValue
        // The field is filled from the server asynchronously; editing before it arrives would be
        // overwritten.
        assertTrue(Screens.waitUntil { name.text.toString() == "李明" })
        name.setText("李小明")
        activity.findViewById<View>(R.id.txtSave).performClick()
        // Finishing happens after the save call returns, hence the wait rather than a direct
        // check.
        assertTrue(Screens.waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("李小明", user("10001").get("user_name").asString)
        // The local UserProvider name must change too, not only the server row.
        assertEquals("李小明", UserProvider.username)
    }

    /** J-USR-09: with team change allowed, the team row opens the team list in picking mode, which answers the team. */
    @Test
    fun editProfileTeamPicker() {
        signIn("10001")
        val activity = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        val model = (activity as com.elmetra.corelab.mvvm.OnlyViewModelActivity<*>).viewModel as UpdateProfileViewModel
        // The team row is clickable only once team change is allowed and the club is loaded.
        assertTrue(Screens.waitUntil { model.teamEditable.value == true && model.club.value != null })
        activity.findViewById<View>(R.id.txtTeamFullName).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(JoinTeamActivity::class.java.name, picker.intent.component?.className)
        // The "fromUpdate" extra puts the team list in picking mode.
        assertTrue(picker.intent.getBooleanExtra("fromUpdate", false))

        val list = Robolectric.buildActivity(JoinTeamActivity::class.java, picker.intent).setup().get()
        pickTeam(list, "二队")
        list.findViewById<View>(R.id.btnJoin).performClick()
        // In picking mode the click finishes the list at once, with no confirm dialog and no wait.
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // picking is not joining
        assertEquals(2001, user("10001").get("team_id").asInt)
    }

    /** J-USR-10: the health advisor card shows the cached coach, and "发消息" opens a chat with them. */
    @Test
    fun coachProfileOpensChat() {
        signIn("10003")
        val activity = Robolectric.buildActivity(CoachProfileActivity::class.java).setup().get()
        // Read straight after setup with no wait: the coach card is filled from the cached user,
        // not from a request.
        assertEquals("王教练", activity.findViewById<TextView>(R.id.txtCoachName).text.toString())
        assertEquals("体能教练", activity.findViewById<TextView>(R.id.txtCoachDesc).text.toString())
        activity.findViewById<View>(R.id.btnSendMsg).performClick()
        val chat = Screens.nextStarted()!!
        // The chat's "peer" extra is the id signed in for this test, and "type" is 1.
        assertEquals("10003", chat.getStringExtra("peer"))
        assertEquals(1, chat.getIntExtra("type", 0))
    }

    /** J-USR-11: logging out from settings ends the server session, clears the user and opens login. */
    @Test
    fun settingsLogout() {
        signIn("10001")
        // The token is kept so the test can try it again after logging out.
        val token = AuthorizationCache.get()!!
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnLogout).performClick()
        confirmDialog()
        assertTrue(Screens.waitUntil { activity.isFinishing })
        assertEquals(LoginActivity::class.java.name, Screens.nextStarted()?.component?.className)
        // isNullOrEmpty accepts either a removed or an emptied token.
        assertTrue(AuthorizationCache.get().isNullOrEmpty())
        assertEquals(null, UserProvider.userBean)
        // the old token no longer opens anything
        AuthorizationCache.save(token)
        // runCatching turns the thrown error into a failure result; a failure shows the server
        // ended the session, not just the app.
        assertTrue(runCatching { UserModule().getUserInfo().blockingGet() }.isFailure)
    }

    /** J-USR-11: "注销账号" ignores taps on its confirm button during the 20 s countdown, then logs out as logout does. */
    @Test
    fun settingsDeactivateCountdown() {
        signIn("10001")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnLogOff).performClick()
        assertTrue(Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // In this dialog the confirm button is txtLeft.
        val confirm = dialog.findViewById<TextView>(com.elmetra.corelab.R.id.txtLeft)
        fun tap() {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Real touch events rather than performClick, because performClick runs the
                // listener even on a disabled view, while a touch respects the countdown's
                // disabled state; the point (1, 1) lies inside the button.
                confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
            }
            // Runs the click the touch events posted before the checks.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // The countdown starts at 20 s as soon as the dialog shows.
        assertEquals("确定(20s)", confirm.text.toString())
        // the first tick comes after a second and says 20 s again; the next ones count down
        assertTrue(Screens.waitUntil(5) { confirm.text.toString() != "确定(20s)" })
        // The pattern allows 0 to 19 seconds; the failure message shows the text actually found.
        assertTrue(confirm.text.toString(), confirm.text.matches(Regex("确定\\(1?\\ds\\)")))
        tap()
        assertTrue(dialog.isShowing)
        // The ignored tap must leave the token in place.
        assertFalse(AuthorizationCache.get().isNullOrEmpty())
        // the interval ticks on real time: 21 ticks of a second
        assertTrue(Screens.waitUntil(40) { confirm.text.toString() == "确定" })
        // Once the text is plain "确定", the same tap is accepted and logs out.
        tap()
        assertTrue(Screens.waitUntil { activity.isFinishing })
        assertEquals(LoginActivity::class.java.name, Screens.nextStarted()?.component?.className)
        assertTrue(AuthorizationCache.get().isNullOrEmpty())
        assertEquals(null, UserProvider.userBean)
    }

    /** J-USR-11: clearing the training cache deletes its files and shows the size left. */
    @Test
    fun settingsClearCache() {
        signIn("10001")
        // A course directory inside the user's training cache, so clearing has a nested file to
        // delete.
        val dir = File(FileConstants.userTrainingCacheDir, "course1").apply { mkdirs() }
        File(dir, "video.mp4").writeBytes(ByteArray(2048))
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.txtCache).performClick()
        confirmDialog()
        assertTrue(Screens.waitUntil { !File(dir, "video.mp4").exists() })
        // The course directory itself is removed, not only the file inside it.
        assertFalse(dir.exists())
    }

    /** J-USR-12, J-USR-13: account shows the bound mobile; changing it by SMS code binds the new number. */
    @Test
    fun accountChangeMobile() {
        signIn("10001")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.txtAccount).performClick()
        // The account page shows once the seeded mobile of user 10001 is on screen.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).any { it.contains("13800000001") } })
        activity.supportFragmentManager.fragments.first { it is AccountDisplayFragment }.requireView()
            .findViewById<View>(R.id.txtBindMobile).performClick()
        // The bind fragment is added by a transaction, so the test waits until it is resumed.
        assertTrue(Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is MobileBindFragment && it.isResumed } })
        val bind = activity.supportFragmentManager.fragments.first { it is MobileBindFragment }
        assertEquals("更换手机号", bind.requireView().findViewById<TextView>(R.id.txtTitle).text.toString())
        val edits = ArrayList<EditText>()
        // Collects EditTexts depth-first in child order; the test relies on the mobile field
        // coming first and the code field second.
        fun collect(v: View) { if (v is EditText) edits.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(bind.requireView())
        edits[0].setText("13900000009")
        bind.requireView().findViewById<View>(R.id.txtRequireCode).performClick()
        // The server records the code it sends, so the test reads it instead of a real SMS.
        assertTrue(Screens.waitUntil { server.lastSmsCode("13900000009") != null })
        edits[1].setText(server.lastSmsCode("13900000009"))
        // Lets the text watchers run so the action button sees the typed code.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        bind.requireView().findViewById<View>(R.id.btnAction).performClick()
        // The toast is the signal that the change finished; the store is read only after it.
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "更换手机号成功" })
        assertEquals("13900000009", user("10001").get("mobile").asString)
        // UserProvider must hold the new number too.
        assertEquals("13900000009", UserProvider.mobile)
    }

    /** J-USR-12: changing the password by a code sent to the bound mobile stores the new one and returns to the account. */
    @Test
    fun accountChangePasswordByCode() {
        signIn("10001")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        activity.findViewById<View>(R.id.txtAccount).performClick()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).any { it.contains("13800000001") } })
        fragments.fragments.first { it is AccountDisplayFragment }.requireView()
            .findViewById<View>(R.id.txtUpdatePassword).performClick()
        assertTrue(Screens.waitUntil { fragments.fragments.any { it is PasswordRequireCodeFragment && it.isResumed } })
        val code = fragments.fragments.first { it is PasswordRequireCodeFragment }.requireView()
        val edits = ArrayList<EditText>()
        fun collect(v: View) { if (v is EditText) edits.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(code)
        // the bound mobile is filled in
        assertTrue(Screens.waitUntil { edits[0].text.toString() == "13800000001" })
        code.findViewById<View>(R.id.txtRequireCode).performClick()
        assertTrue(Screens.waitUntil { server.lastSmsCode("13800000001") != null })
        edits[1].setText(server.lastSmsCode("13800000001"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        code.findViewById<View>(R.id.btnAction).performClick()
        assertTrue(Screens.waitUntil { fragments.fragments.any { it is PasswordUpdateFragment && it.isResumed } })
        val update = fragments.fragments.first { it is PasswordUpdateFragment }.requireView()
        update.findViewById<EditText>(R.id.editPassword).setText("newpass1")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The button enables only once a password has been typed and the looper has run its
        // watchers.
        assertTrue(update.findViewById<View>(R.id.btnAction).isEnabled)
        update.findViewById<View>(R.id.btnAction).performClick()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "密码已重置" })
        // Success pops both the code page and the password page.
        assertTrue(Screens.waitUntil { fragments.fragments.none { it is PasswordRequireCodeFragment || it is PasswordUpdateFragment } })
        assertTrue(fragments.fragments.any { it is AccountDisplayFragment && it.isResumed })
        // The store keeps the password as sent, so it compares to the typed text.
        assertEquals("newpass1", user("10001").get("password").asString)
    }

    /** J-USR-14: turning the sport reminder on stores it on the server and shows the reminder time. */
    @Test
    fun sportReminderOn() {
        signIn("10001")
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        val sport = activity.findViewById<FormTextView>(R.id.txtSportNotify)
        val model = (activity as com.elmetra.corelab.mvvm.OnlyViewModelActivity<*>).viewModel
            as com.elmetra.sports2b.user.settings.notification.NotificationSettingsViewModel
        // Waits for the loaded settings, so the switch click does not act on an empty state.
        assertTrue(Screens.waitUntil { model.notifySettings.value != null && server.store.items("users").isNotEmpty() })
        // the switch turns on as it is clicked
        sport.switchValue.performClick()
        // The "remind" object appears on the user row only after the switch turns the reminder on.
        assertTrue(Screens.waitUntil { user("10001").getAsJsonObject("remind") != null })
        val remind = user("10001").getAsJsonObject("remind")
        // 20:00 is the reminder time stored when none was picked.
        assertEquals("20:00", remind.get("remind_time").asString)
        // The time row becomes visible only once the reminder is on.
        assertTrue(Screens.waitUntil { activity.findViewById<View>(R.id.txtNotifyTime).isShown })
    }

    /** J-USR-15: feedback lists the club's admins and "发消息" chats with one. */
    @Test
    fun feedbackListsAdmins() {
        signIn("10001")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Only the listing is checked: the admin's name appears once the club's admins load.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("王教练") })
    }

    /** J-USR-16: the version check with the current version says it is the latest; a higher one shows the update, whatever its state. */
    @Test
    fun aboutVersionCheck() {
        signIn("10001")
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.layoutVersion).performClick()
        // Seeded with the app's current version, the check answers with the latest-version toast.
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "已经是最新版本" })
        // Raising new_version to 40 in the store makes the next check see a newer version.
        server.store.obj("android_version").apply { addProperty("new_version", 40); addProperty("version_note", "新版本") }
        activity.findViewById<View>(R.id.layoutVersion).performClick()
        // The latest toast is the failure message, so a toast shown in place of the dialog is
        // visible in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The dialog's message is the version_note stored on the server.
        assertEquals("新版本", ShadowDialog.getLatestDialog().findViewById<TextView>(com.elmetra.corelab.R.id.txtDialogMessage).text.toString())
    }

    /** J-USR-17: the log files are uploaded to OSS (source 10), each URL posted to user/client_log, and the files deleted. */
    @Test
    fun uploadDiagnosticLogs() {
        signIn("10001")
        // Log files are read from a "log" directory under the app's files directory.
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "log").apply { mkdirs() }
        // a log of an earlier hour, named and headed as Logger writes them
        val log = File(dir, "2026-12-14-09-10001.log").apply { writeText("10001\n李明\n2026-12-14 09:00:00\n\n") }
        // Recorded before the upload, since the file is deleted afterwards.
        val size = log.length().toInt()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.layoutLogger).performClick()
        assertTrue(Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is LogUploadFragment && it.isResumed } })
        val upload = activity.supportFragmentManager.fragments.first { it is LogUploadFragment }
        upload.requireView().findViewById<View>(R.id.btnUploadLog).performClick()
        // a file is deleted once its URL is posted; the progress shown meanwhile goes when every file (the app may
        // have logged too) is done
        assertTrue(Screens.waitUntil { !log.exists() && upload.childFragmentManager.findFragmentByTag("progress_dialog") == null })
        val uploaded = server.store.items("oss_objects")
        val posted = server.store.items("client_logs")
        // Every log object is stored under the "10/" prefix.
        assertTrue(uploaded.isNotEmpty() && uploaded.all { it.get("object_name").asString.startsWith("10/") })
        // One of the uploads has the written file's size, so this file was among those sent.
        assertTrue(uploaded.any { it.get("size").asInt == size })
        // Comparing sets checks that every uploaded object's URL was posted and that nothing else
        // was.
        assertEquals(uploaded.map { "https://oss.fitlab.example/" + it.get("object_name").asString }.toSet(),
            posted.map { it.get("file_url").asString }.toSet())
        assertTrue(posted.all { it.get("user_id").asString == "10001" })
    }

    /** J-USR-18: the router's user:UserProvider syncs the user from the server for other modules. */
    @Test
    fun routerUserProviderSyncs() {
        // A token is cached without fetching the user, so the provider's sync does the first
        // fetch.
        AuthorizationCache.save(server.issueToken("10003"))
        // With no cached user, the assertions below can only be met by what the sync fetched.
        UserProvider.userBean = null
        // Looks the provider up by its route name and casts it to IUserProvider, as another module
        // would.
        val provider = XRouter.with(RuntimeEnvironment.getApplication()).target("user:UserProvider").route().obj as IUserProvider
        var done = false
        provider.syncServerUserInfo().subscribe { done = true }
        // The subscribe callback sets done, so the test waits for the sync to complete before
        // reading the provider.
        assertTrue(Screens.waitUntil { done })
        assertEquals("10003", provider.userId)
        // The provider reports user 10003 as a coach and gives the coach name taken from the
        // server.
        assertTrue(provider.isCoach())
        assertEquals("王教练", provider.coachName)
    }
}
