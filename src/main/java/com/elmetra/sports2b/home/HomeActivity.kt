/*
 * Hosts a four-tab home screen whose TabLayout selection swaps SportHomeFragment,
 * ActivityHomeFragment, InformationHomeFragment and MineHomeFragment in and out through transition
 * blocks. A "key" intent extra picks the tab, both at creation and in onNewIntent. initData
 * prepares a JS bundle, binds the unread count and IM-config signals from TimViewModel, and runs a
 * version check. That check decides between a version notice and a step-source prompt, and then it
 * may attach a headless DeviceManagerFragment. The fragment reports text back through the Callback
 * methods into the message layer, and onSportHomeRefresh asks it to sync sport data.
 */
package com.elmetra.sports2b.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showOkDialog
import com.elmetra.corelab.utils.transition
import com.elmetra.corelab.utils.tryRequestPermissions
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.version.VersionManager
import com.elmetra.corelab.view.UnreadCountTextView
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.sports.rnhook.bundle.JSBundleManager
import com.elmetra.sports2b.R
import com.elmetra.sports2b.activity.home.ActivityHomeFragment
import com.elmetra.sports2b.information.home.InformationHomeFragment
import com.elmetra.sports2b.tim.TimViewModel
import com.elmetra.sports2b.tim.push.TPushManager
import com.elmetra.sports2b.user.home.MineHomeFragment
import com.elmetra.training.home.RefreshCallback
import com.elmetra.training.home.SportHomeFragment
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.statusBarHeight
import com.tencent.imsdk.TIMManager

import androidx.lifecycle.Lifecycle

/**
 * Implements DeviceManagerFragment.Callback so the device fragment can post text to the message
 * banner, and RefreshCallback so a refresh from the sport home can start a device sync.
 */
class HomeActivity : BaseActivity(), DeviceManagerFragment.Callback, RefreshCallback {

    /**
     * Hides the message layer and is reused by onDismiss; the safe call lets it run even when the
     * layer view is not found.
     */
    private val runnable = Runnable {
        val layer = findViewById<Layer>(R.id.layerMessage)
        layer?.visible(false)
    }

    /**
     * The success flag is not used, so successful and failed messages are shown the same way
     * through showMessage.
     */
    override fun onMessage(text: String, success: Boolean) {
        showMessage(text)
    }

    override fun onDismiss() {
        runnable.run()
    }

