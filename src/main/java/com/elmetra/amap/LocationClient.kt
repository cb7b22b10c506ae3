/*
 * Supplies one-shot device locations through the AMap SDK for the corelab LocationClient base.
 * Each successful fix is saved to the DeviceConfig preferences, with a sampleTime in seconds, so
 * that getCacheOnlyLocation can fall back to it when the base cache has nothing. A request checks
 * the location service and the fine-location permission, configures a single fix on the shared
 * aMapClient, and emits either the converted fix or an error. The companion lazily builds one
 * instance and returns it inside an XRouterResult.
 */
package com.elmetra.amap

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.core.content.PermissionChecker
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bradetro.xrouter.XRouterParams
import com.bradetro.xrouter.XRouterResult
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.map.LocationClient.ElmetraLocation
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.toObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

class LocationClient : com.elmetra.corelab.map.LocationClient() {
    /**
     * Cleared the first time a request finds the location service off, so the message-bearing
     * error is raised only once per instance.
     */
    private var isFirstRequest = true
    /**
     * One SDK client per instance; each request sets its option and listener again before it
     * starts.
     */
    private val aMapClient = AMapLocationClient(getAppContext())
    override fun getCacheOnlyLocation(maxAge: Int): ElmetraLocation? {
        var location = super.getCacheOnlyLocation(maxAge)
        if (location == null) {
            val sharedPreferences =
                getAppContext().getSharedPreferences("DeviceConfig", Context.MODE_PRIVATE)

            // A missing timestamp defaults to now, which gives an age of 0 that passes any
            // positive maxAge; if the location key is also absent, the result stays null.
            val sampleTime = sharedPreferences.getLong(
                "sampleTime",
                System.currentTimeMillis() / 1000
            )

            // Both values are in seconds. With sampleTime 1000, now 1250 and maxAge 300, the age
            // is 250 < 300, so the stored JSON is used; with maxAge 200 it is rejected.
            if (System.currentTimeMillis() / 1000 - sampleTime < maxAge) {
                val json = sharedPreferences.getString("location", null)
                if (json != null) {
                    location = json.toObject<ElmetraLocation>(object :
                        TypeToken<ElmetraLocation>() {}.type)
                }
            }
        }
        return location
    }

    override fun requestOnceLocationInternal(): Single<ElmetraLocation> = requestSingleLocation()

    private fun requestSingleLocation(): Single<ElmetraLocation> {
        return Single.create<ElmetraLocation> { emitter ->

            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            val manager = getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val enable = isLocationServiceEnable()

            // Execution continues past this block, so with the service off the else branch below
            // also runs. On later requests, that branch is the only error source.
            if (isFirstRequest && !enable) {
                isFirstRequest = false
                val e = IllegalStateException("请检查定位服务是否开启")
                if (!emitter.isDisposed) emitter.onError(e)
            }

            if (enable && permissions.all {
                    PermissionChecker.checkCallingOrSelfPermission(
                        getAppContext(),
                        it
                    ) == PermissionChecker.PERMISSION_GRANTED
                }) {
                val option = AMapLocationClientOption()
                // Battery_Saving is chosen when the network provider is on; otherwise
                // Hight_Accuracy is used.
                option.locationMode = if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    AMapLocationClientOption.AMapLocationMode.Battery_Saving
                else AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                // One fix per startLocation. Address fields are requested so that city, cityCode,
                // adCode and address are filled. httpTimeOut is in milliseconds, here 10 s.
                option.isOnceLocation = true
                option.isOnceLocationLatest = true
                option.isNeedAddress = true
                option.isGpsFirst = false
                option.isLocationCacheEnable = true
                option.httpTimeOut = 10000
                aMapClient.setLocationOption(option)
                aMapClient.setLocationListener(object : AMapLocationListener {
                    override fun onLocationChanged(location: AMapLocation) {
                        // Error code 0 is success. The fix is persisted before onSuccess, and
                        // apply updates the in-memory preferences at once, so a cache read made by
                        // the subscriber already sees it.
                        if (location.errorCode == 0) {
                            val elmetraLocation = location.toElmetraLocation()

                            val sharedPreferences =
                                getAppContext().getSharedPreferences(
                                    "DeviceConfig",
                                    Context.MODE_PRIVATE
                                )
                            val editor = sharedPreferences.edit()
                            editor.putLong("sampleTime", System.currentTimeMillis() / 1000)
                            editor.putString("location", elmetraLocation.toJson())
                            editor.apply()

                            if (!emitter.isDisposed) emitter.onSuccess(elmetraLocation)
                        } else {
                            val e = IllegalStateException(location.errorInfo)
                            if (!emitter.isDisposed) emitter.onError(e)
                        }

                        // The client is stopped after both success and failure. Callbacks that
                        // arrive after disposal emit nothing because of the isDisposed checks.
                        aMapClient.stopLocation()
                    }
                })
                aMapClient.startLocation()

            } else {
                // Reached when the service is off or the permission is missing; the exception
                // carries no message.
                val e = IllegalStateException()
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }.compose(SingleSchedulersTransformer())
    }

    /**
     * Fields are passed in ElmetraLocation's positional order, so any reordering of its parameters
     * must be mirrored here.
     */
    private fun AMapLocation.toElmetraLocation(): ElmetraLocation {
        return ElmetraLocation(
            locationType,
            latitude,
            longitude,
            cityCode,
            adCode,
            city,
            address
        )
    }

    companion object {
        private var client: com.elmetra.corelab.map.LocationClient? = null

        /**
         * Context and params are ignored; every call wraps the same stored client in a new result.
         */
        fun getClient(context: Context, params: XRouterParams): XRouterResult {
            return XRouterResult.Builder()
                .obj(buildClient())
                .build()
        }

        private fun buildClient(): com.elmetra.corelab.map.LocationClient {
            // The first call creates and stores the instance while holding the companion's lock;
            // later calls return the stored instance without locking.
            return client ?: synchronized(this) {
                LocationClient().also { client = it }
            }
        }
    }
}
