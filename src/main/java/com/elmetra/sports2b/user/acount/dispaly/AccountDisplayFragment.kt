/*
 * Shows the account screen and loads account data into an AccountViewModel when initData runs. The
 * layout binds to that view model, so its LiveData values drive the displayed account and mobile.
 * Tapping the password entry opens the code-request screen only when a mobile number is known;
 * otherwise it shows a toast. Tapping the mobile entry opens the binding screen, passing the
 * current number and a title that depends on whether a number exists. Both paths go through
 * launchFragment, which stacks the target fragment over the activity's content view.
 */
package com.elmetra.sports2b.user.acount.dispaly

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.acount.mobile.MobileBindFragment
import com.elmetra.sports2b.user.acount.password.PasswordRequireCodeFragment
import com.elmetra.sports2b.user.databinding.FragmentAccountDisplayBinding
import kotlin.reflect.KClass

class AccountDisplayFragment :
    BindingModelFragment<FragmentAccountDisplayBinding, AccountViewModel>() {
    override fun getVMClass(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun create(): AccountViewModel {
        return AccountViewModel()
    }

    /**
     * The activity's store is returned, so the view model is kept in a store that outlives this
     * fragment.
     */
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getLayoutId(): Int = R.layout.fragment_account_display

    override fun initView() {
        binding.titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        binding.titleBar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        offsetStatusBar(binding.titleBar)
        binding.viewModel = viewModel
        binding.txtUpdatePassword.setOnClickListener {
            // Comparing with true makes a null value, before any data has loaded, act the same as
            // false.
            if (viewModel.hasMobile.value != true) {
                "请先绑定手机号".toast()
                return@setOnClickListener
            }
            requireActivity().launchFragment(PasswordRequireCodeFragment::class)
        }
        binding.txtBindMobile.setOnClickListener {
            // The mobile argument may be null, and the title picks the bind wording when no number
            // is known and the change wording otherwise.
            requireActivity().launchFragment(MobileBindFragment::class, bundleOf(
                "mobile" to viewModel.mobile.value,
                "title" to if (viewModel.hasMobile.value != true) "绑定手机号" else "更换手机号"
            ))
        }
    }

    override fun initData() {
        viewModel.refreshAccount().autoDisposableDefault(this).subscribe(completableSubscriber())
    }
}

// Reuses a fragment found by its simple-name tag or creates a new one, then shows it over the content view.
private fun <T : Fragment> FragmentActivity.launchFragment(fragmentClass: KClass<T>, args: Bundle? = null) {
    // When no fragment is found, the first declared constructor is called with no arguments, so
    // every launched fragment class needs a no-argument constructor.
    val fragment = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
        ?: fragmentClass.constructors.first().call()
    // Arguments are only replaced before the fragment is added and while state is not saved, so an
    // already-added fragment keeps its earlier arguments.
    if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
        fragment.arguments = args
    }
    val transaction = supportFragmentManager.beginTransaction()
    // Animations are given in enter, exit, pop-enter, pop-exit order, so going back slides the
    // fragment out to the right.
    transaction.setCustomAnimations(
        com.elmetra.corelab.R.anim.slide_right_in,
        com.elmetra.corelab.R.anim.fade_out,
        com.elmetra.corelab.R.anim.fade_in,
        com.elmetra.corelab.R.anim.slide_right_out
    )
    if (!fragment.isAdded) {
        transaction.add(android.R.id.content, fragment)
        transaction.addToBackStack(fragment.javaClass.simpleName)
    }
    // Once state is saved nothing is committed, so a launch requested at that point does nothing.
    if (!supportFragmentManager.isStateSaved) {
        transaction.commitAllowingStateLoss()
    }
}
