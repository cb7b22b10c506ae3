/*
 * Gson model of one list response. getTypedInformation labels each article with the name of the
 * matching type from the shared cacheTypes, or null when none matches.
 */
package com.elmetra.sports2b.information.home

import com.google.gson.annotations.SerializedName

class InformationListResponse(
    @SerializedName("article_list") private val data: List<ArticleBean>,
    @SerializedName("article_type_list") val types: List<InformationType>,
    @SerializedName("has_more") val hasMore: Boolean
) {
    companion object {
        var cacheTypes = ArrayList<InformationType>()
    }

    fun getTypedInformation(): List<ArticleBean> {
        return data.map {
            // apply mutates and returns the same ArticleBean objects, so the articles in data are
            // changed as well.
            it.apply {
                typeName = cacheTypes.find { type ->
                    type.id == it.typeId
                }?.name
            }
        }
    }
}
