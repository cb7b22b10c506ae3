/*
 * Keeps every bound BLE device connected and its data synced while the fragment lives, and reports
 * progress through an optional Callback. onCreate starts two streams that are disposed along with
 * the fragment. The first watches each device's connection status and runs connect-then-sync each
 * time the status reaches 3. The second re-runs the full sync every ten minutes through
 * syncSportData. A sync initialises the device's ProfileViewModel, syncs its profile, then pulls
 * sport data, refreshing the sport home screen and prompting about unuploaded records.
 */
package com.elmetra.sports2b.home

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.ActivityHoldCallback
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.buildTopDialog
import com.elmetra.corelab.utils.isPermissionsOk
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.corelab.view.CustomToast
import com.elmetra.devices.band.profile.BandProfileViewModel
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.getName
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.ble.adapter.BleAdapterService
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.devices.service.NotificationMonitorService
import com.elmetra.sports2b.R
import com.elmetra.training.home.SportHomeFragment
import com.elmetra.training.home.SportHomeViewModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DeviceManagerFragment : Fragment() {

    /**
     * Holds only the most recent syncSportData pass, because each call clears it before adding a
     * new one.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by the host; while it is null, progress messages and dismissals are dropped.
     */
    var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //app启动时同步一次数据
        getAllBleDevices()
            .subscribeOn(Schedulers.io())
            .flatMapPublisher { Flowable.fromIterable(it) }
            .flatMapCompletable { device ->
                //监听设备连接状态，每次连接上都同步一次数据
                ElmetraBleManager.observeDeviceStatus(device.productId)
                    .doOnNext { "${device.getName()}${device.productId}连接状态:${BleAdapterService.getStatusName(it)}".logv() }
                    .filter { it == 3 }
                    .flatMapCompletable {
                        // defer builds a fresh connect-then-sync for every status-3 emission.
                        // onErrorComplete keeps a failure inside this inner chain, so the device's
                        // status stream and the other devices' streams keep listening.
                        Completable.defer { connect(device).andThen(syncData(device)) }.onErrorComplete()
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber { listenCallIfNeed() })

        //每10分钟同步一次
        Flowable.interval(10,10,TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposableDefault(this)
            .subscribe(flowableSubscriber {
                // interval(10, 10) waits ten minutes before the first tick, so a fresh launch
                // relies on the status stream above for its first sync.
                listenCallIfNeed()
                syncSportData()
            })
    }

    /**
     * Registers the shared call-state listener, but only when the phone permission check passes.
     * It runs on every ten-minute tick.
     */
    private fun listenCallIfNeed() {
        if (NotificationMonitorService.hasPhoneListenPermission()) {
            //监听来电状态
            val telephonyManager =
                requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.listen(
                NotificationMonitorService.MyPhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        }
    }

    fun syncSportData() {
        // Clearing disposes any connect or sync still running from an earlier call, so two manual
        // passes never overlap.
        disposables.clear()
        disposables.add(
            getAllBleDevices()
                .flatMapPublisher { Flowable.fromIterable(it) }
                .flatMapCompletable { Completable.defer { connect(it).andThen(syncData(it)) }.onErrorComplete() }
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposableDefault(this)
                .subscribeWith(completableSubscriber())
        )
    }

    /**
     * Posts a "connecting" message on subscribe and a success message on completion. On failure it
     * dismisses and shows a toast, but the error still reaches the caller, so andThen skips
     * syncData for that device.
     */
    private fun connect(device: DeviceBean): Completable {
        return ElmetraBleManager.connect(device.productId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dispatchMessage("${device.getName()}正在连接中...", true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                dispatchDismiss()
                CustomToast.makeText("${device.getName()}连接失败，请在我的-我的装备尝试重连", 2)
            }
            .doOnComplete { dispatchMessage("${device.getName()}连接成功", true) }
    }

    /**
     * Steps run in a fixed order: initData, then syncProfile, then the sport-data sync. An error
     * at any step skips the later ones and triggers the failure toast below.
     */
    private fun syncData(device: DeviceBean): Completable {
        val viewModel = device.getViewModel()
        return viewModel
            .initData()
            .doOnSubscribe { dispatchMessage("${device.getName()}正在同步数据...", true) }
            .subscribeOn(Schedulers.io())
            .andThen(
                viewModel.syncProfile().compose(CompletableSchedulersTransformer())
                    .doOnError {
                        // Only this exact firmware message opens a non-cancellable dialog whose
                        // single button opens ProfileActivity for this device. The error still
                        // propagates, so the sport-data sync is skipped and the sync-failed toast
                        // also appears.
                        if (it.message == "固件版本低于最低支持版本") {
                            ActivityHoldCallback.doWithBaseActivity {
                                buildCustomDialog(R.layout.dialog_text) { dialog ->
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.setCancelable(false)
                                    findViewById<TextView>(R.id.txtDialogTitle).text = "固件版本升级"
                                    findViewById<TextView>(R.id.txtDialogMessage).text = "当前固件版本低于最低支持版本，前往手环配置页升级固件"
                                    findViewById<TextView>(R.id.txtRight).text = "前往"
                                    findViewById<TextView>(R.id.txtRight).setOnClickListener {
                                        this@doWithBaseActivity.startActivity(ProfileActivity.getIntent(device.productId))
                                        dialog.dismiss()
                                    }
                                    // Hiding the left button leaves "go to profile" as the only
                                    // way out of the dialog.
                                    findViewById<View>(R.id.txtLeft).visible(false)
                                }
                            }
                        }
                    }
            )
            .andThen(
                ElmetraBleManager.syncSportData(viewModel.productId)
                    .compose(SingleSchedulersTransformer<Int>())
                    .doOnSuccess {
                        // Runs only when the sport-data sync succeeds. The Int result is not used,
                        // and ignoreElement then drops it.
                        refreshSportHomeIfNeed()
                    }
            )
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                dispatchDismiss()
                CustomToast.makeText("${device.getName()} 同步失败，请在我的-我的装备尝试重新同步", 2)
            }
            .doFinally {
                // doFinally also runs after an error or disposal, so the unuploaded-records check
                // and the dismissal happen on every outcome.
                showUnUploadMessage()
                dispatchDismiss()
            }
    }

    /**
     * Looks up the sport home fragment by its class's simple name. If no fragment has that tag or
     * it is not added, nothing is refreshed.
     */
    private fun refreshSportHomeIfNeed() {
        val activity = requireActivity()
        val fragment = activity.supportFragmentManager.findFragmentByTag(SportHomeFragment::class.java.simpleName)
        if (fragment != null) {
            if (fragment.isAdded){
                // Returns the fragment's existing SportHomeViewModel or creates one in its store.
                // Home info is refreshed before the plan, and the work is disposed with that
                // fragment rather than this one.
                ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory())[SportHomeViewModel::class.java].let {
                    it.refreshHomeInfo().andThen(it.refreshHomePlan())
                }.autoDisposableDefault(fragment).subscribe(completableSubscriber())
            }
        }
    }

    /**
     * Non-BLE devices are filtered out. An empty list makes the callers' Flowable complete at once
     * without connecting to anything.
     */
    private fun getAllBleDevices(): Single<List<DeviceBean>> {
        return DeviceManager.getAllBoundDevices().subscribeOn(Schedulers.io()).map { list ->
            list.filter { it.isBle }
        }
    }

    /**
     * True only when the adapter is open and both Bluetooth permissions are granted.
     */
    private fun isBleEnable() = ElmetraBleManager.isBleAdapterOpen() && this.isPermissionsOk(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN
    )

    /**
     * The key includes productId, so two devices of type 185 get separate view models, and
     * repeated syncs of one device reuse the same instance.
     */
    private fun DeviceBean.getViewModel(): ProfileViewModel {
        // The factory runs only when this fragment's store has no ProfileViewModel for this device yet. Any device
        // type other than 185 throws here, which ends only that device's connect and sync.
        return ViewModelProvider(viewModelStore, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val viewModel = when (type) {
                    185 -> BandProfileViewModel(productId)
                    else -> throw IllegalStateException("device not support")
                }
                return viewModel as T
            }
        }).get("${ProfileViewModel::class.java.name}:$productId", ProfileViewModel::class.java)
    }

    /**
     * The success flag is passed through unchanged; every call in this class passes true.
     */
    private fun dispatchMessage(text: String, success: Boolean) {
        callback?.onMessage(text, success)
    }

    private fun dispatchDismiss() {
        callback?.onDismiss()
    }

    /**
     * Reads the unuploaded-record count and shows the top prompt only when the count is above
     * zero. Its button closes the prompt and starts the upload with a progress dialog, and the
     * success toast appears only when the upload returns true.
     */
    private fun showUnUploadMessage(){
        SportDataModel.unUploadCount().observeOn(AndroidSchedulers.mainThread()).autoDisposableDefault(this).subscribe(singleSubscriber { count ->
            if (count > 0){
                ActivityHoldCallback.doWithBaseActivity {
                    buildTopDialog(R.layout.dialog_message_unupload_count) { dialog ->
                        findViewById<TextView>(R.id.txtMessage)?.text = "您有${count}条运动记录未上传"
                        findViewById<CommonShapeButton>(R.id.btnAction)?.setOnClickListener {
                            dialog.dismiss()
                            SportDataModel.uploadSportsRecord()
                                .doOnSubscribe { this@doWithBaseActivity.showProgressDialog() }
                                .doFinally { this@doWithBaseActivity.dismissProgressDialog() }
                                .autoDisposableDefault(this@doWithBaseActivity)
                                .subscribe(singleSubscriber {
                                    if (it) {
                                        toast("上传成功")
                                    }
                                })
                        }
                    }
                }
            }
        })
    }

    /**
     * onMessage carries connect and sync progress text. onDismiss is sent when a connect fails or
     * a sync ends, whether it succeeds or not.
     */
    interface Callback {
        fun onMessage(text: String, success: Boolean)
        fun onDismiss()
    }
}
