/*
 * Shows a collapsing header above tabs and a pager of article lists. initView scales the title and
 * swaps its background as the app bar scrolls, styles the tab strip, and binds the tabs to the
 * pager. initData then fetches the tab types from the view model and builds one
 * InformationListFragment per type. The titles come from the same list, so page and tab indices
 * match.
 */
package com.elmetra.sports2b.information.home

import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.sports2b.information.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_information_home.*

class InformationHomeFragment : OnlyViewModelFragment<InformationListViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_information_home

    override fun getVMClass(): Class<InformationListViewModel> = InformationListViewModel::class.java

    override fun create(): InformationListViewModel {
        return InformationListViewModel(0)
    }

    override fun initView() {
        txtTitle.text = "健康中国"
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // The offset runs from 0 when expanded to -totalScrollRange when collapsed, so the
                // size shrinks from 22 to 14; halfway it is 18.
                txtTitle.textSize = 14 + 8 * (1 + i.toFloat() / appBarLayout.totalScrollRange)
                if (i == 0) {
                    titleBar.background = null
                } else if (titleBar.background == null) {
                    titleBar.background = R.drawable.bg_title_bar_divider.getDrawable()
                }
                if (appBarLayout.elevation != 0F) {
                    appBarLayout.elevation = 0F
                }
            }
        })
        (tabLayout[0] as LinearLayout).run {
            dividerDrawable = R.drawable.divider_home_tab.getDrawable()
            dividerPadding = 7.dp2px()
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        // Auto-refresh rebuilds the tabs when the adapter is assigned later in initData.
        tabLayout.setupWithViewPager(viewPager, true)
    }

    override fun initData() {
        viewModel.getTabs().autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    viewPager.adapter =
                            MyPagerAdapter(it.map { type ->
                                InformationListFragment().apply {
                                    arguments = bundleOf("type" to type.id)
                                }
                            }, it)
                })
    }

    // Uses childFragmentManager because the pages are nested in this fragment; only the visible
    // page is resumed.
    private inner class MyPagerAdapter(private val fragments: List<Fragment>, private val titles: List<InformationType>) : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // getOrNull yields no title when the two lists differ in length.
            return titles.getOrNull(position)?.name
        }
    }
}
