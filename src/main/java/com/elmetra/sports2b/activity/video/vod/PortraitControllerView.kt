/*
 * Drives the portrait playback overlay: it inflates its own layout, wires the back, play/pause,
 * replay, rate and seek controls to the inherited controller, and receives player callbacks that
 * update the title, seek bar, time text and play icon. The top and bottom panels are shown and
 * hidden together through a lazily built animator. The volume/brightness panel and the seek-time
 * bubble each hide one second after their last update, using runnables posted on the view's
 * handler. The playback rate is kept locally in playRate, so the rate dialog can preselect it and
 * report changes back to the controller.
 */
package com.elmetra.sports2b.activity.video.vod

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.corelab.view.ShapeConstraintLayout
import com.elmetra.sports2b.activity.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 *
 *Description: Controller view for portrait mode

 */
class PortraitControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseController(context, attrs, defStyleAttr) {

    //controller visibility animator
    private val animator: ControllerVisibilityAnimator by lazy {
        // Lazy so that the panels are looked up only after init has inflated the layout.
        ControllerVisibilityAnimator(
                findViewById(R.id.topPanel),
                findViewById(R.id.bottomPanel)
        )
    }

    //Set whether it is full screen mode.
    override fun setFullScreen(fullScreen: Boolean) {
        // Only an Activity context gets the flags; any other context leaves the system UI
        // untouched.
        if (context is Activity) {
            (context as Activity).apply {
                setSystemUiVisibility(if (fullScreen) SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else SYSTEM_UI_FLAG_VISIBLE)
            }
        }
    }

    //Set the video title.
    override fun setVideoTitle(title: CharSequence) {
        findViewById<TextView>(R.id.txtVideoTitle).apply {
            text = title
        }
    }

    //Set the video progress. Time unit: second.
    override fun setVideoProgress(current: Int, buffered: Int, duration: Int) {
        // Clamps the inputs: duration to at least 0, and current and buffered into 0..duration.
        // With duration 120 and current 50, the thumb lands at 42 (41.67 rounded). Buffered 50
        // gives 41, because that path uses integer division.
        val newDuration = max(duration, 0)
        val newCurrent = min(max(current, 0), newDuration)
        val newBuffered = min(max(buffered, 0), newDuration)
        // While the user drags, the thumb is left alone so that playback updates don't pull it
        // back; the buffered bar and the time text still update.
        if (!isProgressChangingFromUser()) {
            findViewById<SeekBar>(R.id.videoSeekBar).apply {
                progress = when {
                    // A zero duration fills the bar and avoids dividing by zero.
                    newDuration == 0 -> 100
                    newCurrent == 0 -> 0
                    else -> (newCurrent * 100f / newDuration).roundToInt()
                }
            }
        }
        findViewById<SeekBar>(R.id.videoSeekBar).apply {
            secondaryProgress = when {
                newDuration == 0 -> 100
                newBuffered == 0 -> 0
                else -> newBuffered * 100 / newDuration
            }
        }
        findViewById<android.widget.TextView>(R.id.txtProgress).apply {
            text = "${secondFormatTime(newCurrent)}/${secondFormatTime(newDuration)}"
        }
    }

    //Play rate.
    var playRate = 1f

    //Progress percentage of the seek bar.
    override fun getVideoProgressPercentage(): Int {
        return findViewById<SeekBar>(R.id.videoSeekBar).progress
    }

    override fun onShowScreenLock(show: Boolean) {}

