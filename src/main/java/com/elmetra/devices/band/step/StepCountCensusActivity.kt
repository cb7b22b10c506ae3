/*
 * Shows step statistics as tab fragments for positions 0 to 2 (daily, weekly, monthly), each
 * looked up by tag or created, added on its first selection and then shown or hidden. A fetched
 * timestamp is stored in curDay before the first tab is shown, because every fragment gets it in
 * its arguments. Without a product id, a tip bar describes the step source from UserProvider and
 * offers syncing through a mini-program or choosing another source. EventBus string events are
 * posted after a sync or a source change.
 */
package com.elmetra.devices.band.step

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.config.ClubConfig
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.elmetra.devices.band.step.daily.DailyStepCountFragment
import com.elmetra.devices.band.step.range.RangeStepCountCensusFragment
import com.elmetra.share.MiniProgramLauncher
import com.elmetra.share.WXApi
import com.google.android.material.tabs.TabLayout

import io.reactivex.Single

import kotlinx.android.synthetic.main.activity_date_range_step_count_census.*

import org.greenrobot.eventbus.EventBus

class StepCountCensusActivity : BaseActivity() {

    /**
     * Timestamp from initData; it stays 0 until that arrives, so fragments built by
     * getCurrentFragment before then get 0 as their day argument.
     */
    private var curDay: Long = 0L

    /**
     * True when a non-empty product id was passed, meaning device statistics; this hides the sync
     * tip, skips the routed source check and makes refreshTips return at once.
     */
    private val deviceStep by lazy {
        intent.getStringExtra("productId").isNotEmpty()
    }

    private val programLauncher by lazy {
        MiniProgramLauncher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launcher is attached before the base class's onCreate and detached before its
        // onDestroy, around the launches that refreshTips sets up.
        programLauncher.attach(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        programLauncher.detach(this)
        super.onDestroy()
    }

    override fun getLayoutId()= R.layout.activity_date_range_step_count_census

    override fun statusBarDarkFont() = false

    override fun initView() {
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow)
        titleBar.setNavigationOnClickListener { onBackPressed() }

        // Hidden until the routed source check in initData reports that uploads are not limited to
        // devices.
        txtRightAction.visible(false)
        txtRightAction.setOnClickListener {
            // Request code 1; onActivityResult reacts to RESULT_OK from this screen.
            open(this, "/record/activity/step/data_source", requestCode = 1)
        }

        txtSyncStep.visible(!deviceStep)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Reselecting runs the selection path again, reapplying bold and showing the fragment.
            override fun onTabReselected(p0: TabLayout.Tab) {
                onTabSelected(p0)
            }

            override fun onTabUnselected(p0: TabLayout.Tab) {
                // toString drops the bold StyleSpan set in onTabSelected, so only the selected tab
                // stays bold.
                p0.text = p0.text.toString()

                // The old tab's fragment is hidden, not removed, so it keeps its state; nothing is
                // committed once state is saved.
                supportFragmentManager.beginTransaction().apply {
                    getCurrentFragment(p0.position)?.second?.let {
                        if (it.isAdded) hide(it)
                        if (!supportFragmentManager.isStateSaved) commitAllowingStateLoss()
                    }
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab) {
                p0.text = p0.text?.let {
                    SpannableString.valueOf(it).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                supportFragmentManager.beginTransaction().apply {
                    // The first selection adds the fragment under its tag, so later lookups in
                    // getCurrentFragment return the same instance.
                    getCurrentFragment(p0.position)?.let {
                        if (!it.second.isAdded)
                            add(R.id.fragment_container, it.second, it.first)
                        show(it.second)
                        if (!supportFragmentManager.isStateSaved) commitAllowingStateLoss()
                    }
                }
            }
        })
    }

