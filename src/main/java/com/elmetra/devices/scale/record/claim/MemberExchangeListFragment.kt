/*
 * Shows a non-cancelable dialog listing scale members so the user can pick exactly one, with a
 * footer row for creating a member. initView wraps the member adapter in a single-choice wrapper
 * and then a footer wrapper, and initData fills the innermost adapter once the view model's list
 * arrives. Row clicks come back through onMemberExchangeItemClicked, which checks that position.
 * The checked position then drives the confirm button. findAdapter walks the wrapper chain so each
 * step reaches the layer it needs.
 */
package com.elmetra.devices.scale.record.claim

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelDialogFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.screenWidth
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.member.BodyInfoActivity
import com.elmetra.devices.scale.member.MemberListViewModel
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.SingleChoiceWrapper
import com.iyao.recyclerviewhelper.adapter.getHeaderFooterWrapper
import com.iyao.recyclerviewhelper.adapter.withFooter
import com.iyao.recyclerviewhelper.adapter.withSingleChoice
import kotlinx.android.synthetic.main.fragment_member_exchange_list.*

class MemberExchangeListFragment : OnlyViewModelDialogFragment<MemberListViewModel>(),
    OnMemberExchangeEventHandler {

    override fun getLayoutId(): Int = R.layout.fragment_member_exchange_list


    companion object {
        /**
         * Request code used when this fragment starts the member-creation screen from the footer.
         */
        const val REQUEST_CREATE = 1
        fun newInstance(title: String) = MemberExchangeListFragment().apply {
            arguments = bundleOf("title" to title)
        }
    }

    override fun create(): MemberListViewModel = MemberListViewModel()

    // Invoked by the confirm button with the chosen member; when null, the choice is dropped after
    // the dialog closes.
    private var onChooseListener: ((ScaleMemberBean) -> Unit)? = null

    fun setOnChooseListener(onChooseListener: ((ScaleMemberBean) -> Unit)?) {
        this.onChooseListener = onChooseListener
    }


    // Created lazily so a context exists. initView and initData both register this one holder
    // under footer key 3, so adding and removing it always refer to the same view.
    private val footer: CacheViewHolder by lazy {
        TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(-1, dp2px(60))
            setPadding(dp2px(25), 0, dp2px(17), 0)
            gravity = Gravity.CENTER_VERTICAL
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_add_member_dialog,
                0,
                0,
                0
            )
            compoundDrawablePadding = dp2px(14)
            setTextColor(ContextCompat.getColor(context, R.color.rgb222222))
            textSize = 15f
            text = "添加亲友共同用秤"
            setBackgroundColor(Color.WHITE)
        }.let { CacheViewHolder(it) }.apply {
            itemView.setOnClickListener {
                // The dialog closes before the creation screen starts; the result request is made
                // from this fragment.
                this@MemberExchangeListFragment.dismissAllowingStateLoss()
                startActivityForResult(BodyInfoActivity.getCreateIntent(), REQUEST_CREATE)
            }
        }
    }

    /**
     * Unwraps the adapter chain of this RecyclerView until an adapter of type [T] is reached.
     */
    private inline fun <reified T> RecyclerView.findAdapter(): T {
        var current: RecyclerView.Adapter<*> = adapter ?: throw IllegalStateException("no adapter attached")
        // Stops at the first adapter that is a T or is not a wrapper. For example, with footer →
        // single choice → member adapter, asking for SingleChoiceWrapper stops after one step.
        while (current is AbsAdapterWrapper<*> && current !is T) {
            current = current.wrappedAdapter
        }
        // Throws when the innermost adapter reached is not a T.
        return current as? T ?: throw IllegalStateException("there are less than 1 ${T::class} instance")
    }

    override fun initView() {
        txtTitle.text = arguments?.getString("title") ?: ""
        // Back and outside taps are ignored, so only the close icon, the confirm button or the
        // footer row can close the dialog.
        isCancelable = false
        imgClose.setOnClickListener { this@MemberExchangeListFragment.dismissAllowingStateLoss() }

        recyclerView.layoutManager = object : LinearLayoutManager(requireActivity()) {
            // The incoming height spec is replaced with AT_MOST 300dp. The list therefore wraps
            // short content and scrolls once its rows exceed 300dp.
            override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
                super.setMeasuredDimension(
                    childrenBounds,
                    wSpec,
                    View.MeasureSpec.makeMeasureSpec(dp2px(300), View.MeasureSpec.AT_MOST)
                )
            }
        }
        recyclerView.addItemDecoration(
            DrawableDecoration(
                getDrawable(R.drawable.divider_inset_lr)
            )
        )
        // The confirm button is enabled only while the checked position is 0 or more, that is,
        // while a member row is selected.
        recyclerView.adapter = MemberExchangeListAdapter(this).withSingleChoice(R.id.checkbox)
            .apply { setOnCheckedChangeListener { pos -> btnEnsure.isEnabled = pos >= 0 } }.withFooter(3 to footer)
        btnEnsure.setOnClickListener {
            dismissAllowingStateLoss()
            // The position is read from the single-choice wrapper and used to index the innermost
            // member adapter.
            val pos = recyclerView.findAdapter<SingleChoiceWrapper<*>>().checkedPosition
            onChooseListener?.invoke(recyclerView.findAdapter<AutoRefreshAdapter<*, ScaleMemberBean>>()[pos])
        }
    }

    override fun initData() {
        viewModel.getMemberList().doOnSuccess {
            // The footer is shown only while fewer than 9 members exist: 8 members add it, and 9
            // or more remove it.
            if (it.size < 9) {
                recyclerView.getHeaderFooterWrapper().withFooter(3 to footer)
            } else {
                recyclerView.getHeaderFooterWrapper().removeFooter(3)
            }
            recyclerView.findAdapter<AutoRefreshAdapter<*, ScaleMemberBean>>().refresh(it, null)
            // The scroll is posted so it runs after the refreshed items are laid out.
            recyclerView.post { recyclerView.scrollToPosition(0) }
        }
            .autoDisposableDefault(this).subscribe(singleSubscriber())
    }

    override fun onMemberExchangeItemClicked(member: ScaleMemberBean, position: Int) {
        // Adapter row clicks mark that row as checked in the single-choice wrapper.
        recyclerView.findAdapter<SingleChoiceWrapper<*>>().setItemChecked(position, true)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs the pending show transaction so the dialog exists before its window is sized. It is
        // set to 90% of the screen width with wrapped height.
        manager.executePendingTransactions()
        dialog?.window?.setLayout((screenWidth * 0.9f).toInt(), -2)
    }

}