    override fun onStart() {
        super.onStart()
        // Hides the container of the replay button while playback runs; onStop shows it again.
        findViewById<TextView>(R.id.btnRestart).apply {
            val parent = parent
            if (parent is View) {
                parent.visible(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        findViewById<TextView>(R.id.btnRestart).apply {
            val parent = parent
            if (parent is View) {
                parent.visible(true)
            }
        }
    }

    init {
        // Inflation must come before initChildView, which looks up the inflated children.
        View.inflate(context, R.layout.player_controller_view_portrait, this)
        initChildView()
    }

    private fun initChildView() {
        //Back.
        findViewById<android.widget.ImageView>(R.id.imgLeftArrow).setOnClickListener {
            controller.requestBackPress(0)
        }

        //Play or pause.
        findViewById<android.widget.ImageView>(R.id.btnPlayPause).setOnClickListener {
            togglePlay()
        }

        //Replay
        findViewById<android.widget.TextView>(R.id.btnRestart).setOnClickListener {
            replay()
        }

        //Rate.
        findViewById<CommonShapeButton>(R.id.btnRate).apply {
            text = "倍速"
            setOnClickListener {
                (context as Activity).buildBottomDialog<RadioGroup>(R.layout.dialog_rate_portrait) { dialog ->
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                    // Preselects the current rate, and any rate outside the four options shows as
                    // 1x. This runs before the listener is attached, so preselecting does not fire
                    // a speed change.
                    check(when (playRate) {
                        1f -> R.id.radio10
                        1.25f -> R.id.radio12
                        1.5f -> R.id.radio15
                        2f -> R.id.radio20
                        else -> R.id.radio10
                    })
                    // Any unknown id falls back to 1x. The new rate is stored, passed to the
                    // controller, and then the dialog closes.
                    setOnCheckedChangeListener { _, checkedId ->
                        playRate = when (checkedId) {
                            R.id.radio10 -> 1f
                            R.id.radio12 -> 1.25f
                            R.id.radio15 -> 1.5f
                            R.id.radio20 -> 2f
                            else -> 1f
                        }
                        controller.onPlaySpeedChanged(playRate)
                        dialog.dismiss()
                    }
                }
            }
        }

        //Video progress.
        findViewById<SeekBar>(R.id.videoSeekBar).apply {
            setupSeekBar(this)
        }
    }

    /**
     * onResume shows the pause icon and onPause shows the play icon, so the button shows the state
     * it would switch to.
     */
    override fun onResume() {
        findViewById<ImageView>(R.id.btnPlayPause).apply {
            setImageResource(R.drawable.icon_pause)
        }
    }

    override fun onPause() {
        findViewById<ImageView>(R.id.btnPlayPause).apply {
            setImageResource(R.drawable.icon_play)
        }
    }

    override fun onShow() {
        // Skips the animation when the top panel is already visible, so repeated show calls don't
        // replay it.
        if (findViewById<ShapeConstraintLayout>(R.id.topPanel).visibility != View.VISIBLE) {
            animator.animateShow()
        }
    }

    override fun onHidden() {
        animator.animateHide()
    }

    /**
     * Lazy so the runnable gets the panel after inflation; volume and brightness share this one
     * panel and this one runnable.
     */
    private val hideVolumeBrightnessRunnable: HideViewRunnable by lazy {
        HideViewRunnable(
                findViewById(R.id.volumePanel)
        )
    }

    private val hideVideoProgressPanelRunnable: HideViewRunnable by lazy {
        HideViewRunnable(
                findViewById(R.id.currentPanel)
        )
    }

    override fun showVolumePanel(newVolume: Int, minVolume: Int, maxVolume: Int) {
        findViewById<ProgressBar>(R.id.volumeBar).apply {
            // Maps the volume onto 0..100. With a range of 0..15 and volume 6, the bar shows 40
            // (integer division).
            progress = 100 * (newVolume - minVolume) / (maxVolume - minVolume)
        }
        findViewById<ImageView>(R.id.imgVolume).apply {
            setImageResource(R.drawable.icon_volume)
        }
        // Cancelling before reposting restarts the one-second hide timer, so the panel stays up
        // while gestures keep arriving.
        handler.removeCallbacks(hideVolumeBrightnessRunnable)
        findViewById<ShapeConstraintLayout>(R.id.volumePanel).visible(true)
        handler.postDelayed(hideVolumeBrightnessRunnable, 1000)
    }

    override fun showBrightnessPanel(newBrightness: Float) {
        findViewById<ProgressBar>(R.id.volumeBar).apply {
            // Scales brightness by the bar's max: 0.5 with a max of 100 gives 50.
            progress = (newBrightness * findViewById<ProgressBar>(R.id.volumeBar).max).roundToInt()
        }
        findViewById<ImageView>(R.id.imgVolume).apply {
            setImageResource(R.drawable.icon_brightness)
        }
        handler.removeCallbacks(hideVolumeBrightnessRunnable)
        findViewById<ShapeConstraintLayout>(R.id.volumePanel).visible(true)
        handler.postDelayed(hideVolumeBrightnessRunnable, 1000)
    }

    override fun showVideoProgressSeekTo(newProgress: Int) {
        findViewById<SeekBar>(R.id.videoSeekBar).apply {
            progress = newProgress
        }
    }

    override fun showVideoProgressPanel(newProgress: Int) {
        findViewById<CommonShapeButton>(R.id.currentPanel).apply {
            // Both newProgress and controller.duration are formatted as seconds.
            text = "${secondFormatTime(newProgress)}/${secondFormatTime(controller.duration)}"
        }
        handler.removeCallbacks(hideVideoProgressPanelRunnable)
        findViewById<CommonShapeButton>(R.id.currentPanel).visible(true)
        handler.postDelayed(hideVideoProgressPanelRunnable, 1000)
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves back handling to the caller.
        return false
    }
}
