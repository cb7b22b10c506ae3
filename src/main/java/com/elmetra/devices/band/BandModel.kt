/*
 * Wraps each BandService endpoint in a Single that maps the HTTP Response through HttpBodyFun,
 * retries through RetryFun and then applies SingleSchedulersTransformer. Every method builds this
 * same chain around one shared service instance. Only the heart-rate range call adds a step, which
 * takes the list out of its wrapper. Callers subscribe to the returned Single to start the
 * request.
 */
package com.elmetra.devices.band

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.devices.band.heart.DailyHeartCensus
import com.elmetra.devices.band.home.BandDetailBean
import com.elmetra.devices.band.sleep.DailySleepCensus
import com.elmetra.devices.band.step.daily.DailyStepCountBean
import com.elmetra.devices.band.step.daily.RangeStepCountBean

import io.reactivex.Single

class BandModel : BaseModel() {
    /**
     * Created once for each model and shared by every method below.
     */
    private val service = RetrofitFactory.create(BandService::class.java)

    fun getBandDetail(productId: String): Single<BandDetailBean> {
        // retryWhen comes after map, so an error thrown by HttpBodyFun reaches RetryFun just as a
        // network error does.
        return service.getBandDetail(productId)
            .map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

    fun getDailyStepCount(
        productId: String,
        date: Long,
        filterType: Int
    ): Single<DailyStepCountBean> {
        return service.getDailyStepCount(productId, date, filterType)
            .map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

    fun getDateRangeStepCount(
        productId: String,
        start: Long,
        end: Long,
        filterType: Int
    ): Single<RangeStepCountBean> {
        return service.getDateRangeStepCount(productId, start, end, filterType)
            .map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

    fun getDateRangeHeart(
        productId: String,
        start: Long,
        end: Long
    ): Single<List<DailyHeartCensus>> {
        // The second map pulls data out of the ListResponse so callers get a plain list. Because
        // retryWhen sits after both maps, an error from either map is also passed to RetryFun.
        return service.getDateRangeHeart(productId, start, end)
            .map(HttpBodyFun())
            .map { it.data }
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

    fun getDailyHeart(productId: String, date: Long): Single<DailyHeartCensus> {
        return service.getDailyHeart(productId, date)
            .map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

    fun getDailySleep(productId: String, date: Long): Single<DailySleepCensus> {
        return service.getDailySleep(productId, date)
            .map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }
}
