/*
 * Converts second or millisecond timestamps to Calendar values and moves calendars to the start or
 * end of a field or steps them one unit. It also compares calendars by day, month or year and
 * renders times and second counts as Chinese labels. The min, max, pre and next helpers each
 * change a clone, so the receiver keeps its value. Only secondToCalender fixes a time zone; every
 * other function reads fields in the device default zone.
 */
package com.elmetra.corelab.utils

import android.os.Build
import java.util.Calendar
import java.util.TimeZone

/**
 * Index 0 is Sunday, so Calendar.DAY_OF_WEEK minus 1 indexes this array, since SUNDAY is 1.
 */
val WEEK_DAYS = arrayOf(
    "周日",
    "周一",
    "周二",
    "周三",
    "周四",
    "周五",
    "周六"
)

/**
 * The receiver is in seconds and is multiplied by 1000 to get milliseconds.
 */
fun Long.secondToCalender(): Calendar {
    val calendar = Calendar.getInstance()
    // The zone is fixed at GMT+08:00 whatever the device zone is, so fields read from the result
    // are UTC+8 wall-clock values.
    calendar.timeZone = TimeZone.getTimeZone("GMT+08:00")
    calendar.timeInMillis = this * 1000
    return calendar
}

/**
 * Calendar setter
 *
 * @receiver base calendar clone from
 * @param field calendar field, like Calendar.YEAR, Calendar.MONTH, Calendar.DATE
 * Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR
 */
fun Calendar.min(vararg field: Int): Calendar {
    // Fields are applied in argument order on the clone, and time-of-day fields are left alone
    // unless passed. For example, min(MONTH, DATE) on 15 March sets January, then day 1.
    val calendar = clone() as Calendar
    for (i in field) {
        if (i == Calendar.WEEK_OF_YEAR) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && calendar.isWeekDateSupported) {
                // weekYear is the year the week belongs to: a late-December day can fall in week 1
                // of the next year, an early-January day in week 52 or 53 of the previous one.
                calendar.setWeekDate(calendar.weekYear, calendar[Calendar.WEEK_OF_YEAR], calendar.firstDayOfWeek)
            } else {
                // Re-setting YEAR and WEEK_OF_YEAR marks them as recently set, so the later
                // DAY_OF_WEEK is resolved within that week rather than against the day of month.
                calendar[Calendar.YEAR] = calendar[Calendar.YEAR]
                calendar[Calendar.WEEK_OF_YEAR] = calendar[Calendar.WEEK_OF_YEAR]
                calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
            }
        } else {
            calendar[i] = calendar.getActualMinimum(i)
        }
    }

    return calendar
}

/**
 * Calendar setter
 *
 * @receiver base calendar clone from
 * @param field calendar field, like Calendar.YEAR, Calendar.MONTH, Calendar.DATE
 * Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR
 */
fun Calendar.max(vararg field: Int): Calendar {
    val calendar = clone() as Calendar
    for (i in field) {
        if (i == Calendar.WEEK_OF_YEAR) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && calendar.isWeekDateSupported) {
                calendar.setWeekDate(calendar.weekYear, calendar[Calendar.WEEK_OF_YEAR], calendar.firstDayOfWeek)
            } else {
                calendar[Calendar.YEAR] = calendar[Calendar.YEAR]
                calendar[Calendar.WEEK_OF_YEAR] = calendar[Calendar.WEEK_OF_YEAR]
                calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
            }
            // Adds six days from the first day of the week to reach its last day. With a Sunday
            // start, a Wednesday becomes the Saturday of the same week, at the same time of day.
            calendar.add(Calendar.DAY_OF_YEAR, 6)
        } else {
            // getActualMaximum depends on the calendar's current state, so order matters. On 10
            // February, max(MONTH, DATE) gives 31 December. max(DATE, MONTH) gives 28 or 29
            // December, because DATE is maxed while the month is still February.
            calendar[i] = calendar.getActualMaximum(i)
        }
    }

    return calendar
}

/**
 * Calendar.add carries into larger fields and clamps the day. For example, pre(MONTH) on 31 March
 * gives the last day of February.
 */
fun Calendar.pre(field: Int): Calendar {
    val calendar = clone() as Calendar
    calendar.add(field, -1)
    return calendar
}

