/*
 * Lists club managers with a back arrow in the title bar. initView installs the adapter and the
 * divider, and initData then loads the managers through the view model and pushes them into that
 * adapter. initData has to run after initView, because it looks up the adapter that initView set.
 */
package com.elmetra.sports2b.user.settings.feedback

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.sports2b.user.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : OnlyViewModelActivity<FeedbackViewModel>() {
    override fun create(): FeedbackViewModel = FeedbackViewModel()

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun statusBarDarkFont(): Boolean = false

    override fun initView() {
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow)
        titleBar.setNavigationOnClickListener { onBackPressed() }
        recyclerView.adapter = ClubManagerAdapter()
        recyclerView.addItemDecoration(DrawableDecoration(
                com.elmetra.corelab.utils.getDrawable(R.drawable.decor_club_manager)))
    }

    override fun initData() {
        // The subscription is bound to this activity through autoDisposableDefault.
        viewModel.getClubManagers().autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    // Finds the adapter by its base type and passes the whole fetched list to
                    // refresh.
                    recyclerView.requireAdapter<AutoRefreshAdapter<*, ClubManagerBean>>().refresh(it, null)
                })
    }
}
