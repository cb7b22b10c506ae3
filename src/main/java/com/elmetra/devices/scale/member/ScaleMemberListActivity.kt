/*
 * Shows the scale's members in a list and lets the user open, add or delete them. initView builds
 * a RecyclerView whose member adapter is wrapped with a fixed text footer. initData loads members
 * from MemberListViewModel, refreshes the adapter, and adds or removes the add-member footer. A
 * long press on a row goes through onCreateContextMenu, which stores the row's member index as the
 * menu item id, and onContextItemSelected reads that id back to confirm and delete the member.
 */
package com.elmetra.devices.scale.member

import android.content.Context
import android.content.Intent
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBean
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getHeaderFooterWrapper
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withFooter

import kotlinx.android.synthetic.main.activity_scale_member_list.*

/**
 * 秤成员列表页
 */
class ScaleMemberListActivity : OnlyViewModelActivity<MemberListViewModel>(), OnMemberEventHandler {

    companion object {

        /**
         * Starts this screen with an explicit intent through the corelab open helper; no extras
         * are passed.
         */
        fun open(context: Context) {
            context.open(Intent(context, ScaleMemberListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_scale_member_list

    override fun create(): MemberListViewModel = MemberListViewModel()

    override fun initView() {
        findViewById<Toolbar>(R.id.titleBar).run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener { onBackPressed() }
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ScaleMemberListActivity)
            // The adapter is set only inside this let, so if the divider drawable resolves to null
            // the list gets neither the decoration nor an adapter.
            ContextCompat.getDrawable(this@ScaleMemberListActivity, R.drawable.divider_clock_item)?.let { divider ->
                addItemDecoration(
                    DrawableDecoration(
                        divider,
                        offsetBottom = 1
                    )
                )
                // The activity is both the context-menu listener and the member event handler for
                // every row. Footer key 3 holds the static hint text, and key 2 is used by
                // initData for the add entry.
                adapter = ScaleMemberListAdapter(this@ScaleMemberListActivity, this@ScaleMemberListActivity)
                    .withFooter(3 to CacheViewHolder(TextView(this@ScaleMemberListActivity).apply {
                        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                        setPadding(dp2px(17), dp2px(20), dp2px(17), dp2px(20))
                        setTextColor(ContextCompat.getColor(this@ScaleMemberListActivity, R.color.rgbababab))
                        textSize = 13f
                        text = "最多可添加9位亲友共同用秤"
                    }))
            }
        }
    }

    override fun initData() {
        // 展示所有的成员信息,以供用户编辑,或选择
        viewModel.getMemberList().autoDisposableDefault(this).subscribe(
            singleSubscriber {
                // Replaces the listed members with the freshly loaded list.
                recyclerView.requireAdapter<AutoRefreshAdapter<*, ScaleMemberBean>>()
                    .refresh(it, null)
                // 只有当成员少于10个,才显示 "添加" 入口
                if (it.size < 10) {
                    // With 9 members the add row is put under footer key 2, and a click opens
                    // BodyInfoActivity in create mode; with 10 or more it is removed. Because
                    // onRestart calls initData again, the footer follows the current count.
                    recyclerView.getHeaderFooterWrapper()
                        .addFooter(
                            2,
                            CacheViewHolder(
                                layoutInflater.inflate(
                                    R.layout.header_scale_member_list,
                                    recyclerView,
                                    false
                                )
                            ).apply {
                                itemView.setOnClickListener { startActivity(BodyInfoActivity.getCreateIntent()) }
                            })
                } else {
                    recyclerView.getHeaderFooterWrapper()
                        .removeFooter(2)
                }
            })
    }

    // A null member returns early, so nothing opens; otherwise BodyInfoActivity opens in update
    // mode for that member.
    override fun onMemberItemClicked(member: ScaleMemberBean?) {
        startActivity(BodyInfoActivity.getUpdateIntent(member ?: return))
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // v is the long-pressed row, and its position counts rows of the outer adapter, which
        // includes the footers.
        val child = recyclerView.getChildAdapterPosition(v)
        recyclerView.requireAdapter<AutoRefreshAdapter<*, ScaleMemberBean>>().run {
            // Maps that position to an index in the member adapter. Only non-negative results
            // count as members, so footer rows get no menu.
            getWrappedPosition(recyclerView.requireAdapter(), this, child)
                .takeIf { it >= 0 }
                ?.let {
                    if (get(it).isMainMember) return // 创建人不可移除
                    // The member index is stored as the item id, and onContextItemSelected reads
                    // it back as the index to delete.
                    menu.add(0, it, 0, "删除")
                }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        recyclerView.requireAdapter<AutoRefreshAdapter<*, ScaleMemberBean>>().run {
            // Negative ids and the main member go to the default handling; in every other case the
            // confirm dialog is built and true is returned.
            if (item.itemId < 0 || get(item.itemId).isMainMember) return super.onContextItemSelected(item)
            this@ScaleMemberListActivity.buildCustomDialog(R.layout.dialog_delete_member) { root, dialog ->
                root.findViewById<CommonShapeButton>(R.id.txtCancel)
                    .setOnClickListener { dialog.dismiss() }
                root.findViewById<CommonShapeButton>(R.id.txtEnsure)
                    .setOnClickListener {
                        dialog.dismiss()
                        // The dialog closes before the request. A progress dialog covers the
                        // delete call, and the row at the same index leaves the adapter only after
                        // the Completable succeeds.
                        viewModel.deleteMember(get(item.itemId).id)
                            .doOnSubscribe { showProgressDialog() }
                            .doFinally { dismissProgressDialog() }
                            .autoDisposableDefault(this@ScaleMemberListActivity)
                            .subscribe(completableSubscriber { removeAt(item.itemId) })
                    }
            }
        }
        return true
    }

    // Reloads the members when the user comes back to this screen, for example after
    // BodyInfoActivity has created or edited one.
    override fun onRestart() {
        super.onRestart()
        initData()
    }
}
