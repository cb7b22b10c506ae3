/*
 * Describes one downloadable course resource: type, code, URL, MD5 checksum and file size.
 */
package com.elmetra.training.model

data class TrainingCoursesResourceData(
    var type:Int = 0,
    var code:String = "",
    var url:String = "",
    var md5:String = "",
    var file_size:Long = 0
)
