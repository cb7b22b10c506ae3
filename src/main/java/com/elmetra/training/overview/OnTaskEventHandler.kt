/*
 * Callback the overview list uses to report a tapped task.
 */
package com.elmetra.training.overview

import com.elmetra.training.home.TaskBean

interface OnTaskEventHandler {
    fun onTaskClicked(task: TaskBean)
}
