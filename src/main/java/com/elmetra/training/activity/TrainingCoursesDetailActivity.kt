/*
 * Shows one training course's detail page and handles joining, leaving, downloading course
 * resources, and moving on to equipment selection and playback. Each value of the view model's
 * detail LiveData rebuilds a list of up to three rows and decides which of the commit, leave and
 * preview buttons is visible. Joining calls joinClass, then observes getSupportDevices, and
 * DeviceListHandler picks the next screen. The download menu runs a separate chain
 * (checkBeforeDownload, ResourceListHandler, downloadResource, on3GMode) that shares resourceList
 * and the onlyDownloadResource flag. Leaving posts a sticky OnExitCourseEvent and closes the page.
 */
package com.elmetra.training.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradetro.magicadapter.MagicAdapter
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.isNetEnable
import com.elmetra.corelab.utils.isWifi
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.toastNoNet
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.training.R
import com.elmetra.training.equipment.ChooseEquipmentActivity
import com.elmetra.training.fragment.TrainingDescDialogFragment
import com.elmetra.training.item.TrainingCoursesDescItem
import com.elmetra.training.item.TrainingCoursesEquipItem
import com.elmetra.training.item.TrainingCoursesStepItem
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingCoursesResourceData
import com.elmetra.training.utils.OnExitCourseEvent
import com.liulishuo.okdownload.core.Util
import org.greenrobot.eventbus.EventBus

@Route(path = Routes.Training.COURSES_DETAIL)
@Page(path = Routes.Training.COURSES_DETAIL)
class TrainingCoursesDetailActivity : AbsAppbarActivity<TrainingActivityCoursesDetailBinding>() {

    /**
     * Course id read from the "classId" extra; it is passed to every view model call and to the
     * routes this page opens.
     */
    @Extra(key = "classId")
    var classId = 0L

    /**
     * Source code from the "from" extra, compared with the FROM_ constants; it is passed on to the
     * play screens and the device-type route.
     */
    @Extra(key = "from")
    var from: Int = 0

    /**
     * Lazy, so it is computed once, on first read, from whatever from holds at that moment;
     * initRequestDatas and the detail observer are the readers.
     */
    val justPreview by lazy { from == FROM_COURSES_PREVIEW }

    private val viewModel by androidxViewModels<TrainingCoursesDetailViewModel>()
    /**
     * Stays null in preview mode because initResourceViewModel is then skipped, so every download
     * call made through ?. on it does nothing there.
     */
    private var resourcesViewModel: TrainingCoursesResourcesViewModel? = null

    val magicAdapter by lazy { MagicAdapter() }
    /**
     * Copied from each detail value. A count above 0 makes the join button ask for confirmation
     * first, and the count is passed to checkBeforeDownload.
     */
    private var completeCount: Int = 0
    /**
     * First set from the loaded resource list, then replaced by ResourceListHandler with the list
     * it is about to download.
     */
    private var resourceList: List<TrainingCoursesResourceData>? = null

    /**
     * Set to true only by the download menu item. While it is true, an empty or finished result
     * only shows a toast and resets the flag. While it is false, the flow continues into
     * invokeJump.
     */
    private var onlyDownloadResource: Boolean = false

    override fun getLayoutId(): Int = R.layout.training_activity_courses_detail

    override fun customToolbar(): Boolean = true

    override fun getTitleString(): CharSequence? = "";

    @SuppressLint("CheckResult")
    override fun afterSetContentView(savedInstanceState: Bundle?) {
        super.afterSetContentView(savedInstanceState)

        binding?.btnCommit?.setOnDebouncedClickListener {
            CLog.TS("join class")
            // With completeCount 3, a confirmation dialog warns that rejoining resets past
            // results, and only its positive button calls chooseEquipment. With completeCount 0,
            // chooseEquipment runs directly.
            if (completeCount > 0) {
                DialogUtil.showDialog(
                    this,
                    "已训练过，有历史成绩，重新加入会刷新历史数据，确认加入？",
                    "再想想",
                    "确定重置"
                ) { chooseEquipment() }
            } else {
                chooseEquipment()
            }
        }
        binding?.btnLeaveClass?.setOnDebouncedClickListener {
            // Goes through the same LeaveClassAction as the toolbar's leave entry, but with this
            // dialog's own text.
            DialogUtil.showDialog(this, "退出签约后重新加入会刷新历史数据，确定退出再加入？", "取消", "确定退出", LeaveClassAction(this))
        }
        binding?.btnPreview?.setOnClickListener {

        }

    }