fun Calendar.next(field: Int): Calendar {
    val calendar = clone() as Calendar
    calendar.add(field, 1)
    return calendar
}

/**
 * Each calendar's fields are read in its own time zone, so the same instant can compare unequal
 * across zones.
 */
fun Calendar.isSameDay(other: Calendar): Boolean {
    val d1: Int = this[Calendar.DAY_OF_YEAR]
    val d2: Int = other[Calendar.DAY_OF_YEAR]
    return isSameYear(other) && d1 == d2
}

fun Calendar.isSameMonth(other: Calendar): Boolean {
    val m1 = this[Calendar.MONTH]
    val m2 = other[Calendar.MONTH]
    return isSameYear(other) && m1 == m2
}

fun Calendar.isSameYear(other: Calendar): Boolean {
    val y1 = this[Calendar.YEAR]
    val y2 = other[Calendar.YEAR]
    return y1 == y2
}

/**
 * "Now" is taken in the device default zone, while the receiver's fields use its own zone.
 */
fun Calendar.isToday(): Boolean {
    val current = Calendar.getInstance()
    return current[Calendar.YEAR] == this[Calendar.YEAR] && current[Calendar.DAY_OF_YEAR] == this[Calendar.DAY_OF_YEAR]
}

/**
 * The result is true for any instant at or after the midnight that starts yesterday, so today and
 * future times also return true.
 */
fun Calendar.isYesterday(): Boolean {
    val current = Calendar.getInstance()
    current[Calendar.HOUR_OF_DAY] = 0
    current[Calendar.MINUTE] = 0
    current[Calendar.SECOND] = 0
    current[Calendar.MILLISECOND] = 0
    current.add(Calendar.DATE, -1)
    return current.timeInMillis <= this.timeInMillis
}

/**
 * This is the same test as isYesterday with the cutoff moved back to the midnight two days ago.
 */
fun Calendar.isTwoDayAgo(): Boolean {
    val current = Calendar.getInstance()
    current[Calendar.HOUR_OF_DAY] = 0
    current[Calendar.MINUTE] = 0
    current[Calendar.SECOND] = 0
    current[Calendar.MILLISECOND] = 0
    current.add(Calendar.DATE, -2)
    return current.timeInMillis <= this.timeInMillis
}

fun Calendar.getTimeDuration(): String {
    val hour = this[Calendar.HOUR_OF_DAY]
    // The hour buckets are 0–5 small hours, 6–10 morning, 11–12 noon, 13–18 afternoon, and 19–23
    // evening.
    return if (hour in 0..5) {
        "凌晨"
    } else if (hour in 6..10) {
        "上午"
    } else if (hour in 11..12) {
        "中午"
    } else if (hour in 13..18) {
        "下午"
    } else {
        "晚上"
    }
}

fun Long.formatAsTime(): String {
    var result: String
    // Today's day and year are read before timeInMillis is overwritten with the receiver, which is
    // in milliseconds.
    val cal: Calendar = Calendar.getInstance()
    val currentDay: Int = cal.get(Calendar.DAY_OF_YEAR)
    val currentYear: Int = cal.get(Calendar.YEAR)
    cal.timeInMillis = this
    val day: Int = cal.get(Calendar.DAY_OF_YEAR)
    val year: Int = cal.get(Calendar.YEAR)
    val hour: Int = cal.get(Calendar.HOUR_OF_DAY)
    val minute: Int = cal.get(Calendar.MINUTE)
    val month: Int = cal.get(Calendar.MONTH)
    val date: Int = cal.get(Calendar.DATE)
    // Only the minute is zero-padded, so 9:05 stays "9:05".
    result = "$hour:" + (if (minute >= 10) minute.toString() else "0$minute")
    // A same-day time gets no prefix. A different year gets the full date, so 31 December seen on
    // 1 January shows the year, not "yesterday".
    if (year == currentYear) {
        if (currentDay == day + 1) {
            result = "昨天 $result"
        } else if (currentDay != day) {
            result = "${month + 1}月${date}日 $result"
        }
    } else {
        result = "${year}年${month + 1}月${date}日 $result"
    }
    return result
}

