/*
 * Inflates the report header and fills it from a member: the avatar and name, plus, when a record
 * exists, the measurement time, weight, body score, body type with a tappable hint icon, and a
 * comparison sentence. buildSpanText renders each metric as two styled lines, a dim small label
 * over a larger white value. Tapping the hint icon opens BodyTypeFragment over the activity's
 * content view and passes the body type as its argument.
 */
package com.elmetra.devices.scale.record.report

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.elmetra.corelab.R as CorelabR
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.text.CustomLineHeightSpan
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBeanExt
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import java.text.DecimalFormat

import kotlin.math.abs

import kotlinx.android.synthetic.main.header_body_report.*

class BodyReportHeaderViewHolder(parent: ViewGroup) :
        CacheViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.header_body_report,
                        parent,
                        false
                )
        ) {

    fun setData(member: ScaleMemberBeanExt) {
        // Circular avatar with a 1dp white border, falling back to the default avatar drawable.
        imgUserAvatar.displayCircle(
                member.avatar,
                1.dp2px(),
                Color.WHITE,
                R.drawable.icon_avatar_default.getDrawable()
        )

        txtUsername.text = member.username

        // When the member has no record, every field below keeps its previous text.
        member.record?.run {
            // scaleTime is treated as seconds and multiplied by 1000 into milliseconds before
            // formatting, so 60 becomes 60000.
            txtTime.text = scaleTime.toLong().times(1000).formatDate("yyyy\u5e74MM\u6708dd\u65e5 HH:mm")

            txtWeight.text = run {
                // The weight gets one decimal place and the veneerCleanSoftSpan typeface before
                // being placed under its label.
                buildSpanText("体重(kg)", SpannedString(SpannableStringBuilder().also {
                    it.append(DecimalFormat("0.0").format(weight))
                    it.setSpan(
                            AssertTypefaceSpan.veneerCleanSoftSpan,
                            0,
                            it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }))
            }

            txtBodyScore.text = run {
                buildSpanText("身体得分(分)", SpannedString(SpannableStringBuilder().also {
                    // If bodyFat is null, the safe call yields null and toString gives the text
                    // "null".
                    it.append(member.bodyFat?.bodyScore.toString())
                    it.setSpan(
                            AssertTypefaceSpan.veneerCleanSoftSpan,
                            0,
                            it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }))
            }

            // Without LinkMovementMethod, the ClickableSpan on the hint icon would not receive
            // taps.
            txtBodyType.movementMethod = LinkMovementMethod.getInstance()
            txtBodyType.text = run {
                buildSpanText(
                        SpannableStringBuilder().also {
                            it.append("体型 ?")
                            // The final question mark is drawn as the hint icon, and that same
                            // character is the only clickable range.
                            it.setSpan(
                                    ImageSpan(
                                            txtBodyType.context,
                                            R.drawable.icon_body_type_hint,
                                            ImageSpan.ALIGN_BASELINE
                                    ),
                                    it.length - 1,
                                    it.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            it.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // Assumes the view's context is a FragmentActivity; any other
                                    // context throws ClassCastException.
                                    val activity = widget.context as FragmentActivity
                                    val fragmentClass = BodyTypeFragment::class
                                    val arguments = bundleOf("bodyType" to member.bodyFat?.bodyType_2)
                                    // Reuse an existing instance when one is already registered under the class name
                                    val fragment: Fragment = activity.supportFragmentManager
                                            .findFragmentByTag(fragmentClass.simpleName)
                                            ?: fragmentClass.constructors.first().call()
                                    // When no tagged instance exists, a new one is built from the
                                    // first constructor called with no arguments. Arguments are
                                    // set only on a fragment that is not yet added while state is
                                    // not saved, because setArguments on an added fragment after
                                    // state is saved throws.
                                    if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                                        fragment.arguments = arguments
                                    }
                                    val bodyTypeFragment = fragment as BodyTypeFragment
                                    val transaction = activity.supportFragmentManager.beginTransaction()
                                    // Entering slides in from the right and exiting fades out;
                                    // popping fades in and slides out to the right.
                                    transaction.setCustomAnimations(
                                            CorelabR.anim.slide_right_in,
                                            CorelabR.anim.fade_out,
                                            CorelabR.anim.fade_in,
                                            CorelabR.anim.slide_right_out
                                    )
                                    // An already added fragment is neither added again nor pushed
                                    // onto the back stack; the back stack entry lets Back pop the
                                    // overlay.
                                    if (!bodyTypeFragment.isAdded) {
                                        transaction.add(android.R.id.content, bodyTypeFragment)
                                        transaction.addToBackStack(bodyTypeFragment.javaClass.simpleName)
                                    }
                                    // Once state is saved the commit is skipped entirely, so a tap
                                    // at that moment opens nothing.
                                    if (!activity.supportFragmentManager.isStateSaved) {
                                        transaction.commitAllowingStateLoss()
                                    }
                                }

                                // Keeps the hint icon free of the default link styling
                                override fun updateDrawState(ds: TextPaint) {

                                }

                            }, it.length - 1, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        },
                        SpannableStringBuilder().also {
                            // Shows "--" in bold when body fat data or its type is missing; this
                            // value uses textSize1 13 instead of the default 22.
                            it.append(member.bodyFat?.bodyType_2 ?: "--")
                            it.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        },
                        textSize1 = 13
                )
            }

            val weightChange = member.weightChange
            // Gender 1 selects the male wording; any other value selects the female wording.
            val gender = if (member.gender == 1) "男性" else "女性"
            // The change clause appears only for a non-null, non-zero weightChange and gives the
            // direction plus the absolute amount, so -1.5 reads as a fall of 1.5kg. The beat-rate
            // clause is always appended and prints "null" when bodyFat is missing.
            txtBeat.text = run {
                "${
                StringBuilder().apply {
                    if (weightChange != null && weightChange != 0f) {
                        append(
                                "对比上次体重${if (weightChange > 0) "上升" else "下降"}了${
                                abs(weightChange)
                                }kg，"
                        )
                    }
                    append("此次身体评分超越了${member.bodyFat?.beatRate}的同龄$gender")
                }
                }"
            }
        }
    }

    // Builds a label line in white at alpha 128 of 255 and 12dp, then the value line in white at
    // textSize1 dp with a CustomLineHeightSpan of 26. The append keeps spans already on name or
    // value, so the value's typeface span survives. The result is returned as an immutable
    // SpannedString.
    private fun buildSpanText(
            name: CharSequence,
            value: CharSequence,
            textSize1: Int = 22
    ): CharSequence {
        return SpannedString(SpannableStringBuilder().also {
            it.append(
                    SpannableStringBuilder().also {
                        it.append(name)
                        it.setSpan(
                                ForegroundColorSpan(
                                        Color.argb(128, 255, 255, 255)
                                ),
                                0,
                                it.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        it.setSpan(
                                AbsoluteSizeSpan(
                                        12,
                                        true
                                ),
                                0,
                                it.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            )
            // The newline puts the value on its own line below the label.
            it.appendLine()
            it.append(
                    SpannedString(SpannableStringBuilder().also {
                        it.append(value)
                        it.setSpan(ForegroundColorSpan(Color.WHITE), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        it.setSpan(
                                AbsoluteSizeSpan(textSize1, true),
                                0,
                                it.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        it.setSpan(
                                CustomLineHeightSpan(
                                        26f,
                                        true
                                ),
                                0,
                                it.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    })
            )
        })
    }

}
