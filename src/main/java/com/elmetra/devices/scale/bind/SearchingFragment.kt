/*
 * Runs the scale search during binding: it starts a broadcast search and listens on the shared
 * BindViewModel for the result. On success it starts the Intent stored under "intent" in its
 * arguments, or closes the page if there is none. On error it passes the same arguments on to
 * InputWifiFragment for manual WiFi entry.
 */
package com.elmetra.devices.scale.bind

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.devices.R
import com.elmetra.devices.scale.WifiClient

/**
 * 搜索秤端，失败时转到手动输入WiFi页面
 */
class SearchingFragment : OnlyViewModelFragment<BindViewModel>() {
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass() = BindViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_searching

    override fun initView() {
        requireView().findViewById<Toolbar>(R.id.titleBar)
            .apply {
                setNavigationIcon(R.drawable.icon_close_black)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
    }

    override fun initData() {
        // The search is launched from inside the notify() subscription, so it runs only once the
        // result stream is being observed. Both subscriptions are bound to this fragment through
        // autoDisposableDefault.
        viewModel.notify()
            .doOnSubscribe {
                viewModel.search(WifiClient.getBroadcastIp())
                    .autoDisposableDefault(this)
                    .subscribe(completableSubscriber())
            }  // 订阅时开始广播搜索
            .doOnError { _ ->  // 出错时转到手动输入ssid、psk
                navigateToFragment<InputWifiFragment>(arguments)
            }
            .doOnSuccess {
                arguments?.getParcelable<Intent>("intent")?.let {
                    startActivity(it)
                } ?: let {
                    // With no Intent in the arguments, the flow just leaves this page as if Back
                    // were pressed.
                    requireActivity().onBackPressed()
                }
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber())
    }
}

/**
 * 在当前Activity的fragment_container中展示T，已存在同名Fragment时复用
 */
private inline fun <reified T : Fragment> Fragment.navigateToFragment(args: Bundle? = null) {
    val activity = requireActivity()
    // Fragments are tagged by simple class name, so one added earlier by this helper is reused.
    // Otherwise the first constructor is called with no arguments, so T needs a no-argument first
    // constructor.
    val fragment = activity.supportFragmentManager.findFragmentByTag(T::class.simpleName)
        ?: T::class.constructors.first().call()
    // Arguments are set only on a fragment not yet added and while state is not saved, because
    // setting them on a fragment once its state is saved throws.
    if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
        fragment.arguments = args
    }
    val target = fragment as T
    val transaction = activity.supportFragmentManager.beginTransaction()
    transaction.setCustomAnimations(
        com.elmetra.corelab.R.anim.slide_right_in,
        com.elmetra.corelab.R.anim.fade_out,
        com.elmetra.corelab.R.anim.fade_in,
        com.elmetra.corelab.R.anim.slide_right_out
    )
    if (!target.isAdded) {
        transaction.add(R.id.fragment_container, target, T::class.simpleName)
        transaction.addToBackStack(target.javaClass.simpleName)
    }
    // After the state is saved, the transaction is not committed and the navigation is dropped.
    if (!activity.supportFragmentManager.isStateSaved) {
        transaction.commitAllowingStateLoss()
    }
}
