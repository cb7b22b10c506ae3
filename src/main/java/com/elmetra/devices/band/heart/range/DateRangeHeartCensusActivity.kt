/*
 * Shows heart statistics for one product in two fragments, tagged "weekly" and "monthly", that
 * share one container and switch with the selected tab. getIntent packs productId and initDate as
 * extras. showFragment and dismissFragment find a fragment by tag or build one from those extras,
 * add it if needed, then show or hide it. At start, initView hides any monthly fragment left in
 * the fragment manager and shows the weekly one.
 */
package com.elmetra.devices.band.heart.range

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.os.bundleOf
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.devices.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_date_range_heart_census.*
import java.util.Calendar

class DateRangeHeartCensusActivity : BaseActivity() {
    companion object {
        /**
         * Both extras are read back when fragments are built; initDate travels as a Serializable
         * and is cast back to Calendar, so a missing extra makes that cast throw.
         */
        fun getIntent(productId: String, initDate: Calendar): Intent {
            return Intent(getAppContext(), DateRangeHeartCensusActivity::class.java)
                    .putExtra("productId", productId)
                    .putExtra("initDate", initDate)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        titleBar.apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener { onBackPressed() }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // A bold span over the whole text marks the selected tab; onTabUnselected drops it
                // again by replacing the text with its plain toString(). Position 0 maps to
                // "weekly", any other position to "monthly".
                tab.text = tab.text?.let {
                    SpannableString.valueOf(it).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
                showFragment(if (tab.position == 0) "weekly" else "monthly")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.text = tab.text.toString()
                dismissFragment(if (tab.position == 0) "weekly" else "monthly")
            }
        })
        // A monthly fragment restored by the fragment manager after recreation is hidden first, so
        // only the weekly one is visible in the container.
        supportFragmentManager.findFragmentByTag("monthly")?.let { dismissFragment("monthly") }
        showFragment("weekly")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_date_range_heart_census
    }

    /**
     * New fragments get productId (an empty string when absent), initDate and a weekly flag that
     * is true only for the "weekly" tag.
     */
    private fun showFragment(tag: String) {
        supportFragmentManager.beginTransaction().let { fragTransaction ->
            (supportFragmentManager.findFragmentByTag(tag) ?: DateRangeHeartCensusFragment().apply {
                arguments = bundleOf("productId" to (intent.getStringExtra("productId") ?: ""),
                        "initDate" to (intent.getSerializableExtra("initDate") as Calendar),
                        "weekly" to (tag == "weekly"))
            }).let { fragment ->
                if (!fragment.isAdded) {
                    fragTransaction.add(R.id.fragment_container, fragment, tag)
                }
                fragTransaction.show(fragment)
            }
            // When state is already saved, the transaction is never committed and the show has no
            // effect.
            if (!supportFragmentManager.isStateSaved) {
                fragTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Works like showFragment but hides; if no fragment has the tag yet, one is created and added
     * only to be hidden at once.
     */
    private fun dismissFragment(tag: String) {
        supportFragmentManager.beginTransaction().let { fragTransaction ->
            (supportFragmentManager.findFragmentByTag(tag) ?: DateRangeHeartCensusFragment().apply {
                arguments = bundleOf("productId" to (intent.getStringExtra("productId") ?: ""),
                        "initDate" to (intent.getSerializableExtra("initDate") as Calendar),
                        "weekly" to (tag == "weekly"))
            }).let { fragment ->
                if (!fragment.isAdded) {
                    fragTransaction.add(R.id.fragment_container, fragment, tag)
                }
                fragTransaction.hide(fragment)
            }
            if (!supportFragmentManager.isStateSaved) {
                fragTransaction.commitAllowingStateLoss()
            }
        }
    }
}
