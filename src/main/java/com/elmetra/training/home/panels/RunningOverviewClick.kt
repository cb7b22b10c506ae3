/*
 * Keeps the running plan and, on click, opens TRAINING_PLAN_OVERVIEW with the plan's id under the
 * planId key, using the clicked view's context.
 */
package com.elmetra.training.home.panels

import android.view.View
import androidx.core.os.bundleOf
import com.elmetra.corelab.utils.TRAINING_PLAN_OVERVIEW
import com.elmetra.corelab.utils.open
import com.elmetra.training.home.HomePlanBean

/**
 * Opens the overview of the running plan.
 */
internal class RunningOverviewClick(private val plan: HomePlanBean) : View.OnClickListener {
    override fun onClick(v: View) {
        open(v.context, TRAINING_PLAN_OVERVIEW, bundleOf("planId" to plan.id))
    }
}
