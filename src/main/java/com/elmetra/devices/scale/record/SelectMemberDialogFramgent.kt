/*
 * Shows a dialog that lists scale members so the user can switch to another one, and marks the
 * member passed to newInstance as the current one. newInstance stores that member in the
 * arguments. initView builds the capped-height list, the close button and a footer row that opens
 * member creation. initData loads the members from the view model and hands them to the list
 * adapter found under the footer wrapper. A tap on a row passes its member to onMemberSelected,
 * and show widens the window once the dialog exists.
 */
package com.elmetra.devices.scale.record

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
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
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getScreenWidth
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.member.BodyInfoActivity
import com.elmetra.devices.scale.member.MemberListViewModel
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withFooter

class SelectMemberDialogFramgent : OnlyViewModelDialogFragment<MemberListViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_select_member
    }

    override fun create(): MemberListViewModel {
        return MemberListViewModel()
    }

    /**
     * Assigned by the caller. When it is null a row tap does nothing, and the dialog stays open
     * after the callback runs, so the callback must dismiss it if that is wanted.
     */
    var onMemberSelected: ((ScaleMemberBean) -> Unit)? = null

    /**
     * Created on first access, which happens in initView once the fragment has a context to build
     * the TextView with.
     */
    private val footer by lazy {
        val view = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, dp2px(60))
            setPadding(dp2px(25), 0, dp2px(17), 0)
            gravity = Gravity.CENTER_VERTICAL
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_member_dialog, 0, 0, 0)
            compoundDrawablePadding = dp2px(14)
            setTextColor(ContextCompat.getColor(
                    context,
                    R.color.rgb222222
            ))
            textSize = 15f
            text = "添加亲友共同用秤"
            setBackgroundColor(Color.WHITE)
        }
        CacheViewHolder(view).also {
            it.itemView.setOnClickListener {
                // Opens member creation with request code 1 and closes this dialog straight after
                // launching it.
                startActivityForResult(BodyInfoActivity.getCreateIntent(), 1)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.txtTitle).also {
            it.text = "切换用户"
        }
        // 不允许点击外部消失
        isCancelable = false
        // Cancel is disabled, which also blocks the back key, so this icon and the footer row are
        // the dialog's own ways to close.
        requireView().findViewById<ImageView>(R.id.imgClose).also {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = object : LinearLayoutManager(requireActivity()) {
                override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
                    // Keeps the width spec but replaces the height spec with AT_MOST 300dp. A
                    // short list wraps its rows, and a longer one stops at 300dp and scrolls.
                    super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(dp2px(300), View.MeasureSpec.AT_MOST))
                }
            }
            it.addItemDecoration(DrawableDecoration(getDrawable(R.drawable.divider_inset_lr)))
            // Starts empty and gets its rows only when initData calls refresh.
            it.adapter = object : AutoRefreshAdapter<CacheViewHolder, ScaleMemberBean>() {
                override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
                    val bean = get(position)
                    holder.containerView.findViewById<ImageView>(R.id.imgUserAvatar).also {
                        it.displayCircle(
                                url = bean.avatar,
                                placeholder = getDrawable(R.drawable.icon_avatar_default)
                        )
                    }
                    holder.containerView.findViewById<TextView>(R.id.txtUsername).also {
                        it.text = bean.username
                    }
                    holder.containerView.findViewById<TextView>(R.id.txtCurUser).also {
                        // Marks the row whose bean equals the "curMember" argument, using
                        // ScaleMemberBean's equality. With a null argument no row is marked.
                        it.visible(arguments?.getParcelable<ScaleMemberBean>("curMember") == bean)
                    }
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
                    val holder = CacheViewHolder(
                            layoutInflater.inflate(
                                    R.layout.item_select_member,
                                    parent,
                                    false
                            )
                    )
                    holder.itemView.setOnClickListener {
                        // Reads the position at click time, not at bind time, so it follows later
                        // changes to the list.
                        onMemberSelected?.invoke(this[holder.adapterPosition])
                    }
                    return holder
                }
            }.withFooter(2 to footer)
        }

    }

    override fun initData() {
        viewModel.getMemberList()
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    // 逐层拆开包装，找到实际的 AutoRefreshAdapter
                    var adapter: RecyclerView.Adapter<*>? = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                            ?: throw IllegalStateException("no adapter attached")
                    // The RecyclerView holds the footer wrapper, not the member adapter. With one
                    // withFooter layer, this loop steps down once. It stops at the first
                    // AutoRefreshAdapter or at any adapter that is not a wrapper.
                    while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
                        adapter = adapter.wrappedAdapter
                    }
                    // If the chain ends on something other than an AutoRefreshAdapter, the cast
                    // yields null and the loaded list is rejected with an exception.
                    @Suppress("UNCHECKED_CAST")
                    val autoRefreshAdapter = adapter as? AutoRefreshAdapter<CacheViewHolder, ScaleMemberBean>
                            ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                    autoRefreshAdapter.refresh(it, null)
                })
    }

    companion object {
        /**
         * curMember may be null. It is stored under the key that onBindViewHolder reads.
         */
        fun newInstance(curMember: ScaleMemberBean?): SelectMemberDialogFramgent {
            return SelectMemberDialogFramgent().apply {
                arguments = bundleOf("curMember" to curMember)
            }
        }
    }

    /**
     * 设置宽度
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs the show transaction now so the dialog exists. Without this, dialog would still be
        // null here and the safe call would skip setLayout.
        manager.executePendingTransactions()
        // Width is 90% of the screen, truncated: a 1080px screen gives 972px. Height follows the
        // content.
        dialog?.window?.setLayout((getScreenWidth() * 0.9f).toInt(), WRAP_CONTENT)
    }
}
