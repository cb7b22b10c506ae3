/*
 * Applies a club setting to the user's step data source and shows a dialog about bound devices.
 * The public Single fetches the club config and acts only when onlyDeviceUpload is set. If the
 * stored source is not 1, it commits source 1, re-syncs the user info and lists bound devices of
 * type 0xB9; if the source is already 1, it only checks for such devices. An empty list shows a
 * dialog that routes to /device/type, and a non-empty list after a switch shows a dismiss-only
 * dialog. The companion exposes the Single through XRouter.
 */
package com.elmetra.sports2b.home

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bradetro.xrouter.XRouterParams
import com.bradetro.xrouter.XRouterResult
import com.elmetra.corelab.config.ClubConfig
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.device.DeviceManager
import com.elmetra.record.model.MovementModel
import com.elmetra.sports2b.R
import com.elmetra.sports2b.user.service.UserProvider

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class StepSourceHelper(private val activity: FragmentActivity) {

    private val configModel = ConfigModel()

    fun checkStepSourceChanging(): Single<ClubConfig> {
        // A null config fails the Single with a NullPointerException before doOnSuccess runs.
        // doOnSuccess only adds side effects, so the config is still emitted to the caller.
        return configModel.getClubConfig().map { it!! }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    if (!it.onlyDeviceUpload) {
                        return@doOnSuccess
                    }

                    // When the source is already 1, nothing is committed and only a missing-device
                    // reminder can appear.
                    if (UserProvider.stepDataSource != 1) {
                        //自动切换为智能硬件计步
                        autoSetStepCountInternal()
                    } else {
                        showUnbindDialogIfNeed()
                    }

                }
    }

    private fun autoSetStepCountInternal() {
        // These steps run strictly in order: the device lookup waits for both the commit and the
        // user sync, and a failure in either skips the dialogs.
        MovementModel().commitDataSource(1)
                .andThen(UserProvider.syncServerUserInfo())
                .andThen(DeviceManager.getAllBoundDevices())
                .map {
                    it.filter { it.type == 0xB9 }
                }.autoDisposableDefault(activity)
                .subscribe(singleSubscriber {
                    if (it.isEmpty()) {
                        showUnbindDialog()
                    } else {
                        showBoundDialog()
                    }
                })
    }

    private fun showUnbindDialogIfNeed() {
        DeviceManager.getAllBoundDevices()
                .map { it.filter { it.type == 0xB9 } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    if (it.isEmpty()) {
                        showUnbindDialog()
                    }
                }.autoDisposableDefault(activity)
                .subscribe(singleSubscriber())
    }

    private fun showBoundDialog() {
        // Does not build a dialog on an activity that is already finishing.
        if (activity.isFinishing) return
        activity.buildCustomDialog(R.layout.dialog_step_count_source) { dialog ->
                    val txtMsg = findViewById<TextView>(R.id.txtMsg)
                    val btnAction = findViewById<CommonShapeButton>(R.id.btnAction)
                    txtMsg.text = "由于公司管理员的设置，自动为你选择步数来源为智能硬件，需日常佩戴智能硬件，便于采集步数"
                    btnAction.text = "我知道了"
                    btnAction.setOnClickListener { dialog.dismiss() }
                }
    }

    private fun showUnbindDialog() {
        if (activity.isFinishing) return
        activity.buildCustomDialog(R.layout.dialog_step_count_source) { dialog ->
                    val txtMsg = findViewById<TextView>(R.id.txtMsg)
                    val btnAction = findViewById<CommonShapeButton>(R.id.btnAction)
                    txtMsg.text = "由于公司管理员的设置，自动为你选择步数来源为智能硬件，请去绑定智能硬件并日常佩戴，便于采集步数"
                    btnAction.text = "去绑定"
                    btnAction.setOnClickListener {
                        dialog.dismiss()
                        open(activity, "/device/type")
                    }
                }
    }

    companion object {
        /**
         * The context must be a FragmentActivity or the cast throws ClassCastException, and
         * routerParams is ignored. The Single is returned unsubscribed, so nothing runs until the
         * caller subscribes.
         */
        fun checkStepSourceChanging(context: Context, routerParams: XRouterParams): XRouterResult {
            return XRouterResult.Builder()
                    .obj(StepSourceHelper(context as FragmentActivity).checkStepSourceChanging())
                    .build()
        }
    }

}
