/*
 * Loads one FitnessBean through TrainingViewModel and spreads it over the bound layouts: the
 * summary holder, the mood and feeling pickers, the action list, the upload button and the two
 * heart rate views. A mood or feeling click goes back through the view model, and the picker
 * changes only after the commit completes. Share and train-again read the same loaded fitnessBean,
 * so they do nothing before it has loaded. The upload button starts hidden and idle in initView,
 * and bind shows it for records that are not uploaded yet.
 */
package com.elmetra.record.training.detail

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.TRAINING_COURSES_DETAIL
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.bean.DeviceDataBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.record.R
import com.elmetra.record.databinding.ActivityTrainingDetailBinding
import com.elmetra.record.other.detail.model.HeartRateHandle
import com.elmetra.record.other.detail.viewmodel.HeartChartItemImpl
import com.elmetra.record.other.detail.viewmodel.HeartRateHistogramBridge
import com.elmetra.record.training.share.ShareTrainingActivity

/**
 * The detail of a finished fitness course (route "/record/activity/detail/fitness", extras "uuid"
 * and "routeId"): the summary, the mood and feeling the user picks, the actions, the heart rate
 * and its zones, sharing, training again, and the upload of a record not yet uploaded.
 */
class TrainingDetailActivity : BindingModelActivity<ActivityTrainingDetailBinding, TrainingViewModel>(),
    OnMoodSelectedHandler, OnFeelingSelectedHandler {

    private val actionAdapter = ActionAdapter()

    /**
     * Missing extras become empty strings instead of null.
     */
    override fun create() = TrainingViewModel(intent.getStringExtra("uuid") ?: "", intent.getStringExtra("routeId") ?: "")

    override fun getLayoutId() = R.layout.activity_training_detail

    override fun statusBarDarkFont() = false

    override fun initView() {
        binding.imgLeftArrow.singleClick { onBackPressed() }
        binding.imgAction.singleClick {
            viewModel.fitnessBean?.let { ShareTrainingActivity.open(this, it) }
        }
        binding.btnTrainingAgain.singleClick {
            viewModel.fitnessBean?.let {
                // The course id is passed as a Long under "classId".
                open(this, TRAINING_COURSES_DETAIL, bundleOf("classId" to it.courseId.toLong()))
            }
        }
        // This activity answers the callbacks of both pickers, through onMoodSelected and
        // onFeelingSelected below.
        binding.layoutMood.handler = this
        binding.layoutFeeling.handler = this
        binding.layoutActions.recyclerViewAction.layoutManager = LinearLayoutManager(this)
        binding.layoutActions.recyclerViewAction.adapter = actionAdapter

        // The icon spins about its centre while uploading; it stays still until then.
        val rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 500
        rotateAnimation.repeatMode = Animation.INFINITE
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.cancel()
        binding.txtUpload.text = "上传记录"
        binding.imgUpload.setImageResource(R.drawable.icon_upload_idle)
        binding.imgUpload.animation = rotateAnimation
        // The button stays hidden until bind knows whether the record is already uploaded.
        binding.btnUpload.visible(false)
        // The click handler gets this activity and the same animation object that is attached to
        // imgUpload.
        binding.btnUpload.singleClick(InitUploadButtonClick(this, rotateAnimation))
    }

    override fun initData() {
        viewModel.getFitnessInfo()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { bind(it) })
    }

    private fun bind(bean: FitnessBean) {
        binding.trainingHolder = TrainingHolder(bean)
        binding.layoutMood.selected = bean.mood
        binding.layoutFeeling.selected = bean.feeling
        actionAdapter.refresh(bean.actions, null)
        binding.btnUpload.visible(!bean.isUpload)

        val heartRateHandle = bean.toHeartRateHandle()
        // The chart binding draws whatever bridge it gets, and a course without heart rates has no points to draw.
        if (heartRateHandle.isValid) binding.layoutChart.chartBridge = HeartChartItemImpl(heartRateHandle)
        // The histogram list is set even for an invalid handle; in that case the view is hidden
        // just below.
        binding.layoutHistogram.list = HeartRateHistogramBridge(heartRateHandle).list
        binding.layoutChart.root.visible(heartRateHandle.isValid)
        binding.layoutHistogram.root.visible(heartRateHandle.isValid)
    }

    override fun onMoodSelected(@MoodDescription mood: Int) {
        // Only an explicit false blocks the commit: while fitnessBean is still null, the mood is
        // committed anyway.
        if (viewModel.fitnessBean?.canModify == false) return
        // The new mood is shown from the completion callback, not at the moment of the click.
        viewModel.commitMood(mood)
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber { binding.layoutMood.selected = mood })
    }

    override fun onFeelingSelected(@FeelingDescription feeling: Int) {
        if (viewModel.fitnessBean?.canModify == false) return
        // Same order as for mood: the feeling is committed first and shown on completion.
        viewModel.commitFeeling(feeling)
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber { binding.layoutFeeling.selected = feeling })
    }

    /**
     * The heart rates of the course split into the five zones of [DeviceDataBean.heartRange], the
     * same zones the outdoor record detail uses; each zone counts its samples.
     */
    private fun FitnessBean.toHeartRateHandle(): HeartRateHandle {
        // These are the lower bounds of the zones in heartRange order; the search below relies on
        // them rising.
        val levels = DeviceDataBean.heartRange.map { it.minHeart }.toIntArray()
        val names = listOf("平静心率", "热身心率", "有氧燃脂", "有氧耐力", "无氧耐力", "极限心率")
        // Insertion order keeps the order of the names, and every zone starts at 0, so zones
        // without samples still appear.
        val zones = LinkedHashMap<String, Int>().apply { names.forEach { put(it, 0) } }
        heartRate.forEach { bean ->
            val index = levels.indexOfFirst { bean.rate < it }.let { if (it < 0) names.size - 1 else it }
            zones[names[index]] = zones.getValue(names[index]) + 1
        }
        // The handle gets the raw samples and the duration as well as the counted zones.
        return HeartRateHandle(levels, heartRate, duration, zones)
    }
}
