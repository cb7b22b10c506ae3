/*
 * Hosts one fragment container and fills it once with the result of the view model's bound-device
 * query. An empty list adds the device-type picker, and any other list adds the bound-device list.
 * The subscription is tied to the activity's lifecycle through autoDisposableDefault. The
 * transaction commits while allowing state loss, so a result that arrives after state has been
 * saved does not throw.
 */
package com.elmetra.devices.device

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.devices.R
import com.elmetra.devices.device.mine.BoundDeviceViewModel
import com.elmetra.devices.device.mine.BoundDevicesFragment

class DeviceListActivity : OnlyViewModelActivity<BoundDeviceViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_bind
    }

    override fun create(): BoundDeviceViewModel = BoundDeviceViewModel()

    /**
     * Left empty because all visible content comes from the fragment that initData adds.
     */
    override fun initView() {
    }

    override fun initData() {
        // A recreated activity keeps the fragment it restored into the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // No bound devices yet: offer the device types to bind, otherwise list the bound ones
        viewModel.boundDevices
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { list ->
                supportFragmentManager.beginTransaction().apply {
                    if (list.isEmpty()) {
                        // Added by class with null arguments. The picker reads its skip options
                        // from this activity's intent extras instead.
                        add(R.id.fragment_container, DeviceTypeTypeFragment::class.java, null)
                    } else {
                        add(R.id.fragment_container, BoundDevicesFragment::class.java, null)
                    }
                }.commitAllowingStateLoss()
            })
    }
}
