/*
 * Loads heart-rate summaries for one week or one month through BandModel and turns them into
 * per-day chart entries for HeartCensusView. getDateRangeHeartCensus first looks in an LRU cache
 * keyed by year and week or month, and only on a miss calls the weekly or monthly loader chosen by
 * the weekly flag. Each loader moves the caller's Calendar to the range bounds, fetches, maps and
 * stores the result under the same key. Any failure becomes an empty entry list instead of an
 * error.
 */
package com.elmetra.devices.band.heart

import android.util.LruCache
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.isSameDay
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.band.BandModel
import com.elmetra.devices.widget.HeartCensusView
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Calendar

class DateRangeHeartViewModel(
        private val productId: String,
        val weekly: Boolean
) : DisposableViewModel() {
    private val model = BandModel()
    /**
     * Holds at most 30 ranges; each value pairs the range start in seconds with its entries.
     */
    private val cache = object : LruCache<String, Pair<Long, List<HeartCensusView.HeartEntry>>>(30) {}

    /**
     * Builds a placeholder with the given date in seconds and no entries, without touching the
     * cache or network.
     */
    fun getPreloadHeartCensus(preDate: Calendar): Pair<Long, List<HeartCensusView.HeartEntry>> {
        return preDate.timeInMillis / 1000 to arrayListOf()
    }

    fun getDateRangeHeartCensus(calendar: Calendar): Single<Pair<Long, List<HeartCensusView.HeartEntry>>> {
        // Cache key is "year-week" for weekly ranges, "year-month" otherwise
        val cacheKey = "${calendar[Calendar.YEAR]}-${calendar[if (weekly) Calendar.WEEK_OF_YEAR else Calendar.MONTH]}"
        // A null cache lookup makes the Maybe complete empty, which switches to the fetch.
        return Maybe.fromCallable { cache[cacheKey] }
                .switchIfEmpty(
                    if (weekly) {
                        getWeeklyHeartCensus(calendar, cacheKey)
                    } else {
                        getMonthlyHeartCensus(calendar, cacheKey)
                    }
                )
                .onErrorReturnItem(calendar.timeInMillis / 1000 to arrayListOf())
    }

    private fun getMonthlyHeartCensus(calendar: Calendar, cacheKey: String): Single<Pair<Long, List<HeartCensusView.HeartEntry>>> {
        // Zeroing the time of day makes start and end fall on midnights; milliseconds are left as
        // they are.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar[Calendar.DAY_OF_MONTH] = 1
        val start = calendar.timeInMillis / 1000

        // End is midnight of the last day, so for a 30-day month end is 29 × 86400 seconds after
        // start, ignoring daylight-saving shifts.
        calendar[Calendar.DAY_OF_MONTH] = maxDayOfMonth
        val end = calendar.timeInMillis / 1000
        return model.getDateRangeHeart(productId, start, end)
                .map { start to it.mapToHeartEntries(calendar, maxDayOfMonth, Calendar.DAY_OF_MONTH) }
                .doOnSuccess { cache.put(cacheKey, it) }
    }

    private fun getWeeklyHeartCensus(calendar: Calendar, cacheKey: String): Single<Pair<Long, List<HeartCensusView.HeartEntry>>> {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0

        // A Sunday-first week keeps Sunday and the following Saturday in the same week, so end is
        // 6 × 86400 = 518400 seconds after start.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        val start = calendar.timeInMillis / 1000
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        val end = calendar.timeInMillis / 1000

        return model.getDateRangeHeart(productId, start, end)
                .map { start to it.mapToHeartEntries(calendar, 7, Calendar.DAY_OF_WEEK) }
                .doOnSuccess { cache.put(cacheKey, it) }
    }

    /**
     * Sets the field to each index from 1 to lastDate on the shared calendar and keeps the census
     * items whose date, read as seconds, falls on that day. Days with no items are skipped, so the
     * list can be shorter than lastDate.
     */
    private fun List<DailyHeartCensus>.mapToHeartEntries(calendar: Calendar, lastDate: Int, field: Int): List<HeartCensusView.HeartEntry> {
        val list = mutableListOf<HeartCensusView.HeartEntry>()
        for (index in 1..lastDate) {
            calendar[field] = index
            val dailyHeartCensus = filter { it.date.secondToCalender().isSameDay(calendar) }
            if (dailyHeartCensus.isEmpty()) continue
            dailyHeartCensus.mapToHeartEntry(index, calendar)
                    ?.let { list.add(it) }
        }
        return list
    }

    private fun List<DailyHeartCensus>.mapToHeartEntry(index: Int, calendar: Calendar): HeartCensusView.HeartEntry? {
        return null
    }
}
