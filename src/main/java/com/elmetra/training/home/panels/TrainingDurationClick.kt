/*
 * A stateless shared click listener that opens the plan-history route, using the context of
 * whichever view was clicked.
 */
package com.elmetra.training.home.panels

import android.view.View
import com.elmetra.corelab.utils.TRAINING_ACTIVITY_PLAN_HISTORY_LIST
import com.elmetra.corelab.utils.open

/**
 * The weekly training duration opens the list of past training plans.
 */
internal object TrainingDurationClick : View.OnClickListener {
    override fun onClick(v: View) {
        open(v.context, TRAINING_ACTIVITY_PLAN_HISTORY_LIST)
    }
}
