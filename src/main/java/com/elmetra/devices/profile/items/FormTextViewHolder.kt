/*
 * Base holder for the profile rows. It creates a FormTextView as the item view and makes it full
 * width and wrap-content height. It also sets the inset divider background and a 14 size key label
 * in a fixed color.
 */
package com.elmetra.devices.profile.items

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.R
import com.elmetra.devices.profile.ProfileViewModel
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

open class FormTextViewHolder(
    protected val activity: BaseActivity
) : CacheViewHolder(FormTextView(getAppContext())) {

    /**
     * The provider is keyed to the activity, so every row holder in that activity gets the same
     * ProfileViewModel and observes one profile bean.
     */
    protected val viewModel: ProfileViewModel by lazy { ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ProfileViewModel::class.java) }

    init {
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemView.requestLayout()
        itemView.setBackgroundResource(R.drawable.divider_inset_lr)
        (itemView as FormTextView).apply {
            setFormKeyTextColor(ColorStateList.valueOf(getColor(R.color.rgb222222)))
            setFormKeyTextSize(14f)
        }
    }

}
