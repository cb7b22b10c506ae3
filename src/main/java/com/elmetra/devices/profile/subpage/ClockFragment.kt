/*
 * Shows the watch's alarm clocks in a RecyclerView and lets the user add, edit, enable or disable,
 * and delete them through the shared ProfileViewModel. initView wraps ClockAdapter twice: first
 * with a fixed header row, then with a status wrapper whose TYPE_EMPTY view replaces the list when
 * there are no clocks. initData observes the clocks LiveData to refresh the adapter, re-check the
 * empty status and hide the add button at five clocks, then starts the initial load. Each
 * ViewModel call shows the progress dialog from subscription until doFinally.
 */
package com.elmetra.devices.profile.subpage

import android.graphics.Canvas
import android.graphics.Rect
import android.view.ContextMenu
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.start
import com.elmetra.devices.R
import com.elmetra.devices.profile.ProfileViewModel
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.adapter.withStatusView

class ClockFragment : OnlyViewModelFragment<ProfileViewModel>(), OnClockClickCallback {

    companion object {

        /**
         * View-type key for the empty-state view; the divider decoration checks it to skip that
         * view.
         */
        private const val TYPE_EMPTY = -2

    }

    /**
     * The fragment is passed for both constructor arguments; it also implements
     * OnClockClickCallback.
     */
    private val adapter = ClockAdapter(this, this)

    /**
     * Using the activity's store makes this ProfileViewModel the same instance as any other
     * fragment of this activity that asks for it.
     */
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass() = ProfileViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_clock

    override fun initView() {
        offsetStatusBar(requireView().findViewById<FrameLayout>(R.id.titleBar))
        requireView().findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.imgAction)
            .setOnClickListener {
                // Limits the list to five clocks: with 5 clocks a tap does nothing, and with 4 it
                // opens SetupClockFragment. initData also hides this button at five clocks.
                if (adapter.size >= 5) return@setOnClickListener
                requireActivity().start(SetupClockFragment::class)
            }
        requireView().findViewById<TextView>(R.id.txtTitle).text = "设置闹钟"
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            // The inner ClockAdapter is wrapped, so RecyclerView positions are not ClockAdapter
            // indices; onContextItemSelected maps them back.
            adapter = withStatusView(
                (withHeader(
                    this@ClockFragment.adapter, 2 to CacheViewHolder(TextView(requireContext()).apply {
                        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, dp2px(35))
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(dp2px(16.5), 0, 0, 0)
                        textSize = 13f
                        setTextColor(getColor(R.color.rgb808080))
                        setBackgroundColor(getColor(R.color.rgbf2f2f2))
                        text = "每个手表最多可以设置5个闹钟"
                    })
                )),
                TYPE_EMPTY to CacheViewHolder(TextView(requireActivity()).apply {
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = dp2px(42)
                    }
                    gravity = Gravity.CENTER
                    textSize = 13f
                    setTextColor(getColor(R.color.rgb808080))
                    text = "还没有设置闹钟"
                })
            ).apply {
                // Shows the TYPE_EMPTY view whenever the clock adapter has no items; initData
                // repeats this after every refresh.
                setCurrentStatusIf(TYPE_EMPTY) { this@ClockFragment.adapter.isEmpty() }
            }
        }
        // Dividers are left out for the empty-status view
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object :
            DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL) {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The empty-state view gets no divider offset.
                if (parent.adapter?.getItemViewType(parent.getChildAdapterPosition(view)) == TYPE_EMPTY) {
                    return
                }
                super.getItemOffsets(outRect, view, parent, state)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // super.onDraw runs once for each child whose view type is not TYPE_EMPTY. When
                // every child is the empty view, nothing is drawn.
                for (i in 0 until parent.childCount) {
                    if (parent.adapter?.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i))) != TYPE_EMPTY) {
                        super.onDraw(c, parent, state)
                    }
                }
            }

        }.apply {
            setDrawable(getDrawable(R.drawable.divider_clock_item))
        })
    }

    override fun initData() {
        viewModel.clocks.observe(this, Observer {
            // A null emission is treated as an empty list, so the empty view shows.
            val list = it ?: emptyList()
            adapter.refresh(list, null)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper()
                .setCurrentStatusIf(TYPE_EMPTY) { adapter.isEmpty() }
            // At five or more clocks the add button is hidden; below five it is shown again.
            requireView().findViewById<TextView>(R.id.imgAction).visibility =
                if (list.size >= 5) View.GONE else View.VISIBLE
        })
        // The progress dialog stays up from subscription until success, error or disposal, because
        // doFinally covers all three.
        viewModel.getClocks()
            .doOnSubscribe {
                showProgressDialog()
            }
            .doFinally {
                dismissProgressDialog()
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber())
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.add(
            0,
            requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAdapterPosition(v),
            0,
            "删除"
        )
    }

    override fun onClockItemClicked(position: Int) {
        // The selected clock is handed to SetupClockFragment under the "clock" key to edit it; the
        // add button starts the same screen without arguments.
        requireActivity().start(SetupClockFragment::class, bundleOf("clock" to adapter[position]))
    }

    override fun onBtnClockEnableClicked(position: Int, enable: Boolean) {
        // The position is passed unchanged, so it must be a ClockAdapter index.
        viewModel.setClockEnable(position, enable)
            .doOnSubscribe {
                showProgressDialog()
            }
            .doFinally {
                dismissProgressDialog()
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber())
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Maps the wrapped position stored as the item ID back to a ClockAdapter index; a negative
        // result means a non-clock row, such as the header, and is ignored.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.getWrappedPosition(
            adapter,
            item.itemId
        )
            ?.takeIf { it >= 0 }?.let {
                viewModel.deleteClock(adapter[it])
                    .doOnSubscribe {
                        showProgressDialog()
                    }
                    .doFinally {
                        dismissProgressDialog()
                    }
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber())
            }
        // Every selection is reported as handled, even ignored ones.
        return true
    }

}
