/*
 * Supplies the group-header hooks for the weight record list. A header starts at the first record
 * and wherever a record's calendar year differs from the one before it. Each header is 26dp high
 * and shows the year on an opaque light grey band, and the header stays pinned at the top while
 * scrolling. Records are looked up through getItemByPosition, which finds the AutoRefreshAdapter
 * of MemberWeightRecord inside any wrapping adapters and maps list positions into it.
 */
package com.elmetra.devices.scale.record.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.isSameYear
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.getBaselineOffset
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import java.util.Calendar

/**
 *description 体重记录列表 分隔布局
 */
class RecordListDecoration : GroupHeaderDecoration(
    getDrawable(R.drawable.divider_inset_lr),
    offsetTop = 1,
    offsetBottom = 1
) {
    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        textSize = 13.dp2pxF
        color = getColor(R.color.rgbababab)
        isFakeBoldText = true
    }

    private val background: Int =
        Color.argb(255, 245, 245, 245)

    override fun hasHeaderDecor(parent: RecyclerView, position: Int): Boolean {
        val currentItem = getItemByPosition(parent, position) ?: return false
        val prevItem = getItemByPosition(parent, position - 1)
        // A null previous item means there is no record before this one in the data, so a header
        // is drawn; scaleTime is in seconds and is turned into a Calendar before the years are
        // compared.
        return prevItem == null ||
                !isSameYear(
                    secondToCalender(currentItem.scaleTime),
                    secondToCalender(prevItem.scaleTime)
                )
    }

    /**
     * Same height for every position, so the base class's height > 0 check always passes here.
     */
    override fun getHeaderDecorHeight(parent: RecyclerView, position: Int): Int = 26.dp2px

    override fun drawHeaderDecor(c: Canvas, parent: RecyclerView, bound: Rect, position: Int) {
        val restoreCount = c.save()
        getItemByPosition(parent, position)?.run {
            // Clipping keeps the band colour and the text inside the rectangle passed in, which
            // matters when the sticky header has been shifted partly above the top.
            c.clipRect(bound)
            c.drawColor(background)

            val calender = secondToCalender(scaleTime)
            val year = calender[Calendar.YEAR]

            val yearText = "${year}年"
            val textX = 25.dp2pxF
            // The baseline offset puts the text's vertical centre on the band's middle line.
            val textY = bound.centerY() + textPaint.getBaselineOffset()
            c.drawText(yearText, textX, textY, textPaint)
            c.restoreToCount(restoreCount)
        }
    }

    private fun getItemByPosition(parent: RecyclerView, position: Int): MemberWeightRecord? {
        val headerAdapter = parent.requireAdapter()
        var adapter: RecyclerView.Adapter<*> = parent.adapter
            ?: throw IllegalStateException("no adapter attached")
        // 逐层拆开包装的 adapter，直到找到 AutoRefreshAdapter
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }
        // Throws if the unwrapping ended on an adapter that is not an AutoRefreshAdapter; the
        // record type argument itself cannot be checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val receiver: AutoRefreshAdapter<*, MemberWeightRecord> =
            adapter as? AutoRefreshAdapter<*, MemberWeightRecord>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
        // Converts the position in the outermost adapter to one in the record adapter; any result
        // outside 0 until itemCount gives null instead of a record.
        return headerAdapter.getWrappedPosition(receiver, position)
            .takeIf { it in 0 until receiver.itemCount }
            ?.let { receiver[it] }
    }

    override fun stickyOnScrollOut(): Boolean = true

}
