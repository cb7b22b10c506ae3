/*
 * Shows a running-event row: cover image, state badges, title, time, join state, label and daily
 * target, all read from competitionInfo. Clicks use the same lookup as the advert row. The holder
 * unwraps the adapter chain to the AutoRefreshAdapter, converts adapterPosition into an index
 * there and passes the bean's competitionInfo to the handler.
 */
package com.elmetra.sports2b.activity.home

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.DrawableMarginSpan
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

import kotlinx.android.synthetic.main.item_home_competition.view.*

/**
 * 首页活动列表中跑步赛事活动
 */
internal class CompetitionViewHolder(
        parent: RecyclerView,
        private val onItemEventHandler: OnActivityItemHandler
) : CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_competition, parent, false)) {
    init {
        itemView.setOnClickListener {
            // The adapter is read at click time, so wrappers attached after the holder was created
            // are still handled.
            var adapter: RecyclerView.Adapter<*> = parent.adapter ?: throw IllegalStateException("no adapter attached")
            //逐层剥离包装，找到存放数据的 AutoRefreshAdapter
            while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
                // The loop unwraps until it reaches an AutoRefreshAdapter or an adapter that is
                // not a wrapper. If it never finds an AutoRefreshAdapter, the next statement
                // throws.
                adapter = (adapter as AbsAdapterWrapper<*>).wrappedAdapter
            }
            val autoRefreshAdapter = adapter as? AutoRefreshAdapter<*, *>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            // The outer position includes rows added by wrappers, so it is mapped to the data
            // adapter's own index before the item is read.
            val wrappedPosition = parent.requireAdapter().getWrappedPosition(autoRefreshAdapter, adapterPosition)
            val activityBean = autoRefreshAdapter.getOrNull(wrappedPosition) as ActivityBean?

            activityBean?.competitionInfo?.let {
                // This runs only when both the bean and its competitionInfo are present.
                onItemEventHandler.onCompetitionItemClicked(it)
            }
        }
    }

    fun onBindViewHolder(activityBean: ActivityBean) {
        // An item without competitionInfo returns before any view is touched.
        val competitionInfo = activityBean.competitionInfo ?: return

        containerView.apply {
            imgConvert.display(activityBean.imageUrl)   //图片

            // Only states 1 and 2 show a badge. Any other state hides both.
            txtStateRunning.visible(competitionInfo.state == 1)            //进行中
            txtStateFinish.visible(competitionInfo.state == 2)             //已经结束

            //活动标题
            txtTitle.apply {
                text = if (activityBean.isTop) {
                    SpannableStringBuilder().let {
                        // When the item is pinned, a pinned icon is drawn at the start of the
                        // title with a 2dp gap. The span covers the whole name, from the builder's
                        // length before appending to its length after.
                        DrawableMarginSpan(getDrawable(R.drawable.icon_is_top), dp2px(2)).apply {
                            val start = it.length
                            it.append(activityBean.name)
                            it.setSpan(this, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        // The text is copied into an immutable SpannedString before it is set on
                        // the view.
                        SpannedString(it)
                    }
                } else {
                    activityBean.name
                }

                // Finished events (state 2) get gray title text, and all other states get the dark
                // color.
                setTextColor(getColor(
                        if (competitionInfo.state == 2)
                            R.color.rgb7a7a7a
                        else
                            R.color.rgb222222
                ))
            }

            txtTime.text = competitionInfo.formatTime                   //活动时间

            txtJoinState.text = competitionInfo.formatJoinState         //是否可参加当前赛事

            txtLabel.text = competitionInfo.formatLabel                 //赛事标签

            txtDailyTarget.text = competitionInfo.formatTarget          //每日目标
        }
    }
}
