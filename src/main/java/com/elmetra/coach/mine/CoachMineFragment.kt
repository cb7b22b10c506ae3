/*
 * Builds the coach's own profile screen, with a collapsing app bar whose title text scales as it
 * scrolls and a pull-to-refresh list made of a profile header plus menu rows. initView wires the
 * listeners and attaches the lazily built header to the adapter. initData then fills the header
 * and the single settings row from UserProvider.userBean. Pull-to-refresh and any RESULT_OK return
 * from the profile editor both call refresh, which waits on the view model's Completable and then
 * re-reads UserProvider.userBean into the header.
 */
package com.elmetra.coach.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmetra.coach.R
import com.elmetra.coach.settings.SettingsActivity
import com.elmetra.coach.user.update.UpdateProfileActivity
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.user.home.MineHomeAdapter
import com.elmetra.sports2b.user.home.MineHomeDecoration
import com.elmetra.sports2b.user.home.MineHomeItem
import com.elmetra.sports2b.user.service.UserProvider
import com.google.android.material.appbar.AppBarLayout
import com.iyao.recyclerviewhelper.adapter.refresh
import com.iyao.recyclerviewhelper.adapter.withHeader
import kotlinx.android.synthetic.main.fragment_coach_mine.*

class CoachMineFragment : OnlyViewModelFragment<CoachMineViewModel>() {

    // Lazy because it inflates into recyclerView, which exists only after the layout is set, and
    // its first access is in initView. The edit button launches the profile editor for a result.
    private val header: CoachMineHeaderViewHolder by lazy {
        CoachMineHeaderViewHolder(recyclerView)
                .apply {
                    singleClick(
                            containerView.findViewById<CommonShapeButton>(R.id.btnEditUserInfo)
                    ) {
                        startActivityForResult(UpdateProfileActivity.getIntent(itemView.context), 1)
                    }
                }
    }

    override fun getVMClass() = CoachMineViewModel::class.java

    override fun create() = CoachMineViewModel()

    override fun getLayoutId() = R.layout.fragment_coach_mine

    override fun initView() {
        // verticalOffset runs from 0 down to -totalScrollRange, so with a range of 200 and an
        // offset of -100 the size is (1 - 0.5) * 8 + 14 = 18sp.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            // Title shrinks from 22sp (expanded) to 14sp (fully collapsed)
            txtTitle.textSize = (1 + verticalOffset / appBar.totalScrollRange.toFloat()) * (22 - 14) + 14
            if (verticalOffset == 0) {
                titleBar.background = null
            } else if (titleBar.background == null) {
                titleBar.background = R.drawable.bg_title_bar_divider.getDrawable()
            }
            appBar.elevation = 0f
        })
        refreshLayout.setOnRefreshListener {
            refresh()
        }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            addItemDecoration(MineHomeDecoration())
            adapter = MineHomeAdapter().withHeader(2 to header)
        }
    }

    override fun initData() {
        txtTitle.post {
            txtTitle.text = "我的"
        }
        // With no cached user, neither the header nor the list is filled, and later refreshes only
        // update the header.
        UserProvider.userBean?.let { user->
            header.setUser(user)
            recyclerView.refresh(arrayListOf(
                    MineHomeItem(
                            "设置",
                            "",
                            ColorDrawable(Color.TRANSPARENT)
                    ) { SettingsActivity.open(requireActivity()) }
            ))
        }
    }

    private fun refresh() {
        viewModel.refreshUserInfo()
                .doFinally {
                    refreshLayout.finishRefreshOrLoadMore(false)
                }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber {
                    UserProvider.userBean?.let {
                        header.setUser(it)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any result returned as RESULT_OK triggers a refresh.
        if (resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }
}
