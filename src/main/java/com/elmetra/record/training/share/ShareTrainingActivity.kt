/*
 * Builds a share card for one finished training session and captures the whole window as a bitmap
 * to share or save. The FitnessBean comes from the "course" extra that the companion open puts on
 * the Intent, and initData fills the views from it, showing one of two layout groups depending on
 * type. Each share button takes a fresh snapshot on the schedulers from the transformer and passes
 * the bitmap to a ShareViewModel method. shareApi is attached in onCreate and detached in
 * onDestroy, so it is bound for the activity's lifetime.
 */
package com.elmetra.record.training.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.text.CustomLineHeightSpan
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.displayRound
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.load
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.record.R
import com.elmetra.record.other.share.ShareViewModel

import io.reactivex.Single

import kotlinx.android.synthetic.main.activity_training_share.*

import java.text.DecimalFormat

/**
 * 分享训练
 */
class ShareTrainingActivity : OnlyViewModelActivity<ShareViewModel>() {

    override fun create() = ShareViewModel()

    /**
     * Read lazily, on first use in initData. It is present only when the activity was started with
     * a "course" extra, as open does.
     */
    private val fitnessBean by lazy { intent.getParcelableExtra<FitnessBean>("course") }

    override fun getLayoutId() = R.layout.activity_training_share

    override fun statusBarDarkFont() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with detach in onDestroy.
        viewModel.shareApi.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.shareApi.detach(this)
    }

    override fun initView() {
        imgClose.singleClick {
            onBackPressed()
        }

        // 标题文字加描边
        txtTitle.setTextStrokeWidth(1f)

        txtWx.singleClick {
            // Each tap captures a new bitmap, so the image matches what is on screen at that
            // moment. autoDisposableDefault ties the subscription to this activity.
            snapshot().compose(SingleSchedulersTransformer<Bitmap>())
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    viewModel.shareToWx(it)
                })
        }

        txtFriendCircle.singleClick {
            snapshot().compose(SingleSchedulersTransformer<Bitmap>())
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    viewModel.shareToFriendCircle(it)
                })
        }

        txtSave.singleClick {
            // The capture and save run inside the callback given to checkPermissions, after the
            // storage permissions are requested.
            checkPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                // flatMapCompletable chains the capture into saveToGallery, so one Completable
                // covers both steps. doFinally dismisses the dialog on success, error or disposal.
                snapshot().flatMapCompletable {
                    viewModel.saveToGallery(it)
                }.doOnSubscribe {
                    showProgressDialog()
                }.doFinally {
                    dismissProgressDialog()
                }.compose(CompletableSchedulersTransformer()).autoDisposableDefault(this).subscribe(completableSubscriber())
            }
        }
    }

    override fun initData() {
        // A null imageUrl becomes an empty string, so the placeholder shows. 0xFF162837 is larger
        // than Int.MAX_VALUE, so it is written as a Long, and toInt keeps the opaque ARGB bits.
        imgShareImage.load(fitnessBean.imageUrl ?: "", placeholder = ColorDrawable(0xFF162837L.toInt()),
            options = *arrayOf(GlideShareImageTransformation(), CenterCrop()))

        imgAvatar.displayCircle(UserProvider.userAvatarUrl, borderWidth = dp2px(2), borderColor = Color.WHITE, placeholder = getDrawable(R.drawable.icon_avatar_default))

        imgLogo.displayRound(resId = R.drawable.icon_launcher, corner = dp2pxF(2))

        txtUserName.text = UserProvider.username

        // startTime is in seconds, so it is multiplied by 1000 to get milliseconds for the
        // formatter.
        txtDesc.text = "健身\t" + "MM月dd号 HH:mm".getLocalDateFormater().format(fitnessBean.startTime * 1000L)

        txtCourseName.text = fitnessBean.courseName

        // Only type 1 gets the normal course statistics. Every other value falls through to the
        // game score layout.
        if (fitnessBean.type == 1) {
            // 普通课程
            groupNormalCourse.visible(true)
            txtActionCount.text = spanned("动作组数", "${fitnessBean.actions.size}")
            txtDuration.text = spanned("时长", "HH:mm:ss".getLocalDateFormater().format(fitnessBean.duration * 1000))
            // The pattern always prints one decimal, so 12.36 calories shows as "12.4".
            txtCalories.text = spanned("大卡", DecimalFormat("0.0").format(fitnessBean.calories))
        } else {
            // 体感游戏
            groupPhysicalCourse.visible(true)
            val scores = fitnessBean.scores
            // Spans are set before the unit is appended, and SPAN_EXCLUSIVE_EXCLUSIVE stops them
            // from spreading, so only the number gets the 32dp size and typeface.
            txtTotalScore.text = SpannableStringBuilder().apply {
                append("${fitnessBean.totalScore}")
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(32, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("  分")
            }.let { SpannedString(it) }

            // Scores are read by position, 0 to 4 as COMBO through OK. A missing entry shows 0, so
            // a shorter list does not throw.
            txtCombo.text = getSpannedScore("COMBO", scores.getOrElse(0) { 0 })
            txtPerfect.text = getSpannedScore("PERFECT", scores.getOrElse(1) { 0 })
            txtGreat.text = getSpannedScore("GREAT", scores.getOrElse(2) { 0 })
            txtGood.text = getSpannedScore("GOOD", scores.getOrElse(3) { 0 })
            txtOk.text = getSpannedScore("OK", scores.getOrElse(4) { 0 })
        }
    }

    companion object {

        fun open(context: Context, trainingDetailBean: FitnessBean) {
            // Uses the same "course" key that fitnessBean reads.
            context.open(Intent(context, ShareTrainingActivity::class.java).putExtra("course", trainingDetailBean))
        }
    }

    //截图订阅
    fun snapshot(): Single<Bitmap> = Single.create<Bitmap> { emitter ->
        val view = window.decorView
        // The size is the decor view's current size. A zero width or height makes createBitmap
        // throw, and Single.create delivers that as an error instead of a bitmap.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Draws the whole window, including the share buttons, into the bitmap.
        view.draw(Canvas(bitmap))
        emitter.onSuccess(bitmap)
    }

    // 特定格式文本
    private fun spanned(first: String, second: String): CharSequence {
        // Produces a small 12dp label, a line break, then a 24dp value with custom line height and
        // typeface. For example, ("大卡", "12.4") renders as two lines.
        return SpannableStringBuilder().apply {
            append(SpannableString.valueOf(first).apply {
                setSpan(AbsoluteSizeSpan(12, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            append("\n")

            append(SpannableString.valueOf(second).apply {
                setSpan(AbsoluteSizeSpan(24, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(CustomLineHeightSpan(31f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
    }

    /**
     * The number comes first at 23dp, then the label at 12dp. For score 15 and "COMBO", the text
     * is "15\nCOMBO".
     */
    private fun getSpannedScore(type: String, score: Int): SpannedString {
        return SpannableStringBuilder().apply {
            append("$score")
            setSpan(CustomLineHeightSpan(31f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(23, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            append("\n")

            // Marks where the label starts so the 12dp span covers only it. In the example that is
            // characters 3 to 8.
            val oldLength = length
            append(type)
            setSpan(AbsoluteSizeSpan(12, true), oldLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
    }

}
