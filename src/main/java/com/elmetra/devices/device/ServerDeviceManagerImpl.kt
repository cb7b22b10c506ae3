/*
 * Talks to the remote device API built by RetrofitFactory to list, bind and unbind a user's
 * devices. Every networked method first checks isNetworkAvailable when it is called, not when the
 * result is subscribed. It then returns the Rx stream of the matching DeviceRemoteService call.
 * Bound devices arrive as JSON and are turned into DeviceBean objects through DeviceBean.get.
 */
package com.elmetra.devices.device

import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.utils.isNetworkAvailable
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.model.DeviceRemoteService

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import org.json.JSONObject

internal class ServerDeviceManagerImpl : DeviceService {

    private val service = RetrofitFactory.create(DeviceRemoteService::class.java)

    override fun getAllBoundDevices(): Single<List<DeviceBean>> {

        // The check runs when the method is called, so a Single built while online but subscribed
        // later still sends the request.
        if (!isNetworkAvailable()) {
            return Single.error(DeviceException("网络异常，请检查网络！"))
        }

        // retryWhen sits before map, so a retry re-issues the request, not only the parsing.
        return service.getBoundDevices().retryWhen(RetryFun()).map {
            val jo = JSONObject(it.string())
            // getJSONArray throws if "data_list" is absent, and map turns that exception into an
            // error of the Single.
            val data = jo.getJSONArray("data_list")
            val length = data.length()
            val list = ArrayList<DeviceBean>(length)
            for (i in 0 until length) {
                val j = data.getJSONObject(i)
                // optInt and optString fall back to defaults instead of throwing when an entry
                // lacks a field.
                val node = DeviceBean.get(j.optInt("product_type"), j.optString("product_id"))
                list.add(node)
            }
            list
        }
    }

    override fun getBoundDevices(vararg type: Int): Single<List<DeviceBean>> {
        return Single.just(emptyList())
    }

    override fun getLastBoundDevice(type: Int): Maybe<DeviceBean> {
        return Maybe.empty()
    }

    override fun getFirstBoundDevice(type: Int): Maybe<DeviceBean> {
        return Maybe.empty()
    }

    override fun hasBoundDevice(type: Int): Single<Boolean> {
        return Single.just(false)
    }

    override fun isBound(productId: String): Single<Boolean> {
        return Single.just(false)
    }

    override fun getBoundDeviceByProductId(productId: String): Maybe<DeviceBean> {
        return Maybe.empty()
    }

    override fun bindDevice(deviceBean: DeviceBean): Completable {

        if (!isNetworkAvailable()) {
            return Completable.error(DeviceException("网络异常，请检查网络！"))
        }

        // The response body is ignored: any successful response completes. Because retryWhen comes
        // after flatMapCompletable, a retry re-subscribes and sends the bind request again.
        return service.bind(
            hashMapOf("product_id" to deviceBean.productId, "product_type" to deviceBean.type)
        ).flatMapCompletable {
            Completable.complete()
        }.retryWhen(RetryFun())
    }

    override fun unbindDevice(deviceBean: DeviceBean): Completable {

        if (!isNetworkAvailable()) {
            return Completable.error(DeviceException("网络异常，请检查网络！"))
        }

        // The service's Completable is returned as is, with no retry wrapper.
        return service.unbind(hashMapOf("product_id" to deviceBean.productId))
    }

    override fun unbindDevice(vararg productId: String): Completable {

        if (!isNetworkAvailable()) {
            return Completable.error(DeviceException("网络异常，请检查网络！"))
        }

        // concatMapCompletable unbinds the ids one at a time in argument order. The first failure
        // stops the rest. An empty argument list completes at once.
        return Flowable.fromArray(*productId).concatMapCompletable {
            service.unbind(hashMapOf("product_id" to it))
        }
    }
}
