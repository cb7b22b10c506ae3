/*
 * Shows the user's bound devices in a list, opens a device-type picker over it, and keeps each BLE
 * entry's connection status current. The fragment registers on the default EventBus before its
 * view is inflated. initView then wires the toolbar and list, and initData asks for location and
 * Bluetooth permissions before subscribing to the view model's bound devices. Each loaded BLE
 * device gets its own status subscription, which rewrites its row in place. Bound and unbound
 * events, and an OK activity result, all rerun initData to reload the list.
 */
package com.elmetra.devices.device.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.devices.R
import com.elmetra.devices.band.home.BandHomeActivity
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceTypeTypeFragment
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.service.OnBoundEvent
import com.elmetra.devices.service.OnUnboundEvent
import com.iyao.recyclerviewhelper.adapter.getAutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.refresh

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BoundDevicesFragment : OnlyViewModelFragment<BoundDeviceViewModel>(),
    OnBoundDevicesEventHandler {

    override fun getVMClass(): Class<BoundDeviceViewModel> = BoundDeviceViewModel::class.java

    override fun create(): BoundDeviceViewModel = BoundDeviceViewModel()

    override fun getLayoutId(): Int = R.layout.activity_device_list

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both subscribers are sticky, so a bound or unbound event posted earlier is delivered as
        // soon as this registration happens.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so the bus keeps no reference to this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.txtTitle).text = "我的智能装备"
        requireView().findViewById<TextView>(R.id.imgAction).singleClick {
            val activity: FragmentActivity = requireActivity()
            // Reuse an already created instance if the activity still holds one
            val fragment: Fragment = activity.supportFragmentManager
                .findFragmentByTag(DeviceTypeTypeFragment::class.simpleName)
                ?: DeviceTypeTypeFragment::class.constructors.first().call()
            // Arguments are cleared only while the fragment is detached and state is not saved,
            // because setting arguments on an added fragment whose state is saved throws an
            // IllegalStateException.
            if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                fragment.arguments = null
            }
            val deviceTypeFragment = fragment as DeviceTypeTypeFragment
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                com.elmetra.corelab.R.anim.slide_right_in,
                com.elmetra.corelab.R.anim.fade_out,
                com.elmetra.corelab.R.anim.fade_in,
                com.elmetra.corelab.R.anim.slide_right_out
            )
            // The picker is added and pushed onto the back stack only when it is not already
            // attached, so repeated taps do not stack duplicates; popping it plays the last two
            // animations.
            if (!deviceTypeFragment.isAdded) {
                transaction.add(R.id.fragment_container, deviceTypeFragment, DeviceTypeTypeFragment::class.simpleName)
                transaction.addToBackStack(deviceTypeFragment.javaClass.simpleName)
            }
            // Once the activity has saved its state, the transaction is dropped rather than
            // committed.
            if (!activity.supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = DeviceListAdapter(this@BoundDevicesFragment)
        }.addItemDecoration(
            DrawableDecoration(
                getDrawable(R.drawable.divider_long_click),
                true
            )
        )
    }

    override fun initData() {
        checkPermissions(
            this,
            arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
            )
        ) {
            // Each call starts a fresh subscription. The emitted devices replace the whole list,
            // and then every BLE entry gets a status observer.
            viewModel.boundDevices.autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).refresh(
                        it
                    )
                    for (b in it) {
                        if (b.isBle) {
                            notifyConnectStatus(b)
                        }
                    }
                })
        }
    }

    /**
     * Looks the device up by indexOf, so it relies on DeviceBean equality. When a status arrives,
     * it stores the status on the bean and calls set at that index so only that row refreshes. If
     * the device has left the list, the index is -1 and the update is ignored. Non-BLE devices
     * return before anything is observed.
     */
    fun notifyConnectStatus(device: DeviceBean) {
        if (!device.isBle) {
            return
        }
        ElmetraBleManager.observeDeviceStatus(device.productId).autoDisposableDefault(this)
            .subscribe(
                flowableSubscriber {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                        .getAutoRefreshAdapter<DeviceBean>().run {
                        indexOf(device).takeIf { i -> i >= 0 }?.let { i ->
                            device.status = it
                            set(i, device)
                        }
                    }
                }
            )
    }

    override fun onDeviceItemClicked(type: DeviceBean) {
        // Only type codes 182 and 185 open a screen, each with the device's productId; any other
        // type does nothing on click.
        when (type.type) {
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
        // An OK result reloads the list and passes OK on as the host activity's result, so whoever
        // launched that activity also sees the change.
        if (resultCode == Activity.RESULT_OK) {
            initData()
            requireActivity().setResult(Activity.RESULT_OK)
        }
    }

    /**
     * A binding elsewhere reloads the whole list instead of inserting the single device.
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
