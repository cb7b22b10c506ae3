/*
 * Turns the given RecyclerView into a horizontal, snapping strip of bound BLE device icons, with
 * an add icon shown in place of the list when it is empty. connectDevice loads the bound devices
 * and keeps only BLE ones, then fills the adapter. Each device gets a connection attempt, but only
 * when the Bluetooth adapter is open and permissions are granted. It also gets a status
 * subscription that rewrites the item's status and redraws it and the background. The panel's
 * state lives in the device adapter, found again on each use through deviceAdapter. The init block
 * must have attached that adapter before any other method runs, or deviceAdapter throws.
 */
package com.elmetra.training.home.panels

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.isPermissionsOk
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.getStatusDrawable
import com.elmetra.devices.bean.isConnected
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.ble.adapter.BleAdapterService
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.training.R
import com.elmetra.training.home.SportHomeFragment
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.withStatusView

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class DevicePanel(private val fragment: SportHomeFragment, private val parent: RecyclerView) {

    private val comDisposable = CompositeDisposable()

    init {
        parent.setPadding(4.dp2px(), 0, 4.dp2px(), 0)
        parent.layoutManager =
            LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        // Snaps the item nearest the center into place after a fling.
        LinearSnapHelper().attachToRecyclerView(parent)
        parent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                .apply {
                    style = Paint.Style.STROKE
                    strokeWidth = 1.dp2pxF()
                }
            private val bound = Rect()

            @SuppressLint("DrawAllocation")
            override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (i in 0 until parent.childCount) {
                    val child = parent[i]
                    val position = parent.getChildAdapterPosition(child)
                    // Position 0 is skipped, so a divider is drawn at the left edge of every item
                    // but the first, which puts one between each neighbouring pair.
                    if (position in 1 until state.itemCount) {
                        parent.getDecoratedBoundsWithMargins(child, bound)
                        val adapter = parent.deviceAdapter()
                        val x = bound.left.toFloat()
                        val cy = bound.centerY()
                        // The divider is highlighted if the device at this position or the next
                        // one is connected; getOrNull returns null past the end, so the last item
                        // only checks itself.
                        paint.color = if (adapter.getOrNull(position)?.isConnected() == true || adapter.getOrNull(position + 1)?.isConnected() == true) Color.argb(255, 203, 231, 255) else Color.argb(255, 215, 220, 224)
                        // Draws a vertical stroke 7dp tall, 3.5dp above and below the item's
                        // vertical center.
                        c.drawLine(x, cy - 3.5.dp2pxF(), x, cy + 3.5.dp2pxF(), paint)
                    }
                }
            }
        })
        val adapter = object : AutoRefreshAdapter<CacheViewHolder, DeviceBean>() {
            override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
                val item = get(position)
                (holder.itemView as ImageView).setImageDrawable(item.getStatusDrawable())
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): CacheViewHolder {
                val imageView = ImageView(parent.context)
                // Each icon slot is 17dp wide plus 6dp margin on either side, so it takes 29dp of
                // the strip.
                imageView.layoutParams = RecyclerView.LayoutParams(17.dp2px(), RecyclerView.LayoutParams.MATCH_PARENT).apply {
                    marginStart = 6.dp2px()
                    marginEnd = 6.dp2px()
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val viewHolder = CacheViewHolder(imageView)
                // The position is read at click time so the right device opens even after the list
                // changes; getOrNull ignores clicks while the position is -1. The profile screen
                // starts with request code 1 on the fragment.
                imageView.setOnClickListener {
                    getOrNull(viewHolder.adapterPosition)
                        ?.also { device ->
                            fragment.startActivityForResult(
                                ProfileActivity.getIntent(device.productId),
                                1
                            )
                        }
                }
                return viewHolder
            }
        }
        // Placeholder row with the add icon and the same size and margins as a device slot.
        val emptyWrapper = ImageView(parent.context).run {
            layoutParams = RecyclerView.LayoutParams(17.dp2px(), RecyclerView.LayoutParams.MATCH_PARENT).apply {
                marginStart = 6.dp2px()
                marginEnd = 6.dp2px()
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.icon_add)
            CacheViewHolder(this)
        }.apply {
            // Opens the device type route with a bundle holding a path and nested args for the
            // caller.
            itemView.setOnClickListener {
                fragment.requireContext().open(
                    "/device/type", bundleOf(
                        "path" to "/app/activity/home", "args" to bundleOf(
                            "key" to "sport"
                        )
                    )
                )
            }
        }
        // Status -2 is bound to the add placeholder, which connectDevice shows when the device
        // list is empty.
        parent.adapter = adapter.withStatusView(
            -2 to emptyWrapper
        )
    }

    /**
     * When set, this replaces the connected or normal backgrounds that updateBg would otherwise
     * pick.
     */
    var background: Drawable? = null
        set(value) {
            field = value
            updateBg()
        }

    /**
     * Holds the pending device load so that a repeated connectDevice call cancels the earlier one
     * before starting again.
     */
    private var dispose: Disposable? = null

    fun connectDevice() {
        dispose?.dispose()
        dispose =
            DeviceManager.getAllBoundDevices().map {
                it.filter { dev -> dev.isBle }
            }.compose(SingleSchedulersTransformer())
                .autoDisposableDefault(fragment)
                .subscribeWith(singleSubscriber { device ->
                    val adapter = parent.deviceAdapter()
                    // Replaces the whole list with the fetched BLE devices before any connection
                    // work starts.
                    adapter.refresh(device, null)
                    device.forEach { dev ->
                        if (ElmetraBleManager.isBleAdapterOpen() && fragment.isPermissionsOk(
                                Manifest.permission.BLUETOOTH,
                                Manifest.permission.BLUETOOTH_ADMIN
                            )
                        ) {
                            ElmetraBleManager.connect(dev.productId)
                                .autoDisposableDefault(fragment)
                                .subscribe(completableSubscriber())
                        }
                        // Status is observed for every device, even those where no connection was
                        // attempted.
                        notifyConnectStatus(dev.productId)
                    }
                    // Switches to the add placeholder only when the refreshed list has no devices.
                    parent.getStatusWrapper().setCurrentStatusIf(-2) { adapter.isEmpty() }
                    updateBg()
                    syncSportData()
                })
    }

    /**
     * Starts at construction time, so the first sync can only happen more than ten minutes after
     * the panel is created.
     */
    private var currentTime = (System.currentTimeMillis() / 1000)
    fun syncSportData() {
        val now = System.currentTimeMillis() / 1000
        // Throttles syncing to once every 600 seconds: with currentTime 1000, a call at 1500 does
        // nothing, while one at 1601 syncs and moves currentTime to 1601.
        if (now - currentTime > 600) {
            currentTime = now
            val adapter = parent.deviceAdapter()
            syncSportData(adapter)
        }
    }

    private fun syncSportData(device: List<DeviceBean>) {
        // Devices are handled one after another. For each one, a server timestamp is fetched,
        // written to the device, and then sport data is synced with its result dropped. An error
        // ends the chain, so the remaining devices are skipped.
        Flowable.fromIterable(device)
            .concatMapCompletable { dev ->
                OSSModel()
                    .getTimeStampInSecondSync()
                    .subscribeOn(Schedulers.io())
                    .singleOrError()
                    .flatMapCompletable { currentTimeInSecond ->
                        ElmetraBleManager.writeTime(dev.productId, currentTimeInSecond)
                            .subscribeOn(Schedulers.io())
                    }
                    .andThen(
                        ElmetraBleManager.syncSportData(dev.productId)
                            .ignoreElement()
                    )
                    .subscribeOn(Schedulers.io())
            }
            .autoDisposableDefault(fragment)
            .subscribe(completableSubscriber())
    }

    private fun notifyConnectStatus(productId: String) {
        ElmetraBleManager.observeDeviceStatus(productId)
            .doOnNext {
                // Logs a readable name for every status change.
                BleAdapterService.getStatusName(it).logImportant()
                val adapter = parent.deviceAdapter()
                // The device is looked up by productId on each event because the list may have
                // been refreshed since subscribing. If it is gone the index is -1, getOrNull gives
                // null, and only the background is updated.
                val index = adapter.indexOfFirst { it.productId == productId }
                adapter.getOrNull(index)
                    ?.also { dev ->
                        dev.status = it
                        adapter.notifyItemChanged(index)
                    }
                updateBg()
            }
            .autoDisposableDefault(fragment)
            .subscribe(flowableSubscriber())
    }

    private fun updateBg() {
        val adapter = parent.deviceAdapter()
        // Any device with a status of at least 5 selects the connected background.
        val isConnected = adapter.any { it.status >= 5 }
        // The background set by the caller wins. Otherwise a non-empty list gets the connected or
        // normal drawable, and an empty list gets none.
        parent.background = background
            ?: if (adapter.isNotEmpty()) {
                if (isConnected)
                    R.drawable.home_device_bg_connected.getDrawable()
                else
                    R.drawable.home_device_bg_normal.getDrawable()
            } else null
    }

    // Walks down through the adapter wrappers to the device list adapter
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.deviceAdapter(): AutoRefreshAdapter<CacheViewHolder, DeviceBean> {
        var adapter: RecyclerView.Adapter<*> = this.adapter ?: throw IllegalStateException("no adapter attached")
        // Unwraps nested adapter wrappers until it reaches the AutoRefreshAdapter, or stops at the
        // first adapter that is not a wrapper.
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }
        // Throws if the chain ends without an AutoRefreshAdapter, such as when a different adapter
        // was attached.
        return adapter as? AutoRefreshAdapter<CacheViewHolder, DeviceBean>
            ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
    }
}
