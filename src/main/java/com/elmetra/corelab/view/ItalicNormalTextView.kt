/*
 * A text view that, when inflated from XML, swaps its typeface for TypeFaceUtil.getNumTypeFace()
 * inside tryCatch.
 */
package com.elmetra.corelab.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elmetra.corelab.utils.TypeFaceUtil
import com.elmetra.corelab.utils.tryCatch

class ItalicNormalTextView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null

) : AppCompatTextView(context, attrs) {

    /**
     * onFinishInflate runs only for XML inflation, so instances built in code keep the default
     * typeface.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tryCatch {
            typeface = TypeFaceUtil.getNumTypeFace()
        }
    }
}
