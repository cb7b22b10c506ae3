/*
 * Callback that receives the course whose list item was clicked.
 */
package com.elmetra.training.home

interface OnCourseEventHandler {
    fun onCourseItemClicked(course: CourseBean)
}
