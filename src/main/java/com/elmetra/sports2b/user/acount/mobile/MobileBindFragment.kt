/*
 * Drives the screen for binding or changing the mobile number, with the buttons calling
 * MobileBindViewModel and showing a progress dialog while each Completable runs. A successful bind
 * passes the new number to the activity-scoped AccountViewModel and leaves the screen.
 * autoDisposableDefault ties the subscriptions to this fragment.
 */
package com.elmetra.sports2b.user.acount.mobile

import android.widget.TextView
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.acount.dispaly.AccountViewModel
import com.elmetra.sports2b.user.databinding.FragmentMobileBindBinding
import com.elmetra.sports2b.user.service.UserProvider
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus

class MobileBindFragment : BindingModelFragment<FragmentMobileBindBinding, MobileBindViewModel>() {

    override fun getVMClass(): Class<MobileBindViewModel> {
        return MobileBindViewModel::class.java
    }

    override fun create(): MobileBindViewModel {
        return MobileBindViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mobile_bind
    }

    /**
     * binding.viewModel is assigned here so the layout's bindings resolve against this view model.
     */
    override fun initView() {
        binding.titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        binding.titleBar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The title comes from the "title" argument, and without it the text is set to null.
        view!!.findViewById<TextView>(R.id.txtTitle).text = arguments?.getString("title")
        offsetStatusBar(binding.titleBar)
        binding.viewModel = viewModel
        binding.btnAction.setOnClickListener {
            // doOnSubscribe and doFinally pair the progress dialog with the request, so the dialog
            // closes on success, error or disposal.
            viewModel.bindMobile()
                .doOnSubscribe { showProgressDialog() }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber {
                    // The message and the EventBus post depend on hasMobile() as read when the
                    // request completes.
                    if (viewModel.hasMobile()) {
                        EventBus.getDefault().post("更换绑定手机号")
                        toast("更换手机号成功")
                    } else {
                        toast("绑定成功")
                    }
                    // Going through the activity's viewModelStore returns the AccountViewModel
                    // instance shared within the activity, so other screens there see the new
                    // number.
                    ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
                        .get(AccountViewModel::class.java)
                        .mobile.postValue(viewModel.mobile.value)
                    requireActivity().onBackPressed()
                })
        }
        binding.txtRequireCode.setOnClickListener {
            viewModel.requireSmsCode()
                .doOnSubscribe { showProgressDialog() }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
    }

    override fun initData() {
        // Prefills the input with the stored number, and postValue delivers it on the main thread
        // later.
        viewModel.mobile.postValue(UserProvider.mobile)
    }
}
