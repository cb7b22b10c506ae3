/*
 * Runs a guided workout for one course: it loads the course from the local database, flattens its
 * step groups into one ordered list, and plays the steps in turn. Each step goes through the same
 * cycle: fill a TrainingActionDataWrapper, set up the views and load the video, then wait for the
 * player's rendering callback. A normal step then plays a chain of spoken prompts before its
 * one-second countdown starts; a rest step (attr 10) starts its countdown at once. The countdown
 * drives the UI, the voice cues and the progress bars, and finishAction moves on to the next step.
 * Pause and resume share the flags isPause, prepareVoiceState and isPlaying. After the last step
 * the completion count and a fitness record are saved, together with any heart-rate samples from
 * the optional BLE device.
 */
package com.elmetra.training.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.elmetra.corelab.RefreshCompleteCount
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BindActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.disposeSafely
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getScreenWidth
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireInt
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.bean.ActionBean
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.bean.HeartRateBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.training.R
import com.elmetra.training.component.TrainingCoursesVoiceManager
import com.elmetra.training.dao.TrainingDatabase
import com.elmetra.training.databinding.TrainingCoursesPlayActivityMainBinding
import com.elmetra.training.fragment.TrainingStepDetailDialogFragment
import com.elmetra.training.model.TrainingActionDataWrapper
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingCoursesStepData
import com.elmetra.training.utils.TimeUtils
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.training_courses_play_activity_main.*
import kotlinx.android.synthetic.main.training_courses_pause_layout.*
import kotlinx.android.synthetic.main.training_courses_rest_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * Open so that subclasses can add behaviour through the empty hooks pauseActiveTraining,
 * resumeActiveTraining and destroyTraining, and by overriding the open UI and flow methods.
 */
open class TrainingCoursesPlayActivity : BindActivity<TrainingCoursesPlayActivityMainBinding>() {
    /**
     * Read from the "courseId" extra written by getIntent; 0L if absent.
     */
    private val classId by lazy {
        intent.requireLong("courseId", 0L)
    }
    /**
     * Compared against DeviceBean.ERROR to decide whether heart rate is shown and which productId
     * is saved.
     */
    private val device by lazy {
        intent.getParcelableExtra<DeviceBean>("device")
    }
    /**
     * 0 sends the finished workout to the "/record/activity/detail/fitness" route; any other value
     * opens TrainingCoursesResultActivity.
     */
    protected val from by lazy {
        intent.requireInt("from", 0)
    }
    override fun getLayoutId(): Int = R.layout.training_courses_play_activity_main

    protected val db by lazy {
        TrainingDatabase.instance
    }
    /**
     * Position in stepList; it is only advanced in finishAction, just before initTrainingStepData
     * rebuilds the step.
     */
    private var stepIndex = 0
    /**
     * Every step of every group in course order, rest steps included.
     */
    private val stepList = mutableListOf<TrainingCoursesStepData>()
    protected var coursesDetail: TrainingCoursesDetail? = null
    /**
     * Only non-rest steps, in order; this list is stored as FitnessBean.actions when the workout
     * is saved.
     */
    protected val actionList = mutableListOf<ActionBean>()
    private val coursesVoiceManager by lazy {
        TrainingCoursesVoiceManager(this)
    }
    /**
     * Set on completion or on a confirmed exit; it stops pauseTraining from showing the pause
     * overlay while the screen closes.
     */
    protected var isExit = false
    /**
     * Checked by the voice chain, the countdown and the render callback so that nothing restarts
     * while the user is paused.
     */
    protected var isPause = false

    override fun isImmerse(): Boolean = false

