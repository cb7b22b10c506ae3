/*
 * Drives the start and login screens against the test server. It covers where the launcher goes,
 * depending on the stored token and profile; password and SMS logins; and which HomeActivity tab
 * the "key" extra selects. Each test begins with no stored token. login() fills in the account
 * fields and clicks, returning the LoginActivity that is still open. mobileLogin() switches that
 * activity to the phone fragment. Results are read from what the app starts next, its latest
 * toast, AuthorizationCache, and the server's records, such as the last SMS code sent to a phone.
 */
package com.elmetra.sports2b

import com.elmetra.test.AppTest
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.sports2b.activity.home.ActivityHomeFragment
import com.elmetra.sports2b.home.HomeActivity
import com.elmetra.sports2b.information.home.InformationHomeFragment
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.sports2b.user.login.LoginByMobileFragment
import com.elmetra.sports2b.user.profile.ProfileActivity
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.elmetra.training.home.SportHomeFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The start from the launcher, the logins and the home screen, against the backend stand-in. */
class StartTest : AppTest() {

    @Before
    fun clean() {
        // Read only so its getter runs before anything else in the test; the value is discarded.
        TestBackend.server
        // Every test starts without a token. Those that need a session save a token the server
        // issued themselves.
        AuthorizationCache.clear()
    }

    /**
     * Types the credentials and clicks without waiting for the request. The activity is returned
     * so callers can check whether it finished.
     */
    private fun login(account: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editAccount).setText(account)
        activity.findViewById<EditText>(R.id.editPassword).setText(password)
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        return activity
    }

    /** J-APP-02: without a stored token the launch opens login and nothing else. */
    @Test
    fun launchWithoutTokenOpensLogin() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The first started intent must be LoginActivity, and the launcher must be finishing.
        assertEquals(LoginActivity::class.java.name, Screens.nextStarted()?.component?.className)
        assertTrue(launcher.isFinishing)
    }

    /** J-USR-01: a wrong password shows the server's message and stays on login. */
    @Test
    fun wrongPasswordShowsServerMessage() {
        val activity = login("member01", "wrong")
        // The toast appears only after the server answers, so it is polled for.
        assertTrue(Screens.waitUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // isNullOrEmpty treats an absent token and an empty one alike as not signed in.
        assertTrue(AuthorizationCache.get().isNullOrEmpty())
    }

    /** J-USR-01: the right password stores the token and lands on home, sport tab. */
    @Test
    fun rightPasswordLandsOnHomeSportTab() {
        val activity = login("member01", "secret")
        val home = Screens.nextStarted()
        // The latest toast goes into the failure message, so a refused login shows the server's
        // reason.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), home)
        // This statement smart-casts home to non-null for the lines below.
        home!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals("sport", home.getStringExtra("key"))
        assertTrue(activity.isFinishing)
        assertFalse(AuthorizationCache.get().isNullOrEmpty())
        val shown = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // The wait's result is not asserted here. The next line asserts it, and its !! fails if
        // the fragment was never added.
        Screens.waitUntil { shown.supportFragmentManager.findFragmentByTag(SportHomeFragment::class.java.simpleName)?.isVisible == true }
        assertTrue(shown.supportFragmentManager.findFragmentByTag(SportHomeFragment::class.java.simpleName)!!.isVisible)
    }

    private fun mobileLogin(): FragmentActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.btnLoginByMobile).performClick()
        // Waits until the phone fragment is resumed, so its view exists when requireView is
        // called.
        Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is LoginByMobileFragment && it.isResumed } }
        return activity
    }

    /** J-USR-02: an empty phone number is refused before any request. */
    @Test
    fun emptyPhoneIsRefused() {
        val activity = mobileLogin()
        val fragment = activity.supportFragmentManager.fragments.first { it is LoginByMobileFragment }.requireView()
        // The phone field is left empty before asking for a code.
        fragment.findViewById<TextView>(R.id.txtRequireCode).performClick()
        Screens.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.error_type_right_phone_number), ShadowToast.getTextOfLatestToast())
        // No code was recorded under the empty number, so no code request reached the server.
        assertNull(TestBackend.server.lastSmsCode(""))
    }

    /** J-USR-02: the code the stand-in sent logs in by phone. */
    @Test
    fun smsLoginWithIssuedCode() {
        val activity = mobileLogin()
        val fragment = activity.supportFragmentManager.fragments.first { it is LoginByMobileFragment }.requireView()
        fragment.findViewById<EditText>(R.id.editMobile).setText("13800000001")
        fragment.findViewById<TextView>(R.id.txtRequireCode).performClick()
        // The server sends the code asynchronously. The code is then read back from the server and
        // typed into the code field.
        assertTrue(Screens.waitUntil { TestBackend.server.lastSmsCode("13800000001") != null })
        fragment.findViewById<EditText>(R.id.editSmsCode).setText(TestBackend.server.lastSmsCode("13800000001"))
        fragment.findViewById<TextView>(R.id.btnLogin).performClick()
        assertEquals(HomeActivity::class.java.name, Screens.nextStarted()?.component?.className)
        assertFalse(AuthorizationCache.get().isNullOrEmpty())
    }

    /** J-APP-02: with a token and a profile not filled in, the launch opens the profile. */
    @Test
    fun launchWithUnfilledProfileOpensProfile() {
        // User 10002 has a token but no filled-in profile. The wait for the next screen is 15
        // seconds rather than the default.
        AuthorizationCache.save(TestBackend.server.issueToken("10002"))
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(ProfileActivity::class.java.name, Screens.nextStarted(15)?.component?.className)
    }

    /** J-APP-03: the home tab follows the extra "key". */
    @Test
    fun homeTabFollowsKey() {
        AuthorizationCache.save(TestBackend.server.issueToken("10001"))
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        // putExtra returns the same intent, so the key is added inline.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent.putExtra("key", "information")).setup().get()
        Screens.waitUntil { home.supportFragmentManager.findFragmentByTag(InformationHomeFragment::class.java.simpleName)?.isVisible == true }
        assertTrue(home.supportFragmentManager.findFragmentByTag(InformationHomeFragment::class.java.simpleName)!!.isVisible)
    }

    /** J-APP-03: a running home (singleTask) opened again with a key switches to that tab, below a sport tab that has tabs of its own. */
    @Test
    fun runningHomeSwitchesTabByKey() {
        AuthorizationCache.save(TestBackend.server.issueToken("10001"))
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        // The copy carries "sport", leaving the original intent without a key until "activity" is
        // added to it for newIntent.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(intent).putExtra("key", "sport")).setup()
        val home = controller.get()
        // Waits for the sport tab's own content, its plan title from the training module, before
        // the new intent arrives.
        assertTrue(Screens.waitUntil { home.findViewById<android.view.View>(com.elmetra.training.R.id.txtPlanTitle) != null })
        // newIntent delivers the intent to the running activity's onNewIntent, as a singleTask
        // start would, instead of creating a second HomeActivity.
        controller.newIntent(intent.putExtra("key", "activity"))
        val tag = ActivityHomeFragment::class.java.simpleName
        assertTrue(Screens.waitUntil { home.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true })
    }
}