    override fun initData() {
        // Tab 0 is shown only after the timestamp arrives, so its fragment is built with the real
        // curDay rather than 0.
        OSSModel()
                .getTimeStampInSecondSync().singleOrError()
                .compose(SingleSchedulersTransformer()).autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    curDay = it

                    refreshTips()


                    supportFragmentManager.beginTransaction().apply {
                        getCurrentFragment(0)?.let {
                            if (!it.second.isAdded)
                                add(R.id.fragment_container, it.second, it.first)
                            show(it.second)
                        }
                        if (!supportFragmentManager.isStateSaved) commitAllowingStateLoss()
                    }
                })

        if(!deviceStep) {
            // The check is reached through XRouter by a string target; if routing throws or the
            // result is not a Single, the value is null and the check is skipped.
            val clubConfig: Single<ClubConfig>? = try {
                XRouter.with(this)
                        .target("StepSourceHelper:checkStepSourceChanging")
                        .route().obj as? Single<ClubConfig>
            } catch (e: Throwable) {
                null
            }
            clubConfig?.autoDisposableDefault(this)
                    ?.subscribe(singleSubscriber {
                        refreshTips()
                        txtRightAction.visible(!it.onlyDeviceUpload)
                    })
        }
    }

    /**
     * Maps a tab position to a tag and fragment: 0 gives tag daily0 with a DailyStepCountFragment,
     * while 1 (weekly) and 2 (monthly) both use RangeStepCountCensusFragment and differ only in
     * the week flag; any other position gives null.
     */
    private fun getCurrentFragment(position: Int): Pair<String, Fragment>? {
        return when(position) {
            0 -> {
                val tag = "daily$position"
                val fragment = supportFragmentManager.findFragmentByTag(tag) ?: DailyStepCountFragment()
                // Arguments are written only before the fragment is added, so a reused, attached
                // instance keeps the ones it was created with.
                if (!fragment.isAdded)
                    fragment.arguments =
                            bundleOf(Pair("productId", intent.getStringExtra("productId") ?: ""),
                                    Pair("curDay", curDay))
                Pair(tag, fragment)
            }
            1 -> {
                val tag = "weekly"
                val fragment = supportFragmentManager.findFragmentByTag(tag) ?: RangeStepCountCensusFragment()
                if (!fragment.isAdded)
                    fragment.arguments =
                            bundleOf(Pair("productId", intent.getStringExtra("productId") ?: ""),
                                    Pair("week", true),
                                    Pair("curDate", curDay))
                Pair(tag, fragment)
            }
            2 -> {
                val tag = "monthly"
                val fragment = supportFragmentManager.findFragmentByTag(tag) ?: RangeStepCountCensusFragment()
                if (!fragment.isAdded)
                    fragment.arguments =
                            bundleOf(Pair("productId", intent.getStringExtra("productId") ?: ""),
                                    Pair("week", false),
                                    Pair("curDate", curDay))
                Pair(tag, fragment)
            }
            else -> null
        }
    }

    /**
     * Returns at once for device statistics; otherwise sets the tip's text, visibility and click
     * action from UserProvider.stepDataSource, hiding it for any other value.
     */
    fun refreshTips() {
        if(deviceStep)
            return
        when(UserProvider.stepDataSource) {
            //智能装备
            1 -> {
                txtSyncStep.visible(true)
                txtSyncStep.text = "步数来源为智能装备，请日常佩戴并及时打开APP同步步数"
                txtSyncStep.setOnClickListener(null)
            }

            //微信计步
            2 -> {
                txtSyncStep.visible(true)
                txtSyncStep.text = "步数来源为微信运动，点击前往微信同步步数>>"
                // After a successful launch a string event is posted and the tip is redrawn;
                // cancel and failure change nothing.
                txtSyncStep.setOnClickListener {
                    programLauncher.launchHome(object : WXApi.Callback{
                        override fun onSuccess() {
                            EventBus.getDefault().post("同步步数完成")
                            refreshTips()
                        }

                        override fun onCancel() {

                        }

                        override fun onFailed(p0: Int) {

                        }
                    })
                }
            }
            //苹果健康数据源
            3 -> {
                txtSyncStep.visible(true)
                txtSyncStep.text = "您此前选择的步数来源为苹果健康，安卓不支持此来源，点击重新选择步数来源"
                txtSyncStep.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0)
                txtSyncStep.setOnClickListener {
                    // Same route and request code as the right action, so the result also arrives
                    // in onActivityResult.
                    open(this, "/record/activity/step/data_source", requestCode = 1)
                }
            }
            else -> txtSyncStep.visibility = View.GONE
        }
    }

    //切换数据源回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code is not checked; on RESULT_OK listeners are told the source changed and
        // the tip is redrawn from the new UserProvider value.
        if(resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post("切换数据源")
            refreshTips()
        }
    }

    companion object {
        /**
         * An empty productId opens the phone-step mode with tips; a non-empty one opens device
         * statistics.
         */
        fun getIntent(productId: String) = Intent(appContext, StepCountCensusActivity::class.java).apply {
            putExtra("productId", productId)
        }
    }
}
