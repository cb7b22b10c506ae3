/*
 * Can keep its root view across onDestroyView and return it from the next onCreateView, so that
 * initView and initData run only once for that view. The inited flag carries the choice from
 * onCreateView to onViewCreated: false means a new view was inflated and init runs, and true means
 * the cached view is reused. Reuse happens only with no saved state and when
 * isAlwaysCallInitWhenViewCreated is overridden to return false.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.elmetra.corelab.fragment.ProgressDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.getStatusBarHeight

abstract class BaseFragment : Fragment() {

    var inited = false
        private set

    /**
     * Set on every onDestroyView, whatever the reuse setting is.
     */
    private var cachedView: View? = null

    private val progressDialog by lazy {
        ProgressDialogFragment()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the view kept from onDestroyView so init is skipped
        if (savedInstanceState == null && cachedView != null && !isAlwaysCallInitWhenViewCreated()) {
            inited = true
            return cachedView
        }
        inited = false
        val layoutRes = getLayoutId()
        // Returning null for a layout id of 0 means onViewCreated is not called, so init never
        // runs.
        if (layoutRes != 0) {
            return inflater.inflate(layoutRes, container, false)
        }
        return null
    }

    protected open fun isAlwaysCallInitWhenViewCreated(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!inited) {
            inited = true
            // A clickable root consumes touches, so taps do not fall through to the views beneath
            // it.
            view.isClickable = true
            initView()
            initData()
        }
    }

    override fun onDestroyView() {
        cachedView = view
        super.onDestroyView()
    }

    protected abstract fun initView()

    protected abstract fun initData()

    fun offsetStatusBar(view: View) {
        // Runs later, on the view's message queue, rather than during the call.
        view.post {
            view.layoutParams.apply {
                // Only a fixed height grows. For example, 56 px with a 24 px bar becomes 80 px.
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and stay unchanged, while
                // the padding below pushes the content under the bar.
                if (height > 0) {
                    height += getStatusBarHeight()
                    view.requestLayout()
                }
            }

            view.setPadding(
                view.paddingStart,
                view.paddingTop + ImmersionBar.getStatusBarHeight(this@BaseFragment),
                view.paddingEnd,
                view.paddingBottom
            )
        }
    }

    fun showProgressDialog() {
        // Uses the child manager, so the dialog is nested in this fragment. Like the activity
        // version, it skips the show after state is saved or while the dialog is already added.
        if (childFragmentManager.isStateSaved || progressDialog.isAdded) {
            return
        }

        progressDialog.showNow(childFragmentManager, "progress_dialog")
    }

    fun dismissProgressDialog() {
        if (progressDialog.fragmentManager != null) {
            progressDialog.dismissAllowingStateLoss()
        }
    }
}
