/*
 * Lists DeviceBean items in a RecyclerView, showing each device's name and connection status, and
 * passes row clicks to the OnEquipmentEventHandler given to the constructor. Binding picks a
 * status style by range: status 3 or below is static rgbdedede, 4 and 5 blink, and higher values
 * are static rgb00bc71. The blink uses one looping ValueAnimator per status TextView, kept in the
 * view's tag so later binds reuse, start or cancel that same instance. A DeviceBean.ERROR entry
 * shows a fixed label and hides the status text.
 */
package com.elmetra.training.equipment

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.getConnectStatusName
import com.elmetra.devices.bean.getName
import com.elmetra.training.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import kotlinx.android.synthetic.main.item_choose_quipment.*

class ChooseEquipmentAdapter(private val onEquipmentEventHandler: OnEquipmentEventHandler) :
    AutoRefreshAdapter<CacheViewHolder, DeviceBean>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        if (item != DeviceBean.ERROR) {
            holder.txtDeviceName.text = item.getName()
            holder.txtConnectStatus.text = item.getConnectStatusName()
            holder.txtConnectStatus.visible(true)
            // Example: status 2 takes this grey branch, status 5 blinks, and status 6 falls to the
            // green branch.
            if (item.status <= 3) {
                holder.txtConnectStatus.setTextColor(getColor(R.color.rgbdedede))

                // Holders are recycled with their tagged animator, so a blink started for an
                // earlier row must be cancelled or it would keep overwriting the color set just
                // above.
                getAnimator(holder).cancel()
            } else if (item.status in 4 until 6) {
                // Statuses 4 and 5 make the status text blink
                getAnimator(holder).start()
            } else {
                holder.txtConnectStatus.setTextColor(getColor(R.color.rgb00bc71))
                getAnimator(holder).cancel()
            }
        } else {
            holder.txtDeviceName.text = "不使用心率设备"
            holder.txtConnectStatus.visible(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_quipment, parent, false)
        val holder = CacheViewHolder(view)
        // The listener is attached once per holder, so the position is read at click time rather
        // than at bind time.
        view.setOnClickListener {
            // The RecyclerView's adapter may wrap this one, so getWrappedPosition turns the
            // holder's position into this adapter's own index before get() is called.
            val position =
                (parent as RecyclerView).requireAdapter().getWrappedPosition(
                    this@ChooseEquipmentAdapter,
                    holder.adapterPosition
                )
            onEquipmentEventHandler.onEquipmentItemClicked(get(position), position)
        }

        return holder
    }

    // Returns the animator cached in the status view's tag, or builds and caches one on first use,
    // so each TextView has at most one animator.
    private fun getAnimator(holder: CacheViewHolder) =
        holder.txtConnectStatus.tag as? ValueAnimator ?: ValueAnimator.ofInt(
            getColor(R.color.rgb00bc71),
            getColor(R.color.rgbdedede)
        ).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            addUpdateListener { holder.txtConnectStatus.setTextColor(it.animatedValue as Int) }
            // Switch between the two colors instead of blending them
            setEvaluator { fraction, startValue, endValue ->
                if (fraction > 0.5) {
                    endValue
                } else {
                    startValue
                }
            }
            // Caching in the tag is what lets later binds cancel this instance instead of creating
            // another.
            holder.txtConnectStatus.tag = this
        }

    // These overrides only delegate to the base adapter.
    override fun contains(element: DeviceBean): Boolean = super.contains(element)

    override fun indexOf(element: DeviceBean): Int = super.indexOf(element)

    override fun lastIndexOf(element: DeviceBean): Int = super.lastIndexOf(element)

    override fun remove(element: DeviceBean): Boolean = super.remove(element)

    override fun removeAt(index: Int): DeviceBean = super.removeAt(index)
}
