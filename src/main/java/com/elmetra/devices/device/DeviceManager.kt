/*
 * Keeps a local record of bound devices and their profiles in step with a server. Reads of single
 * devices, types and profiles query only the local database, while getAllBoundDevices first
 * replaces the local device records with the server's list. Binding and unbinding call the server
 * first and touch local storage only after the server call completes, so a server error leaves
 * local records unchanged. Unbinding also deletes the stored profiles for the same ids. Every
 * returned stream goes through one of the corelab scheduler transformers.
 */
package com.elmetra.devices.device

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.MaybeSchedulersTransformer
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.toObject
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.model.DeviceRemoteService
import com.elmetra.devices.model.database.DeviceDatabase
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

internal object DeviceManager: DeviceManagerService {

    /**
     * Device records and profiles come from the same DeviceDatabase instance, through different
     * DAOs.
     */
    private val localDeviceManager: DeviceService = DeviceDatabase.getInstance(appContext).deviceDao()

    private val serverDeviceManager: DeviceService = ServerDeviceManagerImpl()

    private val profileManager: ProfileService = DeviceDatabase.getInstance(appContext).profileDao()

    /**
     * 查找所有绑定过的设备列表
     * 先用服务端的列表替换本地记录，再返回本地列表
     *
     * @return 所有绑定过的设备列表
     */
    override fun getAllBoundDevices(): Single<List<DeviceBean>> {
        // Unbinds every local record one by one, then binds each device from the server list, then
        // reads the local list again. For example, local A,B and server B,C end as B,C. If the
        // server call fails, nothing local is changed.
        return serverDeviceManager.getAllBoundDevices()
                .flatMapCompletable { list ->
                    localDeviceManager.getAllBoundDevices().flatMapCompletable {
                        // concat runs the unbinds in order, so the binds start only after all
                        // removals finish.
                        Completable.concat(it.map(localDeviceManager::unbindDevice))
                    }.andThen(
                    Completable.concat(list.map(localDeviceManager::bindDevice))
                    )
                }
                .andThen(localDeviceManager.getAllBoundDevices())
                .compose(SingleSchedulersTransformer())
    }

    /**
     * 查找已绑定过的设备列表
     *
     * @param type 设备类型，参考[DeviceType]
     */
    override fun getBoundDevices(vararg type: Int): Single<List<DeviceBean>> {
        return localDeviceManager.getBoundDevices(*type).compose(SingleSchedulersTransformer())
    }

    /**
     * 查找最后绑定过的设备
     *
     * @param type 设备类型，参考[DeviceType]
     */
    override fun getLastBoundDevice(type: Int): Maybe<DeviceBean> {
        return localDeviceManager.getLastBoundDevice(type).compose(MaybeSchedulersTransformer())
    }

    /**
     * 查找第一次绑定的设备
     *
     * @param type 设备类型，参考[DeviceType]
     */
    override fun getFirstBoundDevice(type: Int): Maybe<DeviceBean> {
        return localDeviceManager.getFirstBoundDevice(type).compose(MaybeSchedulersTransformer())
    }

    /**
     * 根据设备id查找已绑定的设备
     *
     * @param productId 设备id
     */
    override fun getBoundDeviceByProductId(productId: String): Maybe<DeviceBean> {
        // An empty id returns an empty Maybe without querying the database.
        return if (productId.isEmpty()) {
            Maybe.empty()
        } else {
            localDeviceManager.getBoundDeviceByProductId(productId).compose(MaybeSchedulersTransformer())
        }
    }

    /**
     * 查询设备是否已绑定
     *
     * @param productId 设备id
     */
    override fun isBound(productId: String): Single<Boolean> {
        // An empty id is reported as not bound without querying the database.
        return if (productId.isEmpty()) {
            Single.just(false)
        } else {
            localDeviceManager.isBound(productId).compose(SingleSchedulersTransformer())
        }
    }

    override fun hasBoundDevice(type: Int): Single<Boolean> {
        return localDeviceManager.hasBoundDevice(type).compose(SingleSchedulersTransformer())
    }

    /**
     * Sends the id and type to the remote bind endpoint and retries according to RetryFun. It
     * parses the response's "data" field into a map, stores the device locally, and only then
     * emits the map.
     */
    override fun bindDeviceForResult(deviceBean: DeviceBean): Single<HashMap<String, Any>> {
        return RetrofitFactory.create(DeviceRemoteService::class.java)
                .bind(hashMapOf(
                        "product_id" to deviceBean.productId,
                        "product_type" to deviceBean.type
                ))
                .retryWhen(RetryFun())
                .map {
                    val json = JSONObject(it.string())
                    val result = json.optString("data")
                    // The anonymous TypeToken subclass keeps the generic HashMap type, so toObject
                    // receives the full parameterized type.
                    val type = object : TypeToken<HashMap<String, Any>>() {}.type
                    return@map result.toObject<HashMap<String, Any>>(type)
                }
                .flatMap {
                    // The local bind runs only after a successful server response and parse, and
                    // the server map is passed on unchanged.
                    localDeviceManager.bindDevice(deviceBean).andThen(Single.just(it))
                }
                .compose(SingleSchedulersTransformer())
    }

    /**
     * 绑定设备
     */
    override fun bindDevice(deviceBean: DeviceBean): Completable {
        // The server bind is subscribed on the io scheduler. The local bind starts only after it
        // completes and is skipped if it fails.
        return serverDeviceManager.bindDevice(deviceBean)
                .subscribeOn(Schedulers.io())
                .andThen(localDeviceManager.bindDevice(deviceBean))
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * 解绑绑定设备
     */
    override fun unbindDevice(deviceBean: DeviceBean): Completable {
        // Runs in order: server unbind, local unbind, then profile deletion. A failure at any step
        // stops the steps after it.
        return serverDeviceManager.unbindDevice(deviceBean)
                .andThen(localDeviceManager.unbindDevice(deviceBean)
                        .andThen(deleteProfile(deviceBean.productId)))
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * 解绑绑定设备
     */
    override fun unbindDevice(vararg productId: String): Completable {
        // The same ids are spread into all three steps, so the server, device table and profile
        // table are cleared for the same set.
        return serverDeviceManager.unbindDevice(*productId)
                .andThen(localDeviceManager.unbindDevice(*productId)
                        .andThen(deleteProfile(*productId)))
                .compose(CompletableSchedulersTransformer())
    }

    override fun getProfile(productId: String): Maybe<DeviceProfileBean> {
        return if (productId.isEmpty()) {
            Maybe.empty()
        } else {
            profileManager.getProfile(productId).compose(MaybeSchedulersTransformer())
        }
    }

    override fun saveProfile(profile: DeviceProfileBean): Completable {
        return if (profile.productId.isEmpty()) {
            // Rejects the profile with a DeviceException instead of storing it.
            Completable.error(DeviceException("设备ID为空，无法存储"))
        } else {
            profileManager.saveProfile(profile).compose(CompletableSchedulersTransformer())
        }
    }

    override fun updateProfile(productId: String, update: (DeviceProfileBean) -> Unit): Completable {
        // The update lambda is passed straight to the profile DAO, which decides how to apply it.
        return profileManager.updateProfile(productId, update).compose(CompletableSchedulersTransformer())
    }

    override fun deleteProfile(vararg productId: String): Completable {
        return profileManager.deleteProfile(*productId).compose(CompletableSchedulersTransformer())
    }
}
