/*
 * Runs an interactive training course whose flow is scripted in a JavaScript bundle run by a React
 * Native instance. The script calls into the activity through the InterActiveTrainingCallBack
 * methods, and the activity answers through callJSFunction on the InteractiveTraining module.
 * Sensor packets from a BLE device are appended to a raw file and fed to MotionTeller, while heart
 * rates update the screen and a list. Times the script subscribes to are queued and then fired one
 * at a time by a main-looper handler, with paused spans subtracted. Levels reported by the script
 * are tallied and saved with the session in saveTrainingData.
 */
package com.elmetra.training.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf

import com.elmetra.corelab.RefreshCompleteCount
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.disposeSafely
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.utils.UI
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.bean.HeartRateBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.jni.motion.DynamicModel
import com.elmetra.jni.motion.DynamicResult
import com.elmetra.jni.motion.MotionTeller
import com.elmetra.jni.motion.SensorPoint
import com.elmetra.sports.rnhook.InterActiveTrainingCallBack
import com.elmetra.sports.rnhook.MyReactPackage
import com.elmetra.training.R
import com.elmetra.training.model.DanceData
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.utils.TimeUtils
import com.elmetra.training.view.AutoHorizationProgressBar
import com.elmetra.training.view.CircleProgressView
import com.elmetra.training.view.DanceResponseView
import com.elmetra.training.view.DanceSurfaceView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.NativeArray
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.pili.pldroid.player.widget.PLVideoTextureView

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus

class TrainingCoursesActivePlayActivity : TrainingCoursesPlayActivity(), InterActiveTrainingCallBack {

    companion object {
        /**
         * Builds the launch intent; the device extra is read back by the lazy device property
         * below.
         */
        fun getIntent(courseId: Long, device: DeviceBean, from: Int) = Intent(appContext, TrainingCoursesActivePlayActivity::class.java).apply {
            putExtra("courseId", courseId)
            putExtra("device", device)
            putExtra("from", from)
        }
    }

    /**
     * True while a pulse animation set is running, so startActive knows to cancel it before
     * starting another.
     */
    private var isScale = false

    /**
     * The animator set most recently started by startActive, kept so it can be cancelled.
     */
    private var scaleAnimatorSet: AnimatorSet? = null
    /**
     * Both paths stay empty until initTrainingCourses computes them from the course detail.
     */
    private var activeResourceFilePath = ""
    private var moduleFilePath = ""


    private val device by lazy {
        intent.getParcelableExtra<DeviceBean>("device")
    }

