/*
 * Turns a pattern string into a SimpleDateFormat with the CHINA locale, either fixed to GMT or
 * left on the default time zone.
 */
package com.elmetra.corelab.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
fun String.getGMTDateFormater(): SimpleDateFormat{
    val format = SimpleDateFormat(this, Locale.CHINA)
    format.timeZone = TimeZone.getTimeZone("GMT")
    return format
}

@SuppressLint("SimpleDateFormat")
fun String.getLocalDateFormater(): SimpleDateFormat{
    return SimpleDateFormat(this, Locale.CHINA)
}
