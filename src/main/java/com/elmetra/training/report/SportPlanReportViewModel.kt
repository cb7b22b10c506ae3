/*
 * Loads one plan's report through TrainingModel and moves the result to the main thread, so the
 * activity's subscriber can update views directly.
 */
package com.elmetra.training.report

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.training.model.TrainingModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class SportPlanReportViewModel(private val planId: Int) : DisposableViewModel() {

    private val trainingModel = TrainingModel()

    fun loadPlanReport(): Single<PlanReportBean> {
        return trainingModel.loadPlanReport(planId)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
