/*
 * A function object that the task adapter calls with the clicked task and its position. It uses
 * the RecyclerView's context to open the page that matches the task type, and it does not use the
 * position.
 */
package com.elmetra.training.home.panels

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.RECORD_ACTIVITY_STEP_COUNT
import com.elmetra.corelab.utils.TRAINING_COURSES_DETAIL
import com.elmetra.corelab.utils.open
import com.elmetra.training.activity.TrainingCoursesDetailActivity
import com.elmetra.training.home.TaskBean

/**
 * Click on a task page of the home plan: course tasks open the course detail, step count tasks
 * the step count page. Running tasks are done on the watch and open nothing; locked tasks are
 * ignored.
 */
internal class TaskAdapterAction(private val recyclerView: RecyclerView) : (TaskBean, Int) -> Unit {
    override fun invoke(task: TaskBean, position: Int) {
        if (task.isLocked) {
            return
        }
        when (task.type) {
            // Video and physical courses share this route, and courseId is widened to Long so the
            // bundle holds classId as a Long.
            TaskBean.TYPE_VIDEO_COURSE, TaskBean.TYPE_PHYSICAL_COURSE -> open(
                recyclerView.context,
                TRAINING_COURSES_DETAIL,
                bundleOf(
                    "classId" to task.courseId.toLong(),
                    "from" to TrainingCoursesDetailActivity.FROM_HOME
                )
            )
            // Any other type, including running tasks, falls through the when and does nothing.
            TaskBean.TYPE_STEP_COUNT -> open(recyclerView.context, RECORD_ACTIVITY_STEP_COUNT)
        }
    }
}
