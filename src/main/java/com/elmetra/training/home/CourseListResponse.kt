/*
 * Gson shape of a course list page: a has-more flag plus joined and recommended courses, and
 * either list may be null.
 */
package com.elmetra.training.home

import com.google.gson.annotations.SerializedName

class CourseListResponse(
    @SerializedName("has_more")
    val hasMore:Boolean,
    @SerializedName("data_list")
    val joinedCourses:List<CourseBean>?,//我的课程
    @SerializedName("recommend_list")
    val recommendCourses:List<CourseBean>?//推荐课程
)
