/*
 * Collects the Wi-Fi name and password for the scale to use, stores them in the activity-scoped
 * BindViewModel and then shows ScaleHotSpotModeFragment. The Wi-Fi name field is filled and
 * cleared by InputWifiNetworkCallback, which initData registers with ConnectivityManager for Wi-Fi
 * networks once the permission check passes. callbackRegistered links initData and onDestroyView,
 * so the callback is unregistered only if it was registered. The Next button is enabled only while
 * the Wi-Fi name is non-empty, and an empty password needs a confirmation before moving on.
 */
package com.elmetra.devices.scale.bind

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.TouchDelegate
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.popStackRoot
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R

class InputWifiFragment : OnlyViewModelFragment<BindViewModel>() {

    /**
     * The same instance must be passed to both register and unregister, because
     * ConnectivityManager finds a callback by its object identity.
     */
    private val callback = InputWifiNetworkCallback(this)

    private var callbackRegistered = false

    override fun getVMClass(): Class<BindViewModel> {
        return BindViewModel::class.java
    }

    override fun create(): BindViewModel {
        return BindViewModel()
    }

    /**
     * Keeping the ViewModel in the activity's store lets other fragments in this activity read the
     * ssid and password set here.
     */
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_input_wifi
    }

    override fun initView() {
        // When this is the only back-stack entry, the activity finishes; otherwise the back press
        // goes to popStackRoot.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fragmentManager?.backStackEntryCount == 1) {
                    requireActivity().finish()
                } else {
                    requireActivity().popStackRoot()
                }
            }
        })
        requireView().findViewById<Toolbar>(R.id.titleBar).run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                // Sends the toolbar arrow through the dispatcher, so the callback registered above
                // handles it.
                requireActivity().onBackPressed()
            }
        }
        requireView().findViewById<CheckBox>(R.id.checkPasswordControl).run {
            // Checked shows the password as plain text; unchecked masks it.
            setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<EditText>(R.id.editWifiPassword).transformationMethod =
                        if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            }
            // After every layout, builds a TouchDelegate from the new bounds, grown by 10 dp on
            // each side, because inset with negative values enlarges the Rect. At 3x density,
            // bounds (0,0,40,40) become (-30,-30,70,70).
            addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
                touchDelegate = TouchDelegate(Rect(left, top, right, bottom).apply {
                    inset(dp2px(-10), dp2px(-10))
                }, v)
            }
        }
        requireView().findViewById<TextView>(R.id.txtWifiName).addTextChangedListener(object : TextWatcher {
            // When the network callback clears the name, this disables Next again.
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<TextView>(R.id.btnNext).run {
                    isEnabled = s.isNotEmpty()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        requireView().findViewById<EditText>(R.id.editWifiPassword).run {
            // The password starts visible. The checkbox listener changes this only after the user
            // toggles the checkbox.
            transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        requireView().findViewById<TextView>(R.id.btnNext).run {
            // Sets the starting state, because the watcher fires only on later text changes.
            isEnabled = requireView().findViewById<TextView>(R.id.txtWifiName).text.isNotEmpty()
            setOnClickListener {
                val password = requireView().findViewById<EditText>(R.id.editWifiPassword).text.toString()
                // With an empty password, a dialog appears, and only onConfirm continues, passing
                // the empty string.
                if (password.isEmpty()) {
                    requireActivity().showConfirmDialog("",
                            message = SpannableString.valueOf("你未输入WiFi密码，确定继续吗？").apply {
                                setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            },
                            cancel = "取消",
                            confirm = "确定",
                            onConfirm = {
                                openScaleHotSpotModeFragment(password)
                            }
                    )
                } else {
                    openScaleHotSpotModeFragment(password)
                }
            }
        }
        requireView().findViewById<CommonShapeButton>(R.id.btnSwitchWifi).setOnClickListener {
            // Tries these intents in order and starts the first one that resolves to an activity.
            // If none resolves, a toast tells the user to change the scale's Wi-Fi in system
            // settings.
            listOf(
                    Intent("android.net.wifi.PICK_WIFI_NETWORK"),
                    Intent(Settings.ACTION_WIFI_SETTINGS),
                    Intent().apply {
                        setClassName("com.android.settings",
                                "com.android.settings.Settings\$WifiSettingsActivity")
                    },
                    Intent().apply {
                        setClassName("com.android.settings",
                                "com.android.settings.wifi.WifiSettings")
                    }
            ).find {
                it.resolveActivity(requireActivity().packageManager) != null
            }?.run {
                startActivity(this)
            } ?: toast("请前往系统设置切换体脂称工作WIFI")
        }
        (activity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.run {
            val info = connectionInfo
            ("WIFI当前频率：" + info).logv()
        }
    }

    override fun initData() {
        // The callback is registered only inside the permission-granted block. If the service is
        // not a ConnectivityManager, nothing is registered and callbackRegistered stays false.
        requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }?.run {
            checkPermissions(this@InputWifiFragment, arrayOf(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            )) {
                registerNetworkCallback(NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build(), callback)
                callbackRegistered = true
            }
        }
    }

    /**
     * Writes ssid and password into the shared ViewModel before navigating, so the next screen can
     * read them.
     */
    private fun openScaleHotSpotModeFragment(password: String) {
        viewModel.ssid = requireView().findViewById<TextView>(R.id.txtWifiName).text.toString()
        viewModel.password = password
        val activity = requireActivity()
        val fragmentClass = ScaleHotSpotModeFragment::class
        val args = arguments
        // Reuse an instance already registered under the class name, otherwise create a new one
        val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                ?: fragmentClass.constructors.first().call()
        // Copies this fragment's arguments only onto an instance that is not yet added, and only
        // while the manager's state is not saved.
        if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
            fragment.arguments = args
        }
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(com.elmetra.corelab.R.anim.slide_right_in, com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in, com.elmetra.corelab.R.anim.slide_right_out)
            // If the fragment is already added, the transaction adds no operations. Both the tag
            // and the back-stack name are the class's simple name.
            if (!fragment.isAdded) {
                add(R.id.fragment_container, fragment, fragmentClass.simpleName)
                addToBackStack(fragment.javaClass.simpleName)
            }
            // Once state is saved, nothing is committed, so a tap at that moment has no effect.
            if (!activity.supportFragmentManager.isStateSaved) {
                commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flag keeps a later onDestroyView from unregistering again, because
        // unregistering an unknown callback makes ConnectivityManager throw.
        if (callbackRegistered) {
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE).let { it as? ConnectivityManager }?.run {
                unregisterNetworkCallback(callback)
            }
            callbackRegistered = false
        }
    }

}
