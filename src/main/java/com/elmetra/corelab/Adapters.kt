/*
 * Data-binding adapters that let layout XML load an image into an ImageView with Glide, give a
 * TextView's glyphs a stroke of a set width, and set a view's selected state; each runs when the
 * binding sets its attribute.
 */
package com.elmetra.corelab

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions

@BindingAdapter("imageUrl","placeHolder","error","transformations", requireAll = false)
fun ImageView.loadImage(
    url: String? = null,
    placeHolder: Drawable? = null,
    error: Drawable? = null,
    transformation: Array<BitmapTransformation>? = null
){
    val requestOptions=RequestOptions()
        .placeholder(placeHolder)
        .error(error)
    // A null transformation array becomes an empty spread, so only the placeholder and error
    // options apply.
    Glide.with(this).load(url).apply(requestOptions.transform(*(transformation?:arrayOf()))).into(this)
}

@BindingAdapter("textStrokeWidth")
fun TextView.setTextStrokeWidth(width:Float){
    this.paint.strokeWidth=width
    // The stroke width only affects drawing when the style includes a stroke, so FILL_AND_STROKE
    // thickens the glyphs by that width.
    this.paint.style=Paint.Style.FILL_AND_STROKE
}

@BindingAdapter("selected")
fun setViewSelected(view:View,selected: Boolean) {
    view.isSelected=selected
}
