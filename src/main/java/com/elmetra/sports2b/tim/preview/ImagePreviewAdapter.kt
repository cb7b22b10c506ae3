/*
 * Builds each page in code as a full-size ImageView and lets Glide load the url at that position
 * into it; the context menu is registered once for each created view, not on each bind.
 */
package com.elmetra.sports2b.tim.preview

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

/**
 * One full-size page per image url. Each page is registered for [activity]'s context menu, which
 * offers saving the long-pressed image.
 */
class ImagePreviewAdapter(private val activity: Activity) : AutoRefreshAdapter<CacheViewHolder, String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        activity.registerForContextMenu(imageView)
        return CacheViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        // Glide.with on the item view ties the request to that view, and a new load into a reused
        // view replaces the old one.
        Glide.with(holder.itemView).load(get(position)).into(holder.itemView as ImageView)
    }
}
