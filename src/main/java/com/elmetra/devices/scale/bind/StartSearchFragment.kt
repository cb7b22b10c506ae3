/*
 * Shows the steps the user must do before searching for the scale, and a search button that stays
 * disabled until the confirmation box is ticked. When the device is on WiFi, a click builds a bind
 * Intent for BodyInfoActivity from the current user's profile. It then opens SearchingFragment
 * with that Intent under the "intent" key, which SearchingFragment starts once the search
 * succeeds. Otherwise the user is told by toast to turn on WiFi. The BindViewModel is kept in the
 * activity's store, so the search page that follows reads the same store.
 */
package com.elmetra.devices.scale.bind

import android.os.Bundle
import android.text.Spanned
import android.text.style.DrawableMarginSpan
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.fragment.app.Fragment
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.isWifi
import com.elmetra.corelab.utils.toast
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.member.BodyInfoActivity

/**
 * 开始搜索秤端前的操作步骤页
 */
class StartSearchFragment : OnlyViewModelFragment<BindViewModel>() {
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass() = BindViewModel::class.java

    /**
     * This page builds its BindViewModel directly. SearchingFragment does not override create and
     * uses the same activity store.
     */
    override fun create(): BindViewModel = BindViewModel()

    override fun getLayoutId() = R.layout.fragment_start_search

    override fun initView() {
        requireView().findViewById<Toolbar>(R.id.titleBar)
            .apply {
                setNavigationIcon(R.drawable.icon_left_arrow_black)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }

        requireView().findViewById<TextView>(R.id.txtStepOne)
            .text = buildSpannedString {
            // The inner string holds only the digit when the span is set, so length is 1 and the
            // icon span covers just that character. SPAN_EXCLUSIVE_EXCLUSIVE keeps the step text
            // appended after it outside the span. DrawableMarginSpan draws the icon in the leading
            // margin with a 14dp gap.
            buildSpannedString {
                append('1')
                setSpan(
                    DrawableMarginSpan(
                        getDrawable(R.drawable.icon_step_one),
                        14.dp2px()
                    ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(getString(R.string.scale_bind_step_one))
            }.let { append(it) }
        }

        requireView().findViewById<TextView>(R.id.txtStepTwo)
            .text = buildSpannedString {
            // Same layout as step one, with the digit 2 and its own icon.
            buildSpannedString {
                append('2')
                setSpan(
                    DrawableMarginSpan(
                        getDrawable(R.drawable.icon_step_two),
                        14.dp2px()
                    ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(getString(R.string.scale_bind_step_two))
            }.let { append(it) }
        }

        // The listener fires only on later changes, so the button's starting state is read from
        // the checkbox below.
        requireView().findViewById<CheckBox>(R.id.checkOperate).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Button>(R.id.btnSearch).isEnabled = isChecked
        }
        requireView().findViewById<Button>(R.id.btnSearch)
            .apply {
                isEnabled = requireView().findViewById<CheckBox>(R.id.checkOperate).isChecked
            }
            .setOnClickListener {
                if (isWifi()) {
                    // The member fields come from UserProvider at the moment of the click, so the
                    // bind Intent reflects the current user's profile.
                    navigateToFragment<SearchingFragment>(
                        bundleOf(
                            "intent" to BodyInfoActivity.getBindIntent(
                                ScaleMemberBean().apply {
                                    id = UserProvider.memberId
                                    username = UserProvider.username
                                    avatar = UserProvider.userAvatarUrl
                                    gender = UserProvider.userGender
                                    birthday = UserProvider.birthday // 出生年月日
                                    height = UserProvider.userHeight  // 身高
                                }
                            )
                        )
                    )
                } else {
                    toast("请打开并连接WiFi网络")
                }
            }
    }

    /**
     * All work for this page happens in initView; there is no data to load.
     */
    override fun initData() {}
}

/**
 * 在当前Activity的fragment_container中展示T，已存在同名Fragment时复用
 */
private inline fun <reified T : Fragment> Fragment.navigateToFragment(args: Bundle? = null) {
    val activity = requireActivity()
    // A SearchingFragment still attached under its class-name tag is reused, and its arguments are
    // kept rather than replaced.
    val fragment = activity.supportFragmentManager.findFragmentByTag(T::class.simpleName)
        ?: T::class.constructors.first().call()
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
    // If the fragment is already added, no back stack entry is made, and the commit leaves the
    // screen unchanged.
    if (!target.isAdded) {
        transaction.add(R.id.fragment_container, target, T::class.simpleName)
        transaction.addToBackStack(target.javaClass.simpleName)
    }
    if (!activity.supportFragmentManager.isStateSaved) {
        transaction.commitAllowingStateLoss()
    }
}
