/*
 * Builds the coach settings screen around a SettingsViewModel created in create(), with back
 * navigation, a notification row, an about entry and a logout button. The notification row is
 * re-read from the system notification state in onStart, so it updates when the user returns from
 * the system settings screen. Turning its switch on opens the system notification settings and
 * changes nothing in the app. Logout runs the view model's completable and closes the screen once
 * that ends.
 */
package com.elmetra.coach.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Switch

import androidx.core.app.NotificationManagerCompat

import com.elmetra.coach.R
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.user.settings.AboutActivity
import com.elmetra.sports2b.user.settings.SettingsViewModel
import kotlinx.android.synthetic.main.activity_coach_settings.*

class SettingsActivity: OnlyViewModelActivity<SettingsViewModel>() {

    companion object {
        fun open(context: Context) {
            context.open<SettingsActivity>()
        }
    }

    override fun create(): SettingsViewModel {
        return SettingsViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coach_settings
    }

    override fun initView() {
        imgLeftArrow.singleClick { onBackPressed() }
        txtTitle.setTextStrokeWidth(1F)
        // Only the checked case does anything. Unchecking is ignored here, and the next onStart
        // resets the row from the real system state.
        txtNotifyEnable.switchValue.setOnClickListener {
            if ((it as Switch).isChecked) {
                // On API 26 and up, this opens the app's notification settings for a fixed channel
                // id. If launching that throws, it falls back to the app details screen, which is
                // also the only target below API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        open(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            .putExtra(Settings.EXTRA_CHANNEL_ID, "普通消息"))
                    } catch (error: Exception) {
                        error.printStackTrace()
                        open(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:$packageName")))
                    }
                } else  {
                    open(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:$packageName")))
                }
            }
        }
        txtAbout.apply {
            // The value type is 5 when the cached config flag is set and 3 otherwise.
            if (ConfigCache.shouldShowApkNotice()) setFormValueType(5) else setFormValueType(3)
        }.singleClick {
            open<AboutActivity>()
        }
        btnLogout.singleClick {
            showConfirmDialog(
                "你确定要退出登录吗",
                null,
                cancel = "取消",
                confirm = "确定",
                onConfirm = {
                    viewModel.logout().doFinally {
                        finish()
                    }.autoDisposableDefault(this).subscribe(completableSubscriber())
                })
        }
    }

    override fun onStart() {
        super.onStart()
        setupNotification()
    }

    // Notifications on shows type 2 with a fixed text. Notifications off shows the hint and type 4
    // with the switch forced unchecked, so the next tap checks it and opens the settings.
    private fun setupNotification() {
        val notification = NotificationManagerCompat.from(this)
        val enable = notification.areNotificationsEnabled()
        txtNotifyHint.visible(!enable)
        txtNotifyEnable.setEnabled(enable)
        if (enable) {
            txtNotifyEnable.setFormValueType(2)
            txtNotifyEnable.setFormValueText("已开启")
        } else {
            txtNotifyEnable.setFormValueType(4)
            txtNotifyEnable.setFormChecked(false)
        }
    }

    override fun initData() {

    }
}
