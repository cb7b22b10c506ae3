/*
 * Binds articles to list rows and reports row clicks to a handler. Each row shows an image, a
 * title, an optional type tag and a read count. The click listener is attached once per holder at
 * creation and looks up the item at click time.
 */
package com.elmetra.sports2b.information.home

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.information.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.item_information_home_list.view.*

class InformationListAdapter(private val onInformationItemEventHandler: OnInformationItemEventHandler) : AutoRefreshAdapter<CacheViewHolder, ArticleBean>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        get(position).apply {
            holder.run {
                containerView.imgConvert.display(imageUrl, ColorDrawable(R.color.rgbf2f2f2.getColor()))
                containerView.txtInformationTitle.text = title
                // The tag is shown only when typeName is non-empty.
                containerView.txtInformationTag.visible(!typeName.isNullOrEmpty())
                containerView.txtInformationTag.text = typeName
                // Counts above 10000 are shown in units of ten thousand with one decimal, so 12345
                // becomes 1.2w; 10000 itself stays 10000.
                containerView.txtReadNum.text = "阅读 ${if(readNum > 10000)DecimalFormat("0.0w").format(readNum/10000f) else readNum.toString()}"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_information_home_list, parent, false))
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Maps the holder's position in the RecyclerView's adapter to this adapter's index
                // and drops results outside the item range, such as NO_POSITION.
                getWrappedPosition((parent as RecyclerView).requireAdapter(), this@InformationListAdapter, holder.adapterPosition).takeIf { it in 0 until itemCount }?.let {
                    onInformationItemEventHandler.onItemClicked(get(it), it)
                }
            }
        })
        return holder
    }
}
