/*
 * Fetches the overview of plan planId, fills in the coach name and the leave-day fields, then
 * delivers the result on the main thread; doOnSuccess sits before observeOn, so that change runs
 * on the upstream thread.
 */
package com.elmetra.training.overview

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.training.model.TrainingModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class OverviewViewModel(val planId: Int) : DisposableViewModel() {
	private val model = TrainingModel()

	fun getPlanOverview(): Single<PlanOverviewBean> {
		return model.getPlanOverview(planId)
				.doOnSuccess {
					it.teacher = UserProvider.coachName
					it.setupLeaveDay()
				}
				.observeOn(AndroidSchedulers.mainThread())
	}
}
