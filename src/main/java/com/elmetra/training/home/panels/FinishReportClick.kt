/*
 * Keeps the finished plan so that a click can pass its id to SportPlanReportActivity.open, using
 * the clicked view's context.
 */
package com.elmetra.training.home.panels

import android.view.View
import com.elmetra.training.home.HomePlanBean
import com.elmetra.training.report.SportPlanReportActivity

/**
 * Opens the report of the finished plan.
 */
internal class FinishReportClick(private val plan: HomePlanBean) : View.OnClickListener {
    override fun onClick(v: View) {
        SportPlanReportActivity.open(v.context, plan.id)
    }
}
