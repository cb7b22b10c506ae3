/*
 * Shows the coach's contact list as a grouped, pull-to-refresh list under a collapsing app bar.
 * initView wires the views and the refresh listener. initData then calls autoRefresh, which fires
 * that listener, so refresh loads the list from ContactViewModel and replaces the adapter's
 * contacts. Tapping a contact reaches onContactItemClicked through OnContactEventHandler and opens
 * the profile screen, and the search button passes the currently loaded contacts to the search
 * screen.
 */
package com.elmetra.coach.contact

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.coach.R
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.google.android.material.appbar.AppBarLayout
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CoachContactFragment : OnlyViewModelFragment<ContactViewModel>(), OnContactEventHandler {

    /**
     * Created on first use with this fragment as its click handler; it owns the contacts list that
     * refresh fills and search reads.
     */
    private val adapter: ContactListAdapter by lazy { ContactListAdapter(this) }

    override fun getVMClass(): Class<ContactViewModel> = ContactViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.fragment_coach_contact
    }

    override fun create(): ContactViewModel = ContactViewModel()

    override fun initView() {
        requireView().findViewById<ImageButton>(R.id.imgSearch)
            .singleClick { SearchContactActivity.open(requireActivity(), adapter.contacts) }
        requireView().findViewById<AppBarLayout>(R.id.appBar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val percent = verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat()
                // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so
                // percent runs from 0 to -1 and the size shrinks from 22 to 14; halfway, an offset
                // of -100 on a range of 200 gives percent -0.5 and size 18.
                requireView().findViewById<TextView>(R.id.txtTitle).textSize = percent * 8 + 14 + 8
                // No divider background while fully expanded; at any other offset the divider
                // drawable is set only if none is present, so it is not replaced on every scroll
                // callback.
                if (verticalOffset == 0) {
                    requireView().findViewById<Toolbar>(R.id.titleBar).background = null
                } else if (requireView().findViewById<Toolbar>(R.id.titleBar).background == null) {
                    requireView().findViewById<Toolbar>(R.id.titleBar).background =
                        getDrawable(R.drawable.bg_title_bar_divider)
                }
                appBarLayout.elevation = 0f
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { this.refresh() }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(ContactDecoration())
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : FloatingGroupHandler() {
                // Counts a row as a grouping item only when its view type equals this layout id.
                override fun findGroupingItem(recyclerView: RecyclerView, adapterPosition: Int): Boolean {
                    return recyclerView.requireAdapter().getItemViewType(adapterPosition) == R.layout.abc_alert_dialog_material
                }
            })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.txtTitle).post { requireView().findViewById<TextView>(R.id.txtTitle).text = "通讯录" }
        // Starts the refresh indicator, which fires the listener set in initView and so triggers
        // the first load.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    private fun refresh() {
        // doFinally ends the refresh animation on success and on error alike; on success the whole
        // list is replaced, not merged, before the adapter is told to redraw.
        viewModel.getContactList()
            .doFinally { requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshOrLoadMore(false) }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                adapter.contacts.clear()
                adapter.contacts.addAll(it)
                adapter.changeDataSet()
            })
    }

    override fun onContactItemClicked(contactBean: ContactBean) {
        ContactProfileActivity.open(requireActivity(), contactBean)
    }
}
