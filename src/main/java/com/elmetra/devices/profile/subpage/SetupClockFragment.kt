/*
 * Edits one alarm clock, either passed in under "clock" or a new default, through data binding on
 * the clock's observable fields. The wheel time picker writes hour and minute straight into the
 * bean. The repeat row opens SetupRepeatActivity and stores the repeat value it returns. The
 * title-bar action saves the bean through ProfileViewModel and goes back only on success. Because
 * every edit changes the same lazily created bean, the save sends whatever the picker and the
 * repeat screen last set.
 */
package com.elmetra.devices.profile.subpage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModelStore

import cn.qqtheme.framework.picker.TimePicker

import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.databinding.FragmentSetupClockBinding
import com.elmetra.devices.profile.ProfileViewModel

class SetupClockFragment : BindingModelFragment<FragmentSetupClockBinding, ProfileViewModel>(){

    override fun getVMClass(): Class<ProfileViewModel> = ProfileViewModel::class.java
    /**
     * The activity's store lets this fragment reach the same ProfileViewModel as other fragments
     * of that activity.
     */
    override fun getRealViewModelStore(): ViewModelStore = requireActivity().viewModelStore
    override fun getLayoutId(): Int = R.layout.fragment_setup_clock

    // The clock passed in the arguments, or a new enabled 12:00 clock repeating every day
    private val alarmClock by lazy {
        // Repeat 127 sets the low seven bits, one per day; id -1 marks a clock not passed
        // in.
        arguments?.getParcelable<AlarmClockBean>("clock") ?: AlarmClockBean(
            hour = ObservableInt(12),
            minute = ObservableInt(0),
            repeat = ObservableInt(127),
            enable = ObservableBoolean(true),
            id = -1
        )
    }

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))

        // Binding the bean lets the layout follow its observable fields as the picker and repeat
        // result change them.
        binding.clockBean = alarmClock

        setupTimePicker()

        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        // Clears the action view's drawables so that it shows only the save text set below.
        requireView().findViewById<TextView>(R.id.imgAction).setCompoundDrawables(null,null,null,null)
        requireView().findViewById<TextView>(R.id.imgAction).text = "存储"
        requireView().findViewById<TextView>(R.id.imgAction).textSize = 16f
        requireView().findViewById<TextView>(R.id.imgAction)
            .setTextColor(getColor(R.color.rgb808080))
        requireView().findViewById<TextView>(R.id.imgAction).singleClick {
            // Sends the edited bean. The back press runs only when the Single succeeds, so on
            // failure the screen stays open with the edits intact.
            viewModel.addOrUpdateClock(alarmClock)
                .doOnSubscribe{ showProgressDialog() }
                .doFinally{ dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber{
                    requireActivity().onBackPressed()
                })
        }
        requireView().findViewById<TextView>(R.id.txtTitle).text = "设置闹钟"

        requireView().findViewById<FormTextView>(R.id.txtRepeat).singleClick {
            // Passes the current repeat bits. The answer comes back to onActivityResult under
            // request code 1.
            startActivityForResult(Intent(requireContext(), SetupRepeatActivity::class.java)
                .putExtra("repeat", alarmClock.repeat.get()),1)
        }
    }

    private fun setupTimePicker() {
        val rootView = requireView().findViewById<LinearLayout>(R.id.rootView)
        val picker = TimePicker(requireActivity())
        // The wheels span the whole day from 0:00 to 23:59. They start on the clock's own time,
        // which is 12:00 for a new clock.
        picker.setRangeStart(0,0)
        picker.setRangeEnd(23,59)
        picker.setSelectedItem(alarmClock.hour.get(),alarmClock.minute.get())
        picker.setDividerColor(getColor(R.color.rgbcdcdcd))
        picker.setDividerVisible(true)
        picker.setTextColor(getColor(R.color.rgb555555), getColor(R.color.rgba9a6a6))
        picker.setTextSize(17)
        picker.setUseWeight(true)
        picker.setOffset(2)
        picker.setLabel("","")
        picker.setContentPadding(dp2px(16.5), 0)
        picker.setLineSpaceMultiplier(2.5f)
        picker.setOnWheelListener(object : TimePicker.OnWheelListener{
            override fun onHourWheeled(index: Int, hour: String) {
                // The wheel label is parsed as a number, so a zero-padded label such as "07" still
                // gives 7. The bean changes as the wheel turns, not only on save.
                alarmClock.hour.set(hour.toInt())
            }

            override fun onMinuteWheeled(index: Int, minute: String) {
                alarmClock.minute.set(minute.toInt())
            }
        })

        val contentView = picker.contentView
        contentView.setBackgroundColor(Color.WHITE)
        // Index 1 makes the picker the second child of rootView, 161 dp high, on the white
        // background set just above.
        rootView.addView(contentView,1, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dp2px(161),
        )
        )
    }


    override fun onResume() {
        super.onResume()
        // Only logs the lifecycle change; no clock state is touched here or in onPause.
        logImportant("onResume()")
    }

    override fun onPause() {
        super.onPause()
        logImportant("onPause()")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Accepts any OK result that carries data. If the "repeat" extra is missing, the current
        // value is kept.
        if (resultCode == Activity.RESULT_OK && data != null){
            alarmClock.repeat.set(data.getIntExtra("repeat", alarmClock.repeat.get()))
            // Refreshes the bound views right away instead of waiting for the next scheduled
            // binding pass.
            binding.executePendingBindings()
        }
    }

    override fun initData() {
    }

}
