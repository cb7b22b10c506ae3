/*
 * On click it calls startNewPlan with the finished plan's id, moves the result to the main thread,
 * refreshes the panel when the call completes and disposes the request with the panel's lifecycle
 * owner.
 */
package com.elmetra.training.home.panels

import android.view.View
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.training.home.HomePlanBean
import com.elmetra.training.model.TrainingModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * "开始新计划" asks the server for a new plan following the finished one, then reloads the panel.
 * This screen collects no feeling for the old plan, so 0 is sent.
 */
internal class FinishActionClick(
    private val panel: PlanPanel,
    private val plan: HomePlanBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The refresh is tied to completion, so an error reaches completableSubscriber and leaves
        // the panel unchanged.
        TrainingModel().startNewPlan(plan.id, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { panel.refresh() }
            .autoDisposableDefault(panel.lifecycleOwner)
            .subscribe(completableSubscriber())
    }
}
