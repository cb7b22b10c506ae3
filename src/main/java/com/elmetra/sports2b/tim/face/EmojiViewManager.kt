/*
 * Loads emoji bitmaps from app assets into a process-wide cache and uses that cache to render
 * bracketed emoji codes in text as images. getAssetEmojies fills the cache through getAssetsEmoji
 * on first use, and later calls build the list from the cache. handleEmojiText and isEmoji only
 * find emojis after that load has put them in the cache.
 */
package com.elmetra.sports2b.tim.face

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan

import androidx.collection.LruCache

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.sports2b.tim.R

import io.reactivex.Single

import kotlin.text.Regex

object EmojiViewManager {

    /**
     * An LruCache with default sizing counts entries, so it holds up to 64 * 16 = 1024 bitmaps
     * keyed by name.
     */
    private val emojiCache = LruCache<String, Bitmap>(64 * 16)

    fun getAssetEmojies(): Single<List<EmojiBean>> {

        // A non-empty cache skips asset loading, and the list then follows the cache's access
        // order rather than the array order.
        if (emojiCache.size() > 0) {
            val collectList = emojiCache.snapshot().map { EmojiBean(it.key, it.value) }
            return Single.just(collectList)
        }

        return Single.create<List<EmojiBean>> { emitter ->

            val emojies = getAppContext()
                    .resources
                    .getStringArray(R.array.emojies)
                    .mapNotNull { getAssetsEmoji(it) }

            if (!emitter.isDisposed) {
                emitter.onSuccess(emojies)
            }
        }
                .compose(SingleSchedulersTransformer())
    }

    internal fun getAssetsEmoji(name: String): EmojiBean? {
        val bitmap = getAppContext().assets.open("emojis/$name@2x.png").use { stream ->
            BitmapFactory.decodeStream(stream)
        }

        if (bitmap != null) {
            emojiCache.put(name, bitmap)
            return EmojiBean(name, bitmap)
        }

        return null
    }

    fun handleEmojiText(text: String): CharSequence {

        // The key looked up is the whole match with its brackets, e.g. "[smile]". Matches with no
        // cached bitmap stay plain text.
        val pattern = Regex("\\[(\\S+?)]").toPattern()

        val matcher = pattern.matcher(text)

        val spannable = SpannableString.valueOf(text)

        while (matcher.find()) {
            val group = matcher.group()
            val emojiBitmap = emojiCache[group]

            if (emojiBitmap == null) {
                continue
            } else {
                spannable.setSpan(
                        ImageSpan(getAppContext(), emojiBitmap), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    fun isEmoji(text: CharSequence): Boolean {
        return emojiCache[text.toString()] != null
    }


}
