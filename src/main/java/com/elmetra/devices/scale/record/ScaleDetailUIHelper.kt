/*
 * Builds the styled text and icons for a scale-reading detail screen: a large weight figure, the
 * weight change with an up or down arrow, and three-line blocks for BMI, body-fat rate and muscle
 * mass. Each block is assembled from nested spanned strings, so every segment keeps its own
 * colour, size, typeface and line height. A missing value shows a "--" placeholder in the same
 * layout, so the screen keeps its shape. Arrows come from one "down" drawable, which is rotated
 * 180° to point up.
 */
package com.elmetra.devices.scale.record

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.text.CustomLineHeightSpan
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getRes
import com.elmetra.devices.R
import com.elmetra.devices.scale.model.BodyFatBean

import java.text.DecimalFormat

object ScaleDetailUIHelper {


    /**
     * The result is a label line, then the number, then "kg" only when a weight exists.
     */
    fun getFormatWeight(weight: Float?): CharSequence {

        return buildSpannedString {
            append(buildSpannedString {
                append("体重")
                // Alpha 128 gives roughly half-transparent white for secondary labels.
                setSpan(ForegroundColorSpan(Color.argb(128, 255, 255, 255)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(17, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(CustomLineHeightSpan(24f, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            appendln()
            append(buildSpannedString {
                // A null weight shows "--"; 65.27 shows "65.3".
                append(weight?.let { DecimalFormat("0.0").format(it) } ?: "--")
                setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(70, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(CustomLineHeightSpan(90f, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            // The unit is skipped for a null weight, so "--" appears without "kg".
            weight?.apply {
                append(buildSpannedString {
                    append("kg")
                    setSpan(ForegroundColorSpan(Color.argb(128, 255, 255, 255)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(18, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
            }
        }
    }

    /**
     * No plus sign is added: -1.3 gives "-1.3kg", 2 gives "2.0kg" and 0.04 gives "0.0kg".
     */
    fun getFormatChangedWeight(changedWeight: Float): CharSequence{
        return buildSpannedString {
            append(DecimalFormat("0.0").format(changedWeight) + "kg")
            setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(17, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(CustomLineHeightSpan(22f, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun getChangeIcon(changedWeight: Float): Drawable? {
        // The icon is chosen by sign only; a change of exactly 0 returns null and no arrow.
        when {
            changedWeight < 0 -> {
                return getDrawable(R.drawable.icon_weight_down)
            }
            changedWeight > 0 -> {
                // the "down" icon turned upside down
                val bitmap = BitmapFactory.decodeResource(getRes(), R.drawable.icon_weight_down)
                return getRotateDrawable(bitmap, 180f)
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Returns the placeholder block "BMI" / "--" / " " when either the bean or its BMI item is
     * null.
     */
    fun getFormatBMI(bodyFat: BodyFatBean?): CharSequence? {
        return bodyFat?.bmiItem?.let { item ->
            getThreeLineText(
                    item.key,
                    DecimalFormat("0.0").format(item.value),
                    buildSpannedString {
                        append(item.currentState)
                        // The state word takes the item's own colour, while the key and value keep
                        // the shared styling from getThreeLineText.
                        setSpan(ForegroundColorSpan(item.currentColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            )

        } ?: kotlin.run {
            getThreeLineText(
                    "BMI",
                    "--",
                    " "
            )
        }
    }


    /**
     * Works like getFormatBMI, reading the body-fat-rate item and using "体脂率" as the placeholder
     * label.
     */
    fun getFormatBodyFatRate(bodyFat: BodyFatBean?): CharSequence? {

        return bodyFat?.bodyFatRateItem?.let { item ->
            getThreeLineText(
                    item.key,
                    DecimalFormat("0.0").format(item.value),
                    buildSpannedString {
                        append(item.currentState)
                        setSpan(ForegroundColorSpan(item.currentColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            )

        } ?: kotlin.run {
            getThreeLineText(
                    "体脂率",
                    "--",
                    " "
            )
        }
    }

    /**
     * Works like getFormatBMI, reading the muscle-mass item and using "肌肉量" as the placeholder
     * label.
     */
    fun getFormatMuscleKg(bodyFat: BodyFatBean?): CharSequence? {

        return bodyFat?.muscleKgItem?.let { item ->
            getThreeLineText(
                    item.key,
                    DecimalFormat("0.0").format(item.value),
                    buildSpannedString {
                        append(item.currentState)
                        setSpan(ForegroundColorSpan(item.currentColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            )

        } ?: kotlin.run {
            getThreeLineText(
                    "肌肉量",
                    "--",
                    " "
            )
        }
    }

    /**
     * Joins key, value and state with line breaks. Each part is wrapped in its own spanned string,
     * so spans set with 0..length cover only that part.
     */
    private fun getThreeLineText(
            key: CharSequence,
            result: CharSequence,
            state: CharSequence
    ): CharSequence {


        return buildSpannedString {
            append(buildSpannedString {
                append(key)
                setSpan(ForegroundColorSpan(Color.argb(128, 255, 255, 255)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(13, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(CustomLineHeightSpan(25f, true, 48), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            appendln()

            append(buildSpannedString {
                append(result)
                setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(21, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(CustomLineHeightSpan(27f, true, 80), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            appendln()

            append(buildSpannedString {
                append(state)
                // No colour span is set here, so any colour must already be carried by the state
                // text passed in.
                setSpan(AbsoluteSizeSpan(11, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(CustomLineHeightSpan(18f, true, 80), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
    }

    /**
     * Rotation happens at draw time around the bitmap's centre, leaving the bitmap itself
     * unchanged.
     */
    private fun getRotateDrawable(bitmap: Bitmap, angle: Float): Drawable =
            object : BitmapDrawable(getRes(), bitmap) {
                override fun draw(canvas: Canvas) {
                    // save/restore keeps the rotation from leaking into later drawing on the same
                    // canvas.
                    canvas.save()
                    canvas.rotate(angle, bitmap.width / 2f, bitmap.height / 2f)
                    super.draw(canvas)
                    canvas.restore()
                }
            }



}
