/*
 * Builds the leave screen's wording from the start day and forwards the leave request for planId
 * to TrainingModel, delivering the result on the main thread.
 */
package com.elmetra.training.overview.leave

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.training.model.TrainingModel

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar

class AskForLeaveViewModel(private val planId: Int, private val startDay: Long) : DisposableViewModel() {
	private val model = TrainingModel()
	private val formatDay: String

	init {
		// startDay is in seconds; for example, a start tomorrow gives a day-of-year difference of
		// 1, shown as 明天.
		val leaveDay = secondToCalender(startDay)[Calendar.DAY_OF_YEAR] - Calendar.getInstance()[Calendar.DAY_OF_YEAR]
		formatDay = when (leaveDay) {
			0 -> "今天"
			1 -> "明天"
			2 -> "后天"
			else -> "MM·dd".getLocalDateFormater().format(startDay * 1000)
		}
	}

	fun getTitle(): String {
		return "从$formatDay" + "开始请假"
	}

	fun getSubTitle(): String {
		return "保存后从$formatDay" + "开始休息，训练安排延后"
	}

	fun askForLeave(days: Int): Completable = model.askForLeave(planId, days).observeOn(AndroidSchedulers.mainThread())
}
