/*
 * Lists the device types that can be bound and routes a tap on one to its binding screen. initView
 * sets up the back arrow, an optional skip button and the RecyclerView. Its adapter is given this
 * fragment as its OnDeviceTypeEventHandler. initData must run after initView because it fills that
 * adapter. Every tap first goes through a Bluetooth permission check. A band tap also queries the
 * bands already bound before binding a new one.
 */
package com.elmetra.devices.device

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.elmetra.devices.band.bind.BandBindActivity
import com.elmetra.devices.bean.DeviceType
import com.elmetra.devices.bind.BindActivity
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.scale.bind.ScaleBindActivity
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getAutoRefreshAdapter

/**
 * 可绑设备列表
 *
 */
class DeviceTypeTypeFragment : BaseFragment(), OnDeviceTypeEventHandler {

    override fun getLayoutId() = R.layout.activity_device_list

    override fun initView() {
        val activity = requireActivity()

        requireView().findViewById<ImageView>(R.id.imgLeftArrow)
            .singleClick {
                activity.onBackPressed()
            }

        requireView().findViewById<TextView>(R.id.txtTitle)
            .text = "添加智能装备"

        // imgAction is reused as a text button: its icon is cleared and it is shown only when the
        // host intent's showSkipBtn extra is true, and it is hidden when the extra is absent.
        requireView().findViewById<TextView>(R.id.imgAction)
            .also {
                it.visible(activity.intent.getBooleanExtra("showSkipBtn", false))

                it.text = "跳过"
                it.setTextColor(getColor(R.color.rgb222222))
                it.textSize = 16f
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                it.singleClick {
                    // Hands the skipPath and skipArgs extras to open, then finishes the host so
                    // that back does not return to this picker.
                    open(requireActivity(), activity.intent.getStringExtra("skipPath"), activity.intent.getBundleExtra("skipArgs"))
                    activity.finish()
                }
            }

        // The same RecyclerView is looked up three times: once for the layout manager, once for
        // the adapter and once for the grey separator decoration.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .adapter = DeviceTypeAdapter(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(DrawableDecoration(ColorDrawable(getColor(R.color.rgbe6e6e6)), true))
    }

    override fun initData() {
        // Relies on the adapter set in initView, which is read here as holding DeviceType items.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.getAutoRefreshAdapter<DeviceType>().run {
            // Only TYPE_SMART_BAND is listed, so of the branches in onDeviceItemClicked, this list
            // reaches only the band branch.
            refresh(arrayListOf(DeviceType.TYPE_SMART_BAND), null)
        }
    }

    override fun onDeviceItemClicked(type: DeviceType) {
        // Everything below runs inside the callback given to checkPermissions for the two
        // Bluetooth permissions.
        checkPermissions(arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)) {
            // The adapter is switched on first if it is off, before any binding screen opens.
            if (!ElmetraBleManager.isBleAdapterOpen()) {
                ElmetraBleManager.openBle()
            }
            when (type) {
                DeviceType.TYPE_SCALE_LF -> {
                    ScaleBindActivity.open(requireActivity())
                }
                DeviceType.TYPE_WATCH_S1 -> {
                    val activity = requireActivity()
                    // The watch uses the shared BindActivity with the number 182 and forwards the
                    // host intent's parcelable extra named intent.
                    BindActivity.open(activity, 182, activity.intent.getParcelableExtra("intent"))
                }
                DeviceType.TYPE_SMART_BAND -> {
                    // The bound bands are queried with 185. An empty result opens binding
                    // directly, and a non-empty one asks for confirmation first.
                    DeviceManager.getBoundDevices(185)
                        .autoDisposableDefault(this)
                        .subscribe(singleSubscriber { list ->
                            if (list.isEmpty()) {
                                // No band is bound, so nothing would be unbound and no
                                // confirmation is needed.
                                startActivity(Intent(requireActivity(), BandBindActivity::class.java))
                            } else {
                                // Binding a new band unbinds the current one, so ask first
                                requireActivity().showConfirmDialog(
                                    title = "",
                                    message = "您绑定此手环将导致原绑定手环自动解绑，不影响历史数据，请确认绑定新手环",
                                    cancel = "取消",
                                    confirm = "确认绑定",
                                    onConfirm = {
                                        startActivity(Intent(requireActivity(), BandBindActivity::class.java))
                                    }
                                )
                            }
                        })
                }
                else -> Unit
            }
        }
    }
}