    override fun initView() {
        heartrate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_heartrate, 0, 0)
        videoPlayer.run {
            setCoverView(videoPlayerMask)
            setBufferingIndicator(videoPlayerProgressBar)
            setDisplayAspectRatio(2)
            // Looping keeps the action video repeating for the whole countdown, however long the
            // step is.
            setLooping(true)
            // Each new path set by initTrainingStepView starts playing as soon as it is prepared.
            setOnPreparedListener(PLOnPreparedListener { start() })
            setOnInfoListener(PLOnInfoListener { what, _ ->
                if (what == 3) {
                    videoRenderingStart()
                }
            })
        }
    }

    /**
     * On the first render of a step, a rest step pauses the video, plays the rest clip and starts
     * the countdown, while a normal step begins the spoken prompt chain. Any later render just
     * calls startCountDown, which resumes from leftTime.
     */
    open fun videoRenderingStart() {
        if (stepFirstInit) {
            if (actionDataWrapper.isRestAction) {
                // Returning here leaves stepFirstInit true, so a later render after resume still
                // runs the rest setup.
                if (isPause) return
                stepFirstInit = false
                videoPlayer.pause()
                coursesVoiceManager.playVoice(R.raw.rest)
                startCountDown()
            } else {
                playVoiceStepPrepare()
            }
        } else {
            startCountDown()
        }
    }

    override fun initBinding(binding: TrainingCoursesPlayActivityMainBinding) {

    }

    override fun initData() {
        CLog.TS("initData")
        // Runs on the schedulers set by SingleSchedulersTransformer and is disposed together with
        // this activity.
        db.coursesDao().getCoursesById(classId)
            .compose(SingleSchedulersTransformer())
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                coursesDetail = it
                CLog.TS("get data from db")
                it.step_list?.forEach { data ->
                    data.steps?.forEach { itemIt ->
                        stepList.add(itemIt)
                        // Rest steps are played but left out of the saved action list.
                        if (itemIt.attr != 10) {
                            actionList.add(ActionBean(itemIt.name, itemIt.target_value, itemIt.target_type))
                        }
                    }
                }
                // A course with no steps cannot be played, so the activity shows a toast and
                // closes.
                if (stepList.isNotEmpty()) {
                    initTrainingCourses(it)
                } else {
                    toast("训练课程数据加载失败")
                    finish()
                }
            })
    }

    /**
     * True until the first render of the current step has been handled in videoRenderingStart.
     */
    private var stepFirstInit = true

    /**
     * Must run before the wrapper is refilled: clearing stepCountDownDone is what lets
     * startCountDown run again, and disposing countDownSub stops ticks from the previous step.
     */
    open fun resetData() {
        stepFirstInit = true
        stepCountDownDone = false
        countDownSub.disposeSafely()
        actionDataWrapper.reset()
        portraitProgressBar.resetStatus()
        landscapeProgressBar.progress = 0
    }

    protected var actionDataWrapper = TrainingActionDataWrapper()

    /**
     * Builds the state for stepList[stepIndex] and then loads its views and video.
     */
    private fun initTrainingStepData() {
        CLog.TS("initTrainingStepData stepIndex = $stepIndex")
        resetData()
        val currentStep = stepList[stepIndex]
        // On the last step there is no next step, so the current one is used in its place.
        val nextStep = if (stepIndex == stepList.size - 1) currentStep else stepList[stepIndex + 1]
        actionDataWrapper.apply {
            isRestAction = currentStep.attr == 10
            // A rest step borrows the next step's video, id and thumbnail, so the rest screen
            // previews the coming action.
            videoName = "${FileConstants.userTrainingCacheDir}${if (!isRestAction) {
                currentStep.video_code
            } else {
                nextStep.video_code
            }}"
            actionId = if (!isRestAction) currentStep.step_id else nextStep.step_id
            actionName = currentStep.name
            if (isRestAction) {
                nextActionName = nextStep.name
            }
            motionThumbnail = if (!isRestAction) currentStep.image_url else nextStep.image_url
            // target_type 0 counts seconds; anything else counts repetitions.
            if (currentStep.target_type == 0) {
                actionTotalTime = currentStep.target_value
                targetTime = currentStep.target_value.toDouble()
                // targetType 1 (time) and 2 (count) select the display and voice branches used
                // later.
                targetType = 1
            } else {
                // Count steps last reps × once_duration seconds plus one: 10 reps at once_duration
                // 3 give 10 × 3 + 1 = 31 seconds. once_duration is truncated to Int first.
                actionTotalTime = currentStep.target_value * currentStep.once_duration.toInt() + 1
                targetCount = currentStep.target_value
                targetType = 2
            }

            audioList = currentStep.audio_list
            onceDuration = currentStep.once_duration
            audioCode = currentStep.audio_code
        }
        initTrainingStepView()
    }

    /**
     * Fills the step's views from the wrapper and sets the video path. Setting the path leads to
     * the prepared listener (which starts playback) and then to the render callback.
     */
    open fun initTrainingStepView() {
        CLog.TS("initTrainingStepView")
        actionDataWrapper.run {
            pauseActionIv.display(motionThumbnail)
            if (isRestAction) {
                restActionIv.display(motionThumbnail)
                restActiveProgress.maxProgress = actionTotalTime
            }
            audioList?.let {
                coursesVoiceManager.initTrainingCoursesStepVoice(it)
            }
            if (!isRestAction) {
                // Shows the position and name, for example "3/12 Squat".
                portraitActionName.text = "%d/%d %s".format(stepIndex + 1, stepList.size, actionName)
                landscapeActionName.text = "%d/%d %s".format(stepIndex + 1, stepList.size, actionName)
                pauseActionTvName.text = actionName
                // Time targets are shown as minutes and seconds, count targets as a plain number.
                val showTrainingTime = if (targetType == 1) {
                    getShowTime(currentTime.toLong())
                } else {
                    "$currentCount"
                }
                portraitActionTrainingTime.text = showTrainingTime
                landscapeActionTrainingTime.text = showTrainingTime
                val showTrainingTotalTime = if (targetType == 1) {
                    "/" + getShowTime(targetTime.toLong())
                } else {
                    "/$targetCount"
                }
                portraitActionTotalTime.text = showTrainingTotalTime
                landscapeActionTotalTime.text = showTrainingTotalTime
            }
            restActionTvName.text = nextActionName
            // The rest panel is visible only during rest steps.
            restGroup.visible(isRestAction)
            videoPlayer.setVideoPath(videoName)
        }
    }

    // -1: no prepare voice pending; 0..3: stage of the step prepare voice sequence
    private var prepareVoiceState = -1

    /**
     * Stage 0 of the prompt chain: stepIndex 0 plays the "first" clip, the last index plays "last"
     * and any other index plays "next". With a single step, stepIndex 0 wins. Each stage's
     * callback calls the next stage.
     */
    private fun playVoiceStepPrepare() {
        CLog.TS("playVoiceStepPrepare")
        prepareVoiceState = 0
        // When paused, stepFirstInit stays true and prepareVoiceState stays 0, so resumeTraining
        // restarts the chain from this stage.
        if (isFinishing || isPause) {
            videoPlayer.pause()
        } else {
            stepFirstInit = false
            if (stepIndex == 0) {
                coursesVoiceManager.playVoice(R.raw.first) {
                    playVoiceStepName()
                }
            } else if (stepIndex == stepList.size - 1) {
                coursesVoiceManager.playVoice(R.raw.last) {
                    playVoiceStepName()
                }
            } else {
                coursesVoiceManager.playVoice(R.raw.next) {
                    playVoiceStepName()
                }
            }
        }
    }

    /**
     * True while a chain clip is playing and its callback is still pending; resumeTraining reads
     * it to choose between resuming that clip and replaying the stage.
     */
    private var isPlaying = false

    private fun playVoiceStepName() {
        CLog.TS("playVoiceStepName")
        // Stage 1 speaks the step's own audio file from the training cache directory.
        prepareVoiceState = 1
        if (!isFinishing && !isPause) {
            isPlaying = true
            coursesVoiceManager.playVoice("${FileConstants.userTrainingCacheDir}${actionDataWrapper.audioCode}") {
                isPlaying = false
                playVoiceStepTarget()
            }
        }
    }

    /**
     * Stage 2 announces the target, either as a duration or as a count, following targetType.
     */
    private fun playVoiceStepTarget() {
        CLog.TS("playVoiceStepTarget")
        prepareVoiceState = 2
        if (!isFinishing && !isPause) {
            isPlaying = true
            if (actionDataWrapper.targetType == 1) {
                coursesVoiceManager.playTime(actionDataWrapper.targetTime.toLong()) {
                    isPlaying = false
                    playVoiceStep321()
                }
            } else {
                coursesVoiceManager.playCount(actionDataWrapper.targetCount.toLong()) {
                    isPlaying = false
                    playVoiceStep321()
                }
            }
        }
    }

    /**
     * Stage 3 is the final "go" clip; when it finishes the video restarts from position 0 and the
     * countdown starts.
     */
    private fun playVoiceStep321() {
        CLog.TS("playVoiceStep321")
        prepareVoiceState = 3
        if (!isFinishing && !isPause) {
            isPlaying = true
            coursesVoiceManager.playVoice(R.raw.go) {
                isPlaying = false
                // -1 marks the chain as finished, so a later resume takes the normal playback
                // path.
                prepareVoiceState = -1

                videoPlayer.seekTo(0)
                if (!isPause) {
                    videoPlayer.start()
                    startCountDown()
                } else {
                    videoPlayer.pause()
                }
            }
        }
    }

    /**
     * Length in seconds of the current countdown run; restAdd extends it while the run is active.
     */
    private var countDownTime = 0L
    /**
     * Set by finishAction so that later render or resume events cannot restart a step that has
     * already ended.
     */
    private var stepCountDownDone = false
    protected var countDownSub: Disposable? = null

    @SuppressLint("CheckResult")
    protected fun startCountDown() {
        CLog.TS("startCountDown")
        if (isPause || stepCountDownDone) return
        countDownTime = if (actionDataWrapper.leftTime > 0) {
            actionDataWrapper.leftTime.toLong()
        } else {
            actionDataWrapper.actionTotalTime.toLong()
        }
        CLog.TS("countDownTime = $countDownTime")
        // Disposing first stops two tick streams from running for the same step.
        countDownSub.disposeSafely()
        countDownSub = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .takeUntil { it == countDownTime - 1 }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposableDefault(this)
            .subscribe {
                CLog.TS("it = $it")
                // For example, countDownTime 30 at tick 0 gives leftTime 29.
                actionDataWrapper.leftTime = (countDownTime - it - 1).toInt()
                val actionTrainingTime = actionDataWrapper.actionTrainingTime
                updateTrainingUI(actionTrainingTime)
                // Integer percentage; for example 15 of 30 seconds gives 50.
                landscapeProgressBar.progress = (actionTrainingTime * 100) / actionDataWrapper.actionTotalTime
                if (actionDataWrapper.isRestAction) {
                    restActiveProgress.progress = actionTrainingTime
                    restActiveProgressValue.text = "${actionDataWrapper.leftTime}"
                } else {
                    // Only non-rest ticks add one second (in milliseconds) to the "trained" total.
                    showTrainingTotalTime += 1000
                    showTrainingTime()
                }
                // The last tick ends the step.
                if (it == countDownTime - 1) {
                    finishAction()
                }
            }
        // Starts the progress animations alongside the tick stream.
        updateTrainingProgress()
    }

    protected var showTrainingTotalTime = 0L

    /**
     * Rest steps leave the bars alone. The course bar is restarted only if it was paused, using
     * the remaining course time in milliseconds, and the step bar runs for the current countdown
     * length.
     */
    open fun updateTrainingProgress() {
        CLog.TS("updateTrainingProgress")
        if (!actionDataWrapper.isRestAction) {
            if (coursesProgress.isPause) {
                coursesProgress.startProgress(getTrainingCoursesLeftTime() * 1000)
            }
            portraitProgressBar.startProgress(countDownTime * 1000)
        }
    }

    /**
     * Adds the durations of all later non-rest steps, using the same formula as the step total,
     * plus the current step's remaining time if it is not a rest step. For example, later steps of
     * 30 s and 10 reps × 3 give 30 + 31 = 61, and with leftTime 12 the result is 73 seconds.
     */
    private fun getTrainingCoursesLeftTime(): Long {
        CLog.TS("getTrainingCoursesLeftTime")
        CLog.TS("stepLeftTime = ${actionDataWrapper.leftTime}")
        var leftTrainingTime = 0L
        stepList.forEachIndexed { index, data ->
            if (index > stepIndex && data.attr != 10) {
                leftTrainingTime += if (data.target_type == 0) {
                    data.target_value
                } else {
                    data.target_value * data.once_duration.toInt() + 1
                }
            }
        }
        if (stepList[stepIndex].attr != 10) {
            leftTrainingTime += if (actionDataWrapper.leftTime > 0) actionDataWrapper.leftTime else actionDataWrapper.actionTotalTime
        }
        CLog.TS("leftTrainingTime = $leftTrainingTime")
        return leftTrainingTime
    }

    /**
     * Runs on every tick. Time targets get a "hold" cue at 7 seconds left, spoken numbers from 5
     * down to 1 when the step's count_down_audio flag is set, and the metronome otherwise.
     */
    open fun updateTrainingUI(actionTrainingTime: Int) {
        if (!actionDataWrapper.isRestAction) {
            if (actionDataWrapper.targetType == 1) {
                if (actionDataWrapper.leftTime == 7 && stepList[stepIndex].count_down_audio) {
                    coursesVoiceManager.playVoice(R.raw.hold)
                } else if (1 <= actionDataWrapper.leftTime && 5 >= actionDataWrapper.leftTime && stepList[stepIndex].count_down_audio) {
                    coursesVoiceManager.playCount(actionDataWrapper.leftTime.toLong(), false)
                } else {
                    coursesVoiceManager.playActionMetronome()
                }
                val showTrainingTime = getShowTime(actionTrainingTime.toLong())
                portraitActionTrainingTime.text = showTrainingTime
                landscapeActionTrainingTime.text = showTrainingTime
                actionDataWrapper.currentTime = actionTrainingTime
            } else {
                if (actionDataWrapper.leftTime > 0) {
                    // A repetition starts when (t − 1) is a multiple of once_duration. With
                    // once_duration 3, t = 1, 4, 7 give counts 1/3 + 1 = 1, 4/3 + 1 = 2 and 7/3 +
                    // 1 = 3.
                    val margin = (actionTrainingTime - 1) % actionDataWrapper.onceDuration.toInt()
                    val currentCount = actionTrainingTime / actionDataWrapper.onceDuration.toInt() + 1
                    if (actionTrainingTime > 0 && margin == 0) {
                        coursesVoiceManager.playCount(currentCount.toLong(), false)
                        portraitActionTrainingTime.text = "$currentCount"
                        landscapeActionTrainingTime.text = currentCount.toString()
                        actionDataWrapper.currentCount = currentCount
                    }
                }
            }
        }
        // Both play lists are advanced every tick, including during rest, using elapsed time and
        // remaining time.
        coursesVoiceManager.updateSequencePlayList(actionTrainingTime.toLong())
        coursesVoiceManager.updateReversedPlayList(actionDataWrapper.leftTime.toLong())
    }

    /**
     * Marks the step as done; the last step leads to completion. Otherwise the course bar is
     * paused and the next step is built, either at once when skipVoice is set or after the
     * rest_over or didi clip finishes.
     */
    open fun finishAction(skipVoice: Boolean = false) {
        stepCountDownDone = true
        if (stepIndex == stepList.size - 1) {
            completeTraining()
        } else {
            coursesProgress.pauseProgress()
            if (skipVoice) {
                stepIndex++
                initTrainingStepData()
            } else {
                val voiceRaw = if (actionDataWrapper.isRestAction) R.raw.rest_over else R.raw.didi
                coursesVoiceManager.playVoice(voiceRaw) {
                    stepIndex++
                    initTrainingStepData()
                }
            }
        }
    }

    /**
     * Kept in step with the real orientation by onConfigurationChanged.
     */
    private var isLandscape = false

    /**
     * Dispatches clicks by view id.
     */
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.settingLandscape -> {
                if (!isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    settingLandscape.setImageResource(R.drawable.ic_video_portrait_mode)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    settingLandscape.setImageResource(R.drawable.ic_video_landscape_mode)
                }
            }
            R.id.portraitActionPause,
            R.id.landscapeControl -> {
                pauseTraining()
            }
            R.id.pauseContinue -> {
                resumeTraining()
            }
            R.id.pauseStop -> {
                onBackPressed()
            }
            R.id.pauseActionIv, R.id.pauseActionTvName -> {
                pauseTraining()
                val bundle = Bundle()
                // During a rest step the detail uses the step before the current index.
                bundle.putInt("stepId", stepList[if (actionDataWrapper.isRestAction) stepIndex - 1 else stepIndex].step_id)
                TrainingStepDetailDialogFragment.show(supportFragmentManager, bundle, "training_step_detail")
            }
            R.id.restActionIv, R.id.restActionTvName -> {
                pauseTraining()
                val bundle = Bundle()
                // minOf keeps the index inside the list when the rest step is the last one.
                bundle.putInt("stepId", stepList[minOf(stepIndex + 1, stepList.size - 1)].step_id)
                TrainingStepDetailDialogFragment.show(supportFragmentManager, bundle, "training_step_detail")
            }
            R.id.restAdd -> {
                // Adds 20 seconds to the rest. Because takeUntil reads countDownTime, a 30-second
                // rest extended at tick 10 now ends after tick 49.
                countDownTime += 20
                actionDataWrapper.actionTotalTime += 20
                restActiveProgress.addMaxProgress(20)
            }
            R.id.restPause -> {
                pauseTraining()
            }
            R.id.restCover, R.id.nextArrowIv -> {
                // Skips straight to the next step without the closing voice clip.
                finishAction(true)
            }
        }
    }

    /**
     * 训练完成时调用
     * */
    protected fun completeTraining() {
        // Sets isExit and saves only after the completion clip has finished.
        CLog.TS("stopTraining")
        coursesVoiceManager.playVoice(R.raw.complete) {
            isExit = true
            saveTrainingData()
        }
    }

    protected var startTime = 0L
    /**
     * Does nothing if the course never loaded. It increments complete_count on the loaded object,
     * writes it back, then saves and uploads the fitness record. It emits the record's uuid,
     * navigates according to from, broadcasts RefreshCompleteCount and closes.
     */
    open fun saveTrainingData() {
        coursesDetail?.let {
            it.complete_count++
            val saveUpdateRx = db.coursesDao().updateCourses(it)
            val fitnessData = FitnessBean().apply {
                // With no paired device the record's productId is empty.
                productId = if (device == DeviceBean.ERROR) "" else device.productId
                courseId = it.class_id.toInt()
                courseName = it.name
                imageUrl = it.detail_image_url
                completeCount = it.complete_count.toInt()
                calories = it.calories
                actions = actionList
                startTime = this@TrainingCoursesPlayActivity.startTime
                // Both start and end times are in epoch seconds.
                endTime = System.currentTimeMillis() / 1000
                type = 1
                from = this@TrainingCoursesPlayActivity.from
                duration = it.duration.toInt()
                // A copy of the heart-rate list is stored, not the live list.
                heartRate = ArrayList(heartRateList)
            }
            saveUpdateRx
                .andThen(SportDataModel.saveAndUploadFitness(fitnessData).andThen(Single.just(fitnessData.uuid)))
                .compose(SingleSchedulersTransformer())
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { uuid ->
                    if (from == 0) {
                        open("/record/activity/detail/fitness", Bundle().apply {
                            putString("uuid", uuid)
                        })
                    } else {
                        TrainingCoursesResultActivity.startActivity(this, uuid)
                    }
                    EventBus.getDefault().post(RefreshCompleteCount())
                    finish()
                })
        }
    }

    /**
     * Filled by initEquip with positive readings only.
     */
    protected val heartRateList = mutableListOf<HeartRateBean>()

    /**
     * Epoch millis of the last pause; reset to 0 once its duration is added to pauseTotalTime.
     */
    private var pauseTime = 0L
    private var pauseTotalTime = 0L

    /**
     * Writes the accumulated trained time (in milliseconds) to the main, rest and pause views.
     */
    open fun showTrainingTime() {
        val trainedText = "已训练 ${TimeUtils.getHHmmssformatTimeStr(showTrainingTotalTime)}"
        trainingTotalTime.text = trainedText
        restTime.text = trainedText
        pauseGroup.findViewById<TextView>(R.id.pauseTime).text = trainedText
    }

    /**
     * Formats seconds as minute'second'': 45 gives 45'', 65 gives 1'05'' and 75 gives 1'15''.
     */
    protected fun getShowTime(time: Long): String {
        val minute = (time / 60).toInt()
        val second = (time % 60).toInt()
        return when {
            minute == 0 -> {
                "${second}''"
            }
            second < 10 -> {
                "$minute'0${second}''"
            }
            else -> {
                "$minute'${second}''"
            }
        }
    }

    /**
     * Swaps the portrait and landscape controls and redraws the course bar for the new screen
     * width, using the remaining course time in milliseconds.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false
            landscapeGroup.visible(false)
            portraitGroup.visible(true)
            restSkip.visible(true)
            restSkipLandScape.visible(false)
            coursesProgress.refreshOnConfigurationChanged(getTrainingCoursesLeftTime() * 1000, getScreenWidth().toFloat())
        } else {
            isLandscape = true
            portraitGroup.visible(false)
            landscapeGroup.visible(true)
            restSkip.visible(false)
            restSkipLandScape.visible(true)
            coursesProgress.refreshOnConfigurationChanged(getTrainingCoursesLeftTime() * 1000, getScreenWidth().toFloat())
        }
    }

    /**
     * Leaving the screen always pauses the workout.
     */
    override fun onPause() {
        super.onPause()
        pauseTraining()
    }

    /**
     * Does nothing if already paused. Disposing countDownSub keeps leftTime as it is, so
     * startCountDown can resume from the same second.
     */
    private fun pauseTraining() {
        CLog.TS("pauseTraining")
        if (!isPause) {
            "暂停".logImportant()
            isPause = true
            if (actionDataWrapper.isRestAction) {
                restGroup.visible(false)
            }
            pauseTime = System.currentTimeMillis()
            // No overlay is shown while the screen is closing.
            if (!isExit) {
                pauseGroup.visible(true)
            }
            videoPlayer.pause()
            countDownSub.disposeSafely()
            portraitProgressBar.pauseProgress()
            coursesProgress.pauseProgress()
            coursesVoiceManager.pauseVoice()
            pauseActiveTraining()
        }
    }

    open fun pauseActiveTraining() {

    }

    /**
     * A rest step shows its panel again and resumes the countdown. A normal step paused during the
     * prompt chain either resumes the interrupted clip or replays its stage. After the chain has
     * finished, it records the pause length, restarts video and voice, calls the subclass hook and
     * resumes the countdown.
     */
    private fun resumeTraining() {
        CLog.TS("resumeTraining: $isPause")
        if (isPause) {
            isPause = false
            pauseGroup.visible(false)
            if (actionDataWrapper.isRestAction) {
                restGroup.visible(true)
                startCountDown()
            } else {
                when (prepareVoiceState) {
                    0 -> {
                        if (isPlaying) {
                            coursesVoiceManager.resumeVoice()
                        } else {
                            playVoiceStepPrepare()
                        }
                    }
                    1 -> {
                        if (isPlaying) {
                            coursesVoiceManager.resumeVoice()
                        } else {
                            playVoiceStepName()
                        }
                    }
                    2 -> {
                        if (isPlaying) {
                            coursesVoiceManager.resumeVoice()
                        } else {
                            playVoiceStepTarget()
                        }
                    }
                    3 -> {
                        if (isPlaying) {
                            coursesVoiceManager.resumeVoice()
                        } else {
                            playVoiceStep321()
                        }
                    }
                    else -> {
                        if (pauseTime > 0) {
                            pauseTotalTime += (System.currentTimeMillis() - pauseTime)
                            pauseTime = 0
                        }
                        videoPlayer.start()
                        coursesVoiceManager.resumeVoice()
                        resumeActiveTraining()
                        startCountDown()
                    }
                }
            }
        }
    }

    open fun resumeActiveTraining() {

    }

    /**
     * Confirming closes the activity without calling saveTrainingData.
     */
    override fun onBackPressed() {
        showConfirmDialog(message = "训练还未完成，结束训练将无法保存训练数据，你确定要退出吗？", confirm = "退出训练", cancel = "暂不退出", onConfirm = {
            isExit = true
            finish()
        })
    }


    /**
     * Called once the course has loaded: shows the views, records the start time in seconds,
     * prepares the metronome, and starts heart-rate tracking only when a device was passed. It
     * then builds the first step.
     */
    open fun initTrainingCourses(data: TrainingCoursesDetail) {
        CLog.TS("initTrainingCourses")
        commonGroup.visible(true)
        settingLandscape.visible(true)
        portraitGroup.visible(true)
        startTime = System.currentTimeMillis() / 1000
        coursesProgress.setBgColor(0xFFE3E3E3.toInt())
        coursesVoiceManager.initActionMetronome()
        if (device != DeviceBean.ERROR) {
            heartrateGroup.visible(true)
            initEquip()
        } else {
            heartrateGroup.visible(false)
        }
        initTrainingStepData()
    }

    /**
     * 初始化设备信息并注册通知
     */
    private fun initEquip() {
        CLog.TS("initEquip")
        var lastTime = 0L
        // Positive readings update the view and are stored as samples. A non-positive reading
        // resets the display to "--" only when more than 15 s have passed since the last valid
        // one: with a valid reading at 100 s, a zero at 110 s keeps the value and one at 116 s
        // resets it. Because lastTime starts at 0, a zero before any valid reading resets at once.
        ElmetraBleManager.observeHeartRate(device.productId)
            .compose(SchedulersTransformer())
            .doOnNext {
                if (it > 0) {
                    lastTime = System.currentTimeMillis() / 1000
                    heartrateValue.text = "$it"
                    heartrate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_greenheartrate, 0, 0)
                    heartRateList.add(HeartRateBean().apply {
                        time = System.currentTimeMillis() / 1000
                        rate = it.toInt()
                    })
                } else {
                    if (System.currentTimeMillis() / 1000 - lastTime > 15) {
                        heartrate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_heartrate, 0, 0)
                        heartrateValue.text = "--"
                    }
                }
            }
            .autoDisposableDefault(this)
            .subscribe(flowableSubscriber())
    }

    /**
     * Releases voice and video before calling the subclass hook.
     */
    override fun onDestroy() {
        super.onDestroy()
        coursesVoiceManager.release()
        videoPlayer.stopPlayback()
        destroyTraining()
    }

    open fun destroyTraining() {

    }

    companion object {
        /**
         * Writes the three extras that the lazy properties classId, device and from read back.
         */
        fun getIntent(courseId: Long, device: DeviceBean, from: Int): Intent {
            return Intent(getAppContext(), TrainingCoursesPlayActivity::class.java)
                .putExtra("courseId", courseId)
                .putExtra("device", device)
                .putExtra("from", from)
        }
    }
}
