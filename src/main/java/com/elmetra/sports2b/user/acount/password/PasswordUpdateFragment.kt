/*
 * Performs the last step of a password reset: it sends the new password with the phone and SMS
 * code held in the shared view model, then routes the user on. The view model comes from the
 * activity's ViewModelStore, so it holds the values entered on PasswordRequireCodeFragment; this
 * class defines no create() of its own. On success, the editable-mobile flow opens a destination
 * chosen from the current user and finishes the activity. The other flow pops the back stack
 * twice.
 */
package com.elmetra.sports2b.user.acount.password

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.databinding.FragmentPasswordUpdateBinding
import com.elmetra.sports2b.user.service.UserProvider
import kotlinx.android.synthetic.main.fragment_password_update.view.*

class PasswordUpdateFragment :
    BindingModelFragment<FragmentPasswordUpdateBinding, PasswordUpdateViewModel>() {

    override fun getVMClass(): Class<PasswordUpdateViewModel> {
        return PasswordUpdateViewModel::class.java
    }

    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getLayoutId(): Int = R.layout.fragment_password_update

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.titleBar.run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        view!!.txtTitle.text = arguments?.getString("title") ?: "重置密码"
        offsetStatusBar(binding.titleBar)
        binding.viewModel = viewModel
        binding.btnAction.setOnClickListener {
            // updatePassword logs in with mobile, code and new password, then fetches user info;
            // the progress dialog stays up until that whole chain ends, whether it succeeds or
            // fails.
            viewModel.updatePassword()
                .doOnSubscribe { showProgressDialog() }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber {
                    toast("密码已重置")
                    if (viewModel.mobileEditable) {
                        UserProvider.userBean?.apply {
                            // The first matching branch wins, so role 1 is tested before any open*
                            // check; for example, a role 1 user whose openClub() is true still
                            // lands on the coach home.
                            when {
                                role == 1 -> {
                                    getAppContext().open("coach/activity/home", bundleOf("key" to "message"))
                                }
                                openClub() -> {
                                    getAppContext().open("/user/club/entry")
                                }
                                openTeam() -> {
                                    getAppContext().open("/user/club/team/join")
                                }
                                openProfile() -> {
                                    getAppContext().open("/user/profile")
                                }
                                else -> {
                                    getAppContext().open("/app/activity/home", bundleOf("key" to "sport"))
                                }
                            }
                            // finish runs inside apply, so a null userBean opens nothing and
                            // leaves this activity open.
                            requireActivity().finish()
                        }
                    } else {
                        // Leave both this page and the code-request page
                        fragmentManager?.popBackStack()
                        fragmentManager?.popBackStack()
                    }
                })
        }
    }

    // Nothing to load here: the fields were already filled on the previous page through the
    // activity-scoped view model.
    override fun initData() {

    }
}
