/*
 * A screen that lets the user pick where step counts come from: 1 is a smart device and 2 is
 * WeChat sport through a mini program. initData observes the view model's dataSource and mirrors
 * it onto the radio group, then asks for a refresh. Button clicks go through commitDataSource,
 * which shows a progress dialog while the view model saves the choice. On back, the result code
 * tells the caller whether the source changed. The mini-program launcher is attached in onCreate
 * and detached in onDestroy, so it is only used while the activity is alive.
 */
package com.elmetra.record.stepcount.source

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.CustomLineHeightSpan
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showOkDialog
import com.elmetra.corelab.utils.showTextDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.record.R
import com.elmetra.share.MiniProgramLauncher
import kotlinx.android.synthetic.main.activity_select_data_source.*

class SelectDataSourceActivity : OnlyViewModelActivity<SelectDataSourceViewModel>() {

    companion object {
        fun open(context: Context) = context.open(Intent(context, SelectDataSourceActivity::class.java), 1)
    }

    // Used only from the WeChat confirmation dialog, after attach in onCreate.
    val miniProgramLauncher = MiniProgramLauncher()

    override fun create(): SelectDataSourceViewModel = SelectDataSourceViewModel()

    override fun getLayoutId() = R.layout.activity_select_data_source

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        miniProgramLauncher.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        miniProgramLauncher.detach(this)
    }

    override fun initView() {
        imgLeftArrow.singleClick {
            onBackPressed()
        }
        txtTitle.text = "选择步数来源"
        txtAction.visible(false)

        btnAuto.text = buildSpannable("智能装备", "请日常佩戴智能装备，并每天及时打开APP同步步数哟~")
        btnWX.text = buildSpannable("微信运动", "请每天及时打开高飞健康小程序同步步数哟~")

        btnAuto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicking the current source does nothing. Otherwise the device check runs first,
                // because the radio button may already look checked; on failure showChecked puts
                // the group back.
                if (1 != viewModel.dataSource.value) {
                    viewModel.hasAutoDevice()
                        .autoDisposableDefault(this@SelectDataSourceActivity)
                        .subscribe(singleSubscriber { has ->
                            if (has) {
                                commitDataSource(1)
                            } else {
                                // no device bound: restore the previous selection
                                showChecked(viewModel.dataSource.value)
                                this@SelectDataSourceActivity.showOkDialog(
                                    "",
                                    "您未绑定智能装备，请先绑定智能装备再将其作为步数来源",
                                    "我知道了")
                            }
                        })
                }
            }
        })
        btnWX.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The confirmation dialog is passed as runOnComplete, so it appears only after
                // source 2 has been committed successfully.
                if (2 != viewModel.dataSource.value) {
                    commitDataSource(2) {
                        this@SelectDataSourceActivity.showTextDialog(
                            "",
                            "确定进入高飞健康小程序，使用微信运动步数？",
                            "取消",
                            "确定",
                            {
                                // Only the right button (确定) opens the mini program; 取消 just
                                // closes the dialog, and the source stays committed as 2.
                                if (it.id == R.id.txtRight) {
                                    miniProgramLauncher.launchHome()
                                }
                            })
                    }
                }
            }
        })
    }

    override fun initData() {
        viewModel.dataSource.observe(this, Observer { dataSource ->
            showChecked(dataSource)
        })
        // The observer is registered before the refresh, so any value the refresh publishes
        // reaches showChecked.
        viewModel.refreshDataSource()
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    fun showChecked(dataSource: Int?) {
        // A null or unknown source maps to -1, which makes RadioGroup.check clear the selection.
        radioGroup.check(when (dataSource) {
            1 -> R.id.btnAuto
            2 -> R.id.btnWX
            else -> -1
        })
    }

    fun commitDataSource(dataSource: Int, runOnComplete: Runnable? = null) {
        // Repeats the caller's check, so a direct call with the current source sends no request
        // and never runs runOnComplete.
        if (dataSource != viewModel.dataSource.value) {
            // The progress dialog opens on subscribe. doFinally dismisses it on success, error or
            // disposal, while runOnComplete runs only on success.
            viewModel.commitDataSource(dataSource)
                .doOnSubscribe { this.showProgressDialog() }
                .doOnComplete { runOnComplete?.run() }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
    }

    // Builds a two-part button label: a title line in dark 15dp text with a 27 line height aligned
    // to the top, then a description in grey 12dp text with a 16 line height.
    private fun buildSpannable(title: String, desc: String): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(title)
        builder.appendln()
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.rgb222222)),
            0,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(15, true),
            0,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(CustomLineHeightSpan(27f, true, Gravity.TOP),
            0,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The title spans end after the appended line break, so the description spans start here
        // and the two styles do not overlap.
        val start = builder.length
        builder.append(desc)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.rgbababab)),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(12, true),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(CustomLineHeightSpan(16f, true),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Returns an immutable copy, so later changes to the builder cannot affect the text shown
        // on the button.
        return SpannedString(builder)
    }

    override fun onBackPressed() {
        // RESULT_OK only when the view model reports a change, so the caller can tell whether its
        // step data needs reloading.
        if (viewModel.getDataSourceChanged()) setResult(RESULT_OK) else setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

}
