/*
 * Shows the user's bound devices as list rows, each with an icon, a name and, for BLE devices
 * only, a connection state label whose colour depends on the device status. Each view holder owns
 * one infinite colour animator that is created once and stored in the row's tag. Binding later
 * reads it back to start or cancel a blinking state. Row clicks are mapped back to this adapter's
 * own position and passed to the handler with the matching device.
 */
package com.elmetra.devices.device.mine

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.getIcon
import com.elmetra.devices.bean.getName
import com.elmetra.devices.bean.getConnectStatusName
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

/**
 * The handler only receives row clicks. Rows come from the items held by the AutoRefreshAdapter
 * base, read through get(position).
 */
class DeviceListAdapter(val handler: OnBoundDevicesEventHandler) :
    AutoRefreshAdapter<CacheViewHolder, DeviceBean>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {

        val holder =
            CacheViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_list_mine, parent, false)
            )
        val originColor = Color.parseColor("#ffc8c8c8")
        val targetColor = Color.parseColor("#00C476")
        // Jumps between the two colours at the halfway point, giving a blinking effect
        val v = ValueAnimator.ofObject( TypeEvaluator<Int> { f, start, end -> if(f > 0.5f) end else start }, originColor, targetColor)
        v.addUpdateListener {
            val value = it.animatedValue as Int
            holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).setStrokeColor(value, 1.dp2px())
            holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).setTextColor(value)
        }
        // With an 800 ms duration, each cycle shows the first colour for about 400 ms and the
        // second for about 400 ms. It then restarts from the first colour, with no end.
        v.repeatMode = ValueAnimator.RESTART
        v.repeatCount = ValueAnimator.INFINITE
        v.duration = 800
        // Binding casts this tag back to ValueAnimator, so every holder must be built here for the
        // later cast to succeed.
        holder.itemView.tag = v
        // The blink pauses while the row is off the window, also when the whole list is torn down.
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = v.resume()
            override fun onViewDetachedFromWindow(view: View) = v.pause()
        })

        holder.itemView.singleClick {
            // The RecyclerView's adapter may wrap this one, so the holder's position is translated
            // into this adapter's own index first.
            val position = (parent as RecyclerView).requireAdapter().getWrappedPosition(this@DeviceListAdapter, holder.adapterPosition)
            // Skips clicks on a row that has no current position, such as a negative index, or one
            // beyond the items, instead of failing in get().
            if(position < 0 || position >= itemCount) return@singleClick
            handler.onDeviceItemClicked(get(position))
        }
        return holder
    }


    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        holder.containerView.findViewById<ImageView>(R.id.imgDeviceIcon).setImageResource(item.getIcon())
        holder.containerView.findViewById<TextView>(R.id.txtEquipName).text = item.getName()

        if(item.isBle){
            visible(holder.containerView.findViewById<CommonShapeButton>(R.id.txtState), true)
            holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).text = item.getConnectStatusName()

            // Holders are recycled, so this animator may still be running from the device that was
            // bound here before.
            val anim = holder.itemView.tag as ValueAnimator
            when(item.status){
                // Status 3 shows a steady label in the first animator colour.
                3 -> {
                    val color = Color.parseColor("#ffc8c8c8")
                    holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).setStrokeColor(color, 1.dp2px())
                    holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).setTextColor(color)
                    // Cancelling does not restore a colour, so the colour is set explicitly before
                    // stopping any blink left from a reused row.
                    if(anim.isStarted){
                        anim.cancel()
                    }
                }
                4, 5 -> {
                    // The isStarted check keeps a rebind of an already blinking row from
                    // restarting the cycle, which would reset its phase.
                    if(!anim.isStarted) anim.start()
                }
                else -> {
                    // Any status other than 3, 4 or 5 shows a steady label in the second animator
                    // colour.
                    val color = Color.parseColor("#00C476")
                    holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).setStrokeColor(color, 1.dp2px())
                    holder.containerView.findViewById<CommonShapeButton>(R.id.txtState).setTextColor(color)
                    if(anim.isStarted){
                        anim.cancel()
                    }
                }
            }
        }
        else{
            // Non-BLE devices have no connection state, so the label is hidden.
            visible(holder.containerView.findViewById<CommonShapeButton>(R.id.txtState), false)
        }
    }


}
