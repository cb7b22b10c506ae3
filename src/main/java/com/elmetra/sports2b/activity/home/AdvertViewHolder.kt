/*
 * Shows an advert row as a single rounded image and reports clicks with the row's advertInfo. On
 * each click, the holder walks down through the adapter wrappers to the AutoRefreshAdapter that
 * holds the data. It then maps its own position to an index in that adapter and reads the bean
 * there.
 */
package com.elmetra.sports2b.activity.home

import android.view.LayoutInflater
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elmetra.corelab.utils.dp2px
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

internal class AdvertViewHolder(
        parent: RecyclerView,
        private val onItemEventHandler: OnActivityItemHandler
) : CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_advert, parent, false)) {
    init {
        itemView.setOnClickListener {
            // The adapter is looked up at click time, not at creation, so it reflects whatever
            // wrappers are attached now.
            var adapter: RecyclerView.Adapter<*> = parent.adapter ?: throw IllegalStateException("no adapter attached")
            //逐层剥离包装，找到存放数据的 AutoRefreshAdapter
            while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
                // The loop stops at the first AutoRefreshAdapter or at the first adapter that is
                // not a wrapper.
                adapter = (adapter as AbsAdapterWrapper<*>).wrappedAdapter
            }
            val autoRefreshAdapter = adapter as? AutoRefreshAdapter<*, *>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            // adapterPosition counts rows in the outermost adapter. It is converted into an index
            // for autoRefreshAdapter so that rows added by wrappers do not shift the lookup.
            val wrappedPosition = parent.requireAdapter().getWrappedPosition(autoRefreshAdapter, adapterPosition)
            // A missing bean or a null advertInfo makes the click do nothing.
            val activityBean = autoRefreshAdapter.getOrNull(wrappedPosition) as ActivityBean?

            activityBean?.advertInfo?.let {
                onItemEventHandler.onAdvertItemClicked(it)
            }
        }
    }

    fun onBindViewHolder(activityBean: ActivityBean) {
        (itemView as ImageView).apply {
            // The row's root view must be an ImageView. The image is fitted first, and then its
            // corners are rounded by 4dp.
            Glide.with(itemView).load(activityBean.imageUrl).transform(
                    FitCenter() ,
                    RoundedCorners(dp2px(4))
            ).into(this)
        }
    }
}