    /**
     * Push is opened first, and then the sport fragment is shown before the tab listener exists,
     * so it is on screen even when the key extra matches no tab.
     */
    override fun initView() {
        TPushManager.openPush(this)

        transition {
            showWithoutParam(SportHomeFragment::class)
        }
        val txtMsg = findViewById<TextView>(R.id.txtMsg)
        val layoutParams = txtMsg.layoutParams
        // This cast throws ClassCastException if the parent gives plain LayoutParams, and
        // otherwise smart-casts so topMargin can be set; the status bar height keeps the message
        // text below the status bar.
        layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // Hides the outgoing tab's fragment; a position outside 0..3 matches no branch and
            // hides nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    INDEX_SPORTS -> {
                        transition {
                            hide(SportHomeFragment::class)
                        }
                    }
                    INDEX_ACTIVITY -> {
                        transition {
                            hide(ActivityHomeFragment::class)
                        }
                    }
                    INDEX_HEALTH_CHINA -> {
                        transition {
                            hide(InformationHomeFragment::class)
                        }
                    }
                    INDEX_MINE -> {
                        transition {
                            hide(MineHomeFragment::class)
                        }
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only non-sport tabs switch to dark status bar icons here, with 0.2 alpha;
                // selecting the sport tab leaves the current style, and statusBarDarkFont
                // returning false sets the activity default.
                if (tab.position != INDEX_SPORTS) {
                    ImmersionBar.with(this@HomeActivity).statusBarDarkFont(true, 0.2f).init()
                }
                // Padding is reset before fitsSystemWindows is toggled so insets applied for an
                // earlier tab do not remain; only positions 2 and 3 get system-window insets, and
                // requestApplyInsets makes the change apply at once.
                findViewById<FrameLayout>(R.id.fragment_container).setPadding(0, 0, 0, 0)
                findViewById<FrameLayout>(R.id.fragment_container).fitsSystemWindows =
                    tab.position in 2..3
                ViewCompat.requestApplyInsets(findViewById(R.id.fragment_container))
                // Every tab change also retries the sport record upload, as onStart does.
                tryToUploadSportData()
                when (tab.position) {
                    INDEX_SPORTS -> {
                        transition {
                            showWithoutParam(SportHomeFragment::class)
                        }
                    }
                    INDEX_ACTIVITY -> {
                        transition {
                            showWithoutParam(ActivityHomeFragment::class)

                        }
                    }
                    INDEX_HEALTH_CHINA -> {
                        transition {
                            showWithoutParam(InformationHomeFragment::class)
                        }
                    }
                    INDEX_MINE -> {
                        transition {
                            showWithoutParam(MineHomeFragment::class)
                        }
                    }
                }
            }
        })
        // A missing intent or extra becomes an empty string, which selectTab maps to -1 and so
        // leaves the current tab as it is.
        selectTab(intent?.getStringExtra("key") ?: "")
    }

    /**
     * Runs when this instance is reused for a new intent, for example one from open(), and reads
     * key again so the requested tab is selected.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent.getStringExtra("key") ?: "")
    }

    /**
     * Maps the key to a tab index: "information" and "article" both give 2, and unknown keys give
     * -1. The tabCount check skips indexes the layout lacks, so with three tabs "mine" (3) is
     * ignored. Selecting the tab that is already selected reaches only onTabReselected, which does
     * nothing.
     */
    private fun selectTab(key: String) {
        val number = when (key) {
            "sport" -> 0
            "activity" -> 1
            "article" -> 2
            "information" -> 2
            "mine" -> 3
            else -> -1
        }
        val tabCount = findViewById<TabLayout>(R.id.tabLayout).tabCount
        if (number in 0 until tabCount) {
            findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(number)?.select()
        }
    }

    override fun onStart() {
        super.onStart()
        tryToUploadSportData()
    }

    /**
     * Fire-and-forget upload: the empty subscriber ignores the result, and the subscription goes
     * through autoDisposableDefault bound to this activity.
     */
    private fun tryToUploadSportData() {
        SportDataModel.uploadSportsRecord()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {

            })
    }

    override fun onResume() {
        super.onResume()
        // Initialises IM again on each resume where no user is logged in or the SDK is not
        // initialised; the bare completable subscriber ignores the outcome.
        if (TextUtils.isEmpty(TIMManager.getInstance().loginUser) || !TIMManager.getInstance().isInited) {
            TimViewModel.init()
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
    }

    override fun initData() {

        // The course channel's bundle is checked and updated first, and only after that completes
        // is a React context created in the background for the same channel.
        val channel = "course"
        JSBundleManager.get(channel)
            .checkAndUpdateJSBundleAtFirst()
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber {
                JSBundleManager.get(channel)
                    .createReactContextInBackground()
            })

        // Shows the latest unread count on the red-dot view; a null count assigns null text.
        TimViewModel.unreadCount.observe(this, Observer {
            val view = findViewById<UnreadCountTextView>(R.id.viewRedDot) ?: return@Observer
            view.text = TimViewModel.unreadCount.value?.toString()
        })

        // Each emission of imConfigMiss starts another TimViewModel.init, separate from the check
        // in onResume.
        TimViewModel.imConfigMiss.observe(this, Observer {
            TimViewModel.init()
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        })
        // The check's result leads two ways: a versionCode above 25 shows the notice dialog and
        // the red dot, and any other value runs the step-source check instead.
        val versionManager = VersionManager(this)
        versionManager.checkNewVersion()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { response ->
                val hasNewVersion = response.versionCode > 25
                // True only when state equals 3; it is used only together with hasNewVersion in
                // the permission gate below.
                val forceUpdate = response.state == 3
                if (hasNewVersion) {
                    versionManager.showVersionNoticeDialog(response, false)
                    // The observer updates the red dot when the notice flag changes later, while
                    // the call below applies the flag's current value at once.
                    ConfigCache.observeShouldShowApkNotice { should ->
                        this@HomeActivity.findViewById<UnreadCountTextView>(R.id.viewRedDot)
                            ?.show(1, should)
                    }
                    findViewById<UnreadCountTextView>(R.id.viewRedDot)
                        ?.show(1, ConfigCache.shouldShowApkNotice())
                } else {
                    stepSourceHelper.checkStepSourceChanging()
                        .autoDisposableDefault(this)
                        .subscribe(singleSubscriber {
                            // The prompt appears only when the result is not device-only upload
                            // and the activity is still resumed, so a result arriving in the
                            // background shows no dialog. Source 3 and source 0 each get their own
                            // text, both leading to the step data source route, and other values
                            // show nothing.
                            if (!it.onlyDeviceUpload) {
                                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                    if (UserProvider.stepDataSource == 3) {
                                        showOkDialog("提示", "您此前选择的步数来源为苹果健康，安卓不支持此来源，请重新选择步数来源", "去选择") {
                                            open("/record/activity/step/data_source")
                                        }
                                    } else if (UserProvider.stepDataSource == 0) {
                                        showOkDialog("提示", "您当前还未选择步数来源，请选择步数来源", "去选择") {
                                            open("/record/activity/step/data_source")
                                        }
                                    }
                                }
                            }
                        })
                }
                // The device manager is attached unless both conditions hold: for example,
                // versionCode 30 with state 3 skips this block, while versionCode 30 with state 1
                // runs it.
                if (!hasNewVersion || !forceUpdate) {
                    tryRequestPermissions(Manifest.permission.ACCESS_FINE_LOCATION) {
                        // Looking the fragment up by its class simple name lets repeated runs
                        // reuse one instance; otherwise a new one is built by reflection from its
                        // first constructor.
                        val transaction = supportFragmentManager.beginTransaction()
                        // Reuse the tagged fragment if present, otherwise create a new instance
                        val fragment = supportFragmentManager.findFragmentByTag(DeviceManagerFragment::class.simpleName)
                            ?: DeviceManagerFragment::class.constructors.first().call()
                        // Arguments are cleared only on an unattached fragment while state is not
                        // saved, because the fragment library rejects setting arguments once a
                        // fragment's state is saved.
                        if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
                            fragment.arguments = null
                        }
                        val manager = fragment as DeviceManagerFragment
                        // Reassigned on every run so that a fragment restored by the fragment
                        // manager reports to this activity.
                        manager.callback = this@HomeActivity
                        // Added headless, without a container view
                        if (!manager.isAdded) {
                            transaction.add(manager, DeviceManagerFragment::class.simpleName)
                        }
                        // When state is already saved, the transaction is not committed, so the
                        // add happens only on a later run of this path.
                        if (!supportFragmentManager.isStateSaved) {
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Results are forwarded to the SportHomeFragment tagged with its simple name, or to a newly
     * created instance when none is tagged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag(SportHomeFragment::class.simpleName)
            ?: SportHomeFragment::class.constructors.first().call()
        if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
            fragment.arguments = null
        }
        (fragment as SportHomeFragment).onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * runOnUiThread lets callers on any thread use this; an empty message hides the layer and
     * still sets the text to empty.
     */
    private fun showMessage(msg: String) {
        val txtMsg = findViewById<TextView>(R.id.txtMsg)
        if (txtMsg != null) {
            runOnUiThread {
                if (msg.isEmpty()) {
                    findViewById<Layer>(R.id.layerMessage).visible(false)
                } else {
                    findViewById<Layer>(R.id.layerMessage).visible(true)
                }
                txtMsg.text = msg
            }
        }
    }

    /**
     * Created with the activity when the field is initialised, before onCreate, and used by
     * initData for the step-source check.
     */
    val stepSourceHelper = StepSourceHelper(this)

    /**
     * Finds or creates the device manager the same way initData does and calls syncSportData on
     * it; this method does not add a new instance to the fragment manager.
     */
    override fun onSportHomeRefresh() {

        val fragment = supportFragmentManager.findFragmentByTag(DeviceManagerFragment::class.simpleName)
            ?: DeviceManagerFragment::class.constructors.first().call()
        if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
            fragment.arguments = null
        }
        val manager = fragment as DeviceManagerFragment
        manager.syncSportData()
    }

    companion object {
        /**
         * Starts the home screen with key "sport", so an existing instance that receives the
         * intent through onNewIntent switches to the sport tab.
         */
        fun open(context: Context) {
            val intent = Intent(context, HomeActivity::class.java).putExtra("key", "sport")
            context.open(intent)
        }

        /**
         * Tab positions used by the listener; selectTab uses the same numbers as literals.
         */
        const val INDEX_SPORTS = 0
        const val INDEX_ACTIVITY = 1
        const val INDEX_HEALTH_CHINA = 2
        const val INDEX_MINE = 3
    }
}