    /**
     * The instance is built on first access and captures moduleFilePath at that moment, so it must
     * not be touched before initTrainingCourses sets the path.
     */
    private val reactInstanceManager: ReactInstanceManager by lazy {
        // SoLoader has to be initialised before React Native loads its native libraries.
        SoLoader.init(this, false)

        return@lazy ReactInstanceManager.builder()
                .setApplication(application)
                .setCurrentActivity(this)
                .setJSBundleFile(moduleFilePath)
                .addPackage(MainReactPackage())
                .addPackage(MyReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build()
    }

    //JS 订阅的回调时间和回调函数名列表
    private val subscribeNativeList = mutableListOf<SubscribeNativeWrapper>()
    //本次执行的时间
    private var currentSubscribeTime: Long = 0
    //订阅计时开始的时间
    private var subscribeStartTime: Long = 0
    //界面暂停的起始时间
    private var pauseSubscribeTime: Long = 0
    //累计的暂停时长
    private var pauseSubscribeTotalTime: Long = 0

    //是不是停止动作识别
    private var stopDynamicTrack = false

    //miss 次数
    private var missCount = 0
    /**
     * These per-level counters are bumped by updateMotionLevel, and comboMax holds the largest
     * combo count seen. saveTrainingData stores all six as scores in the order miss, ok, good,
     * great, perfect, comboMax.
     */
    private var okCount = 0
    private var goodCount = 0
    private var greatCount = 0
    private var perfectCount = 0
    private var comboMax = 0


    /**
     * On message 1001, passes the head entry's scheduled time to its JS function in seconds (2500
     * ms becomes 2.5). It then drops that entry and schedules the next one, so entries fire in
     * insertion order, not sorted by time.
     */
    private val actionHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            CLog.TS("Native call currentSubscribeTime = $currentSubscribeTime")
            CLog.TS("function = ${subscribeNativeList[0].function_name}")
            callJSFunction(subscribeNativeList[0].function_name, WritableNativeArray().apply {
                pushDouble(currentSubscribeTime / 1000.0)
            })
            subscribeNativeList.removeAt(0)
            calculateTimer()
        }
    }

    /**
     * Fills in the resource and bundle paths, then quits with a toast if the bundle is missing,
     * before any React or BLE work starts. For example, resource name course1 and bundle
     * index.bundle give <cache dir>course1/index.bundle.
     */
    override fun initTrainingCourses(data: TrainingCoursesDetail) {
        CLog.TS("initTrainingCourses")

        activeResourceFilePath = FileConstants.userTrainingCacheDir + data.jsResourceFileName + File.separator
        moduleFilePath = activeResourceFilePath + data.jsBundleName

        if (!File(moduleFilePath).exists()) {
            toast("训练课程数据加载失败")
            finish()
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        CLog.TS("jsBundleName = ${data.jsBundleName}")
        // The listener is added before the context is created, so the initialize call cannot be
        // missed once the script is ready.
        reactInstanceManager.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
            override fun onReactContextInitialized(p0: ReactContext?) {
                CLog.TS("onReactContextInitialized")
                val sourceParams = WritableNativeMap().apply {
                    putInt("user_gender", UserProvider.userGender)
                    putInt("user_age", UserProvider.userAge)
                    putInt("rest_heart_rate", 0)
                }
                val equipParams = WritableNativeMap().apply {
                    putInt("equipment_type", 0)
                    putInt("wrist_location", 0)
                    putInt("crown_orientation", 1)
                    putString("device_id", "")
                }
                callJSFunction("initialize", WritableNativeArray().apply {
                    pushMap(sourceParams)
                    pushMap(equipParams)
                })
            }
        })
        // initEquip runs straight after, without waiting for the script to be ready;
        // callJSFunction calls made before then are dropped.
        reactInstanceManager.createReactContextInBackground()

        initEquip(data)
    }

    /**
     * Streams six-axis sensor data from the chosen device for the whole session, or does nothing
     * when the device extra is the ERROR placeholder.
     */
    private fun initEquip(data: TrainingCoursesDetail) {
        if (device == DeviceBean.ERROR) {
            return
        }
        CLog.TS("initEquip")
        // The raw file is keyed by product, class and the next completion number; complete_count 2
        // gives number 3.
        val fitnessFile = FitnessBean.getRawFile(device.productId, data.class_id.toInt(), (data.complete_count + 1).toInt(), true)
        ElmetraBleManager.connect(device.productId)
                .andThen(ElmetraBleManager.observeSensor6Axis(device.productId))
                .compose(SchedulersTransformer())
                .doOnNext {
                    // File appends are handed to the IO scheduler so the per-packet path does not
                    // wait on disk writes.
                    Schedulers.io().scheduleDirect {
                        fitnessFile.appendBytes(it.raw.array())
                    }
                    MotionTeller.getInstance().fill(it.accelerate, it.rotation, it.sequenceId)
                    // A packet with an empty heart array counts as 0, which shows the grey icon
                    // and the placeholder value.
                    val heart = it.heart.getOrElse(0) { 0 }
                    if (heart > 0) {
                        findViewById<TextView>(R.id.heartrate).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_greenheartrate, 0, 0)
                        findViewById<TextView>(R.id.heartrateValue).text = heart.toString()
                        // Readings are kept only while the session is not exiting; each stores
                        // epoch seconds and the rate.
                        if (!isExit) {
                            heartRateList.add(HeartRateBean().apply {
                                time = System.currentTimeMillis() / 1000
                                rate = heart
                            })
                        }
                    } else {
                        findViewById<TextView>(R.id.heartrate).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_heartrate, 0, 0)
                        findViewById<TextView>(R.id.heartrateValue).text = "--"
                    }
                }
                .compose(SchedulersTransformer())
                .autoDisposableDefault(this)
                .subscribe(flowableSubscriber())
    }

    /**
     * Called by the script once the course info is ready: shows the main overlays and records the
     * start in epoch seconds for saveTrainingData. It then tells the script to start.
     */
    override fun updateTrainingCourseInfo(params: ReadableNativeMap) {
        CLog.TS("JS call updateTrainingCourseInfo")
        CLog.TS("$params")
        findViewById<Group>(R.id.commonGroup).visible(true)
        findViewById<Group>(R.id.landscapeGroup).visible(true)
        findViewById<Group>(R.id.heartrateGroup).visible(true)
        startTime = System.currentTimeMillis() / 1000
        findViewById<AutoHorizationProgressBar>(R.id.coursesProgress).setBgColor(0xFFE3E3E3.toInt())
        callJSFunction("start")
    }

    /**
     * Clears everything tied to the current action, including the pending timer message and queued
     * subscriptions, so callbacks of a previous action never fire into the next one.
     */
    override fun resetData() {
        countDownSub.disposeSafely()
        actionDataWrapper.reset()
        findViewById<CircleProgressView>(R.id.landscapeProgressBar).setProgress(0)
        actionHandler.removeMessages(1001)
        subscribeNativeList.clear()
    }

    /**
     * The script starts a new action group: state is reset first, then actionDataWrapper is filled
     * from params. Missing strings become empty, missing start or end times become 0.0, and a
     * missing action_group leaves danceData empty.
     */
    override fun startGroupAction(params: ReadableNativeMap) {
        CLog.TS("JS call startGroupAction")
        CLog.TS("$params")

        resetData()

        actionDataWrapper.isStarAction = true
        actionDataWrapper.isGroupAction = true
        actionDataWrapper.videoName = params.getString("video_name") ?: ""
        actionDataWrapper.actionId = params.getInt("action_id")
        actionDataWrapper.actionName = params.getString("action_name") ?: ""
        actionDataWrapper.motionThumbnail = params.getString("motion_thumbnail") ?: ""
        actionDataWrapper.functionName = params.getString("callback_function") ?: ""
        actionDataWrapper.index = params.getInt("index")
        actionDataWrapper.actionTotalTime = params.getInt("total_time")

        findViewById<AutoHorizationProgressBar>(R.id.coursesProgress).resetStatus()

        params.getArray("action_group")?.let { array ->
            (0 until array.size()).map {
                array.getMap(it)
            }.forEach {
                actionDataWrapper.danceData.add(DanceData(it?.getDouble("start_time") ?: 0.0,
                        it?.getDouble("end_time") ?: 0.0,
                        it?.getString("action_name") ?: "",
                        it?.getString("action_image") ?: ""))
            }
        }

        initTrainingStepView()
    }

    /**
     * Binds the current action to the views: thumbnails, names, remaining time, the video path in
     * the training cache and the dance surface fed with danceData. Rest views are set only for
     * rest actions.
     */
    override fun initTrainingStepView() {
        CLog.TS("initTrainingStepView")

        findViewById<ImageView>(R.id.pauseActionIv).display(actionDataWrapper.motionThumbnail)

        if (actionDataWrapper.isRestAction) {
            findViewById<ImageView>(R.id.restActionIv).display(actionDataWrapper.motionThumbnail)
            findViewById<CircleProgressView>(R.id.restActiveProgress).setMaxProgress(actionDataWrapper.actionTotalTime)
        }

        findViewById<TextView>(R.id.landscapeActionName).text = actionDataWrapper.actionName

        findViewById<TextView>(R.id.pauseActionTvName).text = actionDataWrapper.actionName
        findViewById<TextView>(R.id.restActionTvName).text = actionDataWrapper.nextActionName
        findViewById<TextView>(R.id.landscapeActionTrainingTime).text = getShowTime(actionDataWrapper.actionTotalTime.toLong())

        findViewById<View>(R.id.restGroup).visible(actionDataWrapper.isRestAction)

        findViewById<PLVideoTextureView>(R.id.videoPlayer).setVideoPath(FileConstants.userTrainingCacheDir + actionDataWrapper.videoName)

        findViewById<View>(R.id.danceGroup).visible(true)
        findViewById<View>(R.id.danceGroup).findViewById<DanceSurfaceView>(R.id.danceSurface).init(actionDataWrapper.danceData, activeResourceFilePath)

        // startActive reads the button height for its pivot, which is 0 until the view has been
        // laid out.
        UI(500) {
            startActive(findViewById<View>(R.id.danceGroup).findViewById<CommonShapeButton>(R.id.danceActive))
        }
    }

    /**
     * The countdown starts only once the video has begun rendering.
     */
    override fun videoRenderingStart() {
        startCountDown()
    }

    /**
     * On the first call, subscribeStartTime is still 0, so after 300 ms the subscription clock
     * starts, the first callback is scheduled and the dance plays. Later calls reschedule from the
     * clock already running.
     */
    override fun updateTrainingProgress() {
        super.updateTrainingProgress()
        if (subscribeStartTime == 0L) {
            UI(300) {
                subscribeStartTime = System.currentTimeMillis()
                calculateTimer()
                findViewById<View>(R.id.danceGroup).findViewById<DanceSurfaceView>(R.id.danceSurface).play()
            }
        } else {
            calculateTimer()
            findViewById<View>(R.id.danceGroup).findViewById<DanceSurfaceView>(R.id.danceSurface).play()
        }

    }

    /**
     * Shows the action's remaining time and sends the elapsed training time to the script.
     */
    override fun updateTrainingUI(actionTrainingTime: Int) {
        findViewById<TextView>(R.id.landscapeActionTrainingTime).text = getShowTime(actionDataWrapper.leftTime.toLong())
        callJSFunction("didUpdateActionTime", WritableNativeArray().apply {
            pushInt(actionTrainingTime)
        })
    }

    /**
     * Ends the action by calling the script function stored from callback_function; skipVoice is
     * not used here.
     */
    override fun finishAction(skipVoice: Boolean) {
        callJSFunction(actionDataWrapper.functionName)
    }

    /**
     * Loops a squash-and-restore pulse on target, anchored at its bottom edge. Listeners are
     * removed before cancel, because cancel triggers onAnimationEnd, which would otherwise restart
     * the old set.
     */
    private fun startActive(target: View) {
        if (isScale) {
            scaleAnimatorSet?.removeAllListeners()
            scaleAnimatorSet?.cancel()
            isScale = false
        }
        target.pivotY = target.height.toFloat()
        val animatorSet = AnimatorSet()
        animatorSet.play(ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.3f))
                .before(ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1f))
        // AnimatorSet applies the duration to each child, so one pulse lasts 480 ms: 240 ms down
        // to 30 % height and 240 ms back.
        animatorSet.duration = 240
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                isScale = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isScale = false
                // The pulse stops repeating once the screen is paused or exiting;
                // resumeActiveTraining starts it again.
                if (!isExit && !isPause) {
                    animatorSet.start()
                }
            }
        })
        animatorSet.start()
        scaleAnimatorSet = animatorSet
    }

    /**
     * Delay = head time minus the unpaused time elapsed since the clock started. Example: head
     * 5000 ms, 3000 ms since start with 1000 ms paused gives 2000 ms past and a 3000 ms delay.
     * Does nothing on an empty queue.
     */
    private fun calculateTimer() {
        if (subscribeNativeList.isNotEmpty()) {
            currentSubscribeTime = subscribeNativeList[0].time
            val subscribePastTime = System.currentTimeMillis() - subscribeStartTime - pauseSubscribeTotalTime
            CLog.TS("pauseSubscribeTotalTime = $pauseSubscribeTotalTime")
            CLog.TS("subscribePastTime = $subscribePastTime")
            startTimer(currentSubscribeTime - subscribePastTime)
        }
    }

    /**
     * A negative delay is treated by Handler as zero, so a late entry fires at once. The message
     * code matches the one removed by resetData and pauseActiveTraining.
     */
    private fun startTimer(delay: Long) {
        CLog.TS("startTimer")
        CLog.TS("delay = $delay")
        actionHandler.sendEmptyMessageDelayed(1001, delay)
    }

    /**
     * A stop meant for another action id is ignored, so a late call from the script cannot end the
     * current action.
     */
    override fun stopTrainingAction(params: ReadableNativeMap) {
        CLog.TS("JS call stopTrainingAction")
        CLog.TS("$params")
        if (params.getInt("action_id") == actionDataWrapper.actionId) {
            finishAction()
        }
    }

    /**
     * Tells the script to stop, halts all motion tracking, then completes the training.
     */
    override fun stopTrainingCourse() {
        CLog.TS("JS call stopTrainingCourse")
        callJSFunction("stop")
        MotionTeller.getInstance().stopAll()
        completeTraining()
    }


    /**
     * Pauses recognition; the track view turns red here and green when dynamic tracking starts.
     */
    override fun stopMotionTrack() {
        CLog.TS("JS call stopMotionTrack")
        MotionTeller.getInstance().pause()
        findViewById<View>(R.id.trackView).setBackgroundColor(Color.RED)
    }

    private val JS_MODULE = "InteractiveTraining"

    /**
     * Calls made before the React context exists are silently dropped; the default argument is an
     * empty array.
     */
    private fun callJSFunction(function_name: String, arguments: NativeArray = WritableNativeArray()) {
        val context = reactInstanceManager.currentReactContext
        if (context != null) {
            CLog.TS("Native call $function_name")
            CLog.TS("arguments = $arguments")
            context.catalystInstance.callFunction(JS_MODULE, function_name, arguments)
        }
    }
    /**
     * Stops recognition, the pending callback and the dance, and records when the pause began.
     * resumeActiveTraining adds the paused span to the total so calculateTimer can subtract it.
     */
    override fun pauseActiveTraining() {
        MotionTeller.getInstance().pause()
        actionHandler.removeMessages(1001)
        pauseSubscribeTime = System.currentTimeMillis()
        findViewById<View>(R.id.danceGroup).findViewById<DanceSurfaceView>(R.id.danceSurface).pause()
    }

    /**
     * Relies on pauseSubscribeTime from the matching pause; without it, the whole time since the
     * epoch would be added.
     */
    override fun resumeActiveTraining() {
        MotionTeller.getInstance().goOn()
        startActive(findViewById<View>(R.id.danceGroup).findViewById<CommonShapeButton>(R.id.danceActive))
        pauseSubscribeTotalTime += System.currentTimeMillis() - pauseSubscribeTime
    }

    /**
     * Increments complete_count, then saves the course, saves and uploads the session record, and
     * emits its uuid. On success it opens the record detail when from is 0, or the result screen
     * otherwise, posts RefreshCompleteCount and finishes.
     */
    override fun saveTrainingData() {
        coursesDetail?.also {
            ++it.complete_count

            val updateCourses = db.coursesDao().updateCourses(it)
            val bean = FitnessBean().apply {
                productId = if (device == DeviceBean.ERROR) "" else device.productId
                courseId = it.class_id.toInt()
                courseName = it.name
                imageUrl = it.detail_image_url
                completeCount = it.complete_count.toInt()
                calories = it.getActualCalories().toFloat()
                actions = actionList
                startTime = this@TrainingCoursesActivePlayActivity.startTime
                endTime = System.currentTimeMillis() / 1000
                type = 2
                from = this@TrainingCoursesActivePlayActivity.from
                duration = it.duration.toInt()
                // Copies the list, so readings added afterwards do not change the saved record.
                heartRate = ArrayList(heartRateList)
                scores = intArrayOf(missCount, okCount, goodCount, greatCount, perfectCount, comboMax)
            }
            updateCourses
                    .andThen(SportDataModel.saveAndUploadFitness(bean)
                            .andThen(Single.just(bean.uuid)))
                    .compose(SingleSchedulersTransformer())
                    .autoDisposableDefault(this)
                    .subscribe(
                            singleSubscriber { uuid ->
                                if (from == 0) {
                                    open(this@TrainingCoursesActivePlayActivity, "/record/activity/detail/fitness", bundleOf("uuid" to uuid))
                                } else {
                                    TrainingCoursesResultActivity.startActivity(this@TrainingCoursesActivePlayActivity, uuid)
                                }
                                EventBus.getDefault().post(RefreshCompleteCount())
                                finish()
                            })
        }
    }

    /**
     * Writes the same formatted total training time into the active, rest and pause views.
     */
    override fun showTrainingTime() {
        val time = "已训练 " + TimeUtils.getHHmmssformatTimeStr(showTrainingTotalTime)
        findViewById<TextView>(R.id.activeTrainingTotalTime).text = time
        findViewById<TextView>(R.id.restTime).text = time
        findViewById<View>(R.id.pauseGroup).findViewById<TextView>(R.id.pauseTime).text = time
    }

    override fun destroyTraining() {
        reactInstanceManager.destroy()
    }

    /**
     * time is in milliseconds from the start of the subscription clock, converted from script
     * seconds in subscribeTimeCallback.
     */
    inner class SubscribeNativeWrapper(var time: Long, var function_name: String)

    /**
     * Always reports the motion as not trained before.
     */
    override fun hasTrainedMotionBefore(action_id: Int): Boolean {
        return false
    }

    /**
     * These callback methods, like the other empty overrides below, take no action in this
     * activity.
     */
    override fun playVoice(text: String, priority: Int, time_out: Int) {
    }

    override fun playVoiceWithFile(fileName: String, priority: Int, time_out: Int) {
    }

    override fun updateMotionCount(count: Int) {
    }

    override fun updateMotionResponse(response: Double) {
    }

    override fun updateMotionState(state: Int) {
    }

    override fun updateMotionTime(time: Int) {
    }

    /**
     * Builds a DynamicModel from the script's params and starts dynamic tracking. Every key read
     * without hasKey must be present, and g_sensor_list must not be null; points missing x, y, z
     * or time take 0.
     */
    override fun startTrackDynamicMotion(params: ReadableNativeMap) {
        CLog.TS("JS call startTrackDynamicMotion")
        CLog.TS("$params")
        val configBean = DynamicModel()

        configBean.flatLimit = params.getDouble("FLAT_LIMIT").toFloat()
        configBean.sumStage = params.getInt("SUM_STAGE")
        configBean.randomCount = params.getInt("RANDOM_COUNT")
        configBean.lowPass = params.getDouble("LOW_PASS").toFloat()
        configBean.needScore = params.getDouble("finish_score").toFloat()
        configBean.minTime = params.getInt("min_total_time")
        configBean.maxTime = params.getInt("max_total_time")
        val sensorArray = params.getArray("g_sensor_list")!!
        val arrayList = (0 until sensorArray.size())
                .map {
                    sensorArray.getMap(it)
                }
        val g_sensor_list: MutableList<SensorPoint> = ArrayList()
        arrayList.forEach {
            g_sensor_list.add(
                    SensorPoint(
                            it?.getDouble("x")?.toFloat() ?: 0f,
                            it?.getDouble("y")?.toFloat() ?: 0f,
                            it?.getDouble("z")?.toFloat() ?: 0f,
                            it?.getInt("time")?.toLong() ?: 0L))
        }
        configBean.pointList = g_sensor_list
        configBean.timeScale = params.getDouble("time_scale").toFloat()
        configBean.xRatio = params.getDouble("x_ratio").toFloat()
        configBean.yRatio = params.getDouble("y_ratio").toFloat()

        configBean.ruleHz = params.getDouble("rule_hz").toInt()
        configBean.modelHz = params.getDouble("model_hz").toFloat()

        configBean._6backRange = params.getDouble("_6backRange").toFloat()
        configBean._6forwardRange = params.getDouble("_6forwardRange").toFloat()

        // Without _6initPos the position stays at a default SensorPoint.
        configBean._6initPos = SensorPoint()
        if (params.hasKey("_6initPos")) {
            configBean._6initPos.x = params.getMap("_6initPos")!!.getDouble("x").toFloat()
            configBean._6initPos.y = params.getMap("_6initPos")!!.getDouble("y").toFloat()
            configBean._6initPos.z = params.getMap("_6initPos")!!.getDouble("z").toFloat()
            configBean._6initPos.time = params.getMap("_6initPos")!!.getInt("time").toLong()
        }
        // Defaults to 1, 0, 0, 0; if _6initQuate is given, it must hold at least four values, and
        // any after the fourth are ignored.
        configBean._6initQuate = FloatArray(4)
        configBean._6initQuate[0] = 1f
        configBean._6initQuate[1] = 0f
        configBean._6initQuate[2] = 0f
        configBean._6initQuate[3] = 0f
        if (params.hasKey("_6initQuate")) {
            val quateArray = params.getArray("_6initQuate")!!
            val array = (0 until quateArray.size()).map { quateArray.getDouble(it).toFloat() }
            configBean._6initQuate[0] = array[0]
            configBean._6initQuate[1] = array[1]
            configBean._6initQuate[2] = array[2]
            configBean._6initQuate[3] = array[3]
        }
        configBean.modelDirection = params.getInt("modelDirection")
        configBean.currDirection = getCurrDirection(params)
        configBean.progressMode = params.getInt("progressMode")

        configBean.withGyo = params.getBoolean("withGyo")
        configBean.currHz = 50f

        // Cleared before each start so the first counted result of this run can reach the script.
        stopDynamicTrack = false
        MotionTeller.getInstance().startDynamic(configBean, object : MotionTeller.MotionCallback<DynamicResult> {
            override fun on(dynamicResult: DynamicResult) {
                // Only the first result with countAdd set is forwarded; the flag then blocks every
                // later result until tracking is started again.
                if (!stopDynamicTrack) {
                    if (dynamicResult.countAdd) {
                        stopDynamicTrack = true
                        callJSFunction(params.getString("callback_function")!!, WritableNativeArray().apply {
                            pushMap(WritableNativeMap().apply {
                                putDouble("progress", dynamicResult.progress.toDouble())
                                putBoolean("count_add", dynamicResult.countAdd)
                                putDouble("total_time", dynamicResult.timeCost.toDouble())
                                putInt("currState", dynamicResult.currState)
                                putDouble("powerScore", dynamicResult.powerScore.toDouble())
                            })
                        })
                    }
                }
            }
        })
        findViewById<View>(R.id.trackView).setBackgroundColor(Color.GREEN)
    }

    //根据佩戴的手腕和表冠朝向换算当前方向
    private fun getCurrDirection(params: ReadableNativeMap): Int {
        val wristLocation = params.getInt("wristLocation")
        val crownOrientation = params.getInt("crownOrientation")
        // Wrist 0 gives 3 for crown 0 and 2 otherwise; any other wrist gives 1 for crown 0 and 0
        // otherwise.
        return when (wristLocation) {
            0 -> {
                if (crownOrientation == 0) 3 else 2
            }
            else -> {
                if (crownOrientation == 0) 1 else 0
            }
        }
    }

    override fun updateMotionLevel(level: Int, combo_count: Int) {
        CLog.TS("JS call updateMotionLevel")
        CLog.TS("level = $level")
        CLog.TS("combo_count = $combo_count")
        // comboMax is updated even for levels outside 0 to 4, which change no counter and play no
        // animation.
        if (combo_count > comboMax) {
            comboMax = combo_count
        }
        when (level) {
            0 -> {
                ++missCount
                findViewById<View>(R.id.danceGroup).findViewById<DanceResponseView>(R.id.danceResponse).startAnim(" MISS ", combo_count)
            }
            1 -> {
                okCount++
                findViewById<View>(R.id.danceGroup).findViewById<DanceResponseView>(R.id.danceResponse).startAnim(" OK ", combo_count)
            }
            2 -> {
                goodCount++
                findViewById<View>(R.id.danceGroup).findViewById<DanceResponseView>(R.id.danceResponse).startAnim(" GOOD ", combo_count)
            }
            3 -> {
                greatCount++
                findViewById<View>(R.id.danceGroup).findViewById<DanceResponseView>(R.id.danceResponse).startAnim(" GREAT ", combo_count)
            }
            4 -> {
                perfectCount++
                findViewById<View>(R.id.danceGroup).findViewById<DanceResponseView>(R.id.danceResponse).startAnim(" PERFECT ", combo_count)
            }
        }
    }

    /**
     * Only the scores present in params are updated; the other labels keep their previous text.
     */
    override fun updateMotionLevelDebugInfo(params: ReadableNativeMap) {
        CLog.TS("JS call updateMotionLevelDebugInfo")
        CLog.TS("$params")
        if (params.hasKey("scoreA")) {
            findViewById<TextView>(R.id.scoreATv).text = "scoreA = ${params.getDouble("scoreA").toFloat()}"
        }
        if (params.hasKey("scoreB")) {
            findViewById<TextView>(R.id.scoreBTv).text = "scoreB = ${params.getDouble("scoreB").toFloat()}"
        }
        if (params.hasKey("scoreC")) {
            findViewById<TextView>(R.id.scoreCTv).text = "scoreC = ${params.getDouble("scoreC").toFloat()}"
        }
    }

    override fun startTrackStaticMotion(params: ReadableNativeMap) {
    }

    /**
     * Converts seconds to milliseconds (2.5 becomes 2500) and appends without sorting. Nothing is
     * scheduled here; the entry waits until calculateTimer next runs.
     */
    override fun subscribeTimeCallback(time: Double, function_name: String) {
        CLog.TS("JS call subscribeTimeCallback")
        CLog.TS("time = $time")
        CLog.TS("function_name = $function_name")
        subscribeNativeList.add(SubscribeNativeWrapper((time * 1000).toLong(), function_name))
    }

    override fun startTeachAction(params: ReadableNativeMap) {
    }

    override fun startRestAction(params: ReadableNativeMap) {
    }

    override fun startTrainingAction(params: ReadableNativeMap) {
    }
}
