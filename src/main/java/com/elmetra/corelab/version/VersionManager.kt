/*
 * Checks for a newer app version, shows an update dialog, downloads the package and hands it to
 * the system installer. The version check and the download both go through one VersionViewModel,
 * obtained from the activity's ViewModelProvider. The Single from checkNewVersion must succeed
 * before a download can start, because the view model keeps the version info from that check. In
 * the dialog, tapping the progress bar starts the download, streams its progress into the bar and
 * label, and passes the finished file to install.
 */
package com.elmetra.corelab.version

import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.elmetra.corelab.R
import com.elmetra.corelab.config.AppVersionBean
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.formatFileSize
import com.elmetra.corelab.utils.getFileUri
import com.elmetra.corelab.utils.visible
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class VersionManager(internal val activity: FragmentActivity) {

    /**
     * Lazy, so the view model is created on first use; with the activity as store owner, every
     * VersionManager on that activity shares one instance and its stored check result.
     */
    internal val viewModel by lazy {
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[VersionViewModel::class.java]
    }

    /**
     * 检查应用版本升级, 配合[showVersionNoticeDialog]: 结果分发由上层逻辑控制，如切换到主线程观察结果。
     */
    fun checkNewVersion(): Single<AppVersionBean> {
        return viewModel.checkAppVersion()
    }

    fun showVersionNoticeDialog(versionBean: AppVersionBean, force: Boolean) {
        // Because && binds tighter than ||, state 2 shows the dialog only on a first-time version.
        // With versionCode 30: state 3 always shows, and state 2 with force false shows only if
        // isFirstTime(). A versionCode of 25 or lower never shows, even when forced.
        if (versionBean.versionCode > 25 && (force || versionBean.state == 3 || versionBean.state == 2 && viewModel.isFirstTime())) {
            activity.buildCustomDialog(R.layout.dialog_app_version, style = R.style.Dialog_Translucent) { dialog ->
                val forceUpdate = versionBean.state == 3
                dialog.setCanceledOnTouchOutside(!forceUpdate)
                dialog.setCancelable(!forceUpdate)
                val imgClose = findViewById<ImageView>(R.id.imgClose)
                imgClose.visible(!forceUpdate)
                if (imgClose.visibility == View.VISIBLE) {
                    imgClose.setOnClickListener { dialog.dismiss() }
                }
                val txtDialogMessage = findViewById<TextView>(R.id.txtDialogMessage)
                // Lets a long version note scroll inside the TextView.
                txtDialogMessage.movementMethod = ScrollingMovementMethod.getInstance()
                txtDialogMessage.text = versionBean.versionNote
                val txtAction = findViewById<TextView>(R.id.txtAction)
                txtAction.text = if (!versionBean.isValid()) {
                    "去更新"
                } else {
                    "安装"
                }
                val bar = findViewById<ProgressBar>(R.id.progressBarDownload)
                // The progress bar doubles as the download button; it stays unclickable while a
                // download runs, and doFinally restores it after success, error or disposal.
                bar.setOnClickListener { v ->
                    v.isClickable = false
                    viewModel.downloadApk {
                        // UI updates are posted to the main thread, whatever thread the progress
                        // callback arrives on.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            bar.progress = it
                            txtAction.text = "$it%"
                            if (it == 100) {
                                txtAction.text = "安装"
                            }
                        }
                    }.doFinally { v.isClickable = true }.autoDisposableDefault(activity).subscribe(singleSubscriber {
                        install(it)
                    })
                }
                findViewById<TextView>(R.id.txtDialogTips).text = "本次版本更新安装包大小为${formatFileSize(versionBean.fileSize)}"
            }
        }
    }

    /**
     * Opens the file as an APK through its URI; the read-permission flag lets the installer read
     * that URI.
     */
    internal fun install(file: File) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(file.getFileUri(), "application/vnd.android.package-archive")
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
        )
    }

}
