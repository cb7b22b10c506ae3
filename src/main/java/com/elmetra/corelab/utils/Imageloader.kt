/*
 * ImageView extensions that start Glide requests tied to the view through Glide.with(this) and set
 * the result into the view. The display variants reuse the placeholder as the error image and
 * cache both source and transformed data on disk.
 */
package com.elmetra.corelab.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.elmetra.corelab.utils.transform.GlideCircleTransform
import com.elmetra.corelab.utils.transform.GlideRoundTransform

fun ImageView.load(
    url: String,
    placeholder: Drawable? = null,
    vararg options: Transformation<Bitmap>
) {
    // Collects the given transformations into RequestOptions and passes them to the private
    // overload.
    val requestOptions = RequestOptions().transform(*options)
    load(url, placeholder, requestOptions)
}

private fun ImageView.load(
    url: String,
    placeholder: Drawable? = null,
    requestOptions: RequestOptions = RequestOptions()
) {
    // The placeholder is set on the supplied options before they are applied; null means no
    // placeholder.
    Glide.with(this).load(url).apply(requestOptions.placeholder(placeholder)).into(this)
}

/**
 * T lets the caller pass any model Glide can load, not only URL strings.
 */
fun <T> ImageView.display(url: T, placeholder: Drawable? = null) {
    Glide.with(this).load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

fun <T> ImageView.displayCircle(url: T, borderWidth: Int = 0, borderColor: Int = 0, placeholder: Drawable? = null) {
    // Circle rendering and the border come from GlideCircleTransform; width and colour default to
    // 0.
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(GlideCircleTransform(borderWidth, borderColor))
        .into(this)
}

fun <T> ImageView.displayRound(url: T, radius: Float, placeholder: Drawable? = null) {
    // CenterCrop runs first, so the corners are rounded on the bitmap already cropped to fill the
    // view.
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(CenterCrop(), GlideRoundTransform(radius))
        .into(this)
}
