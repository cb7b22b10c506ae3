/*
 * Fetches step-count totals for a week or other date range of one product and keeps up to 30
 * results in memory, keyed by the range's first second. getDateRangeStepCountCensus looks up the
 * cache and only on a miss subscribes to getRangeStepCountCensus, which asks BandModel for the
 * span between the calendar's min and max. On success it stamps the bean with the range start,
 * lastUploadTime and preload = false, then caches it. getPreloadRangeStepCount gives an unfilled
 * bean holding only a start date. Every public method sets the caller's Calendar to a Monday-first
 * week.
 */
package com.elmetra.devices.band.step.range

import android.util.LruCache
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.max
import com.elmetra.corelab.utils.min
import com.elmetra.devices.band.BandModel
import com.elmetra.devices.band.step.daily.RangeStepCountBean
import com.elmetra.devices.bean.DeviceBean
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Calendar

class RangeStepCountViewModel(
    val productId: String,
    val weekly: Boolean = false
) : DisposableViewModel() {

    /**
     * 1 only when productId is non-empty and differs from DeviceBean.ERROR's id, otherwise 0; it
     * is passed unchanged as the model's filter argument.
     */
    private val filterType: Int =
        if (productId.isNotEmpty() && productId != DeviceBean.ERROR.productId) 1 else 0

    /**
     * LruCache's default sizeOf counts each entry as 1, so 30 is a limit on entries, evicting the
     * least recently used.
     */
    private val cache =
        object : LruCache<String, RangeStepCountBean>(30) {

        }

    private val model = BandModel()

    private val lastUploadTime: Long

    init {
        val c = Calendar.getInstance()
        c.firstDayOfWeek = Calendar.MONDAY
        // Computed once at construction, in seconds, and stamped on every fetched bean, so a
        // long-lived view model keeps reporting its creation-time value.
        lastUploadTime = c.min(if (weekly) 3 else 5, 11, 12, 13).timeInMillis / 1000
    }

    fun getPreloadRangeStepCount(curDate: Calendar): RangeStepCountBean {
        return RangeStepCountBean().also { bean ->
            curDate.firstDayOfWeek = Calendar.MONDAY
            // Only the start is set, and the bean keeps its other defaults, so callers can show a
            // placeholder before the fetched bean arrives.
            bean.date = curDate.min(if (weekly) 3 else 5).timeInMillis / 1000
        }
    }

    fun getDateRangeStepCountCensus(calendar: Calendar): Single<RangeStepCountBean> {
        // Keyed by the range's first second, Monday-first as the range itself, so a late-December
        // day in the next year's week 1 does not share a key with that year's first week.
        calendar.firstDayOfWeek = Calendar.MONDAY
        val key = "${calendar.min(if (weekly) 3 else 5, 11, 12, 13).timeInMillis / 1000}"
        // Maybe.fromCallable completes empty when the callable returns null, which is how a cache
        // miss reaches switchIfEmpty; getRangeStepCountCensus is still called while the chain is
        // built, so its log line runs even on a hit.
        return Maybe.fromCallable { cache[key] }
            .switchIfEmpty(getRangeStepCountCensus(calendar, key))
    }

    private fun getRangeStepCountCensus(
        calendar: Calendar,
        key: String
    ): Single<RangeStepCountBean> {
        calendar.timeInMillis.formatDate("yyyy-MM-dd").logImportant()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val unit = if (weekly) 3 else 5
        // The start uses the same unit and extra fields as the cache key, so the stored date
        // matches the key it is cached under.
        val min = calendar.min(unit, 11, 12, 13).timeInMillis / 1000
        val max = calendar.max(unit).timeInMillis / 1000
        return model.getDateRangeStepCount(productId, min, max, filterType)
            .doOnSuccess { bean: RangeStepCountBean ->
                bean.apply {
                    date = min
                    lastUploadTime = this@RangeStepCountViewModel.lastUploadTime.toInt()
                    preload = false
                    // Caching inside doOnSuccess means a failed request stores nothing and the
                    // next call retries the model.
                    cache.put(key, this)
                }
            }
    }
}
