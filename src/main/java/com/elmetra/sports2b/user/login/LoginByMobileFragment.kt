/*
 * Drives the SMS-code login screen. It binds the view model to the layout and sends the
 * code-request and login buttons to the view model's Rx calls, each tied to this fragment through
 * autoDisposableDefault. After a successful login it picks a route from the returned UserBean and
 * then finishes the host activity. Dark status-bar font is switched on when the view is created
 * and off again in onDestroyView, so the two calls must stay paired.
 */
package com.elmetra.sports2b.user.login

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.elmetra.corelab.WebActivity
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.databinding.FragmentLoginByMobileBinding
import com.gyf.immersionbar.ImmersionBar

class LoginByMobileFragment : BindingModelFragment<FragmentLoginByMobileBinding, LoginByMobileViewModel>() {

    override fun getVMClass(): Class<LoginByMobileViewModel> {
        return LoginByMobileViewModel::class.java
    }

    override fun create(): LoginByMobileViewModel {
        return LoginByMobileViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_by_mobile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dark status-bar icons apply only while this view exists, and onDestroyView reverts them
        // so the next screen is not left with this setting.
        ImmersionBar.with(requireActivity()).apply {
            statusBarDarkFont(true, 0.2f)
        }.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImmersionBar.with(requireActivity()).apply {
            statusBarDarkFont(false)
        }.init()
    }

    override fun initData() {

    }

    override fun initView() {
        binding.viewModel = viewModel

        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            offsetStatusBar(this)
        }.apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        val requireCode = requireView().findViewById<TextView>(R.id.txtRequireCode)
        singleClick(requireCode) {
            viewModel.requireSmsCode()
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
        }

        val btnLogin = requireView().findViewById<CommonShapeButton>(R.id.btnLogin)
        // login() toasts and returns an error for an invalid number, so this success lambda runs
        // only after both the login request and the user-info request succeed.
        singleClick(btnLogin) {
            viewModel.login()
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { userBean ->
                    if (userBean.role == 1) {
                        open(appContext, "coach/activity/home", bundleOf("key" to "message"))
                    } else if (userBean.openClub()) {
                        open(appContext, "/user/club/entry")
                    } else if (userBean.openTeam()) {
                        open(appContext, "/user/club/team/join")
                    } else if (userBean.openProfile()) {
                        open(appContext, "/user/profile")
                    } else {
                        open(appContext, "/app/activity/home", bundleOf("key" to "sport"))
                    }
                    // Finishing the activity keeps the login screen off the back stack once a
                    // route has been opened.
                    requireActivity().finish()
                })
        }

        requireView().findViewById<TextView>(R.id.btnLoginByPassword).apply {
            // mutate() gives this view its own drawable state, so the tint does not leak to other
            // uses of the same resource.
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_right_arrow)?.mutate()
            drawable?.setTint(ContextCompat.getColor(context, R.color.rgb222222))
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }.setOnClickListener {
            requireActivity().onBackPressed()
        }


        val txtAgreement = requireView().findViewById<TextView>(R.id.txtAgreement)
        val builder = SpannableStringBuilder()
        builder.append("我已仔细阅读并同意")
        val userProtocol = object : ClickableSpan() {
            override fun onClick(widget: View) {
                open(widget.context, "/rn/activity/rnhook", bundleOf("path" to "servicetip"))
            }

            override fun updateDrawState(ds: TextPaint) {
                // Only the colour is set, so unlike default ClickableSpan drawing the link is not
                // underlined.
                ds.color = ds.linkColor
            }
        }
        // The start is read before each title is appended, so each span covers exactly that title.
        // The nine-character prefix makes the first span 9 to 17, and after the one-character
        // connector the second span covers 18 to 24.
        var startIndex = builder.length
        builder.append("《用户服务协议》")
        builder.setSpan(
            userProtocol,
            startIndex,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append("和")
        val privacyProtocol = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(WebActivity.getIntent("隐私政策", "https://www.vendor.example/about.html"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }
        startIndex = builder.length
        builder.append("《隐私协议》")
        builder.setSpan(
            privacyProtocol,
            startIndex,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        txtAgreement.text = SpannedString(builder)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        txtAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

}
