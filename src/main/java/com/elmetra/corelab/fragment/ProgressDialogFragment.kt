/*
 * Shows a modal dialog with a message line and a percentage label that the user cannot dismiss.
 * The companion show() creates it and attaches it under a fixed tag. onCreate applies the dialog
 * style, onCreateView inflates the layout, and onViewCreated sets the message from the "msg"
 * argument or a default text. setProgress and setMessage write into the inflated views, so calls
 * made before the view exists change nothing.
 */
package com.elmetra.corelab.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.elmetra.corelab.R

@SuppressLint("SetTextI18n")
class ProgressDialogFragment : DialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager): ProgressDialogFragment {
            return ProgressDialogFragment().apply { show(fragmentManager, "progress_dialog_fragment") }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.progress_dialog_fragment_main,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val msg = arguments?.getString("msg") ?: "请稍侯"
        setMessage(msg)
    }

    fun setProgress(progress: Int) {
        // Posts the update to the UI thread, so progress can be reported from a worker thread.
        requireActivity().runOnUiThread {
            view?.let {
                // Values below 10 get a leading zero: 5 shows as "05%", while 42 shows as "42%".
                it.findViewById<TextView>(R.id.txtProgress)
                    ?.let { txt -> txt.text = "${if (progress < 10) "0" else ""}$progress%" }
            }
        }
    }

    fun setMessage(msg: String) {
        view?.findViewById<TextView>(R.id.txtMessage)?.text = msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_dialog)
    }
}