fun Long.formatAsTime2(): String {
    val cal: Calendar = Calendar.getInstance()
    val currentDay: Int = cal.get(Calendar.DAY_OF_YEAR)
    val currentYear: Int = cal.get(Calendar.YEAR)
    cal.timeInMillis = this
    val day: Int = cal.get(Calendar.DAY_OF_YEAR)
    val year: Int = cal.get(Calendar.YEAR)
    // This "a month ago" default is kept for every other year and for gaps of 30 or more days. For
    // example, with currentDay 100 and day 80, the result is "20天前".
    var result = "一个月前"
    if (year == currentYear) {
        if (currentDay == day) {
            result = "今天"
        } else if (currentDay == day + 1) {
            result = "昨天"
        } else {
            val d = currentDay - day
            if (d < 30) {
                result = "$d" + "天前"
            }
        }
    }
    return result
}

fun Long.formatAsTime3(): String {
    val cal: Calendar = Calendar.getInstance()
    val currentDay: Int = cal.get(Calendar.DAY_OF_YEAR)
    val currentYear: Int = cal.get(Calendar.YEAR)
    cal.timeInMillis = this
    val day: Int = cal.get(Calendar.DAY_OF_YEAR)
    val year: Int = cal.get(Calendar.YEAR)
    val hour: Int = cal.get(Calendar.HOUR_OF_DAY)
    val minute: Int = cal.get(Calendar.MINUTE)
    // H:mm is used for today, yesterday and the day before yesterday. Other dates this year use
    // month.day plus the time, and other years show only the date.
    val result = "$hour:" + (if (minute >= 10) minute.toString() else "0$minute")
    if (year == currentYear) {
        if (currentDay == day) {
            return "今天 $result"
        } else if (currentDay == day + 1) {
            return "昨天 $result"
        } else if (currentDay == day + 2) {
            return "前天 $result"
        } else {
            return "MM.dd HH:mm".getLocalDateFormater()
                .format(this)
        }
    } else {
        return "yyyy.MM.dd".getLocalDateFormater()
            .format(this)
    }
}

fun Long.formatAsTime4(): String {
    val cal: Calendar = Calendar.getInstance()
    val currentDay: Int = cal.get(Calendar.DAY_OF_YEAR)
    val currentYear: Int = cal.get(Calendar.YEAR)
    cal.timeInMillis = this
    val day: Int = cal.get(Calendar.DAY_OF_YEAR)
    val year: Int = cal.get(Calendar.YEAR)
    val month: Int = cal.get(Calendar.MONTH)
    val date: Int = cal.get(Calendar.DATE)
    var result: String?
    result = if (year == currentYear) {
        if (currentDay == day) {
            "今天"
        } else if (currentDay == day + 1) {
            "昨天"
        } else if (currentDay == day + 2) {
            "前天"
        } else {
            "${month + 1}月${date}日"
        }
    } else {
        "${year}年${month + 1}月${date}日"
    }
    return result
}

/**
 * 输入的以秒为单位
 */
fun Int.formatAsTime5(): String {
    val append = StringBuilder()
    // Leftover seconds are dropped. For example, 3725 gives "1小时02分", 125 gives "2分钟", and 3600
    // gives "1小时0分", since a zero minute is not padded.
    val hour: Int = this / 3600
    val minute: Int = (this % 3600) / 60
    if (hour > 0) {
        append.append(hour)
        append.append("小时")
    }
    if (hour > 0 && minute in 1..9) {
        append.append(0)
    }
    append.append(minute)
    append.append("分")
    if (hour == 0) {
        append.append("钟")
    }
    return append.toString()
}

/**
 * 输入的以秒为单位
 */
fun Int.formatAsTime6(): String {
    val append = StringBuilder()
    // For example, 3725 gives "1:02:05" and 65 gives "01:05". The hour is omitted when zero and
    // never padded.
    val hour: Int = this / 3600
    val minute: Int = this % 3600 / 60
    val second: Int = this % 3600 % 60
    if (hour > 0) {
        append.append(hour)
        append.append(":")
    }
    if (minute < 10) {
        append.append(0)
    }
    append.append(minute)
    append.append(":")
    if (second < 10) {
        append.append(0)
    }
    append.append(second)
    return append.toString()
}
