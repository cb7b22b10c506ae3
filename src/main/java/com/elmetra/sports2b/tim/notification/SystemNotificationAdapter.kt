/*
 * Binds each TIM message to a system-notification row. The first element is cast to TIMCustomElem,
 * and its ext bytes are decoded with the default charset into a PushContentBean. The timestamp
 * becomes display time, and the shared event handler goes to the binding.
 */
package com.elmetra.sports2b.tim.notification

import com.elmetra.corelab.BindingAdapter
import com.elmetra.corelab.utils.formatAsTime
import com.elmetra.sports2b.tim.databinding.ItemSystemNotificationBinding
import com.elmetra.sports2b.tim.push.PushContentBean
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import java.nio.charset.Charset

class SystemNotificationAdapter(private val onNotificationEventHandler: OnNotificationEventHandler) : BindingAdapter<ItemSystemNotificationBinding, TIMMessage>() {
    override fun bind(holder: CacheViewHolder, binding: ItemSystemNotificationBinding, position: Int) {
        val message = get(position)
        // A message whose first element is not a TIMCustomElem makes this cast throw.
        val ele = message.getElement(0) as TIMCustomElem
        binding.content = PushContentBean.create(String((ele).ext, Charset.defaultCharset()))
        // Scales by 1000 in Long arithmetic before formatting, so 1600000000 becomes
        // 1600000000000.
        binding.timeline = (message.timestamp() * 1000L).formatAsTime()
        binding.handler = onNotificationEventHandler
    }
}
