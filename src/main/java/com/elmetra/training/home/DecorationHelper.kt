/*
 * Builds the background decorations of a RecyclerView feed from a list of panels and a ClubConfig,
 * adding one or more BackgroundItemDecoration per panel. attachToRecyclerView clears all existing
 * decorations, then walks the panels while tracking the adapter position each one occupies. The
 * first panel goes to decorateFirstItem, later plan panels to decoratePlan and course headers to
 * decorateCourse, while ads and other panels are decorated inline. clubConfig.isTrainingConcat()
 * and whether the first panel is a PlanPanel decide which corners are rounded and which gaps and
 * side margins are dropped. The banner decoration starts empty and gets its drawable later, when
 * Glide finishes loading the image.
 */
package com.elmetra.training.home

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elmetra.corelab.config.ClubConfig
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.screenWidth
import com.elmetra.training.R
import com.elmetra.training.home.panels.AdPanel
import com.elmetra.training.home.panels.BackgroundItemDecoration
import com.elmetra.training.home.panels.CourseHeaderPanel
import com.elmetra.training.home.panels.PlanPanel
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.requireAdapter

object DecorationHelper {

    /**
     * Calling this again does not stack decorations, because every decoration on the view is
     * removed first, including any added elsewhere.
     */
    fun attachToRecyclerView(
        recyclerView: RecyclerView,
        items: List<CacheViewHolder>,
        clubConfig: ClubConfig
    ) {
        // Removes from the last index down, so the indices still to be removed stay valid as the
        // list shrinks.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            recyclerView.removeItemDecorationAt(i)
        }
        // Panels map to adapter positions from 1, and a CourseHeaderPanel takes two positions
        // (header and the item after it); e.g. [Plan, CourseHeader, Ad] gives Plan 1, header 2,
        // list 3, Ad 4.
        var adapterPosition = 1

        val trainingConcat = clubConfig.isTrainingConcat()

