/*
 * Provides location through an abstract client found via XRouter, whose subclass supplies one-shot
 * requests. getCachedLocationOrRequest returns the cached fix while it is younger than
 * maxAgeSeconds; otherwise it calls getForceRequestLocation. That request stores each successful
 * result with a timestamp in epoch seconds. The cache is held in memory per instance. The client
 * also reports whether system location is on and opens the location settings screen for a result.
 */
package com.elmetra.corelab.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.utils.appContext
import io.reactivex.Single
import kotlinx.android.parcel.Parcelize

/**
 * 定位组件
 *
 */
abstract class LocationClient {

    companion object {
        fun get(): LocationClient {
            // Throws IllegalStateException when the route yields nothing or an object that is not
            // a LocationClient.
            return XRouter.with(appContext).target("amap:LocationClient").route().obj as? LocationClient ?: throw IllegalStateException("通过XRouter获取定位组件失败")
        }
    }

    open fun getCachedLocationOrRequest(maxAgeSeconds: Int = 10 * 60): Single<ElmetraLocation> {
        return getCacheOnlyLocation(maxAgeSeconds)?.let { (Single.just(it)) } ?: getForceRequestLocation()
    }

    open fun getCacheOnlyLocation(maxAgeSeconds: Int = 10 * 60): ElmetraLocation? {
        // Times are epoch seconds: a fix stored at 1000 with maxAgeSeconds 600 is served through
        // 1599; at 1600, 1600 > 1600 is false and null is returned.
        return locationCache?.takeIf {
            (it.time + maxAgeSeconds) > (System.currentTimeMillis() / 1000)
        }?.location
    }

    fun getForceRequestLocation(): Single<ElmetraLocation> {
        // The cache changes only on success; a failed request leaves the previous entry in place.
        return requestOnceLocationInternal().doOnSuccess {
            locationCache = LocationCache(System.currentTimeMillis() / 1000, it)
        }
    }

    fun isLocationServiceEnable(): Boolean {
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // API 28 and above read the overall location switch; older versions count location as on
        // when either the network or the GPS provider is enabled.
        return if (Build.VERSION.SDK_INT >= 28) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) or locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    fun openLocationServiceSettings(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }
    fun openLocationServiceSettings(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }

    private var locationCache: LocationCache? = null

    protected abstract fun requestOnceLocationInternal(): Single<ElmetraLocation>

    private class LocationCache(val time: Long, val location: ElmetraLocation)

    @Parcelize
    data class ElmetraLocation(
            val type: Int, val lat: Double, val lng: Double,
            val cityCode: String, val adCode: String,
            val city: String, val address: String) : Parcelable

}
