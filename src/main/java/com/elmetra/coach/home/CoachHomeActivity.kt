/*
 * Opens with the message fragment, then swaps fragments on tab changes. The tab listener hides the
 * fragment of the tab being left and shows the one being entered. The "key" extra picks the
 * starting tab, both on launch and when a running instance receives a new intent. The static open
 * helper always sends "message".
 */
package com.elmetra.coach.home

import android.content.Context
import android.content.Intent
import com.elmetra.coach.R
import com.elmetra.coach.contact.CoachContactFragment
import com.elmetra.coach.message.CoachMessageFragment
import com.elmetra.coach.mine.CoachMineFragment
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.transition
import com.google.android.material.tabs.TabLayout

/**
 * Coach home: a tab host for messages, contacts and mine. Each tab's fragment is added once under
 * its class name and then shown or hidden on tab switches.
 */
class CoachHomeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_coach_home

    override fun initView() {
        // The message fragment is shown before the listener is attached. The listener only hears
        // later changes, so it never sees tab 0, which starts out selected.
        transition { showWithoutParam(CoachMessageFragment::class) }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the current tab is ignored, so tapping it again changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // TabLayout reports the unselect before the select, so the old fragment is hidden
            // before the new one is shown.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    INDEX_MESSAGE -> transition { hide(CoachMessageFragment::class) }
                    INDEX_CONTACT -> transition { hide(CoachContactFragment::class) }
                    INDEX_MINE -> transition { hide(CoachMineFragment::class) }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    INDEX_MESSAGE -> transition { showWithoutParam(CoachMessageFragment::class) }
                    INDEX_CONTACT -> transition { showWithoutParam(CoachContactFragment::class) }
                    INDEX_MINE -> transition { showWithoutParam(CoachMineFragment::class) }
                }
            }
        })
        // A missing extra becomes "", which maps to -1, so the first tab stays selected.
        selectTab(intent?.getStringExtra("key") ?: "")
    }

    override fun initData() {
    }

    /**
     * super.onNewIntent does not replace getIntent(), so the key is read from the new intent
     * passed in.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent.getStringExtra("key") ?: "")
    }

    /**
     * "message" selects the message tab; any other key leaves the current tab.
     */
    private fun selectTab(key: String) {
        val number = when (key) {
            "message" -> INDEX_MESSAGE
            else -> -1
        }
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // The range check means -1 selects nothing. For example, "message" gives 0, which is
        // inside 3 tabs, and that tab is selected.
        if (number in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(number)?.select()
        }
    }

    companion object {
        fun open(context: Context) {
            // Always lands on the message tab.
            val intent = Intent(context, CoachHomeActivity::class.java).putExtra("key", "message")
            context.open(intent)
        }

        /**
         * These indices must match the order of the tabs in activity_coach_home.
         */
        const val INDEX_MESSAGE = 0
        const val INDEX_CONTACT = 1
        const val INDEX_MINE = 2
    }
}