        items.forEachIndexed { index, item ->
            if (index == 0) {
                // The first panel is sent here whatever its type; its bottom gap and fade are
                // dropped only when training concat is on and it is a PlanPanel.
                decorateFirstItem(
                    clubConfig.banner,
                    recyclerView,
                    adapterPosition,
                    !trainingConcat || item !is PlanPanel
                )
            } else {
                when (item) {
                    is PlanPanel -> {
                        // trainingConcat is passed as paddingBottom, where true means top-only
                        // rounded corners and no bottom inset.
                        decoratePlan(recyclerView, adapterPosition, trainingConcat)
                    }
                    is CourseHeaderPanel -> {
                        // The course section loses its side margins only when the feed starts with
                        // a PlanPanel and training concat is on.
                        val marginHorizontal = !(items.firstOrNull() is PlanPanel && trainingConcat)
                        // decorateCourse returns the position of the item after the header, so the
                        // increment at the end of the loop steps past both.
                        adapterPosition =
                            decorateCourse(recyclerView, adapterPosition, trainingConcat, marginHorizontal)
                        val courseListPadding = if (marginHorizontal) 10.dp2px() else 0
                        // The course-list drawable takes its left, top and right edges from the
                        // item and its bottom from the outer rect, with side insets matching the
                        // header's.
                        recyclerView.addItemDecoration(
                            BackgroundItemDecoration(
                                0,
                                getDrawable(R.drawable.decor_home_course_list),
                                Rect(
                                    courseListPadding,
                                    0,
                                    courseListPadding,
                                    10.dp2px()
                                ),
                                { outRect, itemRect, outBounds ->
                                    outBounds.set(itemRect.left, itemRect.top, itemRect.right, outRect.bottom)
                                }
                            )
                        )
                    }
                    is AdPanel -> {
                        // Inner ads get a white fill; other ads get no background, only insets.
                        val inner = clubConfig.isInner(item.module)
                        val background =
                            if (inner) {
                                PaintDrawable(Color.WHITE)
                            } else null
                        // True only when this module and the next panel's module both start with
                        // "advert"; a missing or non-AdPanel next item gives false.
                        val adjoin =
                            if (item.module.startsWith("advert")) {
                                (items.getOrNull(index + 1) as? AdPanel)?.module?.startsWith("advert")
                                    ?: false
                            } else false
                        // E.g. an inner ad followed by a non-ad gets bottom 0, so it sits flush
                        // with the next panel; non-inner ads and back-to-back advert modules keep
                        // 10dp.
                        val bottom = if (inner && !adjoin) 0 else 10.dp2px()
                        recyclerView.addItemDecoration(
                            BackgroundItemDecoration(
                                adapterPosition,
                                background,
                                Rect(
                                    10.dp2px(),
                                    0,
                                    10.dp2px(),
                                    bottom
                                ),
                                { outRect, itemRect, outBounds ->
                                    val horizontal = !(items.firstOrNull() is PlanPanel && inner)

                                    // When the feed starts with a PlanPanel and the ad is inner,
                                    // the background spans the outer rect's width instead of the
                                    // item's.
                                    outBounds.set(
                                        if (horizontal) itemRect.left else outRect.left,
                                        itemRect.top,
                                        if (horizontal) itemRect.right else outRect.right,
                                        outRect.bottom
                                    )
                                }
                            )
                        )
                    }
                    else -> {
                        recyclerView.addItemDecoration(
                            BackgroundItemDecoration(
                                adapterPosition,
                                PaintDrawable(Color.WHITE).apply {
                                    // PaintDrawable takes x and y radii for each of the four
                                    // corners, so filling all eight with 8dp rounds every corner.
                                    setCornerRadii(
                                        FloatArray(8).apply {
                                            this.fill(8.dp2pxF())
                                        }
                                    )
                                },
                                Rect(
                                    10.dp2px(),
                                    0,
                                    10.dp2px(),
                                    10.dp2px()
                                ),
                                { _, itemRect, outRect ->
                                    outRect.set(itemRect)
                                }
                            )
                        )
                    }
                }
            }
            adapterPosition++
        }
    }

    /**
     * Adds up to three decorations for the first panel: a gradient fade below it, a banner image
     * when a URL is given, and always a white card.
     */
    private fun decorateFirstItem(
        bannerUrl: String,
        recyclerView: RecyclerView,
        adapterPosition: Int,
        paddingBottom: Boolean
    ) {
        if (paddingBottom) {
            // The fade starts at the item's bottom and runs 100dp past the outer rect's bottom,
            // across the outer rect's width.
            recyclerView.addItemDecoration(
                BackgroundItemDecoration(
                    adapterPosition,
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor("#fbfbfb"), Color.parseColor("#f8f8f8"))
                    ),
                    Rect(),
                    { outRect, itemRect, outBounds ->
                        outBounds.set(outRect.left, itemRect.bottom, outRect.right, outRect.bottom + 100.dp2px())
                    }
                )
            )
        }
        // With a 1080 px screen, the integer math gives 1080 * 154 / 375 = 443 px of banner
        // height.
        if (bannerUrl.isNotEmpty()) {
            // banner keeps a 375:154 aspect ratio across the screen width
            val bannerHeight = screenWidth * 154 / 375

            // Hard-wired to position 1 with no background yet; the top inset is the banner height
            // less 20dp, while the bounds cover the full banner height from the outer rect's top.
            val decoration = BackgroundItemDecoration(
                1,
                null,
                Rect(0, bannerHeight - 20.dp2px(), 0, 0),
                { outRect, _, outBounds ->
                    outBounds.set(
                        outRect.left,
                        outRect.top,
                        outRect.right,
                        outRect.top + bannerHeight
                    )
                }
            )

            // The image is requested at screenWidth by bannerHeight; the callback captures the
            // decoration object, so it fills the same instance that is added below.
            Glide.with(recyclerView)
                .load(bannerUrl)
                .override(screenWidth, bannerHeight)
                .into(
                    object : CustomTarget<Drawable>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // Changing the drawable alone does not redraw, so notifyItemChanged(0)
                            // makes the RecyclerView refresh and draw the decorations again.
                            decoration.background = resource
                            recyclerView.requireAdapter().notifyItemChanged(0)
                        }

                    }
                )

            recyclerView.addItemDecoration(
                decoration
            )
        }
        // The card's top corners are rounded by 20dp only under a banner; otherwise all corners
        // stay square.
        val background = PaintDrawable(Color.WHITE).apply {
            if (bannerUrl.isNotEmpty()) {
                setCornerRadii(
                    floatArrayOf(20.dp2pxF(), 20.dp2pxF(), 20.dp2pxF(), 20.dp2pxF(), 0f, 0f, 0f, 0f)
                )
            }
        }

        // The bottom inset of 10dp applies only with paddingBottom; the bounds take the outer
        // rect's width and the item's height.
        recyclerView.addItemDecoration(
            BackgroundItemDecoration(
                adapterPosition,
                background,
                Rect(
                    10.dp2px(),
                    0,
                    10.dp2px(),
                    if (paddingBottom) 10.dp2px() else 0
                ),
                { outRect, itemRect, outBounds ->
                    outBounds.set(outRect.left, itemRect.top, outRect.right, itemRect.bottom)
                }
            )
        )
    }

    /**
     * paddingBottom true gives top-only rounded corners and no bottom inset; false gives a fully
     * rounded card with a 10dp gap below.
     */
    private fun decoratePlan(
        recyclerView: RecyclerView,
        adapterPosition: Int,
        paddingBottom: Boolean
    ) {
        val background = PaintDrawable(Color.WHITE).apply {
            if (paddingBottom) {
                setCornerRadii(
                    floatArrayOf(8.dp2pxF(), 8.dp2pxF(), 8.dp2pxF(), 8.dp2pxF(), 0f, 0f, 0f, 0f)
                )
            } else {
                setCornerRadii(FloatArray(8).apply { fill(8.dp2pxF()) })
            }
        }

        recyclerView.addItemDecoration(
            BackgroundItemDecoration(
                adapterPosition,
                background,
                if (!paddingBottom) {
                    Rect(
                        10.dp2px(),
                        0,
                        10.dp2px(),
                        10.dp2px()
                    )
                } else {
                    Rect(
                        10.dp2px(),
                        0,
                        10.dp2px(),
                        0
                    )
                },
                { _, itemRect, outRect ->
                    outRect.set(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom)
                }
            )
        )
    }

    /**
     * Decorates the header at adapterPosition and the item after it at adapterPosition + 1.
     * paddingBottom sets the header's top corners; paddingHorizontal sets both side insets and the
     * second item's bottom corners.
     */
    private fun decorateCourse(
        recyclerView: RecyclerView,
        adapterPosition: Int,
        paddingBottom: Boolean,
        paddingHorizontal: Boolean
    ): Int {
        val paddingHorizontalValue = if (paddingHorizontal) 10.dp2px() else 0
        val background = PaintDrawable(Color.WHITE).apply {
            // Only when training concat is off does the header get rounded top corners; otherwise
            // they stay square.
            if (!paddingBottom) {
                setCornerRadii(
                    floatArrayOf(8.dp2pxF(), 8.dp2pxF(), 8.dp2pxF(), 8.dp2pxF(), 0f, 0f, 0f, 0f)
                )
            }
        }

        //背景
        recyclerView.addItemDecoration(
            BackgroundItemDecoration(
                adapterPosition,
                background,
                Rect(
                    paddingHorizontalValue,
                    0,
                    paddingHorizontalValue,
                    0
                ),
                { _, itemRect, outRect ->
                    outRect.set(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom)
                }
            )
        )

        // Only in the full-width layout is a gradient fade added from the header's bottom to 200dp
        // past the outer rect's bottom.
        if (!paddingHorizontal) {
            recyclerView.addItemDecoration(
                BackgroundItemDecoration(
                    adapterPosition,
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor("#fbfbfb"), Color.parseColor("#f8f8f8"))
                    ),
                    Rect(),
                    { outRect, itemRect, outBounds ->
                        outBounds.set(outRect.left, itemRect.bottom, outRect.right, outRect.bottom + 200.dp2px())
                    }
                )
            )
        }

        //自身
        val backgroundSelf = PaintDrawable(Color.WHITE).apply {
            // The item below the header is rounded at the bottom only when inset from the sides;
            // full width keeps it square.
            if (paddingHorizontal) {
                setCornerRadii(floatArrayOf(0f, 0f, 0f, 0f, 8.dp2pxF(), 8.dp2pxF(), 8.dp2pxF(), 8.dp2pxF()))
            }
        }
        recyclerView.addItemDecoration(
            BackgroundItemDecoration(
                adapterPosition + 1,
                backgroundSelf,
                Rect(
                    paddingHorizontalValue,
                    0,
                    paddingHorizontalValue,
                    10.dp2px()
                ),
                { _, itemRect, outRect ->
                    outRect.set(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom)
                }
            )
        )
        // Returns the second item's position, so the caller's next panel starts after it.
        return adapterPosition + 1
    }
}
