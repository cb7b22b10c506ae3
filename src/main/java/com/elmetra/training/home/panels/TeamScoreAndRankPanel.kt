/*
 * Binds a RecyclerView holder that shows the user's department, three honour avatars (club, team
 * and manager star) and the personal and team month scores with their ranks. Its init block
 * observes the HomeInfo LiveData of a SportHomeViewModel taken from the given store owner. Each
 * value it emits flows through setHonorAndScore into setHonor and setScoreAndRank. The honour list
 * switches between two ConstraintSets: openState, captured from the inflated layout, and
 * normalState, loaded from a separate layout, with curState recording which one was applied last.
 * The show*Star methods edit translation and visibility inside those sets, and the edits reach the
 * screen only when a set is next applied.
 */
package com.elmetra.training.home.panels

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.training.R
import com.elmetra.training.home.HomeInfo
import com.elmetra.training.home.SportHomeViewModel
import com.elmetra.training.home.UserBean
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class TeamScoreAndRankPanel(
    lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    parent: ViewGroup
) :
    CacheViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.home_rank_list_view,
            parent, false
        )
    ) {

    /**
     * Constraints loaded from the home_honor_normal layout; the show*Star methods write each
     * binding's avatar offsets and visibility into it.
     */
    private val normalState: ConstraintSet = ConstraintSet()
    /**
     * Snapshot of contentHonorList as inflated, so applying it restores the starting arrangement.
     */
    private val openState: ConstraintSet = ConstraintSet()
    /**
     * Set applied last; it starts as openState because the inflated layout already matches that
     * snapshot.
     */
    private var curState = openState
    /**
     * True until the first HomeInfo arrives; it lets setHonor schedule the single delayed toggle.
     */
    private var animate = true

    init {
        normalState.clone(itemView.context, R.layout.home_honor_normal)
        openState.clone(containerView.findViewById<ConstraintLayout>(R.id.contentHonorList))
        curState = openState

        // The observer runs once the owner is at least started, again on each new HomeInfo, and
        // stops when the owner is destroyed, so setHonorAndScore can run many times on one holder.
        getViewModel().lvHomeInfo.observe(lifecycleOwner, Observer<HomeInfo> {
            setHonorAndScore(it)
        })

        // Tapping the honour list toggles between the two ConstraintSets.
        containerView.findViewById<View>(R.id.contentHonorList)
            .setOnClickListener { animateItem() }
        // Both score boxes pass the same route and initParams to open and differ only in the path
        // value.
        containerView.findViewById<CommonShapeButton>(R.id.myScoreBox).setOnClickListener {
            open(
                appContext,
                "/rn/activity/rnhook",
                bundleOf(
                    "path" to "personscore",
                    "initParams" to bundleOf("type" to 2)
                )
            )
        }
        containerView.findViewById<CommonShapeButton>(R.id.avgScoreBox).setOnClickListener {
            open(
                appContext,
                "/rn/activity/rnhook",
                bundleOf(
                    "path" to "teamscore",
                    "initParams" to bundleOf("type" to 2)
                )
            )
        }
    }

    private fun setHonorAndScore(homeInfo: HomeInfo) {
        containerView.findViewById<TextView>(R.id.txtTeamName).text = "我的部门：${homeInfo.team.name}"
        setHonor(homeInfo.clubStar, homeInfo.teamStar, homeInfo.managerStar)
        setScoreAndRank(homeInfo.monthScore,homeInfo.monthRank,homeInfo.teamMonthScore,homeInfo.teamMonthRank)
    }

    private fun setHonor(
        clubStar: UserBean?,
        teamStar: UserBean?,
        managerStar: UserBean?
    ) {
        // Worked offsets for normalState: with manager and team stars both present, club gets
        // dp2pxF(16) and team gets dp2pxF(8); with exactly one of them, club gets dp2pxF(8); with
        // neither, club gets 0.
        showClubStar(
            clubStar,
            when {
                managerStar != null && teamStar != null -> dp2pxF(16)
                managerStar == null && teamStar == null -> 0f
                else -> dp2pxF(8)
            }
        )
        showTeamStar(
            teamStar,
            if (managerStar != null) {
                dp2pxF(8)
            } else {
                0f
            }
        )
        showManagerStar(managerStar, 0f)
        // The label names one star, preferring manager, then team, then club; a star whose name is
        // null or empty is skipped even when the object itself is non-null, and the last branch is
        // the fallback when no star has a name.
        containerView.findViewById<TextView>(R.id.txtStarLabel).text = when {
            !managerStar?.name.isNullOrEmpty() -> "${managerStar?.name}" + "荣获管理之星"
            !teamStar?.name.isNullOrEmpty() -> "${teamStar?.name}" + "荣获部门之星"
            !clubStar?.name.isNullOrEmpty() -> "${clubStar?.name}" + "荣获公司之星"
            else -> "荣誉榜虚位以待"
        }

        // the first binding animates the list once; later bindings just restore the current state
        if(animate) {
            animate = false
            // Posted on itemView to run after 1500 ms; curState is still openState at that point,
            // so the first toggle applies normalState with the offsets just written.
            itemView.postDelayed({ animateItem() },1500)
        }else{
            // Reapplying the current set is what makes the translation and visibility just written
            // into it appear, without changing which state is shown.
            curState.applyTo(containerView.findViewById<ConstraintLayout>(R.id.contentHonorList))
        }
    }

    /**
     * Both score texts use the same span layout: the number at 26 dip (the true flag of
     * AbsoluteSizeSpan), in colour rgb222222 with the typeface span, then four spaces, then a 14
     * dip unit character in rgb575757.
     */
    private fun setScoreAndRank(myScore:Int,myRank:Int,teamScore:Float,teamRank:Int){
        val txtMyScore = containerView.findViewById<TextView>(R.id.txtMyScore)
        txtMyScore.text = buildSpannedString {
            inSpans(
                AbsoluteSizeSpan(26, true),
                ForegroundColorSpan(getColor(R.color.rgb222222)),
                AssertTypefaceSpan.brandonSoftSpan
            ) {
                append(myScore.toString())
            }
            append("    ")
            inSpans(
                AbsoluteSizeSpan(14, true),
                ForegroundColorSpan(getColor(R.color.rgb575757))
            ) {
                append("分")
            }
        }
        val txtMyScoreRank = containerView.findViewById<TextView>(R.id.txtMyScoreRank)
        // A rank of zero or less counts as unranked: myRank = 0 shows the placeholder text, and
        // myRank = 3 puts 3 into the ranking sentence.
        val rank = if(myRank>0) myRank else null
        txtMyScoreRank.text = if(rank!=null) "公司内排第${rank}名" else "暂无排名"
        val txtAvgScore = containerView.findViewById<TextView>(R.id.txtAvgScore)
        txtAvgScore.text = buildSpannedString {
            inSpans(
                AbsoluteSizeSpan(26, true),
                ForegroundColorSpan(getColor(R.color.rgb222222)),
                AssertTypefaceSpan.brandonSoftSpan
            ) {
                // Float.toString keeps a decimal part, so a team score of 85f prints as 85.0.
                append(teamScore.toString())
            }
            append("    ")
            inSpans(
                AbsoluteSizeSpan(14, true),
                ForegroundColorSpan(getColor(R.color.rgb575757))
            ) {
                append("分")
            }
        }

        val txtAvgScoreRank = containerView.findViewById<TextView>(R.id.txtAvgScoreRank)
        // Same zero-or-negative rule as the personal rank.
        val rank1 = if(teamRank>0) teamRank else null
        txtAvgScoreRank.text = if(rank1!=null) "公司内排第${rank1}名" else "暂无排名"
    }

    /**
     * Applies whichever set is not current, then flips curState to match, so two calls return to
     * the starting layout.
     */
    private fun animateItem() {
        when (curState) {
            openState -> normalState.applyTo(containerView.findViewById<ConstraintLayout>(R.id.contentHonorList))
            else -> openState.applyTo(containerView.findViewById<ConstraintLayout>(R.id.contentHonorList))
        }
        curState = if (curState == normalState) openState else normalState
    }


    private fun showClubStar(clubStar: UserBean?, transX: Float) {
        // A null star switches every view below to its empty badge, default background and grey
        // text.
        val isDefault = clubStar == null
        // Every binding refreshes the name, badge, background and text colour as well as the
        // avatar, in either state, so opening the list never shows an earlier binding's star.
        containerView.findViewById<ImageView>(R.id.bgClubStar)
            .setBackgroundResource(if (isDefault) R.drawable.icon_star_avatar_default else R.drawable.icon_bg_star)
        containerView.findViewById<ImageView>(R.id.imgClub).displayCircle(
            clubStar?.avatar, error = getDrawable(R.drawable.icon_avatar_default)
        )
        containerView.findViewById<ImageView>(R.id.imgClubStar)
            .setImageResource(if (isDefault) R.drawable.icon_company_star_empty else R.drawable.icon_company_star)


        containerView.findViewById<TextView>(R.id.txtClubStar).run {
            text = clubStar?.name ?: "虚位以待"
            setTextColor(
                getColor(
                    if (isDefault) {
                        R.color.rgbababab
                    } else {
                        R.color.rgb222222
                    }
                )
            )
        }
        // openState always keeps the avatar unshifted, while normalState takes the computed offset
        // and marks the avatar GONE when there is no star; neither set is applied here.
        openState.setTranslationX(R.id.imgClub, 0f)
        normalState.setTranslationX(R.id.imgClub, transX)
        normalState.setVisibility(R.id.imgClub, if (isDefault) View.GONE else View.VISIBLE)

    }

    /**
     * Same steps as showClubStar, applied to the team views.
     */
    private fun showTeamStar(teamStar: UserBean?, transX: Float) {
        val isDefault = teamStar == null
        containerView.findViewById<View>(R.id.bgTeamStar)
            .setBackgroundResource(if (isDefault) R.drawable.icon_star_avatar_default else R.drawable.icon_bg_star)
        containerView.findViewById<ImageView>(R.id.imgTeam).displayCircle(
            teamStar?.avatar, error = getDrawable(R.drawable.icon_avatar_default)
        )
        containerView.findViewById<ImageView>(R.id.imgTeamStar)
            .setImageResource(if (isDefault) R.drawable.icon_department_star_empty else R.drawable.icon_department_star)
        containerView.findViewById<TextView>(R.id.txtTeamStar).run {
            text = teamStar?.name ?: "虚位以待"
            setTextColor(
                getColor(
                    if (isDefault) {
                        R.color.rgbababab
                    } else {
                        R.color.rgb222222
                    }
                )
            )
        }
        openState.setTranslationX(R.id.imgTeam, 0f)
        normalState.setTranslationX(R.id.imgTeam, transX)
        normalState.setVisibility(R.id.imgTeam, if (isDefault) View.GONE else View.VISIBLE)

    }

    /**
     * Same steps again for the manager views; setHonor always passes 0f, so this avatar is never
     * shifted in normalState.
     */
    private fun showManagerStar(managerStar: UserBean?, transX: Float) {
        val isDefault = managerStar == null
        containerView.findViewById<View>(R.id.bgManagerStar)
            .setBackgroundResource(if (isDefault) R.drawable.icon_star_avatar_default else R.drawable.icon_bg_star)
        containerView.findViewById<ImageView>(R.id.imgManager).displayCircle(
            managerStar?.avatar, error = getDrawable(R.drawable.icon_avatar_default)
        )
        containerView.findViewById<ImageView>(R.id.imgManagerStar)
            .setImageResource(if (isDefault) R.drawable.icon_manager_star_empty else R.drawable.icon_manager_star)
        containerView.findViewById<TextView>(R.id.txtManagerStar).run {
            text = managerStar?.name ?: "虚位以待"
            setTextColor(
                getColor(
                    if (isDefault) {
                        R.color.rgbababab
                    } else {
                        R.color.rgb222222
                    }
                )
            )
        }
        openState.setTranslationX(R.id.imgManager, 0f)
        normalState.setTranslationX(R.id.imgManager, transX)
        normalState.setVisibility(R.id.imgManager, if (isDefault) View.GONE else View.VISIBLE)
    }

    /**
     * ViewModelProvider returns the instance already held in the owner's store for this class and
     * creates one through NewInstanceFactory's no-argument construction only if none exists, so
     * the panel reads the same SportHomeViewModel as other users of that owner.
     */
    private fun getViewModel(): SportHomeViewModel {
        return ViewModelProvider(
            viewModelStoreOwner,
            ViewModelProvider.NewInstanceFactory()
        )[SportHomeViewModel::class.java]
    }
}
