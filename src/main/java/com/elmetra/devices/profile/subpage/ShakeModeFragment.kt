/*
 * Screen for turning shake mode on and choosing whether it is limited by distance or by time,
 * sending each change to the device through the shared ProfileViewModel. Two wheel pickers are
 * built in code and appended to the tab layout's parent, distance first and then time. The two
 * tabs and the enable switch decide which picker is shown through toggleModeSelectorVisible. The
 * profile's timeMode drives the choice: zero means distance mode, and any other value means time
 * mode with that many minutes. Each switch tap or wheel move sends a request, showing a progress
 * dialog and then a success or failure toast.
 */
package com.elmetra.devices.profile.subpage

import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStore
import cn.qqtheme.framework.picker.SinglePicker
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.databinding.FragmentShakeModeBinding
import com.elmetra.devices.profile.ProfileViewModel
import com.google.android.material.tabs.TabLayout

class ShakeModeFragment : BindingModelFragment<FragmentShakeModeBinding, ProfileViewModel>() {
    /**
     * Using the activity's store makes this fragment share one ProfileViewModel, and so one
     * profile, with the activity and its other fragments.
     */
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getVMClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shake_mode
    }

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))

        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTitle).text = getString(R.string.shake_mode)

        val shakeModeEnableSwitch = requireView().findViewById<FormTextView>(R.id.txtShakeModeEnable).switchValue
        // A click listener fires only on user taps, so only those send the enable command; checked
        // changes made in code, such as by data binding, reach just the listener below.
        shakeModeEnableSwitch.setOnClickListener { view ->
            (view as Switch).isChecked.let { isChecked ->
                viewModel.setShakeModeEnable(isChecked)
                        .doOnSubscribe { showProgressDialog() }
                        .doOnError { toast("设置失败") }
                        .doOnComplete { toast("设置成功") }
                        .doFinally {
                            dismissProgressDialog()
                            // After the request, the visible picker follows the saved timeMode
                            // rather than the tab the user is on.
                            toggleModeSelectorVisible(if (viewModel.profile.timeMode == 0) 0 else 1)
                        }
                        .autoDisposableDefault(this)
                        .subscribe(completableSubscriber())
            }

        }
        shakeModeEnableSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            toggleModeSelectorVisible(if (viewModel.profile.timeMode == 0) 0 else 1)
        }
        // The pickers must be added distance first and time second, and before the tabs select
        // anything, because toggleModeSelectorVisible finds them as the parent's last two
        // children.
        initDistancePicker()
        initTimePicker()
        initTabLayout()
    }

    override fun initData() {
        binding.apply {
            profileBean = viewModel.profileBean
        }
    }


    private fun initDistancePicker() {
        val parent = requireView().findViewById<TabLayout>(R.id.tabLayout).parent as LinearLayout
        val picker = SinglePicker<String>(requireActivity(), arrayListOf(
                "0.5    公里",
                "1      公里",
                "2      公里"))
        // A stored distance in metres divided by 1000 gives the wheel row, so 1000 selects row 1
        // and 2000 selects row 2.
        picker.selectedIndex = (viewModel.profile.distanceMode.toFloat() / 1000).toInt()
        picker.dividerColor = getColor(R.color.rgbcdcdcd)
        picker.isDividerVisible = true
        picker.setTextColor(getColor(R.color.rgb555555), getColor(R.color.rgba9a6a6))
        picker.textSize = 17
        picker.setUseWeight(true)
        picker.offset = 2
        picker.lineSpaceMultiplier = 2.5f
        // Row index times 1000 is sent as the distance, with timeMode 0 marking distance mode.
        picker.setOnWheelListener { index: Int, item: String ->
            setShakeMode(0, index * 1000)
        }

        val contentView = picker.contentView
        contentView.visibility = View.GONE
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        layoutParams.leftMargin = dp2px(16.5)
        layoutParams.rightMargin = dp2px(16.5)
        // Each picker starts hidden, and the tab logic reveals it later.
        parent.addView(contentView, layoutParams)

    }

    private fun initTimePicker() {
        val parent = requireView().findViewById<TabLayout>(R.id.tabLayout).parent as LinearLayout

        val picker = SinglePicker<String>(requireActivity(), IntArray(20).mapIndexed { index, i ->
            "${index + 1}      分钟"
        })
        // Row i shows i + 1 minutes, so a stored timeMode of 5 selects row 4.
        picker.selectedIndex = viewModel.profile.timeMode - 1
        picker.dividerColor = getColor(R.color.rgbcdcdcd)
        picker.isDividerVisible = true
        picker.setTextColor(getColor(R.color.rgb555555), getColor(R.color.rgba9a6a6))
        picker.textSize = 17
        picker.setUseWeight(true)
        picker.offset = 2
        picker.lineSpaceMultiplier = 2.5f
        // Row index plus one is sent as the minutes, with distance 0.
        picker.setOnWheelListener { index: Int, item: String ->
            setShakeMode(index + 1, 0)
        }

        val contentView = picker.contentView
        contentView.visibility = View.GONE
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        layoutParams.leftMargin = dp2px(16.5)
        layoutParams.rightMargin = dp2px(16.5)
        parent.addView(contentView, layoutParams)

    }


    private fun initTabLayout() {
        // The first tab is the distance tab and the second is the time tab;
        // toggleModeSelectorVisible relies on these positions 0 and 1.
        requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().also {
            it.customView = getCustomView(true)
        })
        requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().also {
            it.customView = getCustomView(false)
        })
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a tab that is already selected fires only reselection, as the initial
            // select() below does for tab 0, so this must also refresh the pickers.
            override fun onTabReselected(tab: TabLayout.Tab) {
                toggleModeSelectorVisible(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                toggleModeSelectorVisible(tab.position)
            }

        })
        // A timeMode of zero opens on the distance tab, and any other value opens on the time tab.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(if (viewModel.profile.timeMode == 0) 0 else 1)?.select()

    }

    private fun getCustomView(left: Boolean): TextView {
        return TextView(requireActivity()).also {
            it.layoutParams = LinearLayout.LayoutParams(dp2px(61.5), -1)
            it.textSize = 12f
            it.text = if (left) "公里" else "时间"
            it.gravity = Gravity.CENTER
            // The color state list lets the label color follow the tab's selected state, while
            // left and right tabs get separate backgrounds.
            it.setTextColor(ContextCompat.getColorStateList(it.context, R.color.selector_text_green_white))
            val itemDrawable = getDrawable(if (left) R.drawable.bg_shake_mode_tab_left else R.drawable.bg_shake_mode_tab_right)
            it.background = itemDrawable
        }
    }

    private fun setShakeMode(timeMode: Int, distanceMode: Int) {
        // Every wheel move sends a request at once; the subscription is tied to this fragment's
        // lifecycle through autoDisposableDefault.
        viewModel.setShakeMode(timeMode, distanceMode)
                .doOnSubscribe { showProgressDialog() }
                .doOnError { toast("设置失败") }
                .doOnComplete { toast("设置成功") }
                .doFinally {
                    dismissProgressDialog()
                }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
    }

    fun toggleModeSelectorVisible(position: Int) {

        // the last two children of the tab layout's parent are the distance and time pickers
        val parent = requireView().findViewById<TabLayout>(R.id.tabLayout).parent as LinearLayout
        // Both pickers stay hidden while the enable form is unchecked; otherwise position 0 shows
        // the distance picker and position 1 shows the time picker.
        parent.getChildAt(parent.childCount - 2).visible(requireView().findViewById<FormTextView>(R.id.txtShakeModeEnable).isFormChecked && position == 0)
        parent.getChildAt(parent.childCount - 1).visible(requireView().findViewById<FormTextView>(R.id.txtShakeModeEnable).isFormChecked && position == 1)
    }
}
