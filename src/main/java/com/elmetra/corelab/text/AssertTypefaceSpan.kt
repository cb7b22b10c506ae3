/*
 * Applies a font loaded by asset path to text measuring and drawing, and can be written to and
 * rebuilt from a Parcel by that path. Both update callbacks use one helper that loads the font
 * again on every call. The helper then fakes any bold or italic that the paint's earlier typeface
 * asked for and the new font lacks. The assets come from ContextProvider, so its context must be
 * set before the span is used.
 */
package com.elmetra.corelab.text

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Parcel
import android.text.ParcelableSpan
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import com.elmetra.corelab.utils.ContextProvider

/**
 * 来自assert的字体
 */
class AssertTypefaceSpan(var family: String?): MetricAffectingSpan() ,ParcelableSpan {

    private val spanTypeIdInternal: Int = 1001

    /**
     * Reads the one string written by writeToParcelInternal, so the two must stay in the same
     * order.
     */
    constructor(src: Parcel) : this(src.readString()) {

    }

    override fun getSpanTypeIdInternal(): Int {
        return spanTypeIdInternal
    }

    override fun getSpanTypeId(): Int {
        return spanTypeIdInternal
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcelInternal(dest,flags)
    }

    override fun writeToParcelInternal(dest: Parcel, flags: Int) {
        dest.writeString(family)
    }

    override fun describeContents() = 0

    override fun updateDrawState(ds: TextPaint) {
        apply(ds, family)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint, family)
    }

    private fun apply(paint: Paint, family: String?) {
        val oldStyle: Int

        val old = paint.typeface
        if (old == null) {
            oldStyle = 0
        } else {
            oldStyle = old.style
        }

        val fonts = Typeface.createFromAsset(ContextProvider.getContext().assets, family)
        // Keeps only the style bits the new font lacks; e.g. an old BOLD_ITALIC (3) with a BOLD
        // font (1) gives 3 and not 1, which is 2, so only the skew is applied.
        val want = oldStyle and fonts.style.inv()
        if (want and Typeface.BOLD != 0) {
            paint.setFakeBoldText(true)
        }

        if (want and Typeface.ITALIC != 0) {
            paint.setTextSkewX(-0.25f)
        }

        paint.setTypeface(fonts)
    }

    companion object {

        /**
         * Each access builds a new span and loads nothing until that span is used.
         */
        val veneerCleanSoftSpan: AssertTypefaceSpan
            get() = AssertTypefaceSpan("fonts/VeneerCleanSoft.otf")


        val brandonSoftSpan: AssertTypefaceSpan
            get() = AssertTypefaceSpan("font/BrandonGrotesqueForElmetra-BlackItalic.otf")
    }
}
