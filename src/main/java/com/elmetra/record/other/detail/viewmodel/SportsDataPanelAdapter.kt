/*
 * Binds each panel entry, a flag plus a multi-line text, into a cell that styles the text in up to
 * three size tiers and shows a warning icon when the flag is false. Entries come from the header's
 * panel data list, and the span logic here relies on that list laying out each text as value,
 * label and optional unit separated by line breaks.
 */
package com.elmetra.record.other.detail.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.record.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class SportsDataPanelAdapter : AutoRefreshAdapter<CacheViewHolder, Pair<Boolean, CharSequence>>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_data_panel, parent, false)
        // The click handler on the warning icon is attached once, when the holder is created,
        // rather than on every bind.
        return CacheViewHolder(view).also {
            it.containerView.findViewById<ImageView>(R.id.imgWaring).singleClick {  }
        }
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        item.second.also {
            holder.containerView.findViewById<TextView>(R.id.txtTitle).text = SpannableString.valueOf(it).apply {
                // value before the first line break, label up to the next one, unit after it
                indexOf("\n").takeIf { it >= 0 && it < length }?.let {
                    setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(getColor(R.color.rgb28557e)), 0, it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The true argument makes the size a dp value.
                    setSpan(AbsoluteSizeSpan(23, true), 0, it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    (it+1).let {start ->
                        val end = indexOf("\n", start).takeIf { it >= 0 } ?: length
                        if (it <= end) {
                            setSpan(ForegroundColorSpan(getColor(R.color.rgbababab)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (end != length) {
                                setSpan(ForegroundColorSpan(getColor(R.color.rgbababab)), end, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(AbsoluteSizeSpan(8, true), end, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
            }
            holder.containerView.findViewById<ImageView>(R.id.imgWaring).visible(!item.first)
        }
    }
}
