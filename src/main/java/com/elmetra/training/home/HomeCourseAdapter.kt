/*
 * Shows CourseBean items in data-bound home course rows and sends row events to the handler passed
 * in.
 */
package com.elmetra.training.home

import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.elmetra.corelab.BindingAdapter
import com.elmetra.training.databinding.ItemHomeSportCourseBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class HomeCourseAdapter(private val onCourseEventHandler:OnCourseEventHandler) : BindingAdapter<ItemHomeSportCourseBinding, CourseBean>() {

    override fun bind(holder: CacheViewHolder, binding: ItemHomeSportCourseBinding, position: Int) {
        binding.courseBean = get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
       val holder = super.onCreateViewHolder(parent, viewType)
        // The handler is attached once, when the holder is created, not on every bind; if the item
        // view has no binding, no handler is set.
        DataBindingUtil.getBinding<ItemHomeSportCourseBinding>(holder.itemView)?.handler = onCourseEventHandler
        return holder
    }

}
