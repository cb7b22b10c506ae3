/*
 * Drives the user module's screens and view models under Robolectric against the backend server
 * that TestBackend starts. Each rule is checked through what a screen shows or starts and through
 * what the server's store holds afterwards. Every test begins with a reset store and an empty
 * token cache from clean. Most tests then sign in through signIn, which saves a freshly issued
 * token and loads the user the same way the app does after login. Tests edit store records
 * directly through user() between screen actions, so they can change server-side data while a
 * screen is open and then check what the app sent back.
 */
package com.elmetra.sports2b.user

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.sports2b.user.acount.dispaly.AccountDisplayFragment
import com.elmetra.sports2b.user.acount.mobile.MobileBindViewModel
import com.elmetra.sports2b.user.acount.password.PasswordRequireCodeFragment
import com.elmetra.sports2b.user.bean.TeamBean
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.club.ClubEntryActivity
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.sports2b.user.module.ElmetraDatabase
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.profile.ProfileViewModel
import com.elmetra.sports2b.user.profile.update.UpdateProfileActivity
import com.elmetra.sports2b.user.profile.update.UpdateProfileViewModel
import com.elmetra.sports2b.user.service.UserProvider
import com.elmetra.sports2b.user.settings.SettingsActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

/** The rules the user jobs rest on, as the module's code has them. */
class UserRulesTest : AppTest() {

    /**
     * A getter rather than a stored value, so every access goes to the one lazily started
     * TestBackend.server; the first access anywhere starts it.
     */
    private val server get() = TestBackend.server

    @Before
    fun clean() {
        // Resetting the store before each test undoes edits an earlier test made, such as changed
        // team ids or added users; clearing the token cache means a test that never signs in runs
        // signed out.
        server.reset()
        AuthorizationCache.clear()
    }

    /**
     * The token has to be in the cache before getUserInfo runs, because that request is made as
     * this user; blockingGet makes sure the user is loaded before any screen opens.
     */
    private fun signIn(userId: String): UserBean {
        AuthorizationCache.save(server.issueToken(userId))
        return UserModule().getUserInfo().blockingGet()
    }

    /**
     * Returns the live store record, so addProperty on it changes what the server answers next;
     * the !! fails the test at once if no such user exists.
     */
    private fun user(id: String) = server.store.find("users", "user_id", id)!!

