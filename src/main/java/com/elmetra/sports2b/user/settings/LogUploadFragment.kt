/*
 * Shows a page with a back toolbar and one button that sends the local log to the server through
 * Logger.postToServer. A progress dialog stays up from subscription until the upload finishes,
 * whether it succeeds or fails.
 */
package com.elmetra.sports2b.user.settings

import androidx.appcompat.widget.Toolbar
import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.Logger
import com.elmetra.sports2b.user.R
import kotlinx.android.synthetic.main.fragment_upload_log.*

class LogUploadFragment : BaseFragment() {

    override fun initView() {
        requireView().findViewById<Toolbar>(R.id.titleBar).run {
            // The toolbar is offset by the status bar height because the fragment is laid over
            // android.R.id.content.
            offsetStatusBar(this)
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        btnUploadLog.setOnClickListener {
            // The upload starts only when subscribe runs, so each tap sends a new upload.
            Logger.postToServer()
                    .doOnSubscribe {
                        showProgressDialog()
                    }
                    .doFinally {
                        // doFinally also runs on error and on disposal, so the dialog cannot be
                        // left showing.
                        dismissProgressDialog()
                    }
                    .autoDisposableDefault(this)
                    .subscribe(completableSubscriber())
        }
    }

    override fun getLayoutId() = R.layout.fragment_upload_log

    override fun initData() {
    }
}
