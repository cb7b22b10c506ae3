/*
 * Builds the "mine" home screen: a collapsing title bar, a data-bound profile header and a list of
 * menu rows, some of which appear only when the user has health data for them. Every refresh runs
 * two chains in parallel. One loads health info into the header and rebuilds the rows, diffing
 * them into the adapter. The other inserts a band header when the first bound device supports
 * sleep or heart rate, and removes it otherwise. Refreshes come from start, unhide,
 * pull-to-refresh, returning activities and a routed scale-record signal. The settings row's red
 * dot tracks the config cache.
 */
package com.elmetra.sports2b.user.home

import android.content.Intent
import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.view.UnreadCountTextView
import com.elmetra.devices.band.step.StepCountCensusActivity
import com.elmetra.devices.band.user.BandUserHolder
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.record.ScaleMemberDetailActivity
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.coach.CoachProfileActivity
import com.elmetra.sports2b.user.databinding.HeaderMineHomeBinding
import com.elmetra.sports2b.user.profile.update.UpdateProfileActivity
import com.elmetra.sports2b.user.service.UserProvider
import com.elmetra.sports2b.user.settings.SettingsActivity
import com.google.android.material.appbar.AppBarLayout
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getHeaderFooterWrapper
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Maybe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class MineHomeFragment : OnlyViewModelFragment<MineHomeViewModel>(), OnMineHeaderEventHandler {

    override fun getLayoutId(): Int = R.layout.fragment_home_mine

    override fun getVMClass(): Class<MineHomeViewModel> = MineHomeViewModel::class.java

    /**
     * Inflated lazily against the RecyclerView as parent but not attached, so the layout params
     * resolve correctly. Because it calls requireView(), first access must happen after the
     * fragment's view exists.
     */
    private val headerBinding: HeaderMineHomeBinding by lazy {
        DataBindingUtil.inflate<HeaderMineHomeBinding>(
                layoutInflater,
                R.layout.header_mine_home,
                requireView().findViewById(R.id.recyclerView),
                false
        )
    }

    override fun create(): MineHomeViewModel = MineHomeViewModel()

    /**
     * Lazy for the same reason as headerBinding. This one holder is reused across refreshes and is
     * added to or removed from header slot 3 as device support changes.
     */
    private val userHolder: BandUserHolder by lazy {
        BandUserHolder(this, requireView().findViewById(R.id.recyclerView))
    }

    private val scaleDataItemHolder: ScaleDataItemHolder by lazy {
        ScaleDataItemHolder(requireView().findViewById(R.id.recyclerView))
    }

    override fun initView() {
        requireView().findViewById<ConstraintLayout>(R.id.btnMsg).singleClick {
            requireActivity().open("/im/activity/conversation/list")
        }
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. The title
        // size therefore goes from 14 + 8 × 1 = 22 when fully expanded, to 18 at the halfway
        // point, to 14 when collapsed.
        requireView().findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            requireView().findViewById<TextView>(R.id.txtTitle).textSize = 14f + 8f * (1 + verticalOffset.toFloat() / appBarLayout.totalScrollRange)
            if (verticalOffset == 0) {
                requireView().findViewById<Toolbar>(R.id.titleBar).run { background = null }
            } else if (requireView().findViewById<Toolbar>(R.id.titleBar).background == null) {
                requireView().findViewById<Toolbar>(R.id.titleBar).background = getDrawable(R.drawable.bg_title_bar_divider)
            }
            appBarLayout.elevation = 0f
        }
        requireView().findViewById<ImageView>(R.id.btnScan).setOnClickListener {
            requireActivity().open("/activity/sign")
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refresh()
        }
        // The cast assumes the default animator is a SimpleItemAnimator. Turning off change
        // animations and zeroing the durations makes the diff updates and red-dot toggles redraw
        // in place, with no cross-fade.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            val animator = itemAnimator as SimpleItemAnimator
            animator.supportsChangeAnimations = false
            animator.addDuration = 0
            animator.removeDuration = 0
            animator.changeDuration = 0
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(MineHomeDecoration())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The profile header is registered under key 2. The device and scale holders use key 3
            // on the same header/footer wrapper.
            val wrapper = MineHomeAdapter().withHeader(2 to CacheViewHolder(headerBinding.root))
            adapter = wrapper
        }
    }

    override fun initData() {
        // Posted, so the title is set from the view's message queue rather than immediately.
        requireView().findViewById<TextView>(R.id.txtTitle).post {
            requireView().findViewById<TextView>(R.id.txtTitle).text = "我的"
        }
        // Must be set before the header's buttons are used, because the bound layout dispatches
        // its clicks through OnMineHeaderEventHandler.
        headerBinding.handler = this
        observeUnreadMsgCount()
        observeSystemMsg()
        refresh()
        // The adapter attached to the RecyclerView may be wrapped. This walks wrappedAdapter links
        // until it reaches the AutoRefreshAdapter. It throws if no adapter is attached or the
        // chain ends without one.
        ConfigCache.observeShouldShowApkNotice { show ->
            val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.let { adapter1 ->
                var tempAdapter: RecyclerView.Adapter<*>? = adapter1
                        ?: throw IllegalStateException("no adapter attached")
                while (tempAdapter != null && tempAdapter !is AutoRefreshAdapter<*, *>) {
                    tempAdapter = if (tempAdapter is AbsAdapterWrapper<*>) {
                        tempAdapter.wrappedAdapter
                    } else {
                        null
                    }
                }
                tempAdapter as? AutoRefreshAdapter<*, *>
                        ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            }
            val items = adapter as List<MineHomeItem>
            // The settings row is located by its title. If that row is absent, index is -1 and
            // getOrNull returns null, so nothing is changed.
            val index = items.indexOfFirst { it.title.toString() == "设置" }
            items.getOrNull(index)?.run {
                showRedDot = show
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Runs two independent chains, both disposed with the fragment's lifecycle: health info for
     * the header and rows, and band capability for header slot 3.
     */
    private fun refresh() {
        viewModel.getHealthInfo()
                .doFinally { requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshOrLoadMore(false) }
                .doOnError {
                    // On failure, a fallback bean is built from the cached user, so the header and
                    // rows still render with avatar, name, phone, club and team. Score and
                    // activity data are left at the bean's defaults.
                    UserProvider.userBean.run {
                        refresh(
                                HealthBean(
                                        userAvatar = this?.avatarUrl ?: "",
                                        userName = this?.name ?: "",
                                        mobile = this?.phone ?: "",
                                        club = this?.club,
                                        team = this?.team ?: null
                                )
                        )
                    }
                }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    refresh(it)
                })
        // Captured once so the add and remove callbacks below act on the same wrapper.
        val wrapper = requireView().findViewById<RecyclerView>(R.id.recyclerView).getHeaderFooterWrapper()
        // The chain ends empty when the profile filter rejects a device supporting neither sleep
        // nor heart rate. In that case the completion Action removes header 3 instead of adding
        // it.
        DeviceManager.getFirstBoundDevice(185)
                .flatMap { bind -> DeviceManager.getProfile(bind.productId) }
                .filter { it.sleepEnable || it.heartRateEnable }
                .autoDisposableDefault(this)
                .subscribe(Consumer {
                    // productId is assigned before initData so the holder loads data for this
                    // device. The header is inserted only after initData succeeds.
                    userHolder.productId = it.productId
                    userHolder.initData(it.sleepEnable, it.heartRateEnable)
                            .autoDisposableDefault(this)
                            .subscribe(singleSubscriber {
                                wrapper.addHeader(3, userHolder)
                            })
                }, Consumer {
                    it.printStackTrace()
                }, Action {
                    wrapper.removeHeader(3)
                })
    }

    /**
     * Fills the bound header, then rebuilds the full row list and hands it to the adapter with a
     * diff. A null bean still yields the fixed rows, with a score of 0 and the data-source prompt
     * on the steps row.
     */
    private fun refresh(healthBean: HealthBean?) {
        headerBinding.hasProductScore = viewModel.clubConfig?.hasProductScore ?: false
        headerBinding.userAvatar = healthBean?.userAvatar
        headerBinding.userName = healthBean?.userName
        // An empty or missing phone leaves the field null rather than showing a bare "TEL:"
        // prefix.
        headerBinding.phone = healthBean?.mobile?.takeIf { it.isNotEmpty() }?.let {
            "TEL:$it"
        }
        headerBinding.clubName = healthBean?.club?.name
        // Each '/' in the team path becomes '>', so "A/B" shows as "A>B".
        headerBinding.teamName = healthBean?.team?.fullName?.replace('/', '>')
        // Produces a bold 12dp label, three spaces, the score at 20dp in the accent colour and
        // brand typeface, a space, then a 12dp unit. A null bean or score shows "0".
        headerBinding.myScore = buildSpannedString {
            inSpans(
                    ForegroundColorSpan(getColor(R.color.rgb222222)),
                    AbsoluteSizeSpan(12, true),
                    StyleSpan(Typeface.BOLD)
            ) {
                append("我的积分")
            }
            append("   ")
            inSpans(
                    ForegroundColorSpan(getColor(R.color.colorAccent)),
                    AssertTypefaceSpan.brandonSoftSpan,
                    AbsoluteSizeSpan(20, true)
            ) {
                append("${healthBean?.score ?: 0}")
            }
            append(" ")
            inSpans(
                    ForegroundColorSpan(getColor(R.color.colorAccent)),
                    AbsoluteSizeSpan(12, true)
            ) {
                append("分")
            }
        }
        val dividerThin = getDrawable(R.drawable.decor_mine_home_thin)
        val dividerMiddle = getDrawable(R.drawable.decor_mine_home_middle)
        val dividerThick = getDrawable(R.drawable.decor_mine_home_large)
        // Row order is fixed: equipment, plan and steps first, then the optional activity rows,
        // then the health action row, the optional coach row and settings. The decorationTop
        // drawables control the spacing between these groups.
        val list = ArrayList<MineHomeItem>()
        list.add(MineHomeItem(
                title = "我的装备",
                value = "",
                decorationTop = dividerThin,
                startDrawable = getDrawable(R.drawable.icon_btn_my_equipment),
                clickRunnable = {
                    onBtnMyEquipmentClicked()
                }
        ))
        list.add(MineHomeItem(
                title = "运动计划",
                value = "",
                decorationTop = dividerMiddle,
                startDrawable = getDrawable(R.drawable.icon_btn_my_plan),
                clickRunnable = {
                    onBtnMyPlanClicked()
                }
        ))
        list.add(MineHomeItem(
                title = "步数",
                value = if (healthBean == null || healthBean.dataSource == 0) "请选择数据源" else healthBean.formatStepCount,
                decorationTop = dividerThin,
                clickRunnable = { startActivity(StepCountCensusActivity.getIntent("")) }
        ))
        // Each activity row is added only when its formatted string is non-null and non-empty. All
        // of them open the same route and differ only in the "type" value they pass.
        healthBean?.formatFitness?.run {
            //没有记录时不显示
            if (isEmpty()) return@run
            list.add(MineHomeItem(
                    title = "健身",
                    value = this,
                    decorationTop = dividerThin,
                    clickRunnable = { requireActivity().open("/record/activity/race", bundleOf("type" to 3)) }
            ))
        }
        healthBean?.formatRunning?.run {
            //没有记录时不显示
            if (isEmpty()) return@run
            list.add(MineHomeItem(
                    title = "跑步",
                    value = this,
                    decorationTop = dividerThin,
                    clickRunnable = { requireActivity().open("/record/activity/race", bundleOf("type" to 1)) }
            ))
        }
        healthBean?.formatWalking?.run {
            //没有记录时不显示
            if (isEmpty()) return@run
            list.add(MineHomeItem(
                    title = "健走",
                    value = this,
                    decorationTop = dividerThin,
                    clickRunnable = { requireActivity().open("/record/activity/race", bundleOf("type" to 0)) }
            ))
        }
        healthBean?.formatRiding?.run {
            //没有记录时不显示
            if (isEmpty()) return@run
            list.add(MineHomeItem(
                    title = "骑行",
                    value = this,
                    decorationTop = dividerThin,
                    clickRunnable = { requireActivity().open("/record/activity/race", bundleOf("type" to 2)) }
            ))
        }
        healthBean?.formatSwimming?.run {
            //没有记录时不显示
            if (isEmpty()) return@run
            list.add(MineHomeItem(
                    title = "游泳",
                    value = this,
                    decorationTop = dividerThin,
                    clickRunnable = { requireActivity().open("/record/activity/race", bundleOf("type" to 4)) }
            ))
        }
        list.add(MineHomeItem(
                title = "健康中国行动",
                value = "",
                decorationTop = dividerMiddle,
                clickRunnable = {
                    requireActivity().open("/rn/activity/rnhook", bundleOf("path" to "reachgoal"))
                }
        ))
        // The coach row is included only when a coach id is set, so this row appears and
        // disappears between refreshes.
        if (UserProvider.coachId.isNotEmpty()) {
            list.add(MineHomeItem(
                    title = "我的健康顾问",
                    value = "",
                    decorationTop = dividerMiddle,
                    clickRunnable = {
                        startActivity(Intent(requireActivity(), CoachProfileActivity::class.java))
                    }
            ))
        }
        // The red dot is read from the cache here so a rebuilt list keeps the current state. The
        // observer in initData then updates it in place.
        list.add(MineHomeItem(
                title = "设置",
                value = "",
                decorationTop = dividerThick,
                showRedDot = ConfigCache.shouldShowApkNotice(),
                clickRunnable = { requireActivity().open(Intent(requireActivity(), SettingsActivity::class.java)) }
        ))
        // Uses the same unwrapping walk as in initData. The diff treats rows with the same title
        // as the same item and compares contents with equals, so a changed value or red dot
        // rebinds the row instead of replacing it.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.let { adapter1 ->
            var adapter: RecyclerView.Adapter<*>? = adapter1
                    ?: throw IllegalStateException("no adapter attached")
            while (adapter != null && adapter !is AutoRefreshAdapter<*, *>) {
                adapter = if (adapter is AbsAdapterWrapper<*>) {
                    adapter.wrappedAdapter
                } else {
                    null
                }
            }
            (adapter as? AutoRefreshAdapter<*, MineHomeItem>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance"))
                    .refresh(list, object : DiffUtil.Callback() {
                        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                                (adapter as List<MineHomeItem>)[oldItemPosition].title == list[newItemPosition].title

                        // The old size and items are read from the adapter while the diff runs,
                        // before refresh swaps in the new list.
                        override fun getOldListSize(): Int = (adapter as List<MineHomeItem>).size

                        override fun getNewListSize(): Int = list.size

                        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                                (adapter as List<MineHomeItem>)[oldItemPosition] == list[newItemPosition]
                    })
        }
    }

    /**
     * Does nothing unless the bean has scale records. Each record's body fat is computed from a
     * member built out of the cached user's profile, then the records are drawn and the scale
     * holder is placed in header slot 3.
     */
    private fun setupScaleRecord(healthBean: HealthBean?) {
        if (healthBean != null) {
            if (healthBean.hasScaleRecord()) {
                healthBean.scaleRecordList.forEach {
                    val userInfo = ScaleMemberBean().apply {
                        id = UserProvider.memberId
                        username = UserProvider.username
                        avatar = UserProvider.userAvatarUrl
                        gender = UserProvider.userGender
                        birthday = UserProvider.birthday
                        height = UserProvider.userHeight
                    }
                    it.bodyfatFromJni(userInfo)
                }
                scaleDataItemHolder.showScaleLine(healthBean.scaleRecordList)
                // Opening the detail screen uses request code 2. Whatever result comes back,
                // onActivityResult triggers a full refresh.
                scaleDataItemHolder.itemView.setOnClickListener {
                    scaleDataItemHolder.showUnClaimCount(healthBean.unClaimCount)
                    startActivityForResult(ScaleMemberDetailActivity.getIntent(it.context), 2)
                }
                val wrapper = requireView().findViewById<RecyclerView>(R.id.recyclerView).getHeaderFooterWrapper()
                wrapper.withHeader(3 to scaleDataItemHolder)
                (XRouter.with(requireActivity())
                        .target("lastScaleRecordTime")
                        .route()
                        .obj as Maybe<*>)
                        .autoDisposableDefault(this)
                        .subscribe(Consumer<Any> {
                            scaleDataItemHolder.showUnreadScale(it as Long)
                        }, Consumer {
                            scaleDataItemHolder.showUnClaimCount(healthBean.unClaimCount)
                            it.printStackTrace()
                        }, Action {
                            scaleDataItemHolder.showUnClaimCount(healthBean.unClaimCount)
                        })
            }
        }
    }

    /**
     * The routed object is cast to a LiveData of Int, observed for this fragment's lifecycle, and
     * each emitted count is written to the message badge.
     */
    private fun observeUnreadMsgCount() {
        (XRouter.with(requireActivity()).target("observeUnreadCount")
                .route()
                .obj as LiveData<*>)
                .observe(this, Observer<Any> {
                    this.setUnreadMsgCount(it as Int)
                })
    }

    /**
     * Only a true emission triggers a refresh. False values are ignored.
     */
    private fun observeSystemMsg() {
        (XRouter.with(requireActivity()).target("observeScaleRecord")
                .route()
                .obj as LiveData<*>)
                .observe(this, Observer<Any> {
                    if (it as Boolean) {
                        refresh()
                    }
                })
    }

    /**
     * Request code 1. The returned result is not inspected, because onActivityResult refreshes for
     * every request.
     */
    override fun onBtnUpdateUserInfoClicked() {
        startActivityForResult(Intent(requireActivity(), UpdateProfileActivity::class.java), 1)
    }

    override fun onBtnMyScoreClicked() {
        requireActivity().open("/rn/activity/rnhook", bundleOf("path" to "myscore"))
    }

    /**
     * Queries bound devices on each click. With none bound it opens the device type list,
     * otherwise the bound device list.
     */
    override fun onBtnMyEquipmentClicked() {
        DeviceManager.getAllBoundDevices()
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    if (it.isEmpty()) {
                        requireActivity().open("/device/type")
                    } else {
                        requireActivity().open("/device/bound")
                    }
                })
    }

    override fun onBtnMyPlanClicked() {
        requireActivity().open("/training/activity/plan/history/list")
    }

    /**
     * Refreshes for every request and result code, including cancelled ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //返回结果后刷新数据
        refresh()
    }

    /**
     * Counts below 100 are shown as is, so 5 shows "5" and 99 shows "99". A count of 100 or more
     * shows "99+".
     */
    private fun setUnreadMsgCount(count: Int) {
        requireView().findViewById<UnreadCountTextView>(R.id.txtMsgCount)?.text = when {
            count < 100 -> "$count"
            else -> "99+"
        }
    }

    /**
     * Skipped while the fragment is hidden. onHiddenChanged handles the refresh when it becomes
     * visible.
     */
    override fun onStart() {
        super.onStart()
        if (!isHidden) {
            refresh()
        }
    }

    /**
     * Refreshes only on becoming visible, so switching away does not reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            refresh()
        }
    }
}
