/*
 * Callbacks for clicks on history plans, their reports and no-running-plan entries.
 */
package com.elmetra.training.history

interface OnHistoryEventHandler {
    fun onPlanHistoryItemClicked(plan: PlanHistoryBean)

    fun onPlanReportClicked(plan: PlanHistoryBean)

    fun onNoneRunningPlanClicked()
}
