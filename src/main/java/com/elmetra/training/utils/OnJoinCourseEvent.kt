/*
 * Plain holder for one course id, fixed at construction and read-only afterwards.
 */
package com.elmetra.training.utils

class OnJoinCourseEvent(val id: Long)
