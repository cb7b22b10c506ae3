/*
 * Data binding adapters that route image URLs to the ImageView display helpers and map two
 * booleans to a view's visibility.
 */
package com.elmetra.corelab.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["normalImg", "normalImgPlace"], requireAll = false)
fun setNormalImg(imgView: ImageView, url: Any?, def: Drawable?) {
    imgView.display(url, def)
}

@BindingAdapter(value = ["circleImg", "circleImgPlace", "circleImgMargin", "circleImgMarginColor"], requireAll = false)
fun setCircleImg(imgView: ImageView, url: Any?, def: Drawable?, margin: Int, marginColor: Int) {
    // Margin is given in dp and converted; since requireAll is false, a missing Int attribute
    // arrives as 0.
    imgView.displayCircle(url, dp2px(margin), marginColor, def)
}

@BindingAdapter(value = ["roundImg", "roundImgPlace", "roundImgRadius"], requireAll = false)
fun setRoundImg(imgView: ImageView, url: Any?, def: Drawable?, radius: Int) {
    imgView.displayRound(url, dp2pxF(radius), def)
}

@BindingAdapter(value = ["visible", "invisible"], requireAll = false)
fun setVisible(view: View, visible: Boolean, invisible : Boolean) {
    // visible wins; otherwise invisible picks INVISIBLE over GONE, so a view with neither
    // attribute set becomes GONE.
    view.visibility = if (visible) View.VISIBLE else if(invisible) View.INVISIBLE else View.GONE
}
