/*
 * Shows and edits the user's sport reminder: whether it is on, its time, and whether the system
 * lets the app post notifications at all. initView wires the back arrow, the reminder switch and
 * the time row, and every reminder change goes through setNotify, which commits it through the
 * view model. initData observes the view model's LiveData, so each posted value redraws the
 * reminder rows through setSportRemindEnable, then starts loading the server settings.
 * setupNotification runs on first data load and again in onRestart, so the screen follows
 * permission changes the user made in system settings. The reminder rows appear only while system
 * notifications are enabled.
 */
package com.elmetra.sports2b.user.settings.notification

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildTimeDialog
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.widget.FormTextView

import com.elmetra.sports2b.user.R

class NotificationSettingsActivity:OnlyViewModelActivity<NotificationSettingsViewModel>() {
    override fun create(): NotificationSettingsViewModel = NotificationSettingsViewModel()
    override fun getLayoutId(): Int = R.layout.activity_notification_settings
    override fun initView() {
        findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.txtTitle).text = "消息提醒"
        findViewById<TextView>(R.id.txtTitle).setTextStrokeWidth(1f)

        // The click has already toggled the switch, so isChecked is the state the user wants; a
        // null time keeps the stored time.
        findViewById<FormTextView>(R.id.txtSportNotify).switchValue.setOnClickListener {
            setNotify((it as Switch).isChecked,null)
        }
        // Builds a two-line label: a dark 15dp title and a grey 12dp hint. Each pair of spans
        // covers only its own range, and start marks where the hint begins so its spans leave the
        // title untouched.
        findViewById<FormTextView>(R.id.txtSportNotify).setFormKeyText(SpannedString(SpannableStringBuilder().apply {
            append("运动提醒")
            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@NotificationSettingsActivity, R.color.rgb222222)),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(15, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("\n")
            val start = length
            append("当运动计划有任务待完成时，提醒你")
            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@NotificationSettingsActivity, R.color.rgbababab)),
                start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(12, true), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }))
        findViewById<FormTextView>(R.id.txtNotifyTime).singleClick {
            val notify = viewModel.getNotifySettingsBean()
            // Splits the stored "HH:mm" string at the colon; a part that does not parse falls back
            // to 20:00, e.g. "abc" has no colon, so both sides are "abc" and give 20 and 0.
            val hour = notify.time.substringBefore(':').toIntOrNull() ?: 20
            val minute = notify.time.substringAfter(':').toIntOrNull() ?: 0

            buildTimeDialog(this,"设置提醒时间",hour,minute){h,m->
                val hour = h ?: 20
                val minute = m ?: 0
                // Zero-pads both parts, e.g. h=7, m=5 gives "07:05". Picking a time always turns
                // the reminder on.
                val text = if (hour < 10){
                    "0$hour"
                }else{
                    "$hour"
                }
                setNotify(true,"$text:" +if (minute < 10){"0$minute"}else{"$minute"})
            }
        }
    }

    fun setNotify(enable:Boolean,time:String?){
        // Nothing to commit when the switch state is unchanged and no new time was picked
        if (enable == viewModel.notifySettings.value?.enable && time == null){
            return
        }
        // On success the view model posts the new bean, and the observer redraws the rows. On
        // failure it reposts the old value, so the switch the user toggled snaps back to the
        // stored state.
        viewModel.commitNotifySettings(enable,time).autoDisposableDefault(this).subscribe({
            toast("设置成功")
        }){
            toast("设置失败")
        }
    }

    override fun initData() {
        // Every posted value, including the default posted when loading starts, re-renders the
        // reminder switch and time row.
        viewModel.notifySettings.observe(this, Observer {
            setSportRemindEnable()
        })
        viewModel.loadNotifySettings().autoDisposableDefault(this).subscribe(singleSubscriber({
            logImportant("获取服务器消息推送配置成功")
        }))
        // Both initData and onRestart call this, so the rows match the system notification
        // permission after the user returns from system settings.
        setupNotification()
    }

    override fun onRestart() {
        super.onRestart()
        setupNotification()
    }

    private fun setupNotification(){
        val notifyManager = NotificationManagerCompat.from(this)
        val notifyEnable = notifyManager.areNotificationsEnabled()

        findViewById<TextView>(R.id.txtNotifyHint).visible(!notifyEnable)
        // Each call replaces the previous listener.
        findViewById<FormTextView>(R.id.txtNotifyEnable).switchValue.setOnClickListener {
            // Acts only when the click turned the switch on. The row is enabled only while
            // notifications are off, so this sends the user to grant them.
            if ((it as Switch).isChecked){
                // On API 26+ it tries the app's notification settings page. If launching throws,
                // it falls back to the app details page, which is also the only target below API
                // 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    try {
                        open(Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra(Settings.EXTRA_APP_PACKAGE,packageName)
                            .putExtra(Settings.EXTRA_CHANNEL_ID,"普通消息"))
                    }catch (ex:Exception){
                        ex.printStackTrace()
                        open(Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:$packageName")))
                    }

                }else{
                    open(Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.parse("package:$packageName")))
                }

            }
        }
        // Once notifications are on, the row is disabled and shows a text value, so it cannot be
        // switched off from here.
        findViewById<FormTextView>(R.id.txtNotifyEnable).isEnabled = !notifyEnable
        if (notifyEnable){
            findViewById<FormTextView>(R.id.txtNotifyEnable).setFormValueType(2)
            findViewById<FormTextView>(R.id.txtNotifyEnable).setFormValueText("已开启")
        }else{
            findViewById<FormTextView>(R.id.txtNotifyEnable).setFormValueType(4)
            findViewById<FormTextView>(R.id.txtNotifyEnable).setFormChecked(false)
        }

        findViewById<FormTextView>(R.id.txtSportNotify).visible(notifyEnable)
        setSportRemindEnable()
    }

    private fun setSportRemindEnable(){
        val notifySettings = viewModel.notifySettings.value
        val notifyManager = NotificationManagerCompat.from(this)

        // The reminder counts as on only when the server flag is true and system notifications are
        // allowed. A null value before loading counts as off.
        val enableRemind = notifySettings?.enable == true && notifyManager.areNotificationsEnabled()
        findViewById<FormTextView>(R.id.txtSportNotify).switchValue.isChecked = enableRemind
        findViewById<FormTextView>(R.id.txtNotifyTime).visible(enableRemind)

        if (enableRemind){
            findViewById<FormTextView>(R.id.txtNotifyTime).setFormValueText(notifySettings?.time ?: "")
        }
    }
}
