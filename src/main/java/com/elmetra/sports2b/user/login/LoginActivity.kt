/*
 * Runs the password login screen and what follows from it. The login button calls the view model's
 * login with a progress dialog, then routes by the stored user's role and flags and closes this
 * screen. Two links open the forgot-password and mobile-login fragments over the content view, on
 * the back stack. initData reads a flag from "UserConfig" preferences and shows a non-cancelable
 * agreement dialog until the user agrees. Back presses only pop those fragments, never this
 * activity.
 */
package com.elmetra.sports2b.user.login

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.exception.PrintIgnoreException
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.closeInputMethod
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.acount.password.PasswordRequireCodeFragment
import com.elmetra.sports2b.user.databinding.ActivityLoginBinding
import com.elmetra.sports2b.user.service.UserProvider
import io.reactivex.Completable
import io.reactivex.Single

class LoginActivity : BindingModelActivity<ActivityLoginBinding, LoginByPasswordViewModel>() {

    /**
     * Layout whose generated binding class is ActivityLoginBinding.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initBinding(binding: ActivityLoginBinding) {
        // Hands the view model to the layout so its bindings read and write the login fields.
        binding.viewModel = viewModel
    }

    /**
     * Supplies the view model instance the base class stores as viewModel.
     */
    override fun create(): LoginByPasswordViewModel {
        return LoginByPasswordViewModel()
    }

