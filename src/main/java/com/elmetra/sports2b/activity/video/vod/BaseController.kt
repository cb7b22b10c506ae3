/*
 * Turns touches on a video overlay into playback controls. Each touch passes through onTouchEvent
 * to a GestureDetector, whose listener sorts a drag into seeking, brightness or volume and reports
 * back through the subclass's show* panel hooks; taps toggle the overlay or toggle playback.
 * Player operations go to an OnControllerViewCallback, which must be set with setPlayerController
 * before any touch, seek, resume or pause, because controller is lateinit. A single
 * HideControllerViewRunnable hides the overlay after 7000 ms; it is posted by show, seek bar
 * release and touch up, and removed on touch down or when the seek bar is grabbed.
 */
package com.elmetra.sports2b.activity.video.vod

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.elmetra.corelab.utils.visible
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

abstract class BaseController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Reading this before setPlayerController throws UninitializedPropertyAccessException, and
     * every seek, resume, pause and duration lookup goes through it.
     */
    protected lateinit var controller: OnControllerViewCallback

    /**
     * Although lazy, this is created during construction, because the videoGestureDetector
     * initializer below reads it.
     */
    private val videoGestureListener by lazy { object : VideoGestureListener(this) {
        override fun onVideoVolumeChanged(newVolume: Int, minVolume: Int, maxVolume: Int) {
            showVolumePanel(newVolume, minVolume, maxVolume)
        }

        override fun onScreenBrightnessChanged(newBrightness: Float) {
            showBrightnessPanel(newBrightness)
        }

        /**
         * onScroll is true for moves during a drag and false for the final call from onTouchUp, so
         * the preview updates on every move but the actual seek happens only on release.
         */
        override fun onVideoProgressChanged(progress: Int, onScroll: Boolean) {
            show()
            showVideoProgressSeekTo(progress)

            if (!onScroll) {
                val duration = controller.duration
                // Converts a 0..100 percentage into a position; for example, progress 25 with
                // duration 200000 gives 50000.
                val toValue = (progress * duration / 100f).roundToInt()
                seekTo(toValue)
            }
        }
    }}

    private val videoGestureDetector: GestureDetector =
        GestureDetector(context, videoGestureListener).apply {
            // With long press on, GestureDetector stops delivering onScroll after a finger rests,
            // so it is turned off to keep slow drags working.
            setIsLongpressEnabled(false)
        }

    /**
     * While true, onTouchEvent ignores every touch; onStop sets it and onStart clears it.
     */
    protected var isStop: Boolean = false
    /**
     * True from the moment the seek bar is grabbed until 1000 ms after it is released;
     * isProgressChangingFromUser reports it.
     */
    private var isSeekBarDragging: Boolean = false
    protected var isControllerVisible: Boolean = false
    /**
     * When true, show() skips the auto-hide timer and onShow, and the gesture listener ignores
     * double taps and drags.
     */
    protected var isScreenLocked: Boolean = false

    /**
     * A single instance, so removeCallbacks cancels exactly the runnable posted earlier.
     */
    private val hideControllerRunnable by lazy { HideControllerViewRunnable(this) }

    abstract fun setVideoTitle(title: CharSequence)
    abstract fun setVideoProgress(current: Int, buffered: Int, duration: Int)

    protected abstract fun onShowScreenLock(show: Boolean)
    protected abstract fun onShow()
    protected abstract fun onHidden()

    protected abstract fun showVideoProgressPanel(newProgress: Int)
    protected abstract fun showVideoProgressSeekTo(newProgress: Int)

    protected abstract fun getVideoProgressPercentage(): Int

    protected abstract fun showVolumePanel(newVolume: Int, minVolume: Int, maxVolume: Int)
    protected abstract fun showBrightnessPanel(newBrightness: Float)

    protected abstract fun onResume()
    protected abstract fun onPause()

    abstract fun onBackPressed(): Boolean

    /**
     * Asks for immersive mode as soon as the view is built; this only takes effect when the
     * context is an Activity.
     */
    init {
        setFullScreen(true)
    }

    protected fun setupSeekBar(seekBar: SeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Also reacts to programmatic progress changes while a horizontal drag gesture is
                // in progress, not just to the user moving the thumb.
                if (fromUser || videoGestureListener.isTouchForVideoProgress()) {
                    // Maps the bar position to a position within duration; for example, duration
                    // 60000, max 1000 and progress 250 give 15000.
                    val newProgress = controller.duration * progress / seekBar.max
                    showVideoProgressPanel(newProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeekBarDragging = true
                // Cancels the pending auto-hide so the overlay stays up while the thumb is held.
                handler.removeCallbacks(hideControllerRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                val max = seekBar.max
                if (progress < 0 || progress > max) {
                    return
                }
                val duration = controller.duration
                // Multiplies as Int, then divides as Float and rounds; for example, duration
                // 60000, progress 333 and max 1000 give 19980.
                val newPosition = ((duration * progress).toFloat() / max).roundToInt()
                seekTo(newPosition)

                // Restarts the 7000 ms auto-hide after release, and the dragging flag is cleared
                // 1000 ms later.
                handler.postDelayed(hideControllerRunnable, 7000L)
                postDelayed({ isSeekBarDragging = false }, 1000)
            }

        })
    }

    protected fun replay() {
        seekTo(0)
    }

    open fun onStart() {
        isStop = false
    }

    open fun onStop() {
        isStop = true
    }

    /**
     * Seeking always resumes playback as well, so seeking while paused starts the video; replay
     * depends on this.
     */
    protected fun seekTo(progress: Int) {
        controller.seekTo(progress)
        resume()
    }

    protected fun togglePlay() {
        if (controller.isPlaying()) {
            pause()
        } else {
            resume()
        }
    }

    open fun setPlayerController(controller: OnControllerViewCallback) {
        this.controller = controller
    }

    /**
     * Re-enters full screen and calls controller.resume only if playback is stopped, but always
     * runs the onResume hook.
     */
    fun resume() {
        setFullScreen(true)
        if (!controller.isPlaying()) {
            controller.resume()
        }
        onResume()
    }

    /**
     * Calls controller.pause only if playback is running, but always runs the onPause hook.
     */
    fun pause() {
        if (controller.isPlaying()) {
            controller.pause()
        }
        onPause()
    }

    protected open fun setFullScreen(fullScreen: Boolean) {
        val context: Context = context
        if (context is Activity) {
            // IMMERSIVE_STICKY lets the hidden bars appear briefly on an edge swipe and then hide
            // again; passing 0 clears all three flags.
            systemUiVisibility = if (fullScreen) {
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                0
            }
        }
    }

    fun show() {
        isControllerVisible = true
        // The lock hook is shown even while locked, and then the method returns before starting
        // the hide timer or calling onShow.
        onShowScreenLock(true)
        if (isScreenLocked) {
            return
        }
        // Removing before posting stops repeated show() calls from stacking timers, so each call
        // restarts the full 7000 ms.
        handler.removeCallbacks(hideControllerRunnable)
        handler.postDelayed(hideControllerRunnable, 7000L)
        onShow()
    }

    fun hide() {
        isControllerVisible = false
        onShowScreenLock(false)
        onHidden()
    }

    protected fun isProgressChangingFromUser(): Boolean {
        return videoGestureListener.isTouchForVideoProgress() || isSeekBarDragging
    }

    open fun onSingleTap() {
        if (!isControllerVisible) {
            show()
        } else {
            hide()
        }
    }

    /**
     * Handles ACTION_UP itself because GestureDetector has no callback for the end of a scroll.
     * Returns the detector's result; onDown returns true, so the rest of the gesture keeps
     * arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isStop) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                videoGestureListener.onTouchUp(event)
                handler.postDelayed(hideControllerRunnable, 7000L)
            }
            MotionEvent.ACTION_DOWN -> handler.removeCallbacks(hideControllerRunnable)
        }

        return videoGestureDetector.onTouchEvent(event)
    }

    /**
     * Every position computed in this class is a fraction of duration, so seekTo receives values
     * in the same unit as duration.
     */
    interface OnControllerViewCallback {
        fun isPlaying(): Boolean
        fun pause()
        fun resume()
        fun seekTo(position: Int)
        fun onPlaySpeedChanged(speed: Float)
        val duration: Int
        fun requestBackPress(screenMode: Int)
    }

    class ControllerVisibilityAnimator(
        private val topPanel: View,
        private val bottomPanel: View,
    ) {

        fun animateShow() {
            visible(topPanel, true)
            // If the panel is at rest, it is first moved off-screen by its own height so the
            // animation slides it in; a panel that is still offset animates from where it is.
            if (topPanel.translationY == 0f) {
                topPanel.translationY = -topPanel.height.toFloat()
            }
            ViewCompat.animate(topPanel)
                .setDuration(400L)
                .translationY(0f)
                .start()

            if (bottomPanel.translationY == 0f) {
                bottomPanel.translationY = bottomPanel.height.toFloat()
            }
            visible(bottomPanel, true)
            ViewCompat.animate(bottomPanel)
                .setDuration(400L)
                .translationY(0f)
                .start()
        }

        /**
         * Slides each panel out by its own height and hides it only when its animation ends.
         */
        fun animateHide() {
            ViewCompat.animate(topPanel)
                .setDuration(400)
                .translationY(-topPanel.height.toFloat())
                .withEndAction { visible(topPanel, false) }
                .start()
            ViewCompat.animate(bottomPanel)
                .setDuration(400)
                .translationY(bottomPanel.height.toFloat())
                .withEndAction { visible(bottomPanel, false) }
                .start()
        }

    }

    abstract class VideoGestureListener(private val controller: BaseController)
        : GestureDetector.SimpleOnGestureListener(),
        VideoVolumeController.OnVideoVolumeChangeCallback,
        ScreenBrightnessController.OnScreenBrightnessChangeCallback {

        /**
         * The minimum distance a finger must move before a drag is classified as one of the touch
         * modes.
         */
        private val touchSlop: Int = ViewConfiguration.get(controller.context).scaledTouchSlop

        /**
         * Chosen once per gesture, on the first move past touchSlop, and kept until reset.
         */
        private var touchMode: Int = TOUCH_MODE_NONE
        private var down: MotionEvent? = null
        /**
         * The video progress percentage captured when a horizontal drag begins; later moves are
         * added to it as offsets.
         */
        private var downProgress: Int = 0

        private val screenBrightnessController: ScreenBrightnessController by lazy {
            ScreenBrightnessController(controller.context, this)
        }
        private val volumeController: VideoVolumeController by lazy {
            VideoVolumeController(controller.context, this)
        }

        /**
         * Clears the previous mode and keeps its own copy of the down event, recycling the earlier
         * copy, because onTouchUp needs the start point.
         */
        override fun onDown(e: MotionEvent): Boolean {
            reset()
            down?.recycle()
            down = MotionEvent.obtain(e)
            return true
        }

        /**
         * Fires only after the double-tap timeout, so a double tap never also toggles visibility.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            controller.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return if (controller.isScreenLocked) {
                false
            } else {
                controller.togglePlay()
                controller.show()
                true
            }
        }

        override fun onScroll(startMotionEvent: MotionEvent?, currentEvent: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            if (!controller.isScreenLocked && startMotionEvent != null && currentEvent != null) {
                processOnScroll(startMotionEvent, currentEvent, true)
                return true
            }
            return false
        }

        /**
         * Sends the lift as a final processOnScroll with onScroll false, which performs the seek.
         * Resetting is delayed 1000 ms so isTouchForVideoProgress stays true briefly after
         * release.
         */
        fun onTouchUp(lastMotionEvent: MotionEvent?) {
            val startMotionEvent = down
            if (!controller.isScreenLocked && startMotionEvent != null && lastMotionEvent != null) {
                processOnScroll(startMotionEvent, lastMotionEvent, false)
                controller.postDelayed({ reset() }, 1000)
            } else {
                reset()
            }
        }

        private fun processOnScroll(start: MotionEvent, lastAction: MotionEvent, onScroll: Boolean) {
            // Horizontal drag seeks; vertical drag changes brightness on the left half, volume on the right half.
            if (touchMode == TOUCH_MODE_NONE) {
                // Horizontal movement is checked first, so a diagonal drag past the slop on both
                // axes seeks. The call that crosses the slop only picks the mode and applies no
                // change.
                when {
                    touchSlop <= abs(start.x - lastAction.x) -> {
                        downProgress = controller.getVideoProgressPercentage()
                        touchMode = TOUCH_MODE_VIDEO_PROGRESS
                    }

                    touchSlop <= abs(start.y - lastAction.y) -> {
                        if (start.x < controller.width / 2f) {
                            screenBrightnessController.lock()
                            touchMode = TOUCH_MODE_SCREEN_BRIGHTNESS
                        } else {
                            volumeController.lock()
                            touchMode = TOUCH_MODE_VOLUME
                        }
                    }
                }
                return
            }

            when (touchMode) {
                // For example, downProgress 40 and a 270 px drag right on a 900 px wide view give
                // 0.3, so 40 + 30 = 70; the result is clamped to 0..100.
                TOUCH_MODE_VIDEO_PROGRESS -> onVideoProgressChanged(
                    (downProgress + (calScrollPercentage(start.x, lastAction.x, controller.width.toFloat()) * 100).roundToInt())
                        .coerceAtMost(100)
                        .coerceAtLeast(0),
                    onScroll
                )
                TOUCH_MODE_VOLUME -> {
                    // Negated because y grows downward, so dragging up half the view height gives
                    // +0.5.
                    val percentage = -calScrollPercentage(start.y, lastAction.y, controller.height.toFloat())
                    volumeController.offsetPercentage(percentage)
                }

                TOUCH_MODE_SCREEN_BRIGHTNESS -> {
                    val percentage = -calScrollPercentage(start.y, lastAction.y, controller.height.toFloat())
                    screenBrightnessController.offsetPercentage(percentage)
                }
            }
        }

        /**
         * Returns 0 when the view has no size, which prevents division by zero.
         */
        private fun calScrollPercentage(start: Float, lastAction: Float, scale: Float): Float {
            return if (scale > 0) {
                (lastAction - start) / scale
            } else {
                0f
            }
        }

        fun isTouchForVideoProgress(): Boolean {
            return touchMode == TOUCH_MODE_VIDEO_PROGRESS
        }

        private fun reset() {
            touchMode = TOUCH_MODE_NONE
        }

        abstract fun onVideoProgressChanged(progress: Int, onScroll: Boolean)
    }

    companion object {
        const val SCREEN_MODE_NORMAL: Int = 0
        const val SCREEN_MODE_FULL: Int = 1

        const val TOUCH_MODE_NONE = -1
        const val TOUCH_MODE_VIDEO_PROGRESS = 0
        const val TOUCH_MODE_VOLUME = 1
        const val TOUCH_MODE_SCREEN_BRIGHTNESS = 2
    }

    class VideoVolumeController(context: Context, private val callback: OnVideoVolumeChangeCallback?) {
        private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /**
         * getStreamMinVolume exists only from API 28; earlier versions assume 0.
         */
        private val min: Int = if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
            audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) } else { 0 }
        private val max: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        private var valueOnDown: Int = 0

        fun lock() {
            valueOnDown = currentVolume
        }

        fun offsetPercentage(offset: Float) {
            // For example, min 0, max 15, valueOnDown 5 and offset 0.5 give 12.5, which rounds to
            // 13 and is then clamped to min..max.
            val target = (valueOnDown + (max - min) * offset).roundToInt()
            setVolume(target.coerceAtMost(max).coerceAtLeast(min))
        }

        fun setVolumePercentage(percentage: Int) {
            // For example, with min 0 and max 15, 50 percent gives 7.5, which rounds to 8.
            setVolume(((max - min) * percentage / 100f).roundToInt())
        }

        private fun setVolume(newVolume: Int) {
            // Out-of-range values are dropped without setting anything or notifying the callback.
            if (min <= newVolume && max >= newVolume) {
                // FLAG_PLAY_SOUND makes the system play a feedback sound for the change.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND)
                dispatchVolume()
            }
        }

        private fun dispatchVolume() {
            callback?.onVideoVolumeChanged(currentVolume, min, max)
        }

        fun getCurrentVolumePercentage(): Int {
            return (currentVolume * 100f / (max - min)).roundToInt()
        }

        private val currentVolume: Int
            get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        interface OnVideoVolumeChangeCallback {
            fun onVideoVolumeChanged(newVolume: Int, minVolume: Int, maxVolume: Int)
        }
    }

    /**
     * The context must be an Activity, because the window is taken from it by a cast that throws
     * otherwise.
     */
    class ScreenBrightnessController(
        private val context: Context, private val callback: OnScreenBrightnessChangeCallback?,
    ) {
        private val window: Window = (context as Activity).window
        /**
         * This attributes object is changed and then assigned back to the window, since the window
         * applies changes only on assignment.
         */
        private val windowAttr: WindowManager.LayoutParams = window.attributes
        private var valueOnDown: Float = 0f

        fun lock() {
            valueOnDown = currentBrightness
        }

        fun offsetPercentage(offset: Float) {
            // For example, valueOnDown 0.4 and a drag up of a quarter of the height give 0.65; the
            // result is clamped to 0..1.
            setBrightness((valueOnDown + offset).coerceAtMost(1f).coerceAtLeast(BRIGHTNESS_OVERRIDE_OFF))
        }

        fun setBrightnessPercentage(percentage: Int) {
            setBrightness(percentage / 100f)
        }

        private fun setBrightness(newBrightness: Float) {
            if (newBrightness < BRIGHTNESS_OVERRIDE_OFF || newBrightness > BRIGHTNESS_OVERRIDE_FULL) {
                return
            }
            windowAttr.screenBrightness = newBrightness
            window.attributes = windowAttr

            dispatchBrightness()
        }

        private fun dispatchBrightness() {
            callback?.onScreenBrightnessChanged(currentBrightness)
        }

        fun getCurrentBrightnessPercentage(): Int {
            return (currentBrightness * 100).roundToInt()
        }

        private val currentBrightness: Float
            get() {
                // A value outside 0..1 means the window does not override brightness, so the
                // system setting is used instead. That setting ranges over 0..255 and defaults to
                // 100 if missing, and it is scaled to 0..1.
                var value: Float = windowAttr.screenBrightness
                if (value < BRIGHTNESS_OVERRIDE_OFF || value > BRIGHTNESS_OVERRIDE_FULL) {
                    value =
                        Settings.System.getInt(
                            context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            100
                        ) / 255f
                }
                return value
            }

        interface OnScreenBrightnessChangeCallback {
            fun onScreenBrightnessChanged(newBrightness: Float)
        }
    }

    /**
     * Holds the view weakly, so a pending hide does not keep a detached controller in memory; a
     * collected view makes run do nothing.
     */
    class HideControllerViewRunnable(view: BaseController) : Runnable {
        private val controllerRef: WeakReference<BaseController> = WeakReference(view)

        override fun run() {
            controllerRef.get()?.hide()
        }

    }

    /**
     * Uses the same weak-reference pattern, but for any view, which it makes invisible.
     */
    class HideViewRunnable(view: View) : Runnable {
        private val controllerRef: WeakReference<View> = WeakReference(view)

        override fun run() {
            controllerRef.get()?.let { visible(it, false) }
        }
    }
}
