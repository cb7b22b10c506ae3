/*
 * Landscape playback controls: the view inflates the controller layout, wires the top bar, bottom
 * bar and seek bar to actions inherited from BaseController, and draws the state that base class
 * pushes in through overrides. Progress and volume are turned into percentages for their bars,
 * while brightness is scaled by the bar's own max. The top and bottom panels are shown and hidden
 * through one shared animator. The volume/brightness panel and the seek time panel appear briefly
 * and are hidden by runnables posted on the view's handler. The right menu gets the same
 * controller callback and takes taps and back presses first while it is open.
 */
package com.elmetra.sports2b.activity.video.vod

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.corelab.view.ShapeConstraintLayout
import com.elmetra.sports2b.activity.R
import kotlin.math.roundToInt

class LandscapeControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseController(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookups run after init has inflated the layout; a plain initializer would run
     * before the init block, when these panels are not yet children.
     */
    private val animator by lazy {
        ControllerVisibilityAnimator(
            findViewById<ShapeConstraintLayout>(R.id.topPanel),
            findViewById<ShapeConstraintLayout>(R.id.bottomPanel)
        )
    }

    /**
     * One runnable is shared by the volume and brightness panels, so removeCallbacks in either
     * method also cancels the hide that the other one posted.
     */
    private val hideVolumeBrightnessRunnable by lazy {
        HideViewRunnable(findViewById<ShapeConstraintLayout>(R.id.volumePanel))
    }

    private val hideVideoProgressPanelRunnable by lazy {
        HideViewRunnable(findViewById<CommonShapeButton>(R.id.currentPanel))
    }


    /**
     * Inflation must come before initChildView, which finds every child by id.
     */
    init {
        View.inflate(context, R.layout.player_conroller_view, this)
        initChildView()
    }

    private fun initChildView() {
        //顶部栏
        findViewById<ImageView>(R.id.imgLeftArrow).setOnClickListener {
            controller.requestBackPress(0)
        }
        //底部栏
        findViewById<ImageView>(R.id.btnPlayPause).setOnClickListener {
            togglePlay()
        }
        // The icon is set once from the inherited lock state here; the click handler below keeps
        // it in step after each toggle.
        findViewById<ImageView>(R.id.imgScreenLock).setImageResource(
            if (isScreenLocked) R.drawable.icon_screen_lock else R.drawable.icon_screen_unlock
        )
        findViewById<ImageView>(R.id.imgScreenLock).setOnClickListener {
            isScreenLocked = isScreenLocked.not()
            findViewById<ImageView>(R.id.imgScreenLock).setImageResource(
                if (isScreenLocked) R.drawable.icon_screen_lock else R.drawable.icon_screen_unlock
            )
            // Locking calls hide() and unlocking calls show(), so the panels follow the lock
            // state.
            if (isScreenLocked) {
                hide()
            } else {
                show()
            }
        }
        findViewById<TextView>(R.id.btnRestart).setOnClickListener {
            replay()
        }
        findViewById<ImageView>(R.id.imgRightMenu).setOnClickListener {
            findViewById<PlayerRightMenu>(R.id.layoutRightMenu)?.toggleVisible()
        }

        //进度条
        val seekBar = findViewById<SeekBar>(R.id.videoSeekBar)
        setupSeekBar(seekBar)
    }

    /**
     * The right menu's controller is lateinit, so it must be set here before its play-rate radio
     * group reports a change.
     */
    override fun setPlayerController(controller: OnControllerViewCallback) {
        super.setPlayerController(controller)
        findViewById<PlayerRightMenu>(R.id.layoutRightMenu).controller = controller
    }

    override fun setVideoTitle(title: CharSequence) {
        findViewById<TextView>(R.id.txtVideoTitle).text = title
    }

    /**
     * Inputs are clamped into 0..total before scaling: current 30, buffered 50, duration 120 give
     * progress round(25.0) = 25 and secondary 5000 / 120 = 41, because the buffered value uses
     * integer division.
     */
    override fun setVideoProgress(current: Int, buffered: Int, duration: Int) {
        val total = duration.coerceAtLeast(0)
        val position = current.coerceAtLeast(0).coerceAtMost(total)
        val bufferedPos = buffered.coerceAtLeast(0).coerceAtMost(total)
        // This is skipped while the user drags the bar so updates don't fight the touch; the
        // secondary progress and the time labels still update.
        if (!isProgressChangingFromUser()) {
            // A zero duration shows the bar as full.
            findViewById<SeekBar>(R.id.videoSeekBar).progress = if (total == 0) 100 else if (position == 0) 0 else (position * 100f / total).roundToInt()
        }
        findViewById<SeekBar>(R.id.videoSeekBar).secondaryProgress = if (total == 0) 100 else if (bufferedPos == 0) 0 else
            bufferedPos * 100 / total
        findViewById<TextView>(R.id.txtProgress).text = secondFormatTime(position)
        findViewById<TextView>(R.id.txtDuration).text = secondFormatTime(total)
    }

    override fun onShowScreenLock(show: Boolean) {
        visible(findViewById<ImageView>(R.id.imgScreenLock), show)
    }

    /**
     * Returns the bar position, so it reflects the last value written by setVideoProgress or
     * showVideoProgressSeekTo.
     */
    override fun getVideoProgressPercentage(): Int {
        return findViewById<SeekBar>(R.id.videoSeekBar).progress
    }

    override fun onStart() {
        super.onStart()
        //隐藏重播
        val btnReStart = findViewById<TextView>(R.id.btnRestart)
        (btnReStart.parent as? View)?.let {
            visible(it, false)
        }
    }

    override fun onStop() {
        super.onStop()
        //显示重播
        val btnReStart = findViewById<TextView>(R.id.btnRestart)
        (btnReStart.parent as? View)?.let {
            visible(it, true)
        }
    }

    override fun onResume() {
        findViewById<ImageView>(R.id.btnPlayPause).setImageResource(R.drawable.icon_pause)
    }

    override fun onPause() {
        findViewById<ImageView>(R.id.btnPlayPause).setImageResource(R.drawable.icon_play)
    }

    override fun onSingleTap() {
        // An open right menu takes the tap and closes; only otherwise does the base tap handling
        // run.
        if (findViewById<PlayerRightMenu>(R.id.layoutRightMenu).visibility == View.VISIBLE) {
            visible(findViewById<PlayerRightMenu>(R.id.layoutRightMenu), false)
        } else {
            super.onSingleTap()
        }
    }

    override fun onShow() {
        // The show animation is skipped when the top panel is already visible, so repeated show
        // calls don't restart it.
        if (findViewById<ShapeConstraintLayout>(R.id.topPanel).visibility != View.VISIBLE) {
            animator.animateShow()
        }
    }

    override fun onHidden() {
        animator.animateHide()
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when it closed the open right menu, telling the caller the back press
        // was handled.
        if (findViewById<PlayerRightMenu>(R.id.layoutRightMenu).visibility == View.VISIBLE) {
            findViewById<PlayerRightMenu>(R.id.layoutRightMenu).toggleVisible()
            return true
        }
        return false
    }

    override fun showVolumePanel(newVolume: Int, minVolume: Int, maxVolume: Int) {
        // Maps the volume into 0..100 over its range: min 0, max 15 and volume 6 give 600 / 15 =
        // 40.
        findViewById<ProgressBar>(R.id.volumeBar).progress = (newVolume - minVolume) * 100 / (maxVolume - minVolume)
        // The same panel and bar serve volume and brightness; only this icon tells them apart.
        findViewById<ImageView>(R.id.imgVolume).setImageResource(R.drawable.icon_volume)

        // Removing before posting restarts the 1000 ms timer, so continuous gestures keep the
        // panel up and it hides one second after the last change.
        handler.removeCallbacks(hideVolumeBrightnessRunnable)
        visible(findViewById<ShapeConstraintLayout>(R.id.volumePanel), true)
        handler.postDelayed(hideVolumeBrightnessRunnable, 1000)
    }

    override fun showBrightnessPanel(newBrightness: Float) {
        // Brightness is a fraction scaled by the bar's own max: 0.42 with max 100 gives 42.
        findViewById<ProgressBar>(R.id.volumeBar).progress = (newBrightness * findViewById<ProgressBar>(R.id.volumeBar).max).roundToInt()
        findViewById<ImageView>(R.id.imgVolume).setImageResource(R.drawable.icon_brightness)

        handler.removeCallbacks(hideVolumeBrightnessRunnable)
        visible(findViewById<ShapeConstraintLayout>(R.id.volumePanel), true)
        handler.postDelayed(hideVolumeBrightnessRunnable, 1000)
    }

    override fun showVideoProgressSeekTo(newProgress: Int) {
        // Moves only the bar; the time shown during the gesture comes from showVideoProgressPanel.
        findViewById<SeekBar>(R.id.videoSeekBar).progress = newProgress
    }

    override fun showVideoProgressPanel(newProgress: Int) {
        // The label joins the preview position with controller.duration, both formatted by
        // secondFormatTime.
        findViewById<CommonShapeButton>(R.id.currentPanel).text =
            "${secondFormatTime(newProgress)}/${secondFormatTime(controller.duration)}"

        handler.removeCallbacks(hideVideoProgressPanelRunnable)
        visible(findViewById<CommonShapeButton>(R.id.currentPanel), true)
        handler.postDelayed(hideVideoProgressPanelRunnable, 1000)
    }
}
