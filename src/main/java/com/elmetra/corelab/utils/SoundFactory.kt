/*
 * Turns a Long into the ordered sound file paths that speak it: readNumber splits the number at 万,
 * readBelowTenThousand reads each part with its unit words, and getSound maps every word to a
 * path.
 */
package com.elmetra.corelab.utils

import java.io.File

/**
 * The spoken words of the number announcements. Each word is one mp3 in the downloaded
 * "voicebroadcast" folder ([FileConstants.VOICE_BROADCAST]): "0".."9", "ten" (十), "hundred" (百),
 * "thousand" (千), "wan" (万), and the time units "hour", "minute", "second". Numbers are read the
 * Chinese way: 15 is 十五, 105 一百零五, 12000 一万二千.
 */
object SoundFactory {
    const val TEN = "ten"
    const val HUNDRED = "hundred"
    const val THOUSAND = "thousand"
    const val TEN_THOUSAND = "wan"
    const val HOUR = "hour"
    const val MINUTE = "minute"
    const val SECOND = "second"

    /**
     * Path of the sound file of one word.
     */
    @JvmStatic
    fun getSound(word: String): String = FileConstants.VOICE_BROADCAST + File.separator + word + ".mp3"

    /**
     * The sound files that read num aloud, in order. Numbers from 100,000,000 up, or below 0, are
     * read digit by digit.
     */
    @JvmStatic
    fun getNum(num: Long): List<String> = readNumber(num).map { getSound(it) }

    private fun readNumber(num: Long): List<String> {
        if (num == 0L) return listOf("0")
        // The sign is dropped here, so -12 gives "1", "2".
        if (num < 0 || num >= 100_000_000L) return num.toString().filter { it.isDigit() }.map { it.toString() }
        // For example, 100015 gives high 10 and low 15, read as 十万零一十五; low is not leading, so its
        // 一 is kept.
        val high = num / 10_000
        val low = num % 10_000
        val words = ArrayList<String>()
        if (high > 0) {
            words += readBelowTenThousand(high, true)
            words += TEN_THOUSAND
        }
        if (low > 0) {
            // 一万零五: a gap below the thousands of the low part is read as 零
            if (high > 0 && low < 1000) words += "0"
            words += readBelowTenThousand(low, high == 0L)
        }
        return words
    }

    /**
     * 1..9999. leading: the number starts the reading, so 10..19 drop the 一 (十五, not 一十五).
     */
    private fun readBelowTenThousand(num: Long, leading: Boolean): List<String> {
        val words = ArrayList<String>()
        var zero = false
        // A zero after a spoken digit is remembered and read once as 零, but only if a non-zero
        // digit follows: 1005 is 一千零五, and 1000 is 一千.
        for ((unit, name) in listOf(1000L to THOUSAND, 100L to HUNDRED, 10L to TEN, 1L to null)) {
            val digit = num / unit % 10
            if (digit == 0L) {
                if (words.isNotEmpty()) zero = true
                continue
            }
            if (zero) {
                words += "0"
                zero = false
            }
            // The 一 is dropped only for a leading number whose first digit is in the tens place;
            // 115 keeps it and reads 一百一十五.
            if (!(unit == 10L && digit == 1L && words.isEmpty() && leading)) words += digit.toString()
            if (name != null) words += name
        }
        return words
    }
}
