package com.elmetra.coach.home

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.elmetra.coach.R
import com.elmetra.coach.contact.CoachContactFragment
import com.elmetra.coach.message.CoachMessageFragment
import com.elmetra.coach.mine.CoachMineFragment
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.getFragment
import com.elmetra.corelab.utils.open
import com.google.android.material.tabs.TabLayout
import kotlin.reflect.KClass

/**
 * Coach home: a tab host for messages, contacts and mine. Each tab's fragment is added once under
 * its class name and then shown or hidden on tab switches.
 */
class CoachHomeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_coach_home

    override fun initView() {
        showFragment(CoachMessageFragment::class)

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    INDEX_MESSAGE -> hideFragment(CoachMessageFragment::class)
                    INDEX_CONTACT -> hideFragment(CoachContactFragment::class)
                    INDEX_MINE -> hideFragment(CoachMineFragment::class)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    INDEX_MESSAGE -> showFragment(CoachMessageFragment::class)
                    INDEX_CONTACT -> showFragment(CoachContactFragment::class)
                    INDEX_MINE -> showFragment(CoachMineFragment::class)
                }
            }
        })
        selectTab(intent?.getStringExtra("key") ?: "")
    }

    override fun initData() {
    }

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
        if (number in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(number)?.select()
        }
    }

    private inline fun <reified T : Fragment> showFragment(fragmentClass: KClass<T>) {
        val fragment = getFragment(fragmentClass)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragment_container, fragment, fragmentClass.simpleName)
        }
        // Dropped, not deferred, once state is saved.
        if (!supportFragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun <T : Fragment> hideFragment(fragmentClass: KClass<T>) {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName) ?: return
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
    }

    companion object {
        fun open(context: Context) {
            // Always lands on the message tab.
            val intent = Intent(context, CoachHomeActivity::class.java).putExtra("key", "message")
            context.open(intent)
        }

        const val INDEX_MESSAGE = 0
        const val INDEX_CONTACT = 1
        const val INDEX_MINE = 2
    }
}
