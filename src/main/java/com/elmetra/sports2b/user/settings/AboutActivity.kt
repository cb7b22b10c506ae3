/*
 * Builds the about screen and its actions: a back toolbar, a rounded logo, copying the phone
 * number, a manual update check, opening the log upload page as a fragment over the content, and
 * agreement and privacy links. initView wires every click handler. initData then reacts to cached
 * config: it toggles the red dot from the observed notice flag and, when a cached APK version
 * exists, shows the version dialog once and clears the flag afterwards.
 */
package com.elmetra.sports2b.user.settings

import android.content.ClipData
import android.content.ClipboardManager
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.config.ConfigCache
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.displayRound
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.version.VersionManager
import com.elmetra.sports2b.user.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun initView() {
        findViewById<Toolbar>(R.id.titleBar).run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener { onBackPressed() }
        }

        displayRound(imgLogo, R.drawable.icon_launcher, 5.dp2pxF())
        // The phone text is read at tap time, so the clip holds whatever txtPhone shows then, and
        // the same string serves as the clip label.
        singleClick(txtCopy) {
            val phone = txtPhone.text.toString()
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData(phone, arrayOf("text/plain"), ClipData.Item(phone))
            )
            toast("已复制到剪切板")
        }
        layoutVersion.setOnClickListener {
            // Each tap creates a fresh VersionManager and a fresh request, and the subscription is
            // routed through autoDisposableDefault with this activity.
            VersionManager(this).let { versionManager ->
                versionManager.checkNewVersion()
                        .autoDisposableDefault(this)
                        .subscribe(singleSubscriber { versionBean ->
                            // 25 is the version code of this build
                            if (versionBean.versionCode > 25) {
                                // For example, a server code of 26 opens the notice dialog, while
                                // 25 or lower only shows a toast.
                                versionManager.showVersionNoticeDialog(versionBean, true)
                            } else {
                                toast("已经是最新版本")
                            }
                        })
            }
        }
        layoutLogger.setOnClickListener {
            // reuse an existing instance if one is registered under the class name
            val fragment = supportFragmentManager.findFragmentByTag(LogUploadFragment::class.simpleName)
                    ?: LogUploadFragment()
            // Arguments are cleared only while the fragment is detached and state is not saved,
            // because an AndroidX fragment rejects setArguments once its manager has saved state.
            if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
                fragment.arguments = null
            }
            val logFragment = fragment as LogUploadFragment
            val transaction = supportFragmentManager.beginTransaction()
            // The four animations are, in order, enter, exit, pop enter and pop exit, so a back
            // press slides the page out to the right.
            transaction.setCustomAnimations(com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out, com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out)
            // Only a detached fragment is added and pushed onto the back stack, so repeated taps
            // while it is showing don't stack duplicates.
            if (!logFragment.isAdded) {
                transaction.add(android.R.id.content, logFragment)
                transaction.addToBackStack(logFragment.javaClass.simpleName)
            }
            // If onSaveInstanceState has already run, nothing is committed and the tap has no
            // effect.
            if (!supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }
        singleClick(txtAgreement) {
            open("/rn/activity/rnhook", bundleOf("path" to "servicetip"))
        }
        txtAppVersionName.text = "version 1.1.19"
        singleClick(txtPrivacy) {
            startActivity(WebActivity.getIntent("隐私政策", "https://www.fitness.example/about.html"))
        }
    }

    override fun getLayoutId() = R.layout.activity_about

    override fun initData() {
        ConfigCache.observeShouldShowApkNotice {
            // The badge follows the observed flag each time it changes.
            txtRedDot.show(1, it)
        }
        val versionManager = VersionManager(this)
        // With no cached APK version nothing is shown, and the flag keeps its value.
        ConfigCache.getApkVersion()?.let {
            versionManager.showVersionNoticeDialog(it, ConfigCache.shouldShowApkNotice())
            // The dialog receives the flag's current value before the flag is reset, so only the
            // first opening after it was set passes true.
            ConfigCache.saveShouldShowApkNotice(false)
        }
    }

}
