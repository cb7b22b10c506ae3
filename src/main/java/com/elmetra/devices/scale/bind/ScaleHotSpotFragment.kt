/*
 * Guides the user onto the scale's Wi-Fi hotspot and moves on to ScaleBindingFragment once the
 * scale answers on it. initView sets up back navigation, which returns to the InputWifiFragment
 * entry, and a button that opens the first Wi-Fi settings screen the device can resolve. initData
 * registers focusListener on the activity's decor view, so each time the window regains focus the
 * current SSID is checked. If the SSID contains "Scale", a socket probe runs through the scheduler
 * transformer before the binding screen opens. onDestroyView removes the listener again, so the
 * listener's life matches the view's.
 */
package com.elmetra.devices.scale.bind

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.openFragment
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R
import com.elmetra.devices.scale.WifiClient
import io.reactivex.Completable
import java.net.Socket

class ScaleHotSpotFragment : OnlyViewModelFragment<BindViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_scale_hotspot

    /**
     * Scopes BindViewModel to the activity rather than this fragment, so the instance outlives
     * this fragment being replaced.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore
    override fun getVMClass(): Class<BindViewModel> = BindViewModel::class.java

    override fun initView() {
        // Passing this fragment as lifecycle owner keeps the callback active only while the
        // fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                with(requireActivity()) {
                    // Flag 0 pops everything above the entry named after InputWifiFragment but
                    // keeps that entry, so the user lands on it.
                    supportFragmentManager.popBackStackImmediate(InputWifiFragment::class.simpleName, 0)
                }
            }
        })
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                // Routing through onBackPressed sends the toolbar arrow into the same dispatcher
                // callback as the system back key.
                requireActivity().onBackPressed()
            }
        }
        requireView().findViewById<Button>(R.id.btnSettings).apply {
            setOnClickListener {
                // Wi-Fi settings screens to try in order; the first one that resolves is opened
                val intentList = arrayListOf(
                    Intent("android.net.wifi.PICK_WIFI_NETWORK"),
                    Intent(Settings.ACTION_WIFI_SETTINGS),
                    Intent().setClassName("com.android.settings", "com.android.settings.Settings\$WifiSettingsActivity"),
                    Intent().setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings")
                )
                // return@forEach only skips an intent with no matching activity, and
                // return@setOnClickListener ends the click after the first start, so at most one
                // screen opens; if none resolves, the loop falls through to the toast.
                intentList.forEach { intent ->
                    if (intent.resolveActivity(requireActivity().packageManager) == null) {
                        return@forEach
                    }
                    startActivity(intent)
                    return@setOnClickListener
                }
                toast("请前往系统设置切换到体脂称WIFI热点")
            }
        }
    }
    /**
     * Kept in a field so that onDestroyView can remove the exact instance that initData added.
     */
    private val focusListener =
        object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                // Focus losses are ignored, and the isStateSaved check keeps the fragment
                // transaction below from being committed after the state has been saved.
                if (isStateSaved.not() && hasFocus) {
                    val wifiManager = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    if (wifiManager != null) {
                        // The SSID is read only inside the permission callback, because Android
                        // withholds the SSID without location permission.
                        checkPermissions(this@ScaleHotSpotFragment, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION) {
                            val connectionInfo = wifiManager.connectionInfo
                            // This is a case-insensitive substring test, so an SSID reported with
                            // quotes, such as "\"MyScale-01\"", still matches.
                            if (connectionInfo.ssid.contains("Scale", ignoreCase = true)) {
                                // Opening a socket to the scale's hotspot address confirms the scale is reachable
                                Completable.create { emitter ->
                                    val socket = Socket(WifiClient.scaleHost, 19999)
                                    val isConnected = socket.isConnected
                                    if (isConnected) {
                                        socket.close()
                                        emitter.onComplete()
                                    } else {
                                        emitter.onError(BleException("Scale not connect"))
                                    }
                                }.compose(CompletableSchedulersTransformer())
                                    .doOnComplete {
                                        // This fragment's arguments are passed unchanged to the
                                        // binding screen.
                                        requireActivity().openFragment<ScaleBindingFragment>(R.id.fragment_container, bundle = arguments)
                                    }
                                    .autoDisposableDefault(this@ScaleHotSpotFragment)
                                    .subscribe(completableSubscriber())
                            } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                toast("请前往系统设置切换到体脂秤WIFI热点")
                            }
                        }
                    }
                }
            }
        }

    override fun initData() {
        // The listener is attached to the activity window rather than to this fragment's view, so
        // coming back from the system settings activity triggers a fresh check.
        requireActivity().window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal, the window would keep calling a listener that uses requireActivity
        // after this fragment's view is gone.
        requireActivity().window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(focusListener)
    }

}
