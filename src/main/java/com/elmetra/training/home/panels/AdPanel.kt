/*
 * Builds a RecyclerView holder whose item is a bare ImageView made from the application context,
 * full width with wrap-content height, top-start aligned, and carrying a module string.
 */
package com.elmetra.training.home.panels

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.appContext
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class AdPanel(val module: String) : CacheViewHolder(
        ImageView(appContext).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            scaleType = ImageView.ScaleType.FIT_START
        }
) {

}
