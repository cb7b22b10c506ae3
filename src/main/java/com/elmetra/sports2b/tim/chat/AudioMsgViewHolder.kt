/*
 * Shows and plays one audio chat message in a RecyclerView of TIM messages. Tapping the bubble
 * either stops the shared AudioPlayer, or finds the message through the adapter wrapper chain,
 * flags it as played in customInt, reports it read, and plays the cached sound file, downloading
 * it first if it is missing. bind lays the bubble out for the sender's side, sizes its width from
 * the duration, and shows a red dot on incoming audio that has not been played. The context menu
 * uses the same adapter lookup to add an item for switching between speaker and earpiece.
 */
package com.elmetra.sports2b.tim.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.view.ContextMenu
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.model.AudioPlayer
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSoundElem

import java.io.File

class AudioMsgViewHolder(parent: RecyclerView) : ContentMsgViewHolder(parent) {

    companion object {
        /**
         * Width bounds in pixels for the bubble; bind grows the width from MIN_WIDTH with the
         * duration and caps it at MAX_WIDTH.
         */
        val MAX_WIDTH = 180.dp2px()
        val MIN_WIDTH = 60.dp2px()
    }

    override fun getLayoutId() = R.layout.item_msg_content_sound

    override fun initView() {
        super.initView()
        containerView.findViewById<View>(R.id.layoutContent).singleClick {
            // While anything is playing, a tap only stops it and does not start this message, so
            // switching recordings takes two taps.
            if (AudioPlayer.isPlayingRecord()) {
                AudioPlayer.stopPlayRecord()
            } else {
                // Unwrap the adapter chain down to the AutoRefreshAdapter holding the messages
                var adapter: RecyclerView.Adapter<*> = parent.adapter
                        ?: throw IllegalStateException("no adapter attached")
                // The loop stops at the first AutoRefreshAdapter. If the chain ends at an adapter
                // that is not a wrapper and not an AutoRefreshAdapter, the cast below throws.
                while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
                    adapter = adapter.wrappedAdapter
                }
                val autoRefreshAdapter = adapter as? AutoRefreshAdapter<*, *>
                        ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                // Maps this holder's outer position to an index in the inner adapter. Any result
                // outside 0 until itemCount, such as a negative one, ends the tap with no effect.
                parent.requireAdapter().getWrappedPosition(autoRefreshAdapter, adapterPosition)
                        .takeIf { it in 0 until autoRefreshAdapter.itemCount }?.let {
                            (autoRefreshAdapter.get(it) as TIMMessage).let {
                                // bit 2 of customInt marks the audio as played
                                it.customInt = it.customInt or 2
                                // Hides the unplayed dot at once, without a rebind. bind reuses
                                // imgSendFailed as that dot on incoming messages.
                                containerView.findViewById<ImageView>(R.id.imgSendFailed).visible(false)
                                // Both callbacks are empty, so a failed read report is ignored and
                                // playback still goes ahead.
                                it.conversation.setReadMessage(it, object : TIMCallBack {
                                    override fun onSuccess() {
                                    }

                                    override fun onError(code: Int, desc: String?) {
                                    }
                                })
                                // Only the first element is checked. If it is not a sound, the
                                // message is still flagged and reported read, but nothing plays.
                                it.getElement(0).let {
                                    when (it) {
                                        is TIMSoundElem -> run {
                                            // Downloads are cached by uuid under receive/, so a
                                            // second tap plays the stored file without fetching it
                                            // again.
                                            val path = getFileStreamPath("receive/${it.uuid}.sound", create = false)
                                            if (path.exists()) {
                                                playAudio(path)
                                            } else {
                                                // The empty target file is created before the
                                                // download. onError deletes it so that the next
                                                // tap's exists() check fails and the download is
                                                // retried.
                                                path.parentFile.mkdirs()
                                                path.createNewFile()
                                                (it as TIMSoundElem).getSoundToFile(path.absolutePath, null, object : TIMCallBack {
                                                    override fun onSuccess() {
                                                        playAudio(path)
                                                    }

                                                    override fun onError(code: Int, desc: String) {
                                                        path.delete()
                                                        val drawableAnim = containerView.findViewById<ImageView>(R.id.imgAudio).drawable as AnimationDrawable
                                                        drawableAnim.stop()
                                                    }
                                                })
                                            }
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                        }
            }
        }
    }

    fun playAudio(path: File) {
        // post queues the start on the view's message queue, so the animation and playback begin
        // on the UI thread whichever thread calls playAudio.
        containerView.findViewById<ImageView>(R.id.imgAudio).post {
            val drawableAnim = containerView.findViewById<ImageView>(R.id.imgAudio).drawable as AnimationDrawable
            drawableAnim.start()
            AudioPlayer.playRecord(path) {
                // The completion callback stops the animation and resets it to frame 0, so the
                // idle icon shows again.
                drawableAnim.stop()
                drawableAnim.selectDrawable(0)
            }
        }
    }

    override fun bind(message: TIMMessage, position: Int) {
        super.bind(message, position)
        // Works on the LinearLayout that holds the text and the icon. Holders are recycled across
        // both sides, so every bind redoes the gravity, colour, child order and icon.
        with(containerView.findViewById<TextView>(R.id.txtAudio).parent as LinearLayout) {
            (layoutParams as FrameLayout.LayoutParams).let { params ->
                if (message.isSelf) {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    containerView.findViewById<TextView>(R.id.txtAudio).setTextColor(Color.WHITE)
                    // The text is removed and re-added at index 0, placing the duration before the
                    // icon for own messages. The else branch uses index 1, placing it after the
                    // icon.
                    removeView(containerView.findViewById<TextView>(R.id.txtAudio))
                    addView(containerView.findViewById<TextView>(R.id.txtAudio), 0)
                    containerView.findViewById<ImageView>(R.id.imgAudio).setImageResource(R.drawable.anim_play_audio_msg_right)
                } else {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    containerView.findViewById<TextView>(R.id.txtAudio).setTextColor(R.color.rgb222222.getColor())
                    removeView(containerView.findViewById<TextView>(R.id.txtAudio))
                    addView(containerView.findViewById<TextView>(R.id.txtAudio), 1)
                    containerView.findViewById<ImageView>(R.id.imgAudio).setImageResource(R.drawable.anim_play_audio_msg_left)
                }
                message.getElement(0).let {
                    when (it) {
                        is TIMSoundElem -> run {
                            // Clamps the duration to at least 1, so a zero duration shows 1".
                            // Example: duration 10 gives MIN_WIDTH + 60 pixels. Longer recordings
                            // stop growing once that sum passes MAX_WIDTH.
                            val duration = Math.max(it.duration, 1L)
                            params.width = Math.min(MIN_WIDTH + duration.toInt() * 6, MAX_WIDTH)
                            layoutParams = params
                            (containerView.findViewById<TextView>(R.id.txtAudio)).text = "${duration}\""
                        }
                        else -> Unit
                    }
                }
                if (!message.isSelf) {
                    containerView.findViewById<ImageView>(R.id.imgSendFailed).setImageResource(R.drawable.bg_red_dot)
                    // The dot shows for every unread message. On a read message it shows only
                    // while the 2 flag is clear. For example, read with customInt 3 hides it, and
                    // read with customInt 1 shows it.
                    containerView.findViewById<ImageView>(R.id.imgSendFailed).visible(
                            if (message.isRead) (message.customInt and 2) == 0 else true
                    )
                }
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Repeats the adapter unwrap from the tap handler and throws in the same cases.
        var adapter: RecyclerView.Adapter<*> = parent.adapter
                ?: throw IllegalStateException("no adapter attached")
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }
        val autoRefreshAdapter = adapter as? AutoRefreshAdapter<*, *>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
        val position = parent.requireAdapter().getWrappedPosition(autoRefreshAdapter, adapterPosition)
                .takeIf { it in 0 until autoRefreshAdapter.itemCount }
        position?.let {
            // The item id and order both equal the current menu size, so the item sorts after
            // items that are already there. The group id carries the data position so the menu
            // handler can find the message. The label depends on whether speakerphone is on right
            // now.
            val menuItemId = menu.size()
            menu.add(position, menuItemId, menuItemId, if ((appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn) "切换成听筒播放" else "切换成扬声器播放")
            // The superclass items are added only when the position is valid, so an out-of-range
            // position leaves this holder's menu empty.
            super.onCreateContextMenu(menu, v, menuInfo)
        }
    }

}
