/*
 * Names the script file and zip archive location of a course resource.
 */
package com.elmetra.training.model

data class TrainingCoursesActiveResourceData (
    var js_file_name : String = "",
    var zip_res_url : String = ""
)
