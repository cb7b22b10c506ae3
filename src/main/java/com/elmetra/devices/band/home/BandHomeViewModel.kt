/*
 * Band home state built on BandUserViewModel. Loading the band detail first uploads sport records,
 * then reads the sleep and heart-rate check flags into sleepEnable and heartEnable, then records
 * the shown day in curDay. Connect, power and sync calls pass this productId to ElmetraBleManager,
 * and synchronizing stops syncs from overlapping.
 */
package com.elmetra.devices.band.home

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.devices.band.user.BandUserViewModel
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.model.database.SportDataModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class BandHomeViewModel(override val productId: String) : BandUserViewModel(productId) {

    private var synchronizing = false
    var heartEnable = false
    var sleepEnable = false
    var curDay = 0L
        private set

    /**
     * Each delaySubscription wraps the previous one, so the steps run in reverse order: the upload
     * first, then the sleep flag, then the heart flag, then the parent request; if any step fails,
     * the whole Single fails.
     */
    override fun refreshBandDetail(): Single<BandDetailBean> {
        return super.refreshBandDetail()
            .delaySubscription(readHeartCheckEnable())
            .delaySubscription(readSleepCheckEnable())
            .delaySubscription(SportDataModel.uploadSportsRecord())
            .doOnSuccess {
                // Falls back to the current time (in seconds) when the step date is missing
                curDay = it.step?.date?.takeIf { it > 0 } ?: Calendar.getInstance().timeInMillis / 1000
            }
    }

    fun notifyConnectStatus() = ElmetraBleManager.observeConnectStatus(productId)

    fun tryConnect() = ElmetraBleManager.connect(productId).compose(CompletableSchedulersTransformer())

    fun readPowerStatus() = ElmetraBleManager.readPower(productId).compose(SingleSchedulersTransformer())

    /**
     * A second call made while a sync is running gets an immediate error. The flag is set when the
     * Completable is built and cleared by doFinally on completion, error or disposal.
     */
    fun syncSportsData(): Completable =
        if (synchronizing) Completable.error(IllegalStateException(""))
        else {
            synchronizing = true
            ElmetraBleManager.syncSportData(productId)
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { synchronizing = false }
        }

    /**
     * Reads the third component from the band; if that read fails, it uses the stored profile's
     * sleepEnable instead, or false when the profile yields nothing.
     */
    private fun readSleepCheckEnable() = ElmetraBleManager.readSleepTime(productId)
        .map { it.third }
        .onErrorResumeNext(DeviceManager.getProfile(productId).subscribeOn(Schedulers.io()).map { it.sleepEnable }.toSingle(false))
        .doOnSuccess { sleepEnable = it }
        .compose(SingleSchedulersTransformer())

    private fun readHeartCheckEnable() = DeviceManager.getProfile(productId)
        .map { it.heartRateEnable }
        .toSingle(false)
        .doOnSuccess { heartEnable = it }
        .compose(SingleSchedulersTransformer())
}
