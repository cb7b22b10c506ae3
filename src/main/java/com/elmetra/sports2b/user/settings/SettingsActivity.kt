/*
 * Builds the settings screen and wires each row to its action: an account fragment, notification
 * settings, cache clearing, feedback, the about page, logout and account removal. initData loads
 * the cache size from SettingsViewModel and observes ConfigCache to update the about row. initView
 * installs the click handlers. Every Rx chain is bound to this activity through
 * autoDisposableDefault. The removal dialog also keeps a countdown subscription that is disposed
 * when the dialog is dismissed.
 */
package com.elmetra.sports2b.user.settings

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.formatFileSize
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.acount.dispaly.AccountDisplayFragment
import com.elmetra.sports2b.user.settings.feedback.FeedbackActivity
import com.elmetra.sports2b.user.settings.notification.NotificationSettingsActivity
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SettingsActivity : OnlyViewModelActivity<SettingsViewModel>() {
    override fun create(): SettingsViewModel = SettingsViewModel()
    override fun getLayoutId(): Int = R.layout.activity_settings
    override fun initData() {
        // The Single yields a byte count, which formatFileSize turns into the label on the cache
        // row.
        viewModel.getCacheFileSize().autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                findViewById<FormTextView>(R.id.txtCache).setFormValueText(formatFileSize(it))
            })
        // This keeps the about row in step with later ConfigCache changes. initView sets the same
        // row once from the current value.
        ConfigCache.observeShouldShowApkNotice { shouldShow ->
            if (shouldShow) {
                val formTextView: FormTextView = findViewById(R.id.txtAbout)
                // The value type is 5 while the notice should show, otherwise 3.
                formTextView.setFormValueType(5)
            } else {
                val formTextView: FormTextView = findViewById(R.id.txtAbout)
                formTextView.setFormValueType(3)
            }
        }
    }

    override fun initView() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.titleBar)
        toolbar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val txtAccount = findViewById<FormTextView>(R.id.txtAccount)
        txtAccount.setOnClickListener {
            // Reuse the fragment already tagged with its class name, otherwise create one reflectively
            val fragmentClass = AccountDisplayFragment::class
            val bundle: Bundle? = null
            val fragment: Fragment = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                ?: fragmentClass.constructors.first().call()
            // Arguments are set only on a fragment that is not yet added and only while state is
            // not saved, because the fragment framework rejects setArguments on an added fragment
            // after state has been saved.
            if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
                fragment.arguments = bundle
            }
            val accountFragment = fragment as AccountDisplayFragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                com.elmetra.corelab.R.anim.slide_right_in, com.elmetra.corelab.R.anim.fade_out,
                com.elmetra.corelab.R.anim.fade_in, com.elmetra.corelab.R.anim.slide_right_out
            )
            // Adding and pushing to the back stack only when not yet added stops a repeated tap
            // from stacking a second copy over android.R.id.content. The back-stack name is the
            // class simple name.
            if (!accountFragment.isAdded) {
                transaction.add(android.R.id.content, accountFragment)
                transaction.addToBackStack(accountFragment.javaClass.simpleName)
            }
            // When state is already saved, the transaction is built but never committed, so the
            // tap does nothing.
            if (!supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }

        val txtNotification = findViewById<FormTextView>(R.id.txtNotification)
        txtNotification.singleClick {
            open(Intent(this, NotificationSettingsActivity::class.java))
        }

        val txtCache = findViewById<FormTextView>(R.id.txtCache)
        txtCache.singleClick {
            val title: CharSequence = "清除训练缓存"
            // Both spans cover 0 until length, the whole appended message. AbsoluteSizeSpan(12,
            // true) sets the size in dip rather than pixels.
            val text = SpannableStringBuilder().apply {
                append("清除后运动计划/课程视频需重新下载")
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@SettingsActivity,
                            R.color.rgbababab
                        )
                    ), 0,
                    length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    AbsoluteSizeSpan(12, true),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // On confirm, clearTrainingCache emits Long values. Each one is formatted into the
            // cache row, so the label follows every emitted size.
            showConfirmDialog(title, SpannedString(text),
                "取消", "确定",
                onConfirm = {
                    viewModel.clearTrainingCache()
                        .autoDisposableDefault(this)
                        .subscribe(
                            flowableSubscriber<Long> {
                                findViewById<FormTextView>(R.id.txtCache).apply {
                                    setFormValueText(formatFileSize(it))
                                }
                            }
                        )
                })
        }

        val txtFeedback = findViewById<FormTextView>(R.id.txtFeedback)
        txtFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        val txtAbout = findViewById<FormTextView>(R.id.txtAbout)
        if (ConfigCache.shouldShowApkNotice()) {
            txtAbout.setFormValueType(5)
        } else {
            txtAbout.setFormValueType(3)
        }
        txtAbout.singleClick {
            open(Intent(it.context, AboutActivity::class.java))
        }

        findViewById<TextView>(R.id.btnLogout).singleClick {
            // Whether logout succeeds or fails, doFinally closes the activity.
            showConfirmDialog(
                "你确定要退出登录吗",
                null, "取消", "确定", onConfirm = {
                    viewModel.logout()
                        .doFinally { finish() }
                        .autoDisposableDefault(this)
                        .subscribe(completableSubscriber())
                }
            )
        }
        // This flow calls the same viewModel.logout() as the logout button. It adds a progress
        // dialog and a forced wait before the left button can be used.
        findViewById<TextView>(R.id.btnLogOff).setOnClickListener {
            val richTitleSS = SpannableStringBuilder().apply {
                val color = ContextCompat.getColor(it.context, R.color.rgbf52302)
                val span = ForegroundColorSpan(color)
                append("警告")
                // The red color span covers only the appended title text, from 0 to its length.
                setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            showConfirmDialog(SpannedString(richTitleSS),
                "注销账号将导致您的数据被清除，请谨慎操作！", "确定(20s)", "取消",
                {
                    // The progress dialog is shown on subscribe. doFinally dismisses it and
                    // finishes the activity on completion or error.
                    viewModel.logout()
                        .doOnSubscribe { showProgressDialog() }
                        .doFinally {
                            dismissProgressDialog()
                            finish()
                        }
                        .autoDisposableDefault(this)
                        .subscribe(completableSubscriber())
                }
            ) { dialog ->
                val content = this
                // The left button starts unclickable so the countdown label cannot be tapped
                // before it ends. Lookups are null-safe, so a missing view is skipped.
                content.findViewById<TextView>(R.id.txtLeft)?.isClickable = false
                // interval with take(21) emits 0 through 20, one per second. The label reads 20 -
                // it, so the first tick at about 1s shows 20s and the last at about 21s shows 0s.
                Flowable.interval(1, TimeUnit.SECONDS).take(21)
                    .compose(SchedulersTransformer())
                    .doOnNext {
                        content.findViewById<TextView>(R.id.txtLeft)?.apply {
                            isClickable = false
                            text = "确定(${20 - it}s)"
                        }
                    }
                    .doOnComplete {
                        content.findViewById<TextView>(R.id.txtLeft)?.apply {
                            isClickable = true
                            val builder = SpannableStringBuilder().apply {
                                val color = ContextCompat.getColor(dialog.context, R.color.colorAccent)
                                append("确定")
                                setSpan(
                                    ForegroundColorSpan(color),
                                    0,
                                    length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            text = SpannedString(builder)
                        }
                    }
                    .let {
                        // The countdown is bound to the activity and also disposed when the dialog
                        // is dismissed, so closing early stops further ticks from touching the
                        // button.
                        val subscriber = it.autoDisposableDefault(this@SettingsActivity).subscribeWith(flowableSubscriber())
                        dialog.setOnDismissListener { subscriber.dispose() }
                    }
            }
        }
    }
}
