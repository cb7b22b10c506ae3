/*
 * Shows a rating word with an optional combo count and a matching Lottie burst, all started
 * together as one animator set. startAnim writes the texts and outline colour, looks up the Lottie
 * view for the level, and joins that view's progress animation with pop-in animations on the text
 * views. Levels are matched against the companion strings by exact equality, padding spaces
 * included, so any other string takes the default branches.
 */
package com.elmetra.training.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.elmetra.corelab.utils.TypeFaceUtil
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.StrokeTextView
import com.elmetra.training.R

class DanceResponseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Each value keeps its padding spaces, so a trimmed word such as "PERFECT" would not match
         * and would get the fallback view and colour.
         */
        const val PERFECT = " PERFECT "     //完美
        const val OK = " OK "               //不错
        const val GREAT = " GREAT "         //太棒了
        const val GOOD = " GOOD "           //很好/良好
        const val MISS = " MISS "           //错过了
    }

    private var okLottie: LottieAnimationView
    private var goodLottie: LottieAnimationView
    private var greatLottie: LottieAnimationView
    private var perfectLottie: LottieAnimationView
    private var levelTv: StrokeTextView
    private var countTv: StrokeTextView

    /**
     * Recomputed on every startAnim call, and true only when count is above zero.
     */
    private var showCount = false

    init {
        inflate(context, R.layout.dance_response_layout, this)
        okLottie = findViewById(R.id.okLottie)
        goodLottie = findViewById(R.id.goodLottie)
        greatLottie = findViewById(R.id.greatLottie)
        perfectLottie = findViewById(R.id.perfectLottie)
        levelTv = findViewById(R.id.levelTv)
        countTv = findViewById(R.id.countTv)
        levelTv.typeface = TypeFaceUtil.getNumTypeFace()
        countTv.typeface = TypeFaceUtil.getNumTypeFace()
        okLottie.setImageAssetsFolder("images/")
        goodLottie.setImageAssetsFolder("images/")
        greatLottie.setImageAssetsFolder("images/")
        perfectLottie.setImageAssetsFolder("images/")
    }

    fun startAnim(level: String, count: Int = 0) {
        levelTv.text = level
        // For example, count 3 shows " X3 ", while 0 or a negative count hides the count text.
        showCount = count > 0
        countTv.visible(showCount)
        levelTv.text = level
        countTv.text = " X$count "
        // Both texts get the level's outline colour, so the count always matches its rating.
        levelTv.outerColor = getTextColor(level)
        countTv.outerColor = getTextColor(level)
        //开始动画
        val ani = AnimatorSet()
        // When the level has a Lottie view, its progress animation runs alongside the texts, and
        // the count text starts 80 ms after the level text.
        if (showCount) {
            val lottieView = getLottieView(level)
            lottieView?.run {
                ani.play(getLottieAnim(this)).with(getTextAnim(levelTv)).with(getTextAnim(countTv, 80))
            } ?: ani.play(getTextAnim(levelTv)).with(getTextAnim(countTv, 80))
        } else {
            val lottieView = getLottieView(level)
            lottieView?.run {
                ani.play(getLottieAnim(this)).with(getTextAnim(levelTv))
            } ?: ani.play(getTextAnim(levelTv)).with(getTextAnim(levelTv))
        }
        ani.start()
    }

    /**
     * MISS has no burst and returns null, and any unknown string falls back to the OK burst.
     */
    private fun getLottieView(level: String): LottieAnimationView? {
        return when (level) {
            PERFECT -> perfectLottie
            GREAT -> greatLottie
            GOOD -> goodLottie
            OK -> okLottie
            MISS -> null
            else -> okLottie
        }
    }

    /**
     * OK and unknown strings share the default colour, and each literal is an ARGB value held as
     * Long and narrowed to Int.
     */
    private fun getTextColor(level: String): Int {
        return when (level) {
            PERFECT -> 0xff6cd100
            GREAT -> 0xfffdbe16
            GOOD -> 0xff00d3df
            MISS -> 0xffa2b1b2
            else -> 0xffe750e6
        }.toInt()
    }

    /**
     * Drives the Lottie progress from 0 to 1 over 360 ms, showing the view on start and hiding it
     * on end, so it is visible only while playing.
     */
    private fun getLottieAnim(target: LottieAnimationView): ValueAnimator {
        return ValueAnimator.ofFloat(0F, 1F).apply {
            addUpdateListener {
                target.progress = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    target.visible(true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    target.visible(false)
                }
            })
            duration = 360
        }
    }

    /**
     * enter waits for delay, and scale and exit both start when enter ends, because both before
     * calls anchor on enter. With delay 80, the view pops in over 200 ms and then settles over 160
     * ms while fading out over 360 ms, finishing at 640 ms.
     */
    private fun getTextAnim(target: View, delay: Long = 0): AnimatorSet {
        val enter = AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(target, "scaleX", 0f, 1.3f)).with(
                ObjectAnimator.ofFloat(
                    target, "scaleY", 0f, 1.3f
                )
            ).with(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f))
            duration = 200
        }
        val scale = AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(target, "scaleX", 1.3f, 1f)).with(
                ObjectAnimator.ofFloat(
                    target, "scaleY", 1.3f, 1f
                )
            )
            duration = 160
        }
        val exit = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f).apply {
            duration = 360
        }
        return AnimatorSet().apply {
            play(enter).before(scale).before(exit).after(delay)
        }
    }
}
