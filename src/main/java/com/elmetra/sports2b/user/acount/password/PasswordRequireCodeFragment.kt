/*
 * Runs the first step of a password reset: the user enters a phone number and requests an SMS
 * code, and the update page opens once that code passes the check. The view model comes from the
 * activity's ViewModelStore, so the phone and code typed here stay visible to
 * PasswordUpdateFragment, which uses the same store. create() builds the view model from the
 * "mobileEditable" argument. initData posts the stored user mobile into it.
 */
package com.elmetra.sports2b.user.acount.password

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.start
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.databinding.FragmentPasswordRequireCodeBinding
import kotlinx.android.synthetic.main.fragment_password_require_code.view.*

class PasswordRequireCodeFragment :
    BindingModelFragment<FragmentPasswordRequireCodeBinding, PasswordUpdateViewModel>() {

    override fun getVMClass(): Class<PasswordUpdateViewModel> {
        return PasswordUpdateViewModel::class.java
    }

    override fun getRealViewModelStore(): ViewModelStore {
        // Scoping to the activity rather than the fragment lets the next page share this same view
        // model instance and its entered values.
        return requireActivity().viewModelStore
    }

    override fun create(): PasswordUpdateViewModel {
        // A missing argument or key gives false, which makes requireSmsCode ask for the
        // "reset_password" code type instead of "forget".
        return PasswordUpdateViewModel(arguments?.getBoolean("mobileEditable") ?: false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_password_require_code

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.titleBar.run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // Falls back to a fixed default title; whatever ends up shown is forwarded to the next
        // page at the check step.
        view!!.txtTitle.text = arguments?.getString("title") ?: "重置密码"
        if (viewModel.mobileEditable) {
            view!!.txtHint.text = "请输入您绑定的手机号"
        }
        offsetStatusBar(binding.titleBar)
        binding.viewModel = viewModel

        binding.btnAction.setOnClickListener {
            // The update page opens only when the code check completes.
            viewModel.checkSmsCode().autoDisposableDefault(this)
                .subscribe(completableSubscriber {
                    requireActivity().start<PasswordUpdateFragment> {
                        // Passes the displayed title on so both pages show the same heading.
                        bundleOf("title" to view!!.txtTitle.text)
                    }
                })
        }
        binding.txtRequireCode.setOnClickListener {
            // An invalid number makes requireSmsCode toast and complete at once, so the dialog
            // opens and closes without any request.
            viewModel.requireSmsCode()
                .doOnSubscribe { showProgressDialog() }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }
    }

    override fun initData() {
        // postValue applies asynchronously; in the editable flow the user can overwrite this
        // number.
        viewModel.mobile.postValue(UserProvider.mobile)
    }
}