    override fun initView() {
        findViewById<CommonShapeButton>(R.id.btnLogin).setOnClickListener {
            viewModel.login()
                    .doOnSubscribe {
                        showProgressDialog()
                    }
                    .doFinally {
                        dismissProgressDialog()
                    }
                    .autoDisposableDefault(this)
                    .subscribe(completableSubscriber {
                        // Read after login completes. If userBean is still null, nothing is opened
                        // and the screen stays, because finish sits inside this check.
                        val user = UserProvider.userBean
                        if (null != user) {
                            // Role 1 goes to the coach home with key "message". Other users meet
                            // the checks below in order and the first true one wins. A user with
                            // both openClub and openTeam true gets only the club entry page.
                            if (user.role == 1) {
                                /** 教练 */
                                val bundle = Bundle().apply {
                                    putString("key", "message")
                                }
                                open(appContext, "coach/activity/home", bundle)
                            } else {
                                when {
                                    user.openClub() -> {
                                        open(appContext, "/user/club/entry")
                                    }
                                    user.openTeam() -> {
                                        open(appContext, "/user/club/team/join")
                                    }
                                    else -> {
                                        // Reached only when neither club nor team applies; the
                                        // profile check comes before the default home.
                                        when {
                                            user.openProfile() -> {
                                                open(appContext, "/user/profile")
                                            }
                                            else -> {
                                                val bundle = Bundle().apply {
                                                    putString("key", "sport")
                                                }
                                                // The default route, carrying key "sport", when no
                                                // club, team or profile step applies.
                                                open(appContext, "/app/activity/home", bundle)
                                            }
                                        }
                                    }
                                }
                            }
                            // Closes the login screen after routing, which also hides the keyboard
                            // through the finish override below.
                            finish()
                        }
                    })
        }

        findViewById<TextView>(R.id.txtForgetPassword).setOnClickListener {
            // Arguments let the fragment edit the mobile number and set its title.
            val arguments = bundleOf("mobileEditable" to true,
                    "title" to "忘记密码")
            // Looks for an existing fragment by its class name as tag and builds one through its
            // first Kotlin constructor only when none is found.
            val fragment = supportFragmentManager.findFragmentByTag(PasswordRequireCodeFragment::class.simpleName)
                    ?: PasswordRequireCodeFragment::class.constructors.first().call()
            // Arguments are written only to a fragment that is not added yet and only before state
            // is saved, since Fragment.setArguments throws once the fragment's state has been
            // saved.
            if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
                fragment.arguments = arguments
            }
            val passwordFragment = fragment as PasswordRequireCodeFragment
            val transaction = supportFragmentManager.beginTransaction()
            // Order is enter, exit, pop enter, pop exit: it slides in from the right and slides
            // back out on back.
            transaction.setCustomAnimations(com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out)
            // Adding an already-added fragment throws, so add and back stack entry happen only for
            // a new one. The back stack entry is what lets onBackPressed remove it.
            if (!passwordFragment.isAdded) {
                transaction.add(android.R.id.content, passwordFragment)
                transaction.addToBackStack(passwordFragment.javaClass.simpleName)
            }
            // After state is saved the transaction is dropped, so a tap at that moment does
            // nothing.
            if (!supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }
        findViewById<TextView>(R.id.btnLoginByMobile).setOnClickListener {
            val fragment = supportFragmentManager.findFragmentByTag(LoginByMobileFragment::class.simpleName)
                    ?: LoginByMobileFragment::class.constructors.first().call()
            if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
                // Mobile login takes no arguments, so any old ones are cleared under the same add
                // and state checks as above.
                fragment.arguments = null
            }
            val mobileFragment = fragment as LoginByMobileFragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out)
            if (!mobileFragment.isAdded) {
                transaction.add(android.R.id.content, mobileFragment)
                transaction.addToBackStack(mobileFragment.javaClass.simpleName)
            }
            if (!supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            }
        }

        // Builds the agreement line with two tappable titles.
        val textView = findViewById<TextView>(R.id.txtAgreement)
        val agreementText = SpannableStringBuilder().apply {
            append("我已仔细阅读并同意")
            //用户协议
            run {
                val userAgreementSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        open(widget.context, "/rn/activity/rnhook", bundleOf("path" to "servicetip"))
                    }

                    // Sets the link color without calling super, so the default underline is not
                    // drawn.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                    }
                }
                // Captures the offset before appending so the span covers exactly the appended
                // title. The prefix has 9 characters and the title 8, so the span is [9, 17).
                val start = length
                append("《用户服务协议》")
                setSpan(userAgreementSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The joining character sits at 17, so the privacy span below starts at 18 and, with
            // its 6 characters, covers [18, 24).
            append("和")
            //隐私协议
            run {
                val privacyAgreementSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the privacy page in the web screen under its title.
                        startActivity(
                                WebActivity.getIntent("隐私政策",
                                        "https://www.app-site.example/about.html"))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                    }
                }
                val start = length
                append("《隐私协议》")
                setSpan(privacyAgreementSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // Freezes the builder into an immutable copy for the view.
        textView.text = SpannedString(agreementText)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        // The flag defaults to true, so a fresh install shows the dialog. Once it is false the
        // chain errors with PrintIgnoreException and the dialog block is skipped.
        Single.fromCallable {
            getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
                    .getBoolean("shouldShowPrivacyAgreement", true)
        }
                //已同意过则以错误结束，不再弹出提示
                .flatMapCompletable { if (it) Completable.complete() else Completable.error(PrintIgnoreException("不提醒隐私协议")) }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber {
                    val title = "服务协议和隐私政策"
                    val agreementText = SpannableStringBuilder().apply {
                        // Notice paragraph first, then the same two linked titles as the screen's
                        // agreement line.
                        append("请你务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供运动数据分析，个人训练计划等服务，我们需要" +
                                "收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看变更个人信息。\n")
                        append("你可以阅读")
                        //用户协议
                        run {
                            val userAgreementSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    open(widget.context, "/rn/activity/rnhook", bundleOf("path" to "servicetip"))
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = ds.linkColor
                                }
                            }
                            // Here start follows the notice and the lead-in text, so offsets are
                            // larger than on the screen line, but the span still covers only the
                            // appended title.
                            val start = length
                            append("《用户服务协议》")
                            setSpan(userAgreementSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        append("和")
                        //隐私协议
                        run {
                            val privacyAgreementSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    startActivity(
                                            WebActivity.getIntent("隐私政策",
                                                    "https://www.app-site.example/about.html"))
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = ds.linkColor
                                }
                            }
                            val start = length
                            append("《隐私协议》")
                            setSpan(privacyAgreementSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
                    }
                    // Declining closes the login screen. Agreeing stores false so later launches
                    // skip the dialog. Either choice dismisses it, because cancel and outside taps
                    // are turned off in build.
                    showConfirmDialog(title,
                            SpannedString(agreementText),
                            "暂不使用",
                            "同意",
                            onCancel = { finish() },
                            onConfirm = {
                                getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
                                        .edit {
                                            putBoolean("shouldShowPrivacyAgreement", false)
                                        }
                            },
                            build = { alertDialog ->
                                findViewById<TextView>(R.id.txtDialogMessage)
                                        .apply {
                                            // Lets the spans in the dialog message take taps and
                                            // aligns the long paragraph to the start edge.
                                            movementMethod = LinkMovementMethod.getInstance()
                                            gravity = Gravity.START
                                        }
                                alertDialog.setCanceledOnTouchOutside(false)
                                alertDialog.setCancelable(false)
                            })
                })
    }

    override fun finish() {
        // Hides the soft keyboard from the window's root view before closing, whichever path calls
        // finish.
        window.decorView.closeInputMethod()
        super.finish()
    }

    override fun onBackPressed() {
        supportFragmentManager.run {
            // Only pops pushed fragments. With an empty back stack the press is swallowed, so back
            // never closes the login screen itself.
            if (backStackEntryCount > 0) {
                super.onBackPressed()
            }
        }
    }

    /**
     * This screen asks for a light status bar font.
     */
    override fun statusBarDarkFont(): Boolean {
        return false
    }

}
