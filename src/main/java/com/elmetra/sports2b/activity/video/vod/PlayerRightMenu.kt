/*
 * A side menu opened from the landscape controller that sets volume, screen brightness and
 * playback speed. Volume and brightness go through their own controller objects in percent, from
 * min/max buttons and seek bars. The bars are read back from those controllers each time the menu
 * is shown. The selected speed is kept in playRate, sent to the callback on every radio change,
 * and restored to the radio group on show. The callback is assigned from outside and has to be set
 * before any speed change.
 */
package com.elmetra.sports2b.activity.video.vod

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.activity.R

class PlayerRightMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both controllers are only used through percentages here: 0 or 100 from the buttons, and bar
     * progress from the seek bars.
     */
    private val screenBrightnessController = BaseController.ScreenBrightnessController(context, null)
    private val volumeController = BaseController.VideoVolumeController(context, null)

    /**
     * The last selected speed; it starts at 1x and is the value show() maps back to a radio
     * button.
     */
    private var playRate = 1f
    /**
     * Must be assigned before the radio group reports a change, or the listener's call fails on an
     * uninitialized lateinit property.
     */
    lateinit var controller: BaseController.OnControllerViewCallback

    init {
        View.inflate(context, R.layout.include_right_menu, this)
        isFocusable = true
        //音量
        findViewById<ImageView>(R.id.imgMinVolume).setOnClickListener {
            volumeController.setVolumePercentage(0)
        }
        findViewById<ImageView>(R.id.imgMaxVolume).setOnClickListener {
            volumeController.setVolumePercentage(100)
        }
        findViewById<SeekBar>(R.id.volumeSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags change the volume; the progress set in show() reaches this
                // callback with fromUser false and is ignored.
                if (fromUser) {
                    volumeController.setVolumePercentage(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        //亮度
        findViewById<ImageView>(R.id.imgMinBrightness).setOnClickListener {
            screenBrightnessController.setBrightnessPercentage(0)
        }
        findViewById<ImageView>(R.id.imgMaxBrightness).setOnClickListener {
            screenBrightnessController.setBrightnessPercentage(100)
        }
        findViewById<SeekBar>(R.id.brightnessSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // As with volume, programmatic updates from show() are ignored here.
                if (fromUser) {
                    screenBrightnessController.setBrightnessPercentage(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        //播放速率
        findViewById<RadioGroup>(R.id.radioPlayRate).setOnCheckedChangeListener { group, checkedId ->
            playRate = when (checkedId) {
                // Each radio id maps to a speed; any other id, including -1 when the selection is
                // cleared, falls back to 1.0.
                R.id.txtRate10 -> {
                    1.0f
                }
                R.id.txtRate12 -> {
                    1.25f
                }
                R.id.txtRate15 -> {
                    1.5f
                }
                R.id.txtRate20 -> {
                    2f
                }
                else -> {
                    1.0f
                }
            }
            // Called on every change, including changes caused by check() in show().
            controller.onPlaySpeedChanged(playRate)
        }
    }

    /**
     * Visibility is the menu's only open/closed state; the landscape controller reads it for taps
     * and back presses.
     */
    fun toggleVisible() {
        if (visibility == View.VISIBLE) {
            hide()
        } else {
            show()
        }
    }

    private fun show() {
        // The bars are refreshed on each show, since volume or brightness may have changed while
        // the menu was hidden.
        findViewById<SeekBar>(R.id.volumeSeekBar).progress = volumeController.getCurrentVolumePercentage()
        findViewById<SeekBar>(R.id.brightnessSeekBar).progress = screenBrightnessController.getCurrentBrightnessPercentage()
        // check() fires the listener when the selection differs and sends the rate to controller
        // again; exact float matching holds because playRate only ever takes these literal values.
        findViewById<RadioGroup>(R.id.radioPlayRate)
            .check(when (playRate) {
                1f -> R.id.txtRate10
                1.25f -> R.id.txtRate12
                1.5f -> R.id.txtRate15
                2f -> R.id.txtRate20
                else -> R.id.txtRate10
            })
        visible(this, true)
    }

    private fun hide() {
        visible(this, false)
    }
}
