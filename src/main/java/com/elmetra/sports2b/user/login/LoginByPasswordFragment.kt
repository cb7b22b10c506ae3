/*
 * Runs a password login screen inside a BindingModelFragment that supplies the binding, the view
 * model from create, and the progress dialog helpers. While the view exists, the status bar uses a
 * dark font. A login tap runs the view model's login. On success, it opens a route chosen from
 * UserProvider.userBean and then finishes the host activity. A forgot-password link pushes a
 * PasswordRequireCodeFragment over the activity's whole content area. An agreement line carries
 * two clickable link spans.
 */
package com.elmetra.sports2b.user.login

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.acount.password.PasswordRequireCodeFragment
import com.elmetra.sports2b.user.databinding.FragmentLoginByPasswordBinding
import com.elmetra.sports2b.user.service.UserProvider
import com.gyf.immersionbar.ImmersionBar

class LoginByPasswordFragment : BindingModelFragment<FragmentLoginByPasswordBinding, LoginByPasswordViewModel>() {
    override fun getVMClass(): Class<LoginByPasswordViewModel> = LoginByPasswordViewModel::class.java

    override fun create(): LoginByPasswordViewModel = LoginByPasswordViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_login_by_password

    override fun initData() {

    }

    /**
     * The dark status-bar font is set here, once the view exists, and onDestroyView turns it back
     * off.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    /**
     * Resets the status-bar font so the screen underneath does not keep the dark font this screen
     * set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().apply {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        }
    }

    override fun initView() {
        binding.viewModel = viewModel

        // The toolbar is looked up twice; this first pass only hands it to offsetStatusBar.
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            offsetStatusBar(this)
        }
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                // Delegates to the activity's back handling, so it pops a back-stack entry or
                // closes the activity.
                requireActivity().onBackPressed()
            }
        }

        requireView().findViewById<CommonShapeButton>(R.id.btnLogin).apply {
            setOnClickListener {
                // The dialog shows on subscribe and hides in doFinally, which runs on success,
                // error or disposal; autoDisposableDefault ties the subscription to this fragment.
                viewModel.login()
                    .doOnSubscribe {
                        showProgressDialog()
                    }
                    .doFinally {
                        dismissProgressDialog()
                    }
                    .autoDisposableDefault(this@LoginByPasswordFragment)
                    .subscribe(completableSubscriber {
                        // Nothing opens and the activity stays open when userBean is null. The
                        // checks run in order and the first match wins: role 1, then openClub,
                        // openTeam, openProfile, otherwise home.
                        UserProvider.userBean?.let {
                            if (it.role == 1) {
                                open(appContext, "coach/activity/home", bundleOf("key" to "message"))
                            } else if (it.openClub()) {
                                open(appContext, "/user/club/entry")
                            } else if (it.openTeam()) {
                                open(appContext, "/user/club/team/join")
                            } else if (it.openProfile()) {
                                open(appContext, "/user/profile")
                            } else {
                                open(appContext, "/app/activity/home", bundleOf("key" to "sport"))
                            }
                            // Runs only inside the let, after a route has been opened.
                            requireActivity().finish()
                        }
                    })
            }
        }

        requireView().findViewById<TextView>(R.id.txtForgetPassword).apply {
            setOnClickListener {
                requireActivity().apply {
                    val bundle = bundleOf(
                        "mobileEditable" to true,
                        "title" to "忘记密码"
                    )
                    // reuse an instance already registered under the class name, otherwise create one
                    val fragment = (supportFragmentManager.findFragmentByTag(PasswordRequireCodeFragment::class.simpleName)
                        ?: PasswordRequireCodeFragment::class.constructors.first().call()).apply {
                        // Fragment.setArguments throws once the fragment is added and its state is
                        // saved, so arguments are only set on a detached instance.
                        if (!isAdded && !supportFragmentManager.isStateSaved) {
                            arguments = bundle
                        }
                    } as PasswordRequireCodeFragment
                    supportFragmentManager.beginTransaction().apply {
                        // The four animations are, in order, enter, exit, pop enter and pop exit.
                        setCustomAnimations(
                            com.elmetra.corelab.R.anim.slide_right_in,
                            com.elmetra.corelab.R.anim.fade_out,
                            com.elmetra.corelab.R.anim.fade_in,
                            com.elmetra.corelab.R.anim.slide_right_out
                        )
                        // An instance that is already added is not added again, so a repeated tap
                        // leaves the transaction empty.
                        if (!fragment.isAdded) {
                            add(android.R.id.content, fragment)
                            addToBackStack(fragment.javaClass.simpleName)
                        }
                        // While the state is saved, the transaction is never committed and the tap
                        // has no effect.
                        if (!supportFragmentManager.isStateSaved) {
                            commitAllowingStateLoss()
                        }
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.txtAgreement).apply {
            // start is taken just before each link is appended, so each span covers only the
            // bracketed text. The first prefix has 9 characters, so the first span covers 9 to 17,
            // and the second covers 18 to 24.
            text = SpannedString(SpannableStringBuilder().apply {
                append("我已仔细阅读并同意")
                var start = length
                append("《用户服务协议》")
                setSpan(object : ClickableSpan() {
                    // Overriding this without calling super applies the link colour but leaves out
                    // the default underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                    }

                    override fun onClick(widget: View) {
                        widget.context.apply {
                            // Opens the route with a path argument, using the clicked view's
                            // context.
                            open(this, "/rn/activity/rnhook", bundleOf("path" to "servicetip"))
                        }
                    }
                }, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append("和")

                start = length
                append("《隐私协议》")
                setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                    }

                    override fun onClick(widget: View) {
                        // Opens the privacy page in WebActivity with its title.
                        startActivity(WebActivity.getIntent("隐私政策", "https://www.fitclub.example/about.html"))
                    }
                }, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