    override fun initVariables() = Unit

    override fun initRequestDatas() {
        // The detail is loaded in every mode, because even the preview layout is built from it.
        viewModel.loadData(classId)
        if (!justPreview) {
            // Resource loading is skipped in preview mode, so resourceList stays null there.
            initResourceViewModel()
        }
    }

    private fun initResourceViewModel() {
        resourcesViewModel = androidxViewModels<TrainingCoursesResourcesViewModel>().run {
            // The lazy delegate's value is read directly, so the resource list request starts at
            // once; its result is only stored, through loadResourceListSuccess.
            value.loadResourceList(classId).observe(this@TrainingCoursesDetailActivity, Observer {
                loadResourceListSuccess(it)
            })
            value
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setPlaceholderView(binding?.layoutPlaceholder)
        viewModel.detail.observe(this, Observer {
            // Every emission of the detail runs this whole block, so the button mode, the list
            // rows and the click handling all follow the latest detail.
            completeCount = it.complete_count.toInt()
            if (justPreview) {
                controlShowViewMode(SHOW_PREVIEW)
            } else {
                // Opened from FROM_HOME (1), the page shows the joined buttons even when join is
                // false. For example, from 3 with join false shows commit, and from 1 with join
                // false shows leave.
                if (from != 1 && !it.join) {
                    controlShowViewMode(SHOW_NOT_JOIN)
                } else {
                    controlShowViewMode(SHOW_JOINED)
                }
            }
            with(binding!!.recyclerView) {
                layoutManager = LinearLayoutManager(context)
                // A new divider decoration is added each time the detail emits.
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    ContextCompat.getDrawable(
                        this@TrainingCoursesDetailActivity,
                        R.drawable.training_list_divider
                    )?.let { setDrawable(it) }
                })
                with(magicAdapter) {
                    // The rows are cleared first, so a new detail replaces the rows instead of
                    // adding to them.
                    clearItems()
                    addItem(TrainingCoursesDescItem("训练说明", it.detail?.train_desc ?: it.desc))
                    // An attr of 2 marks a course that needs a watch. The same test decides
                    // whether equipment is optional in ChooseEquipmentActivity and which play
                    // screen DeviceListHandler opens.
                    if (it.attr == 2) {
                        addItem(TrainingCoursesEquipItem("智能装备", "必须连接 运动手表以检测动作"))
                    } else {
                        addItem(TrainingCoursesEquipItem("智能装备", "可选智能装备"))
                    }
                    // The step row is added only when step_list is not null. Its title counts the
                    // steps with getTrainingStepSize, not with the list size.
                    it.step_list?.let { list ->
                        addItem(TrainingCoursesStepItem("共${it.getTrainingStepSize()}个动作", list))
                    }
                    setItemClick { holder ->
                        when (val item = holder.item) {
                            is TrainingCoursesDescItem -> {
                                TrainingDescDialogFragment.show(
                                    supportFragmentManager,
                                    Bundle().apply {
                                        putString("name", it.name)
                                        putParcelable("descData", it.detail)
                                    },
                                    "training_desc"
                                )
                            }
                            is TrainingCoursesEquipItem -> {
                                // States 0 and 2 open the equipment chooser with no follow-up
                                // intent. State 1 opens the device-type route with this page's
                                // path and arguments. Any other state does nothing.
                                when (item.state) {
                                    0, 2 -> {
                                        val intent = ChooseEquipmentActivity.getIntent(
                                            it.getSupportDeviceTypes(),
                                            it.attr != 2,
                                            null
                                        )
                                        // Started for a result with REQUEST_EQUIPMENT, unlike the
                                        // chooser opened from DeviceListHandler, which is started
                                        // with a follow-up intent instead.
                                        startActivityForResult(intent, REQUEST_EQUIPMENT)
                                    }
                                    1 -> {
                                        open(
                                            context, "/device/type", bundleOf(
                                                "path" to "/training/courses/detail",
                                                "args" to bundleOf(
                                                    "classId" to classId,
                                                    "from" to from
                                                )
                                            ), 2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                adapter = magicAdapter
            }
        })
    }

    override fun initListeners() = Unit

    override fun setToolBarMenuItem() {
        toolbar.run {
            inflateMenu(R.menu.toolbar_training_courses_detail)
            // The listener holds this activity so that its menu items can change
            // onlyDownloadResource and call private methods.
            setOnMenuItemClickListener(MenuItemClickListener(this@TrainingCoursesDetailActivity))
        }
    }


    private fun chooseEquipment() {

        val data = viewModel.detail.value

        // Nothing happens until the detail has loaded; the course is joined before the equipment is chosen.
        data ?: return
        // The device lookup starts only after joinClass completes, so a failed join never reaches
        // equipment selection.
        viewModel.joinClass(classId).autoDisposableDefault(this).subscribe(completableSubscriber {
            viewModel.getSupportDevices(data)
                .observe(this@TrainingCoursesDetailActivity, Observer(DeviceListHandler(data, this)))
        })
    }

    /**
     * 下载资源
     */
    private fun checkBeforeDownload() {
        checkResource(binding?.layout)
    }

    private fun checkResource(view: View?) {
        // Nothing happens when resourcesViewModel is null, which is the case in preview mode. The
        // stored list and completeCount decide what checkBeforeDownload emits to
        // ResourceListHandler.
        resourcesViewModel?.checkBeforeDownload(resourceList, completeCount)
            ?.observe(this, Observer(ResourceListHandler(this, view)))
    }

    private fun loadResourceListSuccess(resources: List<TrainingCoursesResourceData>?) {
        this.resourceList = resources
    }

    /**
     * Public entry that uses the page's root layout as the anchor for the progress snackbar.
     */
    fun downloadResource(resources: List<TrainingCoursesResourceData>) {
        downloadResource(resources, binding?.layout)
    }

    private fun downloadResource(resources: List<TrainingCoursesResourceData>, view: View?) {
        resourcesViewModel?.startDownloadAll(resources)?.observe(this, Observer {
            // The emitted list is cast to MutableList because on3GMode hands it to the snackbar
            // watcher extension, which takes a MutableList.
            on3GMode(it as MutableList<TrainingCoursesResourceData>, view)
        })
    }

    private fun on3GMode(resources: MutableList<TrainingCoursesResourceData>, view: View?) {
        when {
            // When the user only asked for a download, 0 remaining resources shows the
            // already-downloaded toast, and 4 starts a progress watcher with an empty callback,
            // continues with downloadMore and toasts "4". The flag is cleared in both cases.
            onlyDownloadResource -> resources.size.let {
                onlyDownloadResource = false
                if (it == 0) {
                    "课程资源已下载".toast()
                } else {
                    resources.addSnackBarProgressWatcher(resourcesViewModel, view) {}
                    resourcesViewModel?.downloadMore(resources)
                    if (resources.isNotEmpty()) {
                        "${it}个资源下载完成".toast()
                    }
                }
            }
            // On any other flow, remaining resources are downloaded and device selection follows
            // through addSnackBarProgress's callback. With nothing left to download, it jumps to
            // device selection at once.
            resources.isNotEmpty() -> {
                resources.addSnackBarProgress(view)
                resourcesViewModel?.downloadMore(resources)
            }
            else -> invokeJump()
        }
    }

    private fun MutableList<TrainingCoursesResourceData>.addSnackBarProgress(anchorView: View?) {
        // The completion callback continues into device selection. It is used by the join flow.
        addSnackBarProgressWatcher(resourcesViewModel, anchorView) {
            invokeJump()
        }
    }

    private fun invokeJump() {
        // Does nothing until the detail has loaded. It then runs the same device lookup and
        // DeviceListHandler that chooseEquipment runs after joining.
        viewModel.detail.value?.run {
            viewModel.getSupportDevices(this)
                .observe(
                    this@TrainingCoursesDetailActivity,
                    Observer(DeviceListHandler(this, this@TrainingCoursesDetailActivity))
                )
        }
    }

    override fun onEventReceive(event: Any?) = Unit

    override fun onNetworkObservable(available: Boolean) = Unit

    /**
     * 退出班级
     */
    private fun unsubscribeCourse() {
        // Entry used by the bottom sheet's leave item. It differs from the leave button only in
        // taking its texts from string resources.
        DialogUtil.showDialog(
            this, getString(R.string.message_exit),
            getString(R.string.no), getString(R.string.yes), LeaveClassAction(this)
        )
    }

    /**
     * 控制View显示
     */
    private fun controlShowViewMode(mode: Int) {
        // Exactly one of the three buttons is visible in each mode. Any mode other than
        // SHOW_PREVIEW and SHOW_JOINED, including SHOW_NOT_JOIN, shows the commit button.
        when (mode) {
            SHOW_PREVIEW -> {
                binding?.btnCommit?.gone()
                binding?.btnLeaveClass?.gone()
                binding?.btnPreview?.visible()
            }
            SHOW_JOINED -> {
                binding?.btnCommit?.gone()
                binding?.btnLeaveClass?.visible()
                binding?.btnPreview?.gone()
            }
            else -> {
                binding?.btnCommit?.visible()
                binding?.btnLeaveClass?.gone()
                binding?.btnPreview?.gone()
            }
        }
    }

    companion object {
        const val REQUEST_EQUIPMENT = 1
        const val FROM_HOME = 1
        const val FROM_COURSES_PROGRAM_STEP = 2
        const val FROM_COURSES_LIST = 3
        const val FROM_COURSES_DIFF = 4
        const val FROM_COURSES_ACTIVE = 5
        const val FROM_COURSES_PREVIEW = 6

        const val SHOW_NOT_JOIN = 0
        const val SHOW_JOINED = 1
        const val SHOW_PREVIEW = 2

        /**
         * Intent for the course courseId: it goes in as the "classId" extra, sourceType as "from"
         * (one of the FROM_ values; 0 is none of them).
         */
        fun getIntent(context: Context, courseId: Int, sourceType: Int = 0): Intent =
            Intent(context, TrainingCoursesDetailActivity::class.java)
                .putExtra("classId", courseId.toLong())
                .putExtra("from", sourceType)

        /**
         * Opens the course courseId. canTrain and state travel as extras of those names; this page
         * does not read them.
         */
        fun startActivity(context: Context, courseId: Int, sourceType: Int = 0, canTrain: Boolean = false, state: Int = 0) {
            context.startActivity(
                getIntent(context, courseId, sourceType)
                    .putExtra("canTrain", canTrain)
                    .putExtra("state", state)
            )
        }
    }

    /**
     * 控制选择装备
     */
    private class DeviceListHandler(
        private val detail: TrainingCoursesDetail,
        private val activity: TrainingCoursesDetailActivity
    ) :
        Function1<List<DeviceBean>, Unit> {
        /**
         * An empty device list on a watch course (attr 2) opens the device-type route so that a
         * device can be added. An empty list on any other course goes straight to
         * TrainingCoursesPlayActivity with DeviceBean.ERROR.
         */
        override fun invoke(response: List<DeviceBean>) {
            val noBoundDevice = response.isEmpty()
            if (noBoundDevice) {
                if (detail.attr == 2) {
                    open(
                        activity, "/device/type",
                        bundleOf(
                            "path" to "/training/courses/detail",
                            "args" to bundleOf("classId" to activity.classId, "from" to activity.from)
                        )
                    )
                } else {
                    activity.startActivity(
                        TrainingCoursesPlayActivity.getIntent(
                            activity.classId,
                            DeviceBean.ERROR,
                            activity.from
                        )
                    )
                }
            } else {
                // With devices present, the equipment chooser gets a follow-up intent. On a watch
                // course this is the active play screen, wrapped in the remind screen when
                // wear_wrist is not 0. On any other course it is the normal play screen.
                val intent = if (detail.attr == 2) {
                    // The watch branch takes the course id from detail.class_id, while the other
                    // branches use activity.classId.
                    var playIntent = TrainingCoursesActivePlayActivity.getIntent(
                        detail.class_id, DeviceBean.ERROR, activity.from
                    )
                    val wearWrist = detail.wear_wrist
                    if (wearWrist != 0) {
                        playIntent = TrainingCoursesActiveRemindActivity.getIntent(wearWrist, playIntent)
                    }
                    playIntent
                } else {
                    TrainingCoursesPlayActivity.getIntent(
                        activity.classId,
                        DeviceBean.ERROR,
                        activity.from
                    )
                }
                activity.startActivity(
                    ChooseEquipmentActivity.getIntent(
                        detail.getSupportDeviceTypes(),
                        detail.attr != 2,
                        intent
                    )
                )
            }
        }
    }

    /**
     * 工具栏菜单点击
     */
    private class MenuItemClickListener(private val activity: TrainingCoursesDetailActivity) :
        Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Every click is consumed, because true is returned even for item ids not handled
            // here.
            when (item.itemId) {
                R.id.download -> {
                    CLog.TS("download resource")
                    // Without a network, only a toast is shown and onlyDownloadResource is left
                    // unchanged.
                    if (isNetEnable()) {
                        activity.onlyDownloadResource = true
                        activity.checkBeforeDownload()
                    } else {
                        toastNoNet()
                    }
                }
                R.id.more -> {
                    // The bottom sheet has two actions: leave runs the leave confirmation after
                    // the sheet is dismissed, and cancel just dismisses it.
                    activity.buildBottomDialog(R.layout.dialog_course_menu) { dialog ->
                        findViewById<TextView>(R.id.txtLeaveFrom).setOnClickListener {
                            dialog.dismiss()
                            activity.unsubscribeCourse()
                        }
                        findViewById<TextView>(R.id.txtCancel).setOnClickListener { dialog.dismiss() }
                    }
                }
            }
            return true
        }
    }

    /**
     * 处理待下载的资源列表
     */
    private class ResourceListHandler(
        private val activity: TrainingCoursesDetailActivity,
        private val view: View?
    ) : Function1<List<TrainingCoursesResourceData>, Unit> {


        /**
         * A non-empty list replaces resourceList. On Wi-Fi the download starts at once; otherwise
         * the user confirms first.
         */
        override fun invoke(list: List<TrainingCoursesResourceData>) {
            if (list.isNotEmpty()) {
                activity.resourceList = list
                if (isWifi()) {
                    activity.downloadResource(list, view)
                } else {
                    var size = 0
                    for (data in list) {
                        // The sizes are added up as an Int. For example, 1500000 and 500000 give
                        // 2000000, which humanReadableBytes with SI units shows as 2.0 MB in the
                        // prompt.
                        size += data.file_size.toInt()
                    }
                    val size3g = Util.humanReadableBytes(size.toLong(), true)
                    val msg3g = String.format("当前网络非wifi环境，下载将消耗 %s 流量，确定下载吗？", size3g)
                    activity.showConfirmDialog(null, msg3g, "取消", "确定", onConfirm = {
                        activity.downloadResource(list, view)
                    })
                }
            } else if (activity.onlyDownloadResource) {
                // An empty list after a menu download resets the flag and toasts. An empty list
                // with the flag off continues into device selection.
                activity.onlyDownloadResource = false
                "课程资源已下载".toast()
            } else {
                activity.invokeJump()
            }
        }
    }

    /**
     * 退出班级
     */
    private class LeaveClassAction(private val activity: TrainingCoursesDetailActivity) : () -> Unit {
        @SuppressLint("CheckResult")
        override fun invoke() {
            CLog.TS("leave class")
            // The progress dialog is shown on subscribe and hidden in doFinally, so it closes on
            // both success and error. A failure only shows a toast and keeps the page open.
            activity.viewModel
                .leaveClass(activity.classId)
                .doOnSubscribe { activity.showProgressDialog() }
                .doFinally { activity.dismissProgressDialog() }
                .doOnError { "退出课程失败，请检查网络后重试".toast() }
                .autoDisposableDefault(activity)
                .subscribe(completableSubscriber {
                    // Posted as sticky, so an EventBus subscriber that registers later still
                    // receives the exit event for this classId. The page then finishes.
                    EventBus.getDefault().postSticky(OnExitCourseEvent(activity.classId))
                    activity.finish()
                })
        }
    }
}