    /** J-USR-04: an empty code is asked for without a request; a wrong one shows the server's refusal and opens nothing. */
    @Test
    fun refusedJoinCode() {
        signIn("10001")
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are in place.
        val activity = Robolectric.buildActivity(ClubEntryActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnJoin).performClick()
        // The first tap happens with the code field still empty, and the hint toast is expected
        // with no server request.
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "请输入俱乐部口令" })
        activity.findViewById<EditText>(R.id.edtJoinCode).setText("NOSUCHCLUB")
        // the button drops a second click within 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The second tap comes only after the 600 ms idle above, so it is not swallowed as a
        // repeated click.
        activity.findViewById<View>(R.id.btnJoin).performClick()
        // The failure message shows whatever toast did appear, so a wrong refusal text is visible
        // in the report.
        assertTrue("" + ShadowToast.getTextOfLatestToast(), Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "口令无效" })
        // takeIf keeps only a dialog that is still showing, so one shown and dismissed during the
        // request does not fail the check.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** J-USR-09: the team goes to the server only when the user picked another one. */
    @Test
    fun teamSentOnlyWhenChanged() {
        signIn("10001")
        val activity = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        // The screen exposes its model through OnlyViewModelActivity; the cast to ProfileViewModel
        // is enough to read the loaded name.
        val model = (activity as OnlyViewModelActivity<*>).viewModel as ProfileViewModel
        // Waiting for the loaded name puts the store edit below after the screen has read the old
        // team.
        assertTrue(Screens.waitUntil { model.name.value == "李明" })
        // an admin moves the member meanwhile; saving without touching the team keeps the admin's choice
        user("10001").addProperty("team_id", 2002)
        activity.findViewById<View>(R.id.txtSave).performClick()
        assertTrue(Screens.waitUntil { activity.isFinishing })
        assertEquals(2002, user("10001").get("team_id").asInt)

        // a team picked in the team list is sent
        user("10001").addProperty("team_id", 2001)
        val again = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        val model2 = (again as OnlyViewModelActivity<*>).viewModel as ProfileViewModel
        // Both values must have loaded, or the profile load could overwrite the team set below.
        assertTrue(Screens.waitUntil { model2.teamEditable.value == true && model2.name.value != null })
        // what the screen's onActivityResult does with the team list's answer
        (model2 as UpdateProfileViewModel).team.value = TeamBean(2002, "二队", "Fitlab体能俱乐部/二队", true)
        again.findViewById<View>(R.id.txtSave).performClick()
        assertTrue(Screens.waitUntil { again.isFinishing })
        assertEquals(2002, user("10001").get("team_id").asInt)
    }

    /** J-USR-01: login is enabled only with an account, a 6-20 character password and the agreement checked. */
    @Test
    fun loginButtonRule() {
        // The preference must be written before the activity is built, so the privacy agreement
        // prompt does not show at start; commit writes it before the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
            .edit().putBoolean("shouldShowPrivacyAgreement", false).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Runs the work the activity posted while starting, so the button already reflects the
        // empty fields.
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.findViewById<View>(R.id.btnLogin)
        val account = activity.findViewById<EditText>(R.id.editAccount)
        val password = activity.findViewById<EditText>(R.id.editPassword)
        val agreement = activity.findViewById<CheckBox>(R.id.checkbox)
        // The main looper is idled before each read, in case the button's state is updated from
        // posted work rather than inside the text callback.
        fun enabled(): Boolean { shadowOf(Looper.getMainLooper()).idle(); return login.isEnabled }
        // The checkbox starts checked, so the first cases below are decided by the account and
        // password alone.
        assertTrue(agreement.isChecked)
        assertFalse(enabled())
        account.setText("member01")
        // Five characters is one below the minimum of 6; "secret" on the next try is exactly 6 and
        // passes.
        password.setText("12345")
        assertFalse(enabled())
        password.setText("secret")
        assertTrue(enabled())
        // This password is 13 characters, inside 6-20, so the refusal here comes from its content
        // (the space) and not from its length.
        password.setText("secret secret")
        assertFalse(enabled())
        password.setText("secret")
        // Each case first restores the value that passed before, so exactly one condition fails at
        // a time.
        agreement.isChecked = false
        assertFalse(enabled())
        agreement.isChecked = true
        account.setText("")
        assertFalse(enabled())
    }

    /** J-USR-18: logout clears the token, the cached user and the database, and opens login over a cleared task. */
    @Test
    fun logoutClearsTokenUserAndDatabase() {
        signIn("10001")
        // Gets the DAO of the same database in which signIn's getUserInfo stored the current user.
        val dao = ElmetraDatabase.getInstance(ContextProvider.context).userDao()
        // subscribeOn io because Room rejects queries on the main thread.
        assertEquals("10001", dao.getCurrentUser().subscribeOn(Schedulers.io()).blockingGet().userId)
        // The subscription has no handlers; the outcome is checked through the intent, the caches
        // and the database below.
        UserProvider.logout().subscribe()
        // nextStarted waits while the looper runs, since the logout chain may finish on a
        // background thread.
        val login = Screens.nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // With FLAG_ACTIVITY_CLEAR_TASK set, the task is cleared, so back cannot return to a
        // signed-in screen.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(AuthorizationCache.get().isNullOrEmpty())
        assertNull(UserProvider.userBean)
        // The default is null, so an empty string shows that the entry was overwritten and not
        // just never written.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
            .getString("currentUser", null))
        // Room's Single fails when the query finds no row, so an error here means the current user
        // was deleted; await blocks until the Single ends.
        assertTrue(dao.getCurrentUser().subscribeOn(Schedulers.io()).test().await().errors().isNotEmpty())
    }

    /** J-USR-12: changing the password needs a bound mobile. */
    @Test
    fun passwordChangeNeedsMobile() {
        // Adds a user with no mobile field, so the account screen has no bound number to show.
        server.store.add("users", """{"user_id":"10009","member_id":10009,"account":"nomobile","password":"secret",
            "user_name":"无手机","role":0,"club_id":1001,"team_id":2001,"is_fill":true}""")
        signIn("10009")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.txtAccount).performClick()
        // The fragment must be resumed before its view is read on the next line.
        assertTrue(Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is AccountDisplayFragment && it.isResumed } })
        val account = activity.supportFragmentManager.fragments.first { it is AccountDisplayFragment }.requireView()
        // Waiting for the mobile row and its label means the account details have been drawn
        // before the password row is tapped.
        assertTrue(Screens.waitUntil { account.findViewById<View>(R.id.txtBindMobile) != null && Screens.visibleTexts(activity).contains("手机号") })
        account.findViewById<View>(R.id.txtUpdatePassword).performClick()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "请先绑定手机号" })
        // Runs any pending fragment transaction, so a code fragment added by the tap would appear
        // in the list checked below.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is PasswordRequireCodeFragment })
    }

    /** J-USR-13: the number already bound gets no SMS code. */
    @Test
    fun bindSameMobileSendsNoCode() {
        signIn("10001")
        // Builds the model directly, with no screen, and gives it the number that user 10001
        // already has bound.
        val model = MobileBindViewModel()
        model.mobile.value = "13800000001"
        // blockingAwait would throw if requireSmsCode failed, so the refusal has to come as a
        // toast on a chain that completes.
        model.requireSmsCode().blockingAwait()
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() == "该手机号为当前绑定手机号" })
        // The server keeps the last code it sent for each number; null means no send request
        // reached it for this one.
        assertNull(server.lastSmsCode("13800000001"))
    }
}
