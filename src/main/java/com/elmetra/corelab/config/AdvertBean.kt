/*
 * Holds one advert parsed from JSON and opens its redirect target, passing the
 * android_redirect_url path and the JSON object in android_redirect_param, parsed into a map, to
 * navigate.
 */
package com.elmetra.corelab.config

import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.navigate
import com.elmetra.corelab.utils.toObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class AdvertBean(
        val id: Int,
        @SerializedName("android_redirect_param")
        val args: String?,
        @SerializedName("android_redirect_url")
        val path: String?,
        @SerializedName("image_url")
        val displayUrl: String?,
        val position: Int,
        @SerializedName("redirect_type")
        val redirectType: Int,
        val title: String?
) {

    fun openUrl() {
        // With no path there is nothing to open; a null args still navigates, with null data.
        if (path.isNullOrEmpty()) return

        val data = args?.let {
            it.toObject<Map<String, Any?>>(object : TypeToken<Map<String, Any?>>() {}.type)
        }

        navigate(appContext, path, data)
    }
}
