/*
 * A home-screen card that shows today's step count, a ring with the progress toward the step
 * target, the step rank and the score. When it is built, it inflates its own layout, installs a
 * StepCountProgressDrawable in imgStepProgress and starts observing SportHomeViewModel.lvHomeInfo
 * with the given lifecycle owner. Every new HomeInfo then rewrites all four texts and the ring
 * level. The view model is taken from the given store owner, so panels sharing that owner also
 * share one HomeInfo.
 */
package com.elmetra.training.home.panels

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.elmetra.corelab.utils.RECORD_ACTIVITY_STEP_COUNT
import com.elmetra.corelab.utils.open
import com.elmetra.training.R
import com.elmetra.training.home.HomeInfo
import com.elmetra.training.home.SportHomeViewModel
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

/**
 * The "step_ranking" module of the sport home: today's step count with a ring filled up to the
 * daily target, today's step rank and today's score. A click opens the step count page.
 */
class DailyStepCountAndScorePanel(
    lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    parent: ViewGroup
) : CacheViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.training_home_step_count_and_score, parent, false)
) {

    private val progressDrawable = StepCountProgressDrawable()

    init {
        containerView.findViewById<ImageView>(R.id.imgStepProgress).setImageDrawable(progressDrawable)
        getViewModel().lvHomeInfo.observe(lifecycleOwner, Observer { bindData(it) })
        itemView.setOnClickListener { open(it.context, RECORD_ACTIVITY_STEP_COUNT) }
    }

    private fun bindData(homeInfo: HomeInfo) {
        containerView.findViewById<TextView>(R.id.txtStepCount).text = homeInfo.dailyStepCount.toString()
        // The ring level below scales the count to 0..10000 in Long, so that a large count times
        // 10000 cannot overflow Int. For example, 7500 of 10000 steps gives level 7500, and 12000
        // steps is capped at 10000.
        containerView.findViewById<TextView>(R.id.txtStepTarget).text =
            "目标${homeInfo.dailyTargetStepCount}步"
        // Drawable levels run 0..10000; a missing target leaves the ring empty.
        progressDrawable.level = if (homeInfo.dailyTargetStepCount > 0) {
            (homeInfo.dailyStepCount.toLong() * 10000 / homeInfo.dailyTargetStepCount)
                .coerceAtMost(10000).toInt()
        } else {
            0
        }
        // A rank of zero or less is shown as having no rank.
        containerView.findViewById<TextView>(R.id.txtStepRank).text =
            if (homeInfo.dailyStepCountRank > 0) "今日排名第${homeInfo.dailyStepCountRank}名" else "暂无排名"
        containerView.findViewById<TextView>(R.id.txtDailyScore).text = "今日积分${homeInfo.dailyScore}"
    }

    /**
     * NewInstanceFactory creates SportHomeViewModel with its no-argument constructor the first
     * time, and later calls with the same store owner return that same instance.
     */
    private fun getViewModel(): SportHomeViewModel = ViewModelProvider(
        viewModelStoreOwner, ViewModelProvider.NewInstanceFactory()
    ).get(SportHomeViewModel::class.java)
}
