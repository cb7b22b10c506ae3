/*
 * Supplies one DailyHeartCensus per day for a product, serving it from a 30-entry in-memory cache
 * when possible and otherwise from BandModel. Results fetched from the server are cached under a
 * year/day-of-year key, then stamped with the requested day and the view model's curDate.
 */
package com.elmetra.devices.band.heart.daily

import android.util.LruCache

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.band.BandModel
import com.elmetra.devices.band.heart.DailyHeartCensus

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Calendar

class DailyHeartViewModel(val productId: String, val curDate: Long, var heartEnable: Boolean) : DisposableViewModel() {

    private val model: BandModel = BandModel()
    /**
     * sizeOf returns 1, so the limit of 30 counts days held, not bytes; create returns null, so a
     * miss yields null rather than a new census.
     */
    private val cache: LruCache<String, DailyHeartCensus> = object : LruCache<String, DailyHeartCensus>(30) {
        override fun sizeOf(key: String, value: DailyHeartCensus): Int = 1
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: DailyHeartCensus, newValue: DailyHeartCensus?) {}
        override fun create(key: String): DailyHeartCensus? = null
    }

    /**
     * Builds a census flagged isPreload with only its date and lastUploadTime set, without
     * touching the cache or the server.
     */
    fun getPreloadDailyHeart(daily: Long): DailyHeartCensus {
        return DailyHeartCensus().apply {
            date = daily
            isPreload = true
            lastUploadTime = curDate
        }
    }

    fun getDailyHeart(daily: Long): Single<DailyHeartCensus> {
        val today = secondToCalender(daily)
        // Any two timestamps on the same calendar day map to the same key, so their requests share
        // one cached census.
        val dailyKey = "${today[Calendar.YEAR]}-${today[Calendar.DAY_OF_YEAR]}"

        // A cache miss returns null, which makes the Maybe empty and switches to the server
        // request.
        return Maybe.fromCallable { cache[dailyKey] }.switchIfEmpty(getServerDailyHeart(daily, dailyKey))
    }

    private fun getServerDailyHeart(daily: Long, dailyKey: String): Single<DailyHeartCensus> {
        return model.getDailyHeart(productId, daily).doOnSuccess {
            // The cached object is the same one mutated on the next two lines, so later cache hits
            // already carry the updated date and lastUploadTime.
            cache.put(dailyKey, it)
            it.lastUploadTime = curDate
            it.date = daily
        }
    }

}
