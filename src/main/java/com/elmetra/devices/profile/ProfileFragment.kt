/*
 * Runs a device profile screen that connects to a bound device over BLE, syncs its data and walks
 * the user through a firmware update. Start-up first subscribes to connection-status changes and
 * then asks for fine location permission before connecting. A finished connect starts syncProfile,
 * which shows a ticking progress message while the profile and then sport data are synced. One
 * sync error opens the update dialog, which leads to download, then transfer to the device, then a
 * closing dialog. The ViewModel is held in the activity's store, so it is shared with other
 * fragments of that activity.
 */
package com.elmetra.devices.profile

import android.Manifest
import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.fragment.ProgressDialogFragment
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.disposeSafely
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.isVisible
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.tryRequestPermissions
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.ble.OTAUpdateBean
import com.elmetra.devices.ble.adapter.BleAdapterService
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.exception.BleOtaException
import com.elmetra.devices.profile.items.ProfileHeaderViewHolder
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_device_profile.*
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Open so subclasses can react to a finished sync through doOnSyncCompletable. It also acts as the
 * header row's OTA delegate, so an update can be started from the list as well as from a failed
 * sync.
 */
open class ProfileFragment : OnlyViewModelFragment<ProfileViewModel>()
    , ProfileHeaderViewHolder.OTAUpdateDelegate {

    /**
     * Scoping the ViewModel to the activity keeps its state alive across recreation of this
     * fragment and shares it with sibling fragments.
     */
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_profile
    }

    override fun initView() {
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        titleBar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        txtTitle.text = "智能手表S1"
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    /**
     * Status observation starts before the permission request, so status-triggered reconnects work
     * even while the permission prompt is showing.
     */
    override fun initData() {
        notifyConnectStatus()
        tryRequestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
            connect()
        }
    }

    private fun notifyConnectStatus() {
        viewModel.observeConnectStatus()
            .doOnNext {
                // Only status code 3 triggers a reconnect; every change is logged by name for
                // tracing.
                logv("监听到连接状态改变：${BleAdapterService.getStatusName(it)}")
                if(it == 3) {
                    connect()
                }
            }
            .autoDisposableDefault(this)
            .subscribe(flowableSubscriber())
    }

    /**
     * The looked-up device value is not passed on; the lookup only gates viewModel.connect. Lookup
     * and connect run on the io scheduler, and the result is observed on the main thread so
     * syncProfile can touch views.
     */
    private fun connect() {
        DeviceManager.getBoundDeviceByProductId(viewModel.productId)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                viewModel.connect()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber {
                syncProfile()
            })
    }

    private fun syncProfile() {
        // Completable.using ties the countdown subscriber to the sync: the disposer runs when the
        // sync completes, fails or is disposed, so the seconds message stops as soon as the sync
        // ends.
        Completable.using(
            { // Resource
                flowableSubscriber<Long>()
            },
            { // Source
                // take(60) caps the countdown at 60 ticks, about one minute, even if the sync is
                // still running.
                syncTimer().take(60)
                    .autoDisposableDefault(this).subscribe(it)

                viewModel
                    .syncProfile()
                    .doOnError {
                        // doOnError does not swallow the error. After the dialog opens, the sync
                        // still fails, and the done message and doOnSyncCompletable are skipped.
                        if(it is BleOtaException) {
                            if(it.message == "固件版本低于最低支持版本") {
                                // The !! asserts that this exception always carries the OTA info
                                // and the current version, and throws if either is null.
                                update(it.ota!!, it.curVersion!!)
                            }
                        }
                    }
                    .andThen(ElmetraBleManager.syncSportData(viewModel.productId))
                    .ignoreElement()
            },
            {  // Disposer
                it.disposeSafely()
            }
        )
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber {
                showMessage("数据同步完成")
                doOnSyncCompletable()
            })
    }

    /**
     * Posted with a delay by showMessage so that the message bar hides itself when no newer
     * message arrives.
     */
    private val runnable = Runnable {
        view?.findViewById<TextView>(R.id.txtMsg)?.visible(false)
    }

    fun syncTimer(): Flowable<Long> {
        // Emits 0, 1, 2 … once per second, so the text reads the elapsed seconds, starting at 0s
        // one second after subscription.
        return Flowable.interval(1L, TimeUnit.SECONDS)
            .doOnNext {
                showMessage("正在同步数据 ${it}s")
            }
            .compose(SchedulersTransformer())
    }

    protected open fun doOnSyncCompletable() {
    }

    fun showMessage(msg: String) {
        if(activity == null) return

        // Clearing the pending hide first means each message restarts the 2-second timer. With the
        // once-per-second countdown, the bar stays up and hides 2 s after the last tick.
        view?.findViewById<TextView>(R.id.txtMsg)?.removeCallbacks(runnable)

        requireActivity().runOnUiThread {
            // An empty message hides the bar at once and schedules no hide.
            if(msg.isEmpty()) {
                view?.findViewById<TextView>(R.id.txtMsg)?.visible(false)
            } else {
                view?.findViewById<TextView>(R.id.txtMsg)?.also {
                    // The slide-in plays only when the bar is hidden: it starts 44 dp down and
                    // moves to 0 over 300 ms, and an already visible bar just gets new text.
                    if(!it.isVisible()) {
                        it.translationY = 44.dp2pxF()
                        it.visible(true)
                        ViewCompat.animate(it)
                            .translationY(0f)
                            .setDuration(300)
                            .withEndAction {
                                it.translationY = 0f
                            }
                            .start()
                    }
                }
                view?.findViewById<TextView>(R.id.txtMsg)?.postDelayed(
                    runnable, 2000)
            }
            view?.findViewById<TextView>(R.id.txtMsg)?.text = msg
        }
    }

    override fun update(otaUpdateBean: OTAUpdateBean, curVersion: String) {
        showUpdateDialog(otaUpdateBean, curVersion)
    }

    private fun showUpdateDialog(ota: OTAUpdateBean, curVersion: String) {
        // Version strings are compared numerically, part by part.
        val forceUpdate = compareVersion(ota.minVersion, curVersion) > 0
        requireActivity().buildCustomDialog(R.layout.dialog_update_firmware) { dialog ->
            dialog.setCancelable(!forceUpdate)
            dialog.setCanceledOnTouchOutside(!forceUpdate)
            findViewById<TextView>(R.id.txtDialogTitle).apply {
                text = "发现新固件V${ota.version}"
                setTextStrokeWidth(1f)
            }
            findViewById<ImageView>(R.id.imgClose).apply {
                if(forceUpdate) {
                    visible(false)
                } else {
                    visible(true)
                    singleClick {
                        dialog.dismiss()
                    }
                }
            }
            findViewById<TextView>(R.id.txtUpdateNote).apply {
                text = ota.versionNote
                movementMethod = ScrollingMovementMethod.getInstance()
            }
            findViewById<CommonShapeButton>(R.id.btnUpdate).apply {
                singleClick {
                    dialog.dismiss()
                    downloadOTA()
                }
            }
        }
    }

    fun downloadOTA() {
        val dialogFragment =
            displayDialog<ProgressDialogFragment>(
                "msg" to "固件下载中")
        // The progress dialog is dismissed in doFinally, so it closes on success, error or
        // disposal alike. The downloaded file goes on to transformFirmware.
        dialogFragment.show(childFragmentManager, null)
        viewModel.downloadFirmware {
            dialogFragment.setProgress(it)
        }
            .doFinally {
                dialogFragment.dismissAllowingStateLoss()
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                transformFirmware(it)
            })
    }

    private fun transformFirmware(file: File) {
        val dialogFragment =
            displayDialog<ProgressDialogFragment>(
                "msg" to "固件传输中")
        dialogFragment.show(childFragmentManager, null)
        // Each emission is a transfer progress value. Completion opens the closing dialog, and
        // errors are shown as a toast with their message.
        viewModel.updateFirmware(file)
            .doOnNext {
                dialogFragment.setProgress(it)
            }
            .doOnComplete {
                updateFirmware()
            }
            .doOnError {
                it.message?.toast()
            }
            .doFinally {
                dialogFragment.dismissAllowingStateLoss()
            }
            .autoDisposableDefault(this)
            .subscribe(flowableSubscriber())
    }

    private fun updateFirmware() {
        // The closing dialog only offers dismissal; no further step follows the transfer.
        requireActivity().buildCustomDialog(R.layout.dialog_update_firmware_2) { dialog ->
            findViewById<TextView>(R.id.txtOk).apply {
                singleClick { dialog.dismiss() }
            }
        }
    }


}

// Finds the child fragment tagged with T's simple name or creates a new one; arguments are set only while it isn't added.
private inline fun <reified T : Fragment> Fragment.displayDialog(vararg pairs: Pair<String, Any?>): T {
    val fragment = childFragmentManager.findFragmentByTag(T::class.simpleName)
        ?: T::class.constructors.first().call()
    // Fragment arguments cannot be replaced once the manager has saved state, so an existing added
    // fragment keeps its old arguments.
    if (!fragment.isAdded && !childFragmentManager.isStateSaved) {
        fragment.arguments = bundleOf(*pairs)
    }
    return fragment as T
}
