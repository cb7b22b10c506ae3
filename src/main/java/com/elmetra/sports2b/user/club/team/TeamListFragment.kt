/*
 * Shows one level of a team tree in a RecyclerView, with a header row, single choice among leaf
 * teams and drill-down into child levels. initView builds the adapter chain of a JoinTeamAdapter
 * inside a single-choice wrapper inside a header wrapper. initData then loads the level for
 * parentId, fills the header and hands the children to the AutoRefreshAdapter found by unwrapping
 * that chain. Leaf clicks toggle the checkbox, which writes viewModel.selectedTeam. Non-leaf
 * clicks stack a new instance of this fragment for that team.
 */
package com.elmetra.sports2b.user.club.team

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.displayRound
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.sports2b.user.ClubStructureBean
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.bean.TeamBean
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.SingleChoiceWrapper
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.adapter.withSingleChoice
import kotlinx.android.synthetic.main.fragment_team_list.recyclerView

class TeamListFragment : OnlyViewModelFragment<JoinTeamViewModel>(),
    OnItemEventHandler {
    /**
     * Using the activity's store means every stacked instance shares one JoinTeamViewModel, so
     * selectedTeam survives moving between levels.
     */
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getVMClass(): Class<JoinTeamViewModel> {
        return JoinTeamViewModel::class.java
    }

    companion object {
        /**
         * parentId defaults to 0, the same value initData falls back to when no arguments are
         * present.
         */
        fun createInstance(
            parentName: String, parentId: Long = 0,
            isTopLevel: Boolean
        ): TeamListFragment {
            val fragment = TeamListFragment()
            fragment.arguments = bundleOf(
                "parentName" to parentName,
                "parentId" to parentId,
                "isTopLevel" to isTopLevel
            )
            return fragment
        }
    }

    private val isTopLevel by lazy {
        // A fragment created without arguments is treated as top level.
        arguments?.getBoolean("isTopLevel", true) ?: true
    }

    override fun getLayoutId(): Int = R.layout.fragment_team_list

    /**
     * Lazy, and first read in initView, because it inflates against recyclerView, which only
     * exists once the layout is inflated. With attachToRoot false the parent only supplies layout
     * params. Top level gets the club header layout; deeper levels get a plain TextView showing
     * the parent path, e.g. "A/B" becomes "A > B".
     */
    private val header by lazy {
        if (isTopLevel) {
            CacheViewHolder(
                layoutInflater.inflate(
                    R.layout.header_join_team,
                    recyclerView,
                    false
                )
            )
        } else {
            CacheViewHolder(TextView(requireActivity()).apply {
                layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(55))
                setPadding(dp2px(25.5), 0, dp2px(35.5), dp2px(15))
                gravity = Gravity.BOTTOM
                textSize = 14f
                setTextStrokeWidth(1f)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.color.colorAccent)
                text = arguments?.getString("parentName")?.replace("/", " > ")
            })
        }
    }

    override fun initView() {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireActivity())
            addItemDecoration(JoinTeamDecoration())
            // The single-choice wrapper tracks the checked state of the view with id checkbox;
            // withHeader then wraps it, so the header wrapper becomes the outermost adapter set on
            // recyclerView.
            adapter = with(JoinTeamAdapter(this@TeamListFragment).withSingleChoice(R.id.checkbox)) {
                setOnCheckedChangeListener {
                    // Unwrap adapter wrappers until the AutoRefreshAdapter holding the teams is reached
                    var current = recyclerView.adapter
                        ?: throw IllegalStateException("no adapter attached")
                    // Stops at the first AutoRefreshAdapter or at the first adapter that is not a
                    // wrapper; in the latter case the safe cast below yields null and the
                    // exception is thrown.
                    while (current is AbsAdapterWrapper<*> && current !is AutoRefreshAdapter<*, *>) {
                        current = current.wrappedAdapter
                    }
                    @Suppress("UNCHECKED_CAST")
                    val refreshAdapter = current as? AutoRefreshAdapter<*, TeamBean>
                        ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                    // A negative index clears the selection in the shared view model; otherwise
                    // the team at that index is read from the refresh adapter.
                    if (it >= 0) {
                        viewModel.selectedTeam = refreshAdapter.get(it)
                    } else {
                        viewModel.selectedTeam = null
                    }
                }
                withHeader(2 to header)
            }
        }
    }

    override fun initData() {
        // Missing arguments load parentId 0.
        viewModel.loadTeam(arguments?.getLong("parentId") ?: 0)
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { data: ClubStructureBean ->
                if (isTopLevel) {
                    // These views exist only in header_join_team, which is why the lookups sit in
                    // the top-level branch.
                    header.containerView.findViewById<TextView>(R.id.txtClubName)
                        .text = data.club?.shortName
                    header.containerView.findViewById<ImageView>(R.id.imgClubLogo)
                        .displayRound(
                            data.club?.logoUrl,
                            dp2pxF(1),
                            getDrawable(R.drawable.icon_logo_default)
                        )
                } else {
                    (header.itemView as TextView).text =
                        data.team?.fullName?.replace("/", " > ")
                }
                // Unwrap adapter wrappers until the AutoRefreshAdapter holding the teams is reached
                var current = recyclerView.adapter
                    ?: throw IllegalStateException("no adapter attached")
                while (current is AbsAdapterWrapper<*> && current !is AutoRefreshAdapter<*, *>) {
                    current = current.wrappedAdapter
                }
                @Suppress("UNCHECKED_CAST")
                val refreshAdapter = current as? AutoRefreshAdapter<*, TeamBean>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                // The children replace the adapter's data. The outermost adapter is then notified
                // so the header wrapper and single-choice wrapper redraw along with the teams.
                refreshAdapter.refresh(data.children, null)
                recyclerView.requireAdapter().notifyDataSetChanged()
            })
    }

    override fun onItemClicked(teamBean: TeamBean, position: Int) {
        // A null isLeaf counts as not a leaf, so such a team opens a child level instead of being
        // selectable.
        if (teamBean.isLeaf == true) {
            // Unwrap adapter wrappers until the single choice wrapper is reached
            var current = recyclerView.adapter
                ?: throw IllegalStateException("no adapter attached")
            while (current is AbsAdapterWrapper<*> && current !is SingleChoiceWrapper<*>) {
                current = current.wrappedAdapter
            }
            val wrapper = current as? SingleChoiceWrapper<*>
                ?: throw IllegalStateException("there are less than 1 ${SingleChoiceWrapper::class} instance")
            with(wrapper) {
                // Toggles the checkbox, so a second click on a checked leaf unchecks it.
                setItemChecked(position, !isItemChecked(position))
            }
        } else {
            with(requireActivity()) {
                val transaction = supportFragmentManager.beginTransaction()
                // add rather than replace keeps this level's fragment underneath, and
                // addToBackStack lets back return to it. The child's header text comes from
                // fullName, or an empty string when it is null.
                transaction.add(
                    R.id.fragment_container, createInstance(
                        teamBean.fullName ?: "", teamBean.id,
                        false
                    ), null
                )
                transaction.addToBackStack(null)
                // Once state is saved the transaction is not committed at all, so a click at that
                // moment opens nothing.
                if (!supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
}
