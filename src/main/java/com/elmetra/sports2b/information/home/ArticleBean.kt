/*
 * Holds one article parsed by Gson; the annotated properties map snake_case JSON keys.
 */
package com.elmetra.sports2b.information.home

import com.google.gson.annotations.SerializedName

class ArticleBean(
        val id: Int,

        @SerializedName("image_url") val imageUrl: String,

        val title: String,

        val summary: String,

        val content: String,

        @SerializedName("created_at") val createdTime: Long,

        @SerializedName("type_id") internal val typeId: Int?,

        @SerializedName("read_num") val readNum: Long) {

    /**
     * This property is not bound to any JSON key, and its setter is visible only inside this
     * module.
     */
    var typeName: String? = null
        internal set
}
