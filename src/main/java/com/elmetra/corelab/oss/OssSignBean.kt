/*
 * Holds the upload signature: OSSModel PUTs the file to uploadTargetUrl and returns accessUrl.
 */
package com.elmetra.corelab.oss

import com.google.gson.annotations.SerializedName

data class OssSignBean(
        @SerializedName("api_url")
        val accessUrl: String,
        @SerializedName("bucket_name")
        val bucketName: String,
        @SerializedName("object_name")
        val objectName: String,
        @SerializedName("upload_file_path")
        val uploadTargetUrl: String
)
