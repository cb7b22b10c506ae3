/*
 * Shows an image chat message as a rounded picture, sized from its thumbnail or, when there is no
 * thumbnail, from the local file, and opens a full-screen preview on tap. initView registers the
 * click handler once, while bind runs for each message and sizes the view through setImageParams
 * before loading the picture. The click handler finds the message list adapter behind any adapter
 * wrappers. It then collects the original-size URLs of the image messages there and opens the
 * preview at the tapped message's URL.
 */
package com.elmetra.sports2b.tim.chat

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.displayRound
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.preview.ImagePreviewActivity
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMMessage
import kotlin.math.max

class ImageMsgViewHolder(parent: RecyclerView) : ContentMsgViewHolder(parent) {

    override fun getLayoutId(): Int = R.layout.item_msg_content_image

    override fun initView() {
        super.initView()
        containerView.findViewById<FrameLayout>(R.id.layoutContent).singleClick {
            // Unwrap adapter wrappers until the message list adapter is reached
            var found: RecyclerView.Adapter<*>? = parent.adapter ?: throw IllegalStateException("no adapter attached")
            // Stops at the first AutoRefreshAdapter in the wrapper chain; a chain that ends
            // without one fails the safe cast below and throws the exception.
            while (found is AbsAdapterWrapper<*> && found !is AutoRefreshAdapter<*, *>) {
                found = found.wrappedAdapter
            }
            @Suppress("UNCHECKED_CAST")
            val adapter = found as? AutoRefreshAdapter<*, TIMMessage>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            // Translates this holder's position in the outer adapter into an index in the
            // unwrapped adapter, because adapter[index] below reads from that list.
            val index = parent.requireAdapter().getWrappedPosition(adapter, adapterPosition)
            // Keeps only messages whose first element is an image and that have an Original entry
            // with a non-null URL, so the list can be shorter than the number of image messages:
            // three image messages, one without an original URL, give two URLs.
            val urls = ArrayList(adapter.filter { it.getElement(0)?.type == TIMElemType.Image }
                    .map { (it.getElement(0) as TIMImageElem).imageList.find { img -> img.type == TIMImageType.Original }?.url }
                    .filterNotNull())
            // indexOfFirst gives -1 when the tapped message has no original URL in the list; when
            // two messages share a URL, the first one's index is used.
            val urlIndex = urls.indexOfFirst {
                (adapter[index].getElement(0) as TIMImageElem).imageList.find { img -> img.type == TIMImageType.Original }?.url == it
            }
            ImagePreviewActivity.open(it.context, urls, urlIndex)
        }
    }

    override fun bind(message: TIMMessage, position: Int) {
        super.bind(message, position)
        val content = containerView.findViewById<FrameLayout>(R.id.layoutContent)
        // Cleared on every bind so the picture fills the content frame with no bubble background
        // or padding.
        content.background = null
        content.setPadding(0, 0, 0, 0)
        val element = message.getElement(0)
        if (element is TIMImageElem) {
            // A Thumb entry supplies both the size used for layout and the URL that is loaded.
            val img = element.imageList.find { it.type == TIMImageType.Thumb }
            if (img != null) {
                val layoutParams = containerView.findViewById<ImageView>(R.id.imgContent).layoutParams
                layoutParams.setImageParams(img.width.toInt(), img.height.toInt())
                // Passes 5dp in pixels, and the drawable already in the view or the default
                // message background when the view has none.
                containerView.findViewById<ImageView>(R.id.imgContent).displayRound(img.url,
                        dp2pxF(5),
                        containerView.findViewById<ImageView>(R.id.imgContent).drawable ?: getDrawable(R.drawable.bg_img_msg_default))
            } else {
                // No thumbnail yet: read the local file's dimensions only
                val imgOptions = BitmapFactory.Options()
                // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
                // outWidth and outHeight.
                imgOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(element.path, imgOptions)
                val layoutParams = containerView.findViewById<ImageView>(R.id.imgContent).layoutParams
                layoutParams.setImageParams(imgOptions.outWidth, imgOptions.outHeight)
                containerView.findViewById<ImageView>(R.id.imgContent).displayRound(element.path,
                        dp2pxF(5),
                        containerView.findViewById<ImageView>(R.id.imgContent).drawable ?: getDrawable(R.drawable.bg_img_msg_default))
            }
        }
    }

    // Scales the image size so that one side takes the default maximum, keeping the aspect ratio
    private fun ViewGroup.LayoutParams.setImageParams(imgWidth: Int, imgHeight: Int) {
        // Landscape images and images more than twice as tall as wide are fitted to width; all
        // others are fitted to height. With a limit of M: 300x200 gives M by 2M/3, 100x300 gives M
        // by 3M, and 200x300 gives 2M/3 by M. Integer division truncates, and max(..., 1) keeps a
        // zero side from dividing by zero.
        if (imgHeight / 2 > imgWidth || imgHeight < imgWidth) {
            this.width = DEFAULT_MAX_WIDTH
            this.height = DEFAULT_MAX_WIDTH * imgHeight / max(imgWidth, 1)
        } else {
            this.width = DEFAULT_MAX_HEIGHT * imgWidth / max(imgHeight, 1)
            this.height = DEFAULT_MAX_HEIGHT
        }
    }

    companion object {

        /**
         * Computed once, when the companion object is first used; both limits equal 150dp in
         * pixels.
         */
        val DEFAULT_MAX_HEIGHT = 150.dp2px()

        val DEFAULT_MAX_WIDTH = 150.dp2px()
    }
}
