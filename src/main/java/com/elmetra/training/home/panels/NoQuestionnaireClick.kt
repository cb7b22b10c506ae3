/*
 * A stateless listener that opens RN_ACTIVITY with path answer from the clicked view's context and
 * keeps no reference to any view.
 */
package com.elmetra.training.home.panels

import android.view.View
import androidx.core.os.bundleOf
import com.elmetra.corelab.utils.RN_ACTIVITY
import com.elmetra.corelab.utils.open

/**
 * "去填问卷" opens the answer page, where the user fills in the questionnaire the plan is built from.
 */
internal object NoQuestionnaireClick : View.OnClickListener {
    override fun onClick(v: View) {
        open(v.context, RN_ACTIVITY, bundleOf("path" to "answer"))
    }
}
