/*
 * Shows the user's bound devices in a list and keeps it current. It reloads on start, on an OK
 * activity result and on bound or unbound events from EventBus. Each load refreshes the adapter,
 * then watches every BLE device's connection status and starts a connection attempt. Status
 * updates change the device object in place and re-set its row in the innermost
 * AutoRefreshAdapter. Subscriptions are tied to this activity's lifecycle through
 * autoDisposableDefault.
 */
package com.elmetra.devices.device.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.devices.R
import com.elmetra.devices.band.home.BandHomeActivity
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceTypeActivity
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.service.OnBoundEvent
import com.elmetra.devices.service.OnUnboundEvent
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter

import kotlinx.android.synthetic.main.activity_device_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BoundDevicesActivity : OnlyViewModelActivity<BoundDeviceViewModel>(),
    OnBoundDevicesEventHandler {

    override fun create() = BoundDeviceViewModel()

    override fun getLayoutId() = R.layout.activity_device_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both subscribers are sticky, so an event posted before this point is delivered as soon
        // as registration happens and triggers a reload.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        titleBar.setNavigationOnClickListener { onBackPressed() }
        txtTitle.text = "我的智能装备"

        btnAction.run {
            // mutate() keeps the tint from changing other users of the same drawable resource.
            val drawable = resources.getDrawable(R.drawable.icon_add, null).mutate()
            drawable.setTint(ContextCompat.getColor(context, R.color.colorAccent))
            // setCompoundDrawables does not size the drawable itself, so bounds must be set or the
            // icon will not be drawn.
            drawable.setBounds(0, 0, 12.dp2px(), 12.dp2px())
            setCompoundDrawables(drawable, null, null, null)
            setOnClickListener { startActivity(Intent(context, DeviceTypeActivity::class.java)) }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The activity is passed in as the click handler, and onDeviceItemClicked receives the
        // taps.
        recyclerView.adapter = DeviceListAdapter(this)
        recyclerView.addItemDecoration(
            DrawableDecoration(
                resources.getDrawable(R.drawable.divider_long_click, null),
                true
            )
        )
    }

    override fun initData() {
        // This can be called many times, and each call subscribes again. Every BLE device gets
        // another status observer and connect attempt for each reload.
        viewModel.boundDevices.autoDisposableDefault(this).subscribe(
            singleSubscriber {
                recyclerView.getAutoRefreshAdapter().refresh(it, null)
                it.forEach { device ->
                    // 如果为BLE设备，尝试进行连接
                    if (device.isBle) {
                        // The status observer is attached before the connect call, so status
                        // changes caused by the connect attempt can reach the row.
                        notifyConnectStatus(device)
                        tryConnect(device)
                    }
                }
            }
        )
    }

    private fun tryConnect(it: DeviceBean) {
        // CompletableSchedulersTransformer sets the threads. completableSubscriber() is passed no
        // callback, so the outcome of the attempt is not handled here.
        ElmetraBleManager.connect(it.productId)
            .compose(CompletableSchedulersTransformer())
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    private fun notifyConnectStatus(device: DeviceBean) {
        if (!device.isBle) return
        ElmetraBleManager.observeDeviceStatus(device.productId).autoDisposableDefault(this)
            .subscribe(
                flowableSubscriber {
                    val adapter = recyclerView.getAutoRefreshAdapter()
                    // If the adapter no longer holds this device, for example after a reload
                    // replaced the list, the status update is dropped.
                    val index = adapter.indexOf(device)
                    if (index >= 0) {
                        // The shared DeviceBean is changed in place. set() on the same index makes
                        // the adapter redraw that row.
                        device.status = it
                        adapter.set(index, device)
                    }
                }
            )
    }

    // Unwraps wrapper adapters until the AutoRefreshAdapter is reached
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.getAutoRefreshAdapter(): AutoRefreshAdapter<*, DeviceBean> {
        var current = adapter ?: throw IllegalStateException("no adapter attached")
        // Walks down through wrapper adapters. It stops at the first AutoRefreshAdapter or at an
        // adapter that wraps nothing.
        while (current is AbsAdapterWrapper<*> && current !is AutoRefreshAdapter<*, *>) {
            current = current.wrappedAdapter
        }
        // The item type cannot be checked at runtime. Only the class is checked, and any other
        // class throws.
        return current as? AutoRefreshAdapter<*, DeviceBean>
            ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
    }

    override fun onDeviceItemClicked(type: DeviceBean) {
        when (type.type) {
            // Only these two type codes open a screen. Clicks on devices of any other type are
            // ignored.
            182 -> {
                startActivity(ProfileActivity.getIntent(type.productId))
            }
            185 -> {
                startActivity(BandHomeActivity.getIntent(type.productId))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any child that returns RESULT_OK makes the list reload and passes OK on to this
        // activity's own caller.
        if (resultCode == Activity.RESULT_OK) {
            initData()
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Events stay sticky and are never removed here, so each later registration receives them
     * again.
     */
    @Subscribe(sticky = true)
    fun onBoundEvent(onBoundEvent: OnBoundEvent) {
        initData()
    }

    @Subscribe(sticky = true)
    fun onUnboundEvent(onUnboundEvent: OnUnboundEvent) {
        initData()
    }
}
