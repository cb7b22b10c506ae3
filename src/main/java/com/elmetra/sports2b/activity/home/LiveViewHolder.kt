/*
 * Renders one live-session row in a home-screen list and routes taps on that row to an
 * OnActivityItemHandler. On each click, the listener set in init starts at the RecyclerView's
 * outermost adapter and steps through AbsAdapterWrapper layers until it reaches the
 * AutoRefreshAdapter that holds the data. It then converts the holder's position into that adapter
 * and picks a callback from the live state. onBindViewHolder reads the same state field for the
 * status labels, title colour and action button, so states 0, 1 and 2 mean the same in both paths.
 * Rows without liveInfo bind nothing and ignore taps.
 */
package com.elmetra.sports2b.activity.home

import android.graphics.Color
import android.text.style.DrawableMarginSpan
import android.view.LayoutInflater

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.isSameDay
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

import kotlinx.android.synthetic.main.item_home_live.view.*

class LiveViewHolder(
        parent: RecyclerView,
        private val onItemEventHandler: OnActivityItemHandler
) : CacheViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_live, parent, false)
) {

    init {
        itemView.setOnClickListener {
            // The adapter is looked up on every click rather than once at construction, so the
            // current adapter chain is used even if it changed after this holder was created.
            var adapter: RecyclerView.Adapter<*> = parent.adapter
                    ?: throw IllegalStateException("no adapter attached")
            // Unwrap adapter wrappers until the AutoRefreshAdapter holding the data is reached
            while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
                adapter = (adapter as AbsAdapterWrapper<*>).wrappedAdapter
            }
            // If the unwrapping ends at an adapter that is not an AutoRefreshAdapter, the tap
            // throws instead of being ignored.
            val autoRefreshAdapter = adapter as? AutoRefreshAdapter<*, *>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            // adapterPosition is counted in the outermost adapter, and getWrappedPosition converts
            // it into an index inside autoRefreshAdapter so the lookup below reads the right item.
            val wrappedPosition = parent.requireAdapter().getWrappedPosition(
                    autoRefreshAdapter,
                    adapterPosition
            )
            // A null item makes the tap do nothing.
            val item = autoRefreshAdapter.getOrNull(wrappedPosition) as ActivityBean?
            if (item != null) {
                item.liveInfo?.let {
                    // Only states 0, 1 and 2 trigger a callback; any other value falls through
                    // silently.
                    when (it.state) {
                        0 -> onItemEventHandler.onBtnLiveReserveClicked(it)
                        1 -> onItemEventHandler.onBtnLivePlayClicked(it)
                        2 -> onItemEventHandler.onBtnLivePlayVod(it)
                    }
                }
            }
        }
    }

    fun onBindViewHolder(activityBean: ActivityBean) = containerView.run {
        val liveInfo = activityBean.liveInfo
        if (liveInfo != null) {
            imgConvert.display(activityBean.imageUrl)
            // State 1 shows the running label and state 2 the finished label, while state 0 shows
            // neither.
            txtStateRunning.visible(liveInfo.state == 1)
            txtStateFinish.visible(liveInfo.state == 2)
            // Pinned items get icon_is_top drawn before the name through a DrawableMarginSpan with
            // a 2dp gap.
            txtTitle.text = if (!activityBean.isTop) {
                activityBean.name
            } else {
                buildSpannedString {
                    inSpans(DrawableMarginSpan(getDrawable(R.drawable.icon_is_top), dp2px(2))) {
                        append(activityBean.name)
                    }
                }
            }
            // Finished sessions (state 2) get the grey title and all other states the dark one.
            txtTitle.setTextColor(getColor(if (liveInfo.state != 2) R.color.rgb222222 else R.color.rgb7a7a7a))

            // startTime and endTime are multiplied by 1000 for formatDate but passed unscaled to
            // secondToCalender. When both fall on the same calendar day, the end part shows only
            // its time; otherwise it repeats the month-day pattern.
            txtTime.text = (liveInfo.startTime * 1000).formatDate("MM月dd日 HH:mm") + "-" + (liveInfo.endTime * 1000).formatDate(
                    if (secondToCalender(liveInfo.startTime).isSameDay(secondToCalender(liveInfo.endTime))) "HH:mm" else "MM月dd日 HH:mm"
            )

            // A missing coach clears the name, and the avatar falls back to the default
            // placeholder.
            txtCoach.text = liveInfo.coach?.name
            imgCoach.displayCircle(liveInfo.coach?.avatarUrl, placeholder = getDrawable(R.drawable.icon_avatar_default))

            btnAction.apply {
                when (liveInfo.state) {
                    0 -> {
                        visible(true)
                        (liveInfo.isReserve).let {
                            setFillColor(if (it) 0 else getColor(R.color.rgb00bc71))
                            setStrokeColor(0, 0)
                            text = if (it) "已预约" else "预约"
                            setTextColor(if (it) getColor(R.color.rgb00bc71) else Color.WHITE)
                        }
                    }
                    // A running session gets a pale fill with a 1dp green border.
                    1 -> {
                        visible(true)
                        setFillColor(getColor(R.color.rgbf2fbf8))
                        setStrokeColor(getColor(R.color.rgb00bc71), dp2px(1))
                        text = "去围观"
                        setTextColor(getColor(R.color.rgb00bc71))
                    }
                    2 -> {
                        // A finished session shows the replay button only when getVodUrl returns a
                        // non-empty value.
                        if (liveInfo.getVodUrl().isNullOrEmpty()) {
                            visible(false)
                        } else {
                            visible(true)
                            setFillColor(getColor(R.color.rgbf2fbf8))
                            setStrokeColor(0, 0)
                            text = "回看"
                            setTextColor(getColor(R.color.rgb00bc71))
                        }
                    }
                }
            }
        }
    }
}
