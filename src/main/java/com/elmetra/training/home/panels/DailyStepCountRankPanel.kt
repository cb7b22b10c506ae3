/*
 * Shows a home panel that lists step-count rankings and rebuilds the list whenever the shared view
 * model publishes new home info. The init block observes that LiveData and wires two buttons that
 * open the "/rn/activity/rnhook" route with different paths. refresh only asks the view model to
 * reload, and the new value reaches bindData through the observer. bindData parks every current
 * row in a deque and clears the list, and requireView takes rows back out before inflating new
 * ones, so rows are reused across rebinds.
 */
package com.elmetra.training.home.panels

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.text.inSpans
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.text.CharacterGravitySpan
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.training.R
import com.elmetra.training.home.HomeInfo
import com.elmetra.training.home.SportHomeViewModel
import com.elmetra.training.home.TeamStepCountRank
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import java.text.DecimalFormat
import java.util.ArrayDeque

class DailyStepCountRankPanel(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    parent: ViewGroup
) : CacheViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.home_panel_step_count_rank, parent, false)
) {

    /**
     * Holds detached row views between rebinds, fed only by recycle and drained only by
     * requireView, so rows in the list plus rows queued never exceed the longest list bound so
     * far.
     */
    private val queue = ArrayDeque<View>()

    init {
        // Because the observer is bound to lifecycleOwner, bindData runs only while that owner is
        // active, and it also receives a value already held when observation starts.
        getViewModel().lvHomeInfo.observe(lifecycleOwner, Observer { bindData(it) })

        containerView.findViewById<CommonShapeButton>(R.id.btnTeamRank).setOnClickListener { v ->
            open(
                v.context,
                "/rn/activity/rnhook",
                bundleOf(
                    "path" to "teamstep",
                    "initParams" to bundleOf("type" to 0)
                )
            )
        }

        // This button always passes teamId 0, while a tapped row passes its own item id.
        containerView.findViewById<CommonShapeButton>(R.id.btnPersonRank)
            .setOnClickListener { v: View ->
                open(
                    v.context,
                    "/rn/activity/rnhook",
                    bundleOf(
                        "path" to "personstep",
                        "initParams" to bundleOf(
                            "teamId" to 0,
                            "type" to 0
                        )
                    )
                )
            }
    }

    /**
     * The completion is discarded through the default subscriber and disposed with the lifecycle
     * owner; the views change only when the observer fires.
     */
    fun refresh() {
        this.getViewModel()
            .refreshHomeInfo()
            .autoDisposableDefault(this.lifecycleOwner)
            .subscribe(completableSubscriber())
    }

    private fun bindData(homeInfo: HomeInfo) {
        // A null stepRank returns before the list is touched, so the previous rows stay on screen,
        // while an empty list clears every row.
        val stepRank = homeInfo.stepRank ?: return
        // Rows must be queued before removeAllViews drops them, and because the removal runs
        // before any requireView call, every reused row has no parent when addView is called.
        containerView.findViewById<LinearLayout>(R.id.rankListView).children.forEach {
            recycle(it)
        }
        containerView.findViewById<LinearLayout>(R.id.rankListView).removeAllViews()
        stepRank.forEach {
            val itemView = requireView()
            containerView.findViewById<LinearLayout>(R.id.rankListView).addView(itemView)
            val txtName = itemView.findViewById<TextView>(R.id.txtName)
            txtName.text = it.name
            val txtValue = itemView.findViewById<TextView>(R.id.txtValue)
            val text = SpannableStringBuilder()
            // A positive ranking builds "rank/total名", for example ranking 3 with userCount 12345
            // gives "3/1.23w名", while zero or a negative ranking shows the grey placeholder
            // instead.
            if (it.ranking > 0) {
                text.inSpans(
                    ForegroundColorSpan(getColor(R.color.rgb575757)),
                    AbsoluteSizeSpan(20, true),
                    AssertTypefaceSpan.brandonSoftSpan
                ) {
                    append(it.ranking.toString())
                }
                text.inSpans(
                    AbsoluteSizeSpan(12, true),
                    CharacterGravitySpan(
                        dp2px(3),
                        color = getColor(R.color.rgb575757),
                        gravity = 16
                    )
                ) {
                    // counts above 9999 are shown in units of ten thousand
                    append(
                        "/" + if (it.userCount > 9999) {
                            // Dividing by 10000.0 keeps the fraction, so 12345 becomes 1.2345 and
                            // formats as "1.23w".
                            DecimalFormat("0.00w").format(it.userCount / 10000.0)
                        } else {
                            it.userCount.toString()
                        }
                    )
                }
                text.inSpans(
                    AbsoluteSizeSpan(12, true),
                    CharacterGravitySpan(
                        dp2px(8),
                        color = getColor(R.color.rgbababab),
                        gravity = 16
                    )
                ) {
                    append("名")
                }
            } else {
                text.inSpans(
                    ForegroundColorSpan(getColor(R.color.rgbababab)),
                    AbsoluteSizeSpan(12, true)
                ) {
                    append("暂无排名")
                }
            }
            txtValue.text = SpannedString(text)
            // Each bind sets a new listener on the row, replacing any listener left from an
            // earlier item. Type 0 opens "blocstep" with no params, types 1 and 2 open the person
            // ranking for this item's id, and any other type does nothing.
            itemView.setOnClickListener { v ->
                when (it.type) {
                    0 -> open(
                        v.context,
                        "/rn/activity/rnhook",
                        bundleOf(
                            "path" to "blocstep"
                        )
                    )
                    1, 2 -> open(
                        v.context,
                        "/rn/activity/rnhook",
                        bundleOf(
                            "path" to "personstep",
                            "initParams" to bundleOf(
                                "teamId" to it.id,
                                "type" to 0
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * A new provider is built on each call, but the store returns the instance it already holds,
     * and NewInstanceFactory is used only when none exists yet.
     */
    private fun getViewModel(): SportHomeViewModel {
        return ViewModelProvider(
            this.viewModelStoreOwner, ViewModelProvider.NewInstanceFactory()
        ).get(SportHomeViewModel::class.java)
    }

    // reuses a recycled item view, or inflates a new one when none is left
    private fun requireView(): View {
        return try {
            // ArrayDeque.remove throws when the deque is empty, and the catch falls back to
            // inflating a fresh row.
            queue.remove()
        } catch (e: Throwable) {
            // The list is passed as the parent only for layout params; attachToRoot is false
            // because bindData adds the row itself.
            LayoutInflater.from(containerView.findViewById<LinearLayout>(R.id.rankListView).context)
                .inflate(
                    R.layout.layout_daily_step_count_rank,
                    containerView.findViewById<LinearLayout>(R.id.rankListView),
                    false
                )
        }
    }

    private fun recycle(itemView: View) {
        // Rows are added at the tail and removed from the head, so they come back in the order
        // they were recycled.
        queue.add(itemView)
    }

}
