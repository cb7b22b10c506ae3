package com.elmetra.devices

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.scale.bind.InputWifiFragment
import com.elmetra.devices.scale.bind.ScaleBindActivity
import com.elmetra.devices.scale.bind.ScaleBindFailureFragment
import com.elmetra.devices.scale.bind.ScaleBindSuccessFragment
import com.elmetra.devices.scale.bind.ScaleBindingFragment
import com.elmetra.devices.scale.bind.ScaleHotSpotFragment
import com.elmetra.devices.scale.bind.ScaleHotSpotModeFragment
import com.elmetra.devices.scale.bind.StartSearchFragment
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.scale.member.BodyInfoActivity
import com.elmetra.devices.scale.member.ScaleMemberListActivity
import com.elmetra.devices.scale.record.ScaleMemberDetailActivity
import com.elmetra.devices.scale.record.claim.ClaimDataActivity
import com.elmetra.devices.scale.record.list.ScaleRecordListActivity
import com.elmetra.devices.scale.record.report.BodyReportActivity
import com.elmetra.devices.scale.settings.ScaleSettingsActivity
import com.elmetra.scale.ScaleStandIn
import com.elmetra.test.AppTest
import com.elmetra.test.Screens
import com.elmetra.test.TestBackend
import com.google.gson.JsonObject
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/** The Wi-Fi body-fat scale jobs, against the backend stand-in and the scale stand-in on this machine. */
class ScaleJobsTest : AppTest() {
    /**
     * Read through a getter on every use, so each access asks Robolectric for the application of
     * the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also read fresh on every use; the tests both seed and check rows through this store, so what
     * they assert is the server-side state.
     */
    private val store get() = TestBackend.server.store
    private var scale: ScaleStandIn? = null
    /**
     * The one network instance used both for the Wi-Fi capabilities in signIn and for every
     * onAvailable call in joinWifi, so the network the callbacks hear of is the one marked as
     * Wi-Fi.
     */
    private val wifiNetwork = ShadowNetwork.newInstance(7)

