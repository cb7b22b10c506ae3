/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing), written from this app's calls.
 *
 * No camera here: this fragment shows an empty view (the overlay layout id from
 * CodeUtils.setFragmentArgs is kept in its arguments but not inflated), opens no camera and never
 * calls the analyze callback. Pictures are decoded through CodeUtils.analyzeBitmap instead.
 */
package com.uuzuche.lib_zxing.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class CaptureFragment : Fragment() {

    private var analyzeCallback: CodeUtils.AnalyzeCallback? = null

    fun setAnalyzeCallback(analyzeCallback: CodeUtils.AnalyzeCallback?) {
        this.analyzeCallback = analyzeCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
