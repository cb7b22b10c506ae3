/*
 * Footer row that collapses a course list to its first three entries or expands it back. A click
 * toggles the open flag. Each state update notifies onOpenStateChanged and finds the
 * AutoRefreshAdapter behind any wrapper adapters of the parent RecyclerView. It then either
 * re-adds the stashed courses or moves everything past the third into restCourse and diffs the
 * adapter down to three.
 */
package com.elmetra.training.home.panels

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.training.R
import com.elmetra.training.home.CourseBean
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class CourseFooterPanel(private val parent: RecyclerView) :
    CacheViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.home_course_footer, parent, false)
    ) {

    /**
     * Courses hidden while collapsed, kept in their original order.
     */
    private var restCourse = ArrayList<CourseBean>()

    private var isOpen = false

    fun isOpen() = isOpen

    var onOpenStateChanged: ((Boolean) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            updateStateInternal(!isOpen())
        }
    }

    /**
     * Re-applies the current state, for example after the adapter's data changes, which reruns
     * both the listener and the list trim.
     */
    fun updateState() {
        updateStateInternal(isOpen)
    }

    private fun updateStateInternal(isOpen: Boolean) {
        if (isOpen != this.isOpen) {
            this@CourseFooterPanel.isOpen = isOpen
        }
        // The listener fires even when the value did not change.
        onOpenStateChanged?.invoke(isOpen)
        // Follows wrappedAdapter links until it reaches an AutoRefreshAdapter, and throws if there
        // is no adapter or the chain ends on another type.
        fun getAutoAdapter(adapter: RecyclerView.Adapter<*>?): AutoRefreshAdapter<*, CourseBean>? {
            if (adapter != null) {
                var a = adapter
                // unwrap wrapper adapters until the AutoRefreshAdapter is reached
                while (a is AbsAdapterWrapper && a !is AutoRefreshAdapter<*, *>) {
                    a = a.wrappedAdapter
                }
                @Suppress("UNCHECKED_CAST")
                return a as? AutoRefreshAdapter<*, CourseBean> ?: run {
                    throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                }
            } else {
                throw IllegalStateException("no adapter attached")
            }
        }
        val autoAdapter = getAutoAdapter(parent.adapter)
        val txtMsg = containerView.findViewById<TextView>(R.id.txtMsg)
        // Snapshot of the adapter's items before any change; it serves as the old list for the
        // diff.
        val list = ArrayList<CourseBean>(autoAdapter!!)
        if (isOpen) {
            txtMsg.text = "收起"
            autoAdapter.addAll(restCourse)
            restCourse.clear()
            txtMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_drop_up, 0)
        } else {
            txtMsg.text = "展开全部"
            restCourse.clear()
            // Assumes at least three items. With seven courses, indices 3 to 6 are stashed and 0
            // to 2 stay; with fewer than three, subList throws.
            restCourse.addAll(list.subList(3, autoAdapter.size))
            val list1 = list.subList(0, 3)
            autoAdapter.refresh(list1, object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                        list[oldItemPosition].courseId == list1[newItemPosition].courseId

                override fun getOldListSize(): Int {
                    return list.size
                }

                override fun getNewListSize(): Int {
                    return list1.size
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return list[oldItemPosition] == list1[newItemPosition]
                }

            })
            txtMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_drop_down, 0)
        }
    }
}
