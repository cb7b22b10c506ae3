/*
 * Draws a row of page dots over the bottom of the recycler view and highlights the current page.
 * The page count and current page come in through its role as the layout manager's page listener.
 */
package com.elmetra.sports2b.tim.face

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.widget.viewpager.PagerGridLayoutManager

class ViewPagerDecoration : RecyclerView.ItemDecoration(), PagerGridLayoutManager.PageListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val normalColor = getColor(R.color.rgbd9d9d9)
    private val highLightColor = getColor(R.color.rgbff993d)
    private var pageCount = 0
    private var currentPage = 0

    override fun onPageSizeChanged(pageSize: Int) {
        pageCount = pageSize
    }

    override fun onPageSelect(pageIndex: Int) {
        currentPage = pageIndex
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as PagerGridLayoutManager


        val radius = dp2px(5)

        val paddingRight = dp2px(8)


        // radius serves as each dot's diameter: 3 pages with radius 10 and gap 16 give 3 * 10 + 16
        // * 2 = 62 pixels of width, which startX centres.
        val pointsWidth = radius * pageCount + paddingRight * (pageCount - 1)

        val startX = (parent.width - pointsWidth) / 2 + parent.left


        val pointY = parent.bottom - (layoutManager.paddingBottom / 2f)

        // With pageCount 0, nothing is drawn.
        for (i in 0 until pageCount) {

            paint.color = when (currentPage) {
                i -> highLightColor
                else -> normalColor
            }

            // Circle i is centred half a dot past its left edge, at startX + i * (radius +
            // paddingRight).
            c.drawCircle(startX + radius.toFloat() / 2f + radius * i + paddingRight * i, pointY, radius.toFloat() / 2f, paint)
        }

    }
}
