/*
 * Builds a nested list of a course's steps inside one row, grouped by TrainingCoursesStepGroup. On
 * each bind it flattens every group into child rows and records each step in stepData in the same
 * order, so a clicked adapter position maps straight to its step. Clicking a non-rest step opens a
 * detail dialog for that step's id.
 */
package com.elmetra.training.item

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradetro.magicadapter.BaseItem
import com.bradetro.magicadapter.ItemViewHolder
import com.bradetro.magicadapter.MagicAdapter
import com.elmetra.training.R
import com.elmetra.training.databinding.TrainingCoursesStepItemBinding
import com.elmetra.training.fragment.TrainingStepDetailDialogFragment
import com.elmetra.training.model.TrainingCoursesStepData
import com.elmetra.training.model.TrainingCoursesStepGroup

class TrainingCoursesStepItem(
    var title: String,
    var stepList: List<TrainingCoursesStepGroup>
) : BaseItem() {
    /**
     * Kept parallel to the child adapter: entry i is the step behind row i.
     */
    private val stepData = mutableListOf<TrainingCoursesStepData>()
    override fun getLayout(): Int = R.layout.training_courses_step_item
    override fun onBinding(holder: ItemViewHolder) {
        val binding = holder.binding as TrainingCoursesStepItemBinding
        val context = binding.root.context
        // Cleared on each bind so repeated binds don't stack duplicates and shift the mapping from
        // position to step.
        stepData.clear()
        // A new layout manager and adapter are made on every bind.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = MagicAdapter().apply {
            stepList.forEach { stepGroup ->
                var first = true
                // Groups with null steps add no rows and no stepData entries, which keeps both
                // lists aligned.
                stepGroup.steps?.forEach { step ->
                    stepData.add(step)
                    // attr 10 marks a rest step
                    if (step.attr == 10) addItem(TrainingCoursesStepChildRestItem("休息${step.content}"))
                    else if (first) {
                        // Only the first non-rest step of a group shows the group name. Rest steps
                        // leave first unchanged, so for a group "A" with steps [rest, s1, s2], s1
                        // gets heading "A" and s2 gets none.
                        addItem(TrainingCoursesStepChildItem(stepGroup.name, step))
                        first = false
                    }
                    else addItem(TrainingCoursesStepChildItem(data = step))
                }
            }
            setItemClick {
                // This works only because each step added exactly one row, in the same order as
                // stepData.
                val step = stepData[it.adapterPosition]
                if (step.attr != 10)
                    // Assumes the view's context is a FragmentActivity. The dialog receives
                    // step_id under "stepId".
                    TrainingStepDetailDialogFragment.show(
                        (context as FragmentActivity).supportFragmentManager, Bundle().apply {
                            putInt("stepId", step.step_id)
                        }, "training_step_detail"
                    )
            }
        }
        binding.recyclerView.adapter = adapter
        // Turned off so the inner list doesn't take part in nested scrolling with its scrolling
        // parent.
        binding.recyclerView.isNestedScrollingEnabled = false
    }
}
