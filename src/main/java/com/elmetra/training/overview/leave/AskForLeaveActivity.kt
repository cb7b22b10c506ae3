/*
 * Lets the user take a 1, 2 or 3 day leave from a training plan. open passes planId and startDay
 * as extras, and create reads them back into the view model that supplies the titles. The save
 * handler confirms the choice in a dialog before sending the request and returning RESULT_OK.
 */
package com.elmetra.training.overview.leave

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable

import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireInt
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.training.R
import com.elmetra.training.databinding.ActivityAskForLeaveBinding

import kotlinx.android.synthetic.main.activity_ask_for_leave.radioGroup

class AskForLeaveActivity : BindingModelActivity<ActivityAskForLeaveBinding, AskForLeaveViewModel>(), OnAskForLeaveEventHandler {
	companion object {
		fun open(context: Context, planId: Int, startDay: Long, requestCode: Int = -1) {
			val intent = Intent(context, AskForLeaveActivity::class.java)
					.putExtra("planId", planId)
					.putExtra("startDay", startDay)
			context.open(intent, requestCode)
		}
	}

	override fun create(): AskForLeaveViewModel {
		val planId = intent.requireInt("planId", 0)
		val startDay = intent.requireLong("startDay", 0L)
		return AskForLeaveViewModel(planId, startDay)
	}

	override fun getLayoutId(): Int = R.layout.activity_ask_for_leave

	override fun initView() {
		binding.handler = this
		binding.title = viewModel.getTitle()
		binding.subTitle = viewModel.getSubTitle()
	}

	override fun initData() {
	}

	override fun onImageCloseClicked() {
		onBackPressed()
	}

	override fun onBtnSaveClicked() {
		// With no selection, or with an unknown button id, saving returns before any dialog is
		// shown.
		val checkId = radioGroup.checkedRadioButtonId
		val day = when (checkId) {
			R.id.btnOneDay -> 1
			R.id.btnTwoDay -> 2
			R.id.btnThreeDay -> 3
			else -> return
		}
		// The prompt warns that leave can't be cancelled and names the chosen number of days; the
		// span colors the whole text.
		val message = "请假不可取消哦，确定要请假${day}天吗？".toSpannable()
		message.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.rgb222222)), 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		this.showConfirmDialog(
				"",
				message,
				"取消",
				"确定", onConfirm = {
			viewModel.askForLeave(day).autoDisposableDefault(this)
					.subscribe(completableSubscriber {
						// RESULT_OK is set before closing, so a caller that opened this screen
						// with a request code learns that the leave succeeded.
						setResult(RESULT_OK)
						onBackPressed()
					})
		})
	}
}
