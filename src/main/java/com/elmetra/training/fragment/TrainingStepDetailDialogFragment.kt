/*
 * Shows one course step in a full-screen dialog by loading it through the stepId argument, binding
 * the result to the layout and playing its video in a loop. initView wires the close button and
 * the player. initData asks TrainingServiceProvider for the step, unwraps the body with
 * HttpBodyFun and, on success, sets binding.data and, when present, the video path. The request is
 * disposed with this fragment's lifecycle through autoDisposableDefault, and the player is paused
 * in onPause and stopped in onDestroyView.
 */
package com.elmetra.training.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BindingDialogFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.training.R
import com.elmetra.training.databinding.TrainingStepDetailDialogFragmentMainBinding
import com.elmetra.training.model.TrainingCoursesStepDetailData

/**
 * Full-screen dialog with the details of one action of a course: its looping video, main points,
 * trained body parts, breathing cadence and common mistakes. The step is loaded by the "stepId"
 * argument.
 */
class TrainingStepDetailDialogFragment : BindingDialogFragment<TrainingStepDetailDialogFragmentMainBinding>() {

    /**
     * Read once, on first use. A missing bundle or key yields 0, which is then passed to
     * getStepById.
     */
    private val stepId: Int by lazy { arguments?.getInt("stepId", 0) ?: 0 }

    companion object {
        /**
         * Arguments are set before show so stepId is there once the view is built.
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle, tag: String): TrainingStepDetailDialogFragment {
            return TrainingStepDetailDialogFragment().apply {
                arguments = bundle
                show(fragmentManager, tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in initView.
        setStyle(STYLE_NORMAL, R.style.common_dialog_full_screen_bottom)
    }

    override fun getLayoutId(): Int = R.layout.training_step_detail_dialog_fragment_main

    override fun initView() {
        binding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
        with(binding.videoView) {
            setLooping(true)
            setOnPreparedListener(PreparedStartListener(this))
        }
    }

    override fun initData() {
        TrainingServiceProvider().getStepById(stepId)
            .map(HttpBodyFun<TrainingCoursesStepDetailData>())
            .compose(SingleSchedulersTransformer())
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { step ->
                binding.data = step
                // An action without a video keeps the player empty.
                if (step.video_url.isNotEmpty()) {
                    // Setting the path starts loading the source, and the prepared listener
                    // installed in initView is called once it is ready.
                    binding.videoView.setVideoPath(step.video_url)
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the dialog leaves the foreground.
        binding.videoView.pause()
    }

    override fun onDestroyView() {
        // The player is stopped before super.onDestroyView, while binding still refers to the live
        // view.
        binding.videoView.stopPlayback()
        super.onDestroyView()
    }
}
