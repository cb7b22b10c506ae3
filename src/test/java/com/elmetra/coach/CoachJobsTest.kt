/*
 * End-to-end Robolectric tests of the coach app, each starting signed in as user 10003 through
 * TestBackend. Helpers build CoachHomeActivity on the message tab, switch tabs and drain the main
 * looper, and find the visible fragment of a given type. Another helper lays a RecyclerView out at
 * 1080x8000 so that every row exists as a child before it is read. Each test drives a screen by
 * clicks and typed text, then checks the next started intent through Screens, or toasts, dialogs
 * and TestBackend's store. Some tests first add a second club, and the IM SDK's message types are
 * subclassed to feed the message tab.
 */
package com.elmetra.coach

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.coach.contact.CoachContactFragment
import com.elmetra.coach.contact.ContactProfileActivity
import com.elmetra.coach.contact.SearchContactActivity
import com.elmetra.coach.home.CoachHomeActivity
import com.elmetra.coach.message.CoachMessageFragment
import com.elmetra.coach.mine.CoachMineFragment
import com.elmetra.coach.settings.SettingsActivity
import com.elmetra.coach.user.update.UpdateProfileActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.sports2b.LauncherActivity
import com.elmetra.sports2b.tim.TimViewModel
import com.elmetra.sports2b.tim.chat.ChatActivity
import com.elmetra.sports2b.tim.conversation.toConversationBean
import com.elmetra.sports2b.user.login.LoginActivity
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.google.android.material.tabs.TabLayout
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The coach app from its start, against the backend stand-in (coach01 = user 10003, role 1). */
class CoachJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signInCoach() {
        // Runs before every test, so each test starts as user 10003; the login test clears the
        // token itself to start signed out.
        TestBackend.signIn("10003", sync = true)
    }

    /** A second club with one member, so that the address book has two groups. */
    private fun addSecondClub() {
        val store = TestBackend.server.store
        // Rows are raw JSON in the store's tables, and the ids must agree across tables (club
        // 1002, team 2003) for the member to land under this club in the address book.
        store.add("clubs", """{"id":1002,"name":"晨跑俱乐部","short_name":"晨跑","logo":""}""")
        store.add("teams", """{"id":2003,"club_id":1002,"parent_id":0,"name":"晨跑队","full_path_name":"晨跑俱乐部-晨跑队","is_leaf":true}""")
        store.add("users", """{"user_id":"10009","member_id":10009,"mobile":"13800000009","user_name":"张晨","avatar_url":"",
            "birthday":946684800,"gender":2,"height":165.0,"weight":52.0,"role":0,"club_id":1002,"team_id":2003,"is_fill":true}""")
    }

    private fun home(): CoachHomeActivity {
        // The key extra picks the starting tab; "message" is the value that login and launch are
        // checked to send.
        val intent = Intent(app, CoachHomeActivity::class.java).putExtra("key", "message")
        return Robolectric.buildActivity(CoachHomeActivity::class.java, intent).setup().get()
    }

    /**
     * Both the type check and isVisible are needed, because hidden fragments stay in the manager
     * after a tab switch; returns null when no fragment of type F is showing.
     */
    private inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
        supportFragmentManager.fragments.firstOrNull { it is F && it.isVisible } as F?

    private fun selectTab(home: CoachHomeActivity, index: Int) {
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        // Idling runs whatever the tab selection queued on the main looper, so the checks after
        // this call see the switched fragments.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Lays [list] out tall enough for every row and returns the rows in order. */
    private fun rows(list: RecyclerView): List<View> {
        // An exact 8000px height lays out far more rows than a screen holds, so childCount covers
        // every item the test data produces; a longer list would still be cut off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Header and count rows are TextViews themselves, member rows hold txtName, and rows with
     * neither are dropped. A row that is an empty TextView yields "", as between the two clubs in
     * the expected lists.
     */
    private fun rowTexts(list: RecyclerView): List<String> = rows(list).mapNotNull {
        (it as? TextView ?: it.findViewById<TextView>(R.id.txtName))?.text?.toString()
    }

    private fun contactList(home: CoachHomeActivity): RecyclerView {
        selectTab(home, CoachHomeActivity.INDEX_CONTACT)
        // Waits for the fragment and then for items, since the adapter can still be empty when the
        // fragment first shows.
        Screens.waitUntil { home.shown<CoachContactFragment>() != null }
        val list = home.shown<CoachContactFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Screens.waitUntil { list.adapter!!.itemCount > 0 }
        return list
    }

    /** J-COA-01: coach01 logging in by password lands on the coach home, message tab. */
    @Test
    fun coachLoginLandsOnCoachHome() {
        // Clears the token stored by the @Before sign-in, so login runs from a signed-out state.
        AuthorizationCache.clear()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editAccount).setText("coach01")
        login.findViewById<EditText>(R.id.editPassword).setText("secret")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        val started = Screens.nextStarted(20)
        // The latest toast goes into the assertion message, so a failed login shows what the app
        // complained about.
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), CoachHomeActivity::class.java.name, started?.component?.className)
        assertEquals("message", started!!.getStringExtra("key"))
        assertTrue(login.isFinishing)
    }

    /** J-COA-01: a stored coach token at launch opens the coach home. */
    @Test
    fun launchWithCoachTokenOpensCoachHome() {
        // The token left by the @Before sign-in is what sends the launcher to the coach home.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val started = Screens.nextStarted(15)
        assertEquals(CoachHomeActivity::class.java.name, started?.component?.className)
        assertEquals("message", started!!.getStringExtra("key"))
    }

    /** J-COA-01: the home starts on messages; the tabs show contacts and mine and hide the others. */
    @Test
    fun tabsSwitchFragments() {
        val home = home()
        Screens.waitUntil { home.shown<CoachMessageFragment>() != null }
        assertNotNull(home.shown<CoachMessageFragment>())
        selectTab(home, CoachHomeActivity.INDEX_CONTACT)
        assertNotNull(home.shown<CoachContactFragment>())
        // Switching tabs must hide the previous fragment, so shown() returns null for it.
        assertEquals(null, home.shown<CoachMessageFragment>())
        selectTab(home, CoachHomeActivity.INDEX_MINE)
        assertNotNull(home.shown<CoachMineFragment>())
        assertEquals(null, home.shown<CoachContactFragment>())
        selectTab(home, CoachHomeActivity.INDEX_MESSAGE)
        assertNotNull(home.shown<CoachMessageFragment>())
    }

    /** J-COA-03: the address book lists members under a header a club, ends with the count, and a member opens the profile. */
    @Test
    fun addressBookGroupedByClub() {
        addSecondClub()
        val list = contactList(home())
        // Groups come in store order, each header followed by its members, with one count row at
        // the end; the empty string is a row between the groups.
        assertEquals(
            listOf("Fitlab体能俱乐部", "李明", "", "晨跑俱乐部", "张晨", "3位员工"),
            rowTexts(list)
        )
        // The row is picked by its name rather than by position, so the click lands on the member
        // whatever headers surround it.
        val row = rows(list).first { it.findViewById<TextView>(R.id.txtName)?.text?.toString() == "张晨" }
        row.performClick()
        val started = Screens.nextStarted()
        assertEquals(ContactProfileActivity::class.java.name, started?.component?.className)
        // The profile is keyed by user_id as a string.
        assertEquals("10009", started!!.getStringExtra("contactId"))
    }

    /** J-COA-04: search gets the book; a club name keeps its whole group, a name keeps only that member, no match shows the empty view. */
    @Test
    fun searchFiltersByClubAndName() {
        addSecondClub()
        val home = home()
        contactList(home)
        home.shown<CoachContactFragment>()!!.requireView().findViewById<View>(R.id.imgSearch).performClick()
        val intent = Screens.nextStarted()
        assertEquals(SearchContactActivity::class.java.name, intent?.component?.className)
        // Building from the captured intent gives the search screen exactly the extras the contact
        // fragment sent.
        val search = Robolectric.buildActivity(SearchContactActivity::class.java, intent).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        val edit = search.findViewById<EditText>(R.id.editSearch)

        // No wait follows setText, so the filtered result must already be in the adapter when
        // rowTexts lays the list out.
        edit.setText("Fitlab")
        assertEquals(listOf("Fitlab体能俱乐部", "李明", "", "2位员工"), rowTexts(list))
        edit.setText("张")
        assertEquals(listOf("晨跑俱乐部", "张晨", "1位员工"), rowTexts(list))
        edit.setText("无此人")
        // Lays the list out once so that the no-match state is on screen before the visible texts
        // are read.
        rows(list)
        assertTrue(Screens.visibleTexts(search).contains("无匹配的结果"))
    }

    /** J-COA-04: search text is matched as it is typed, so an opening bracket of a club's name finds that club. */
    @Test
    fun searchForABracket() {
        addSecondClub()
        // The club is renamed in the store before the home loads, so the contact book already
        // carries a name with a lone "(", which the typed filter must match as plain text.
        TestBackend.server.store.find("clubs", "id", 1002)!!.addProperty("name", "晨跑俱乐部(西湖)")
        val home = home()
        contactList(home)
        home.shown<CoachContactFragment>()!!.requireView().findViewById<View>(R.id.imgSearch).performClick()
        val search = Robolectric.buildActivity(SearchContactActivity::class.java, Screens.nextStarted()).setup().get()
        search.findViewById<EditText>(R.id.editSearch).setText("(")
        assertEquals(listOf("晨跑俱乐部(西湖)", "张晨", "1位员工"), rowTexts(search.findViewById(R.id.recyclerView)))
    }

    /** J-COA-05: a member's profile shows the server's details, and "send message" opens the chat with that member. */
    @Test
    fun memberProfileAndSendMessage() {
        addSecondClub()
        val intent = Intent(app, ContactProfileActivity::class.java).putExtra("contactId", "10009")
        val profile = Robolectric.buildActivity(ContactProfileActivity::class.java, intent).setup().get()
        // A filled-in name marks the profile request as answered.
        Screens.waitUntil { profile.findViewById<TextView>(R.id.txtName).text.isNotEmpty() }
        val texts = Screens.visibleTexts(profile)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "张晨", "TEL:13800000009", "晨跑俱乐部", "晨跑俱乐部>晨跑队", "性别：女", "身高：165.0cm", "体重：52.0kg"
        )))
        // The age depends on the current date against the stored birthday, so only its prefix and
        // that it is not zero are checked.
        assertTrue(texts.any { it.startsWith("年龄：") && it != "年龄：0" })
        profile.findViewById<View>(R.id.btnSendMsg).performClick()
        val chat = Screens.nextStarted()
        assertEquals(ChatActivity::class.java.name, chat?.component?.className)
        assertEquals("10009", chat!!.getStringExtra("peer"))
        assertEquals("张晨", chat.getStringExtra("name"))
    }

    /** A received text message as the IM SDK (whose native part does not load here) would hand it over. */
    private class Msg(private val elem: TIMElem, private val time: Long) : TIMMessage() {
        /**
         * Every index returns the one element, in line with the count of one below.
         */
        override fun getElement(i: Int): TIMElem = elem
        override fun getElementCount(): Int = 1
        override fun timestamp(): Long = time
    }

    /**
     * A C2C conversation with the given peer id; the unread count and last message are fixed, so
     * toConversationBean always has a message to show.
     */
    private class Conv(peer: String, private val last: TIMMessage) : TIMConversation(TIMConversationType.C2C, peer) {
        override fun getUnreadMessageNum(): Long = 1
        override fun getLastMsg(): TIMMessage = last
    }

    /** J-COA-02: the message tab lists the updated conversations but "system", and a row opens the chat with that member. */
    @Test
    fun messageTabLeavesOutSystemAndOpensChat() {
        // Resets the shared value first, so conversations left by an earlier test do not show
        // before the list below is set.
        TimViewModel.refreshConversations.value = emptyList()
        val home = home()
        Screens.waitUntil { home.shown<CoachMessageFragment>() != null }
        val list = home.shown<CoachMessageFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A custom element carries its JSON payload as bytes in ext; it belongs to the "system"
        // conversation, which the tab has to leave out.
        val notice = TIMCustomElem().apply { ext = "{\"content\":\"体脂记录\",\"data\":{\"path\":\"/app/h5\"}}".toByteArray() }
        TimViewModel.refreshConversations.value = listOf(
            Conv("10001", Msg(TIMTextElem().apply { text = "教练好" }, 1_700_000_500L)).toConversationBean(TIMUserProfile()),
            Conv("system", Msg(notice, 1_700_000_000L)).toConversationBean(TIMUserProfile())
        )
        val shown = rows(list)
        // A single row holding the text message shows that the system conversation was dropped.
        assertEquals(listOf("教练好"), shown.map { it.findViewById<TextView>(R.id.txtMessage).text.toString() })
        shown[0].performClick()
        val chat = Screens.nextStarted()
        assertEquals(ChatActivity::class.java.name, chat?.component?.className)
        assertEquals("10001", chat!!.getStringExtra("peer"))
    }

    private fun mine(home: CoachHomeActivity): RecyclerView {
        selectTab(home, CoachHomeActivity.INDEX_MINE)
        val list = home.shown<CoachMineFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least two items: the coach header and the settings row used below.
        Screens.waitUntil { list.adapter!!.itemCount >= 2 }
        return list
    }

    /** J-COA-06: Mine shows the coach's name and phone; its rows open the profile editor and the settings. */
    @Test
    fun mineShowsCoachAndOpensEditAndSettings() {
        val home = home()
        val list = mine(home)
        val shown = rows(list)
        // The header is found by having a txtUserName view, not by its index.
        val header = shown.first { it.findViewById<View>(R.id.txtUserName) != null }
        assertEquals("王教练", header.findViewById<TextView>(R.id.txtUserName).text.toString())
        assertEquals("13800000003", header.findViewById<TextView>(R.id.txtPhone).text.toString())
        header.findViewById<View>(R.id.btnEditUserInfo).performClick()
        assertEquals(UpdateProfileActivity::class.java.name, Screens.nextStarted()?.component?.className)
        // The first row that is not the header is taken as the settings row, which holds while
        // Mine shows only those two kinds of rows.
        val settingsRow = shown.first { it !== header }
        settingsRow.performClick()
        assertEquals(SettingsActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** J-COA-07: saving a new name posts /coach/update; the server keeps it, and Mine shows it after the result. */
    @Test
    fun editNameIsSavedAndShown() {
        val home = home()
        val list = mine(home)
        val editor = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        val name = editor.findViewById<FormTextView>(R.id.txtName)
        // Waits until the form is filled from the server before overwriting, so the save carries
        // the new name over the loaded data.
        Screens.waitUntil { name.formValueText?.toString() == "王教练" }
        name.formValueText = "王大教练"
        editor.findViewById<View>(R.id.txtSave).performClick()
        assertTrue(Screens.waitUntil { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val stored = TestBackend.server.store.find("users", "user_id", "10003")!!
        assertEquals("王大教练", stored.get("user_name").asString)
        // avatar_url stays as seeded, so a save without a new picture leaves the avatar empty.
        assertEquals("", stored.get("avatar_url").asString)

        // Mine refreshes from /user/info on the editor's OK result
        home.shown<CoachMineFragment>()!!.onActivityResult(1, Activity.RESULT_OK, null)
        // The fragment's result handler is called by hand with request code 1, since the editor
        // was not started from it; the wait then keeps laying the list out until the new name
        // appears.
        assertTrue(Screens.waitUntil {
            rows(list).any { it.findViewById<TextView>(R.id.txtUserName)?.text?.toString() == "王大教练" }
        })
    }

    /** J-COA-08: log out in the coach settings, once confirmed, clears the token and the user and opens login. */
    @Test
    fun settingsLogOut() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btnLogout).performClick()
        Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // txtRight is the dialog's confirm button; logout happens only after it is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtRight).performClick()
        val started = Screens.nextStarted()
        assertEquals(LoginActivity::class.java.name, started?.component?.className)
        assertTrue(Screens.waitUntil { settings.isFinishing })
        // After logout, both the stored token and the coach role must be gone.
        assertTrue(AuthorizationCache.get().isNullOrEmpty())
        assertFalse(UserProvider.isCoach())
    }
}
