/*
 * Shows a list of device types the user can add and sends a tap on one into the matching binding
 * flow. initView sets up the toolbar, an optional skip button and a RecyclerView whose
 * DeviceTypeAdapter receives this activity as its click handler. initData needs that adapter, so
 * it must run after initView; it fills the list with one entry, the smart band. A tap on the band
 * turns on Bluetooth, checks location permission and the location service, then hands off to
 * bindBand, which asks before replacing an already bound band.
 */
package com.elmetra.devices.device

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.band.bind.BandBindActivity
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.DeviceType
import com.elmetra.devices.bind.BindActivity
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.scale.bind.ScaleBindActivity
import com.elmetra.corelab.map.LocationClient
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter

class DeviceTypeActivity : BaseActivity(), OnDeviceTypeEventHandler {
    override fun getLayoutId(): Int {
        return R.layout.activity_device_list
    }

    override fun initView() {
        findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        findViewById<TextView>(R.id.txtTitle).let {
            it.text = "添加智能装备"
        }
        findViewById<CommonShapeButton>(R.id.btnAction).apply {
            setBackgroundColor(0)
            // The skip button shows only when the launching intent sets showSkipBtn to true; if
            // the extra is absent it stays hidden.
            visible(intent.getBooleanExtra("showSkipBtn", false))
            text = "跳过"
            setTextColor(ContextCompat.getColor(context, R.color.rgb222222))
            textSize = 16f
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            setOnClickListener {
                // Opens the target given by the skipPath and skipArgs extras, then closes this
                // screen so the user does not come back to it.
                open(context, intent.getStringExtra("skipPath"), intent.getBundleExtra("skipArgs"))

                onBackPressed()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = DeviceTypeAdapter(this)
            it.addItemDecoration(DrawableDecoration(ColorDrawable(ContextCompat.getColor(this, R.color.rgbe6e6e6)), true))
        }
    }

    override fun initData() {
        // Throws if initView has not yet attached an adapter.
        var adapter: RecyclerView.Adapter<*> = findViewById<RecyclerView>(R.id.recyclerView).adapter
                ?: throw IllegalStateException("no adapter attached")
        // unwrap adapter wrappers until the auto-refresh adapter is reached
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }
        // The loop stops at the first AutoRefreshAdapter or at the first adapter that is not a
        // wrapper; in the second case the safe cast yields null and the throw below runs.
        @Suppress("UNCHECKED_CAST")
        val autoRefreshAdapter = adapter as? AutoRefreshAdapter<*, DeviceType>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
        // The list holds a single item, TYPE_SMART_BAND, so this is the only row the user sees.
        autoRefreshAdapter.refresh(arrayListOf<DeviceType>(
            DeviceType.TYPE_SMART_BAND
        ), null)
    }

    override fun onDeviceItemClicked(type: DeviceType) {
        when (type) {

            DeviceType.TYPE_SMART_BAND -> {
                // Bluetooth is turned on before the permission check, so this happens whatever the
                // permission result is.
                if (!ElmetraBleManager.isBleAdapterOpen())
                    ElmetraBleManager.openBle()

                checkPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (!LocationClient.get().isLocationServiceEnable()) {
                        // If the location service is off, the user can bind anyway or open the
                        // settings with request code 1; if it is on, binding starts at once.
                        showConfirmDialog(this, "温馨提示", "为提高绑定成功率，建议您打开位置服务",
                                "继续绑定", "去设置", { bindBand() },
                                { LocationClient.get().openLocationServiceSettings(this, 1) }
                        )
                    } else {
                        bindBand()
                    }
                }
            }
            DeviceType.TYPE_SCALE_LF -> {
                // Fetches devices bound under 190. Any existing one triggers a confirmation before
                // ScaleBindActivity opens; an empty list opens it directly.
                DeviceManager.getBoundDevices(190)
                        .autoDisposableDefault(this)
                        .subscribe (singleSubscriber<List<DeviceBean>> ({
                            if (it.isNotEmpty()) {
                                showConfirmDialog(this, "", "您绑定此体脂秤将导致原绑定体脂秤自动解绑，不影响历史数据，请确认绑定新体脂秤",
                                        "取消", "确认绑定", null, {
                                    ScaleBindActivity.open(this)
                                })
                            } else {
                                ScaleBindActivity.open(this)
                            }
                        }))
            }
            DeviceType.TYPE_WATCH_S1 -> {
                // Unlike the band branch, this branch turns on Bluetooth only after the permission
                // check.
                checkPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (!ElmetraBleManager.isBleAdapterOpen())
                        ElmetraBleManager.openBle()
                    // Passes on the Parcelable "intent" extra from the intent that launched this
                    // screen.
                    BindActivity.open(this, 182, intent.getParcelableExtra("intent"))
                }
            }
        }

    }

    /**
     * Same pattern as the scale branch, using 185: a non-empty bound list needs confirmation
     * before BandBindActivity starts, and an empty list starts it directly.
     */
    fun bindBand() {
        DeviceManager.getBoundDevices(185)
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber<List<DeviceBean>> ({ list ->
                    if (list.isNotEmpty()) {
                        showConfirmDialog(this, "", "您绑定此手环将导致原绑定手环自动解绑，不影响历史数据，请确认绑定新手环",
                                "取消", "确认绑定", null, {
                            startActivity(Intent(this, BandBindActivity::class.java))
                        })
                    } else {
                        startActivity(Intent(this, BandBindActivity::class.java))
                    }
                }))


    }

}