    /**
     * Fakes the phone in this order: scale host property, sign-in, permissions, Wi-Fi
     * capabilities, active network info, scan results and then the HomeNet connection. The Wi-Fi
     * state is in place before any test builds an activity.
     */
    @Before
    fun signIn() {
        System.setProperty("elmetra.scaleHost", "127.0.0.1")
        TestBackend.signIn("10001", sync = true)
        // Location and network-state permissions are granted up front, so no test has to deal with
        // a permission prompt on the Wi-Fi screens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives wifiNetwork the TRANSPORT_WIFI transport, so anything that checks the capabilities
        // of the network passed to onAvailable sees Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(wifiNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // as on a phone: Wi-Fi's network info carries extra info, and the last scan saw the 2.4 GHz home network
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED).also { shadowOf(it).setExtraInfo("\"HomeNet\"") })
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // HomeNet is the only scan entry, and its WPA2-PSK flags sit next to the "WPA2PSK"
        // security value that changeWifiConfiguresTheScale expects the scale to receive.
        shadowOf(wm).setScanResults(listOf(ScanResult().apply { SSID = "HomeNet"; frequency = 2437; capabilities = "[WPA2-PSK-CCMP][ESS]" }))
        // Without this call the connection info would have no SSID until a test joined a network
        // itself.
        joinWifi("HomeNet")
    }

    @After
    fun stopScale() {
        scale?.stop()
    }

    /** The phone is on Wi-Fi [ssid]; the app's network callbacks hear of it. */
    private fun joinWifi(ssid: String) {
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The SSID is changed before the callbacks fire, so a callback that reads the connection
        // info already sees the new network.
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // toList copies the registered callbacks first, so a callback that registers or
        // unregisters during onAvailable does not change the list being walked.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(wifiNetwork) }
    }

    /**
     * Matches on the simple class name and counts only fragments still added, so a fragment of
     * that class that was removed from the manager does not count as shown.
     */
    private fun FragmentActivity.shown(name: String) =
        supportFragmentManager.fragments.any { it.javaClass.simpleName == name && it.isAdded }

    /** From the Wi-Fi input screen through the hotspot steps to the binding step, as the user goes. */
    private fun toBindingStep(activity: FragmentActivity, password: String) {
        // The input screen has to be present already; first throws if it is not, which is why
        // callers reach it through updateWifi or a failed search.
        val input = activity.supportFragmentManager.fragments.first { it is InputWifiFragment }.requireView()
        // Joining again after the screen is up makes the callbacks fire while it listens; the wait
        // below holds until its name field shows HomeNet.
        joinWifi("HomeNet")
        assertTrue(Screens.waitUntil { input.findViewById<TextView>(R.id.txtWifiName).text.toString() == "HomeNet" })
        input.findViewById<EditText>(R.id.editWifiPassword).setText(password)
        input.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(Screens.waitUntil { activity.shown(ScaleHotSpotModeFragment::class.java.simpleName) })
        val mode = activity.supportFragmentManager.fragments.first { it is ScaleHotSpotModeFragment }.requireView()
        // The operate checkbox is ticked before Next, as the user does; the same pattern appears
        // on the search screen.
        mode.findViewById<CheckBox>(R.id.checkOperate).isChecked = true
        mode.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(Screens.waitUntil { activity.shown(ScaleHotSpotFragment::class.java.simpleName) })
        // the user switches the phone to the scale's hotspot and comes back to the app
        joinWifi("LF-Scale-01")
        // The window-focus event is sent by reflection through the observer's non-public
        // dispatchOnWindowFocusChange(true), which plays the user coming back to the app. Only
        // after that does the test wait for the binding step.
        val observer = activity.window.decorView.viewTreeObserver
        observer.javaClass.getDeclaredMethod("dispatchOnWindowFocusChange", Boolean::class.java)
            .apply { isAccessible = true }.invoke(observer, true)
        assertTrue(Screens.waitUntil { activity.shown(ScaleBindingFragment::class.java.simpleName) })
    }

    /** Once the scale has taken the home network the phone rejoins it (the app's callbacks hear of it), until [done]. */
    private fun rejoinHomeUntil(seconds: Int, done: () -> Boolean): Boolean {
        assertTrue(Screens.waitUntil { scale!!.wifi != null })
        // Each round rejoins HomeNet and then checks done with a wait limit of 1. It returns true
        // on the first success and false after all rounds; the tests pass 20 rounds.
        repeat(seconds) {
            joinWifi("HomeNet")
            if (Screens.waitUntil(1, done)) return true
        }
        return false
    }

    /** J-DEV-12: changing the scale's Wi-Fi sends the home network to the scale, binds it and ends back on the Wi-Fi input. */
    @Test
    fun changeWifiConfiguresTheScale() {
        scale = ScaleStandIn()
        // The updateWifi extra opens the flow on the Wi-Fi input screen, which is what
        // toBindingStep expects to find.
        val intent = Intent(app, ScaleBindActivity::class.java).putExtra("updateWifi", true)
        val activity = Robolectric.buildActivity(ScaleBindActivity::class.java, intent).setup().get()
        toBindingStep(activity, "pw123456")
        // done checks the latest toast, so success here means the app showed the
        // update-Wi-Fi-succeeded text after the phone rejoined home.
        assertTrue(rejoinHomeUntil(20) { ShadowToast.getTextOfLatestToast() == "更新WiFi成功" })
        assertEquals(Triple("HomeNet", "WPA2PSK", "pw123456"), scale!!.wifi)
        // single also asserts there is exactly one binding row for LF0001, then checks its
        // product_type.
        assertEquals(190, store.filter("device_bindings", "product_id", "LF0001").single().get("product_type").asInt)
        // The flow ends when the binding step is removed and the Wi-Fi input is shown again.
        assertTrue(Screens.waitUntil { !activity.shown(ScaleBindingFragment::class.java.simpleName) && activity.shown(InputWifiFragment::class.java.simpleName) })
    }

    /** J-DEV-12 rule: when the scale takes the configuration and closes without answering, pairing ends on the failure page. */
    @Test
    fun pairingFailsWhenTheScaleClosesWithoutAnswering() {
        scale = ScaleStandIn().closesWithoutAnswer()
        val intent = Intent(app, ScaleBindActivity::class.java).putExtra("updateWifi", true)
        val activity = Robolectric.buildActivity(ScaleBindActivity::class.java, intent).setup().get()
        toBindingStep(activity, "pw123456")
        assertTrue(Screens.waitUntil { activity.shown(ScaleBindFailureFragment::class.java.simpleName) })
        // A failed pairing must leave no binding row behind.
        assertTrue(store.filter("device_bindings", "product_id", "LF0001").isEmpty())
    }

    /** J-DEV-12 rule: when the scale does not answer on its hotspot, pairing ends on the failure page. */
    @Test
    fun pairingFailsWhenTheScaleDoesNotAnswer() {
        // the scale is there when the phone joins its hotspot, and gone when the configuration is sent
        scale = ScaleStandIn().leaveAfter(1)
        val intent = Intent(app, ScaleBindActivity::class.java).putExtra("updateWifi", true)
        val activity = Robolectric.buildActivity(ScaleBindActivity::class.java, intent).setup().get()
        toBindingStep(activity, "pw")
        // Reaching the failure page takes no rejoin of the home network, because nothing is sent
        // back to wait for.
        assertTrue(Screens.waitUntil { activity.shown(ScaleBindFailureFragment::class.java.simpleName) })
        assertTrue(store.filter("device_bindings", "product_id", "LF0001").isEmpty())
    }

    /** J-DEV-12: a new bind searches the Wi-Fi; the scale's answer leads on to the member's body info. */
    @Test
    fun searchFindsTheScaleOnTheWifi() {
        scale = ScaleStandIn().onWifi("HomeNet")
        val activity = Robolectric.buildActivity(ScaleBindActivity::class.java, Intent(app, ScaleBindActivity::class.java)).setup().get()
        val start = activity.supportFragmentManager.fragments.first { it is StartSearchFragment }.requireView()
        start.findViewById<CheckBox>(R.id.checkOperate).isChecked = true
        start.findViewById<View>(R.id.btnSearch).performClick()
        // nextStarted is given a longer limit of 20 for the search; the !! fails the test if no
        // activity starts.
        val next = Screens.nextStarted(20)!!
        assertEquals(BodyInfoActivity::class.java.name, next.component?.className)
        assertEquals("bind", next.getStringExtra("operate"))
    }

    /**
     * J-DEV-12: a new scale no search finds is given the Wi-Fi through its hotspot and bound on the server; the
     * user's body info then ends on the bind success page, which leads to the scale home.
     */
    @Test
    fun newScaleBindsThroughItsHotspot() {
        // With no onWifi the search does not find the scale, so the flow falls through to the
        // Wi-Fi input and the hotspot.
        scale = ScaleStandIn()
        val activity = Robolectric.buildActivity(ScaleBindActivity::class.java, Intent(app, ScaleBindActivity::class.java)).setup().get()
        val start = activity.supportFragmentManager.fragments.first { it is StartSearchFragment }.requireView()
        start.findViewById<CheckBox>(R.id.checkOperate).isChecked = true
        start.findViewById<View>(R.id.btnSearch).performClick()
        // The longest wait in the file, given for the search to give up and show the input screen.
        assertTrue(Screens.waitUntil(25) { activity.shown(InputWifiFragment::class.java.simpleName) })
        toBindingStep(activity, "pw123456")
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in next inside the
        // lambda; reading it again later would find nothing.
        assertTrue(rejoinHomeUntil(20) { next = shadowOf(app).nextStartedActivity; next != null })
        assertEquals(BodyInfoActivity::class.java.name, next!!.component?.className)
        assertEquals("bind", next!!.getStringExtra("operate"))
        // Exactly one binding row: the bind is not written twice.
        assertEquals(1, store.filter("device_bindings", "product_id", "LF0001").size)
        // The captured intent is built into the body-info activity, carrying its operate extra
        // into the next step.
        val info = Robolectric.buildActivity(BodyInfoActivity::class.java, next).setup().get()
        info.findViewById<View>(R.id.btnEnsure).performClick()
        assertTrue(Screens.waitUntil { info.shown(ScaleBindSuccessFragment::class.java.simpleName) })
        info.findViewById<View>(R.id.txtExperience).performClick()
        assertEquals(ScaleMemberDetailActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** J-DEV-14: an unclaimed weighing, claimed for a member, moves to that member with its body fat. */
    @Test
    fun claimedWeighingMovesToTheMember() {
        XRouter.with(app).target("/device/scale/record/un_claim_list").jump()
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ClaimDataActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The exact text, with its two spaces, is how the first unclaimed row shows once the list
        // has loaded.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("体重  25.4") })
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnClaim).performClick()
        assertTrue(Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } })
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val members = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Position 1 is clicked below, so the wait holds until the picker has at least two members
        // and that row is laid out.
        assertTrue(Screens.waitUntil { members.adapter!!.itemCount >= 2 && members.findViewHolderForAdapterPosition(1) != null })
        members.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.requireView().findViewById<View>(R.id.btnEnsure).performClick()
        // Record 40003 is the unclaimed weighing the store was seeded with; the following waits
        // read its fields on each poll.
        val record = store.find("scale_records", "id", 40003)!!
        assertTrue(Screens.waitUntil { record.get("member_id").asLong == 30001L })
        // Claiming must leave body data on the record, not just a member id.
        assertNotEquals("", record.get("data").asString)
        // The page's empty text shows once the only unclaimed weighing has moved away.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("暂无数据") })
    }

    /** J-DEV-13: the scale home shows the member's last weighing, the count of weighings and the unclaimed ones. */
    @Test
    fun scaleHomeShowsTheMembersWeighings() {
        // Routes by path as the app does, then builds the activity from the intent the router
        // started.
        XRouter.with(app).target("/device/scale/record/home").jump()
        val activity = Robolectric.buildActivity(ScaleMemberDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Two weighings for the signed-in member, seen as the count text.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("共2条") })
        assertTrue(Screens.visibleTexts(activity).any { it.contains("68.5") })
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("有1条测量数据待认领") })
        // with two members nothing is claimed on its own
        assertEquals(0L, store.find("scale_records", "id", 40003)!!.get("member_id").asLong)
        // The record area leads to the weighing history list.
        activity.findViewById<View>(R.id.layoutRecord).performClick()
        assertEquals(ScaleRecordListActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }

    /** J-DEV-13 rule: with the user the scale's only member, the home claims the unclaimed weighings for them. */
    @Test
    fun soleMemberGetsUnclaimedWeighings() {
        // The removal holds the store's monitor, so it cannot interleave with other code that
        // locks the store; without member 30001 the user is the scale's only member.
        synchronized(store) { store.list("scale_members").remove(store.find("scale_members", "id", 30001)) }
        val activity = Robolectric.buildActivity(ScaleMemberDetailActivity::class.java, ScaleMemberDetailActivity.getIntent(app)).setup().get()
        val record = store.find("scale_records", "id", 40003)!!
        // 10001 is the user signed in by signIn, so the record is claimed for the user.
        assertTrue(Screens.waitUntil { record.get("member_id").asLong == 10001L })
        assertNotEquals("", record.get("data").asString)
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("共2条") })
    }

    /** J-DEV-13: the avatar opens the member picker; a member picked with no weighings shows none. */
    @Test
    fun avatarSwitchesToAMemberWithoutWeighings() {
        val activity = Robolectric.buildActivity(ScaleMemberDetailActivity::class.java, ScaleMemberDetailActivity.getIntent(app)).setup().get()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("共2条") })
        // The avatar opens the member picker dialog, found below as the only DialogFragment.
        activity.findViewById<View>(R.id.imgUserAvatar).performClick()
        assertTrue(Screens.waitUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } })
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(picker.requireView()).contains("李小明") })
        Screens.click(picker.requireView(), "李小明")
        // Picking a member with no weighings brings the count to zero.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("共0条") })
    }

    /** J-DEV-15, J-DEV-16: the weighing history lists the member's weighings; one opens its body report, which is shared. */
    @Test
    fun historyOpensTheBodyReport() {
        // The history is shown for the signed-in user, 10001.
        val intent = Intent(app, ScaleRecordListActivity::class.java).putExtra("memberId", 10001L)
        val activity = Robolectric.buildActivity(ScaleRecordListActivity::class.java, intent).setup().get()
        // Waiting for the 69.0 row means the list has loaded before the rows are searched.
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).any { it.startsWith("体重  69.0kg") } })
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows already laid out are searched; first throws if no row's content starts with
        // the 68.5 text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> v.findViewById<TextView>(R.id.txtContent)?.text?.startsWith("体重  68.5kg") == true }
        row.performClick()
        val report = Screens.nextStarted()!!
        assertEquals(BodyReportActivity::class.java.name, report.component?.className)
        val page = Robolectric.buildActivity(BodyReportActivity::class.java, report).setup().get()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(page).any { it.contains("68.5") } })
        // sharing takes a picture of the report and hands it to the share screen
        page.findViewById<Toolbar>(R.id.titleBar).menu.performIdentifierAction(R.id.menu_share, 0)
        val share = Screens.nextStarted()!!
        assertEquals("分享身体报告", share.getStringExtra("title"))
        // The file extra must be a non-empty File, which shows a picture was written.
        assertTrue((share.getSerializableExtra("file") as File).length() > 0)
    }

    /** J-DEV-17, J-DEV-18: a member picked from the member list is renamed on the body-info screen and saved. */
    @Test
    fun memberListUpdatesABodyInfo() {
        val activity = Robolectric.buildActivity(ScaleMemberListActivity::class.java, Intent(app, ScaleMemberListActivity::class.java)).setup().get()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("李小明") })
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> (v as? android.view.ViewGroup)?.let { g -> texts(g).contains("李小明") } == true }
            .performClick()
        val update = Screens.nextStarted()!!
        assertEquals("update", update.getStringExtra("operate"))
        val info = Robolectric.buildActivity(BodyInfoActivity::class.java, update).setup().get()
        val name = info.findViewById<FormTextView>(R.id.editUsername)
        // The name field is filled from the server before it is edited.
        assertTrue(Screens.waitUntil { name.formValueText == "李小明" })
        name.editValue.setText("小明")
        // Skip is the button that saves here; the wait below then checks that the new name reached
        // the store.
        info.findViewById<View>(R.id.txtSkip).performClick()
        assertTrue(Screens.waitUntil { store.find("scale_members", "id", 30001)!!.get("user_name").asString == "小明" })
        // The screen closes once the save is done.
        assertTrue(Screens.waitUntil { info.isFinishing })
    }

    /** J-DEV-18: a new member's body info is created. */
    @Test
    fun bodyInfoCreatesAMember() {
        val info = Robolectric.buildActivity(BodyInfoActivity::class.java, BodyInfoActivity.getCreateIntent()).setup().get()
        info.findViewById<FormTextView>(R.id.editUsername).editValue.setText("王芳")
        info.findViewById<View>(R.id.txtSkip).performClick()
        assertTrue(Screens.waitUntil { store.find("scale_members", "user_name", "王芳") != null })
        // A member made this way is not the main member.
        assertEquals(false, store.find("scale_members", "user_name", "王芳")!!.get("is_main").asBoolean)
    }

    /** J-DEV-19: the settings show the bound scale and unbind it on the server after the confirm. */
    @Test
    fun settingsUnbindTheScale() {
        var bound = false
        // Binds through DeviceManager directly so the settings have a scale to show; errors are
        // swallowed, so a failed bind shows up only as the wait timing out.
        DeviceManager.bindDevice(DeviceBean.scale("LF0001", "AC:CF:23:00:00:01")).subscribe({ bound = true }, {})
        assertTrue(Screens.waitUntil { bound })
        val activity = Robolectric.buildActivity(ScaleSettingsActivity::class.java, Intent(app, ScaleSettingsActivity::class.java)).setup().get()
        assertTrue(Screens.waitUntil { Screens.visibleTexts(activity).contains("AC:CF:23:00:00:01") })
        activity.findViewById<View>(R.id.btnUnbind).performClick()
        Screens.waitUntil { ShadowDialog.getLatestDialog() != null }
        // txtRight is the confirm button of the corelab dialog, looked up through that module's R
        // class.
        ShadowDialog.getLatestDialog().findViewById<View>(com.elmetra.corelab.R.id.txtRight).performClick()
        assertTrue(Screens.waitUntil { store.filter("device_bindings", "product_id", "LF0001").isEmpty() })
    }

    /**
     * Collects texts depth-first in child order and recurses into nested groups. Any TextView
     * subclass, such as a button or an edit field, counts, while other views add nothing.
     */
    private fun texts(group: android.view.ViewGroup): List<String> = (0 until group.childCount).flatMap {
        when (val v = group.getChildAt(it)) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> texts(v)
            else -> emptyList()
        }
    }
}
