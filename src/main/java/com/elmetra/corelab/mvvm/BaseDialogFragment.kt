/*
 * Base for layout-backed dialog fragments. The dialog inflates the layout from getLayoutId and
 * then runs the two setup hooks in a fixed order. Both hooks run again each time the view is
 * recreated.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Dialog counterpart of [BaseFragment]: the content comes from [getLayoutId], and [initView] then
 * [initData] run once the view exists. Subclasses that need their binding or view model first
 * (BindingDialogFragment, OnlyViewModelDialogFragment) set it up before calling
 * super.onViewCreated.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment() {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutRes = getLayoutId()
        // With layout 0 there is no view, so onViewCreated and init never run.
        return if (layoutRes != 0) inflater.inflate(layoutRes, container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on views set up there.
        initView()
        initData()
    }
}
