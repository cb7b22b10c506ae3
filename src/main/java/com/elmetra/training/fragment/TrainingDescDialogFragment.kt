/*
 * Shows a full-screen bottom dialog that describes a training course, using only its arguments
 * Bundle: a "name" string and a parcelable "descData". The binding gets the title and the
 * description text. Each non-empty detail field becomes one row in a vertical list, in a fixed
 * order. Open it through the companion show, which sets the arguments before the lazy properties
 * first read them.
 */
package com.elmetra.training.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradetro.magicadapter.MagicAdapter
import com.elmetra.corelab.mvvm.BindingDialogFragment
import com.elmetra.training.R
import com.elmetra.training.databinding.TrainingDescDialogFragmentMainBinding
import com.elmetra.training.item.TrainingCoursesDescDetailItem
import com.elmetra.training.model.TrainingCoursesDescData
import com.gyf.immersionbar.ktx.getStatusBarHeight
import kotlin.TypeCastException

class TrainingDescDialogFragment: BindingDialogFragment<TrainingDescDialogFragmentMainBinding>() {

    /**
     * Falls back to an empty title when the arguments or the "name" key are missing.
     */
    private val name: String by lazy {
        arguments?.getString("name", "") ?: ""
    }

    /**
     * Throws TypeCastException on first access if no "descData" parcelable was supplied, so every
     * caller must put one in the Bundle.
     */
    private val descData: TrainingCoursesDescData by lazy {
        arguments?.getParcelable<TrainingCoursesDescData>("descData")
            ?: throw TypeCastException("null cannot be cast to non-null type com.elmetra.training.model.TrainingCoursesDescData")
    }

    companion object {
        fun show(fragmentManager: FragmentManager, bundle: Bundle, tag:String): TrainingDescDialogFragment {
            return TrainingDescDialogFragment().apply {
                // Assigned before show, so the arguments are in place when the lifecycle callbacks
                // touch the lazy properties.
                arguments = bundle
                show(fragmentManager, tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_dialog_full_screen_bottom)
    }

    override fun getLayoutId(): Int = R.layout.training_desc_dialog_fragment_main

    override fun initBinding(binding: TrainingDescDialogFragmentMainBinding) {
        binding.title = name
        binding.desc = descData.train_desc
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            // Adds the status bar height to the top padding so content in the full-screen style
            // starts below the status bar.
            setPadding(
                paddingStart,
                paddingTop + getStatusBarHeight(),
                paddingEnd,
                paddingBottom
            )
        }
    }

    override fun initView() {
        binding.closeIv.setOnClickListener {
            // Allowing state loss keeps closing from throwing after the host has saved its state.
            dismissAllowingStateLoss()
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            val magicAdapter = MagicAdapter()
            // Empty fields are skipped, so if only train_notice and suit_people have text, the
            // list shows just those two headed rows.
            descData.train_body.takeIf { it.isNotEmpty() }?.apply {
                magicAdapter.addItem(TrainingCoursesDescDetailItem("锻炼部位", this))
            }
            descData.train_suggest.takeIf { it.isNotEmpty() }?.apply {
                magicAdapter.addItem(TrainingCoursesDescDetailItem("训练建议", this))
            }
            descData.train_notice.takeIf { it.isNotEmpty() }?.apply {
                magicAdapter.addItem(TrainingCoursesDescDetailItem("注意事项", this))
            }
            descData.suit_people.takeIf { it.isNotEmpty() }?.apply {
                magicAdapter.addItem(TrainingCoursesDescDetailItem("适宜人群", this))
            }
            descData.forbid_people.takeIf { it.isNotEmpty() }?.apply {
                magicAdapter.addItem(TrainingCoursesDescDetailItem("禁忌人群", this))
            }
            adapter = magicAdapter
        }
    }

    override fun initData() {

    }
}
