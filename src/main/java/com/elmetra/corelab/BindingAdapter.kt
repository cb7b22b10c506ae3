/*
 * Base RecyclerView adapter whose rows are data-binding layouts. onCreateViewHolder finds the
 * layout from the binding class's name, inflates it through DataBindingUtil and wraps the root in
 * a CacheViewHolder. onBindViewHolder then fetches that binding back from the item view and hands
 * it to the subclass's bind.
 */
package com.elmetra.corelab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.elmetra.corelab.utils.getGenericClass
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

abstract class BindingAdapter<Binding : ViewDataBinding,Data> : AutoRefreshAdapter<CacheViewHolder, Data>() {

    abstract fun bind(holder: CacheViewHolder, binding: Binding, position: Int)

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        // getBinding returns null for a view not inflated through DataBindingUtil, and such a row
        // is left unbound.
        val binding: ViewDataBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.let {
            bind(holder, it as Binding, position)
            // Applies the values set in bind at once instead of on the next frame, so the row is
            // drawn with its data.
            binding.executePendingBindings()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val mContext = parent.context
        val res = getLayoutId(mContext)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            res,
            parent,
            false
        )
        return CacheViewHolder(binding.root)
    }


    // Derives the layout name from the binding class name, e.g. ItemUserBinding -> item_user
    private fun getLayoutId(mContext: Context): Int {
        val res = getGenericClass<Any>(this, 0).simpleName
            .map {
                if (it.isUpperCase()) "_${it.lowercaseChar()}" else it
            }
            .joinToString("")
            .run {
                // substring(1) drops the underscore put before the leading capital:
                // ItemUserBinding becomes _item_user_binding, then item_user_binding, then
                // item_user; consecutive capitals split apart, so ItemURLBinding gives item_u_r_l.
                substring(1).substringBefore("_binding")
            }
        // getIdentifier returns 0 when no layout has that name.
        return mContext.resources.getIdentifier(res, "layout", mContext.packageName)
    }

}
