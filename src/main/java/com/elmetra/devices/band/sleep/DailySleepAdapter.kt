/*
 * Shows one row per day of sleep data, using two layouts chosen by whether the day's segment list
 * is null or empty. The layout ids also serve as view types. Empty rows read the
 * DailySleepViewModel stored on the hosting activity to pick a hint text. They also show an enable
 * button that opens ProfileActivity for result. Filled rows pass their segments to SleepView, and
 * recycled filled rows are cleared.
 */
package com.elmetra.devices.band.sleep

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.band.getDailySleepLine
import com.elmetra.devices.profile.ProfileActivity
import com.elmetra.devices.widget.SleepView
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class DailySleepAdapter : AutoRefreshAdapter<CacheViewHolder, DailySleepCensus>() {

    /**
     * Returning the layout resource id lets onCreateViewHolder inflate directly from the type
     * without a separate mapping.
     */
    override fun getItemViewType(position: Int): Int {
        val data = get(position)
        return if (data.data.isNullOrEmpty()) {
            R.layout.item_daily_sleep_empty
        } else {
            R.layout.item_daily_sleep_census
        }
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        val viewType = getItemViewType(position)
        if (viewType == R.layout.item_daily_sleep_census) {
            val sleepView = holder.containerView.findViewById<SleepView>(R.id.sleepView)
            val data = item.data
            if (data != null) {
                sleepView.visibility = if (data.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                // `getDailySleepLine` converts the segment list into the form SleepView draws.
                sleepView.setSleep(data.getDailySleepLine())
            }
            return
        }

        // The cast requires the RecyclerView to live in a FragmentActivity. The provider returns
        // the instance already stored for that activity, so this shares state with whatever
        // created it.
        val activity = holder.itemView.context as FragmentActivity
        val dailySleepViewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(DailySleepViewModel::class.java)

        // This branch runs only for the empty layout, so this is true here.
        val hasEmptyData = item.data.isNullOrEmpty()

        val sleepHintView = holder.containerView.findViewById<TextView>(R.id.txtSleepHintView)
        sleepHintView.visible(hasEmptyData)
        // With detection on, the text says no sleep was detected and asks the user to wear the
        // band. With it off, the text invites the user to enable sleep detection.
        sleepHintView.text = if (dailySleepViewModel.sleepEnable) {
            "未检测到睡眠，请佩戴智能心率手环"
        } else {
            "开启睡眠检测，将智能判断您的睡眠情况"
        }

        val enableButton = holder.containerView.findViewById<CommonShapeButton>(R.id.btnSleepEnable)
        // The button shows only when the day is empty and detection is off. Once `sleepEnable` is
        // true, it stays hidden.
        enableButton.visible(hasEmptyData && !dailySleepViewModel.sleepEnable)
    }

    override fun onViewRecycled(holder: CacheViewHolder) {
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // The holder's own type: the item now at its position may have another (a loaded day replacing the empty one).
            if (holder.itemViewType == R.layout.item_daily_sleep_census) {
                // Clearing the line keeps a reused view from briefly drawing the previous day's
                // sleep before rebinding.
                holder.containerView.findViewById<SleepView>(R.id.sleepView).setSleep(emptyList())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        if (viewType == R.layout.item_daily_sleep_census) {
            return CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_sleep_census, parent, false))
        }

        val viewHolder = CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_sleep_empty, parent, false))
        // The listener is attached once per holder. It resolves the view model at click time, so
        // it uses the current `productId`.
        viewHolder.containerView.findViewById<CommonShapeButton>(R.id.btnSleepEnable).setOnClickListener {
            val activity = it.context as FragmentActivity
            val dailySleepViewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(DailySleepViewModel::class.java)
            // Request code 1 identifies this launch when the activity handles the result.
            activity.startActivityForResult(ProfileActivity.getIntent(dailySleepViewModel.productId), 1)
        }
        return viewHolder
    }
}
