/*
 * Base class for stored bound devices. Each public query reads the current user id from
 * UserProvider and passes it to a protected abstract query, so subclasses return results scoped to
 * that user. The other checks (isBound, hasBoundDevice, getLastBoundDevice) are built on those
 * queries by mapping their Rx results. Unbinding by product id skips the subclass and deletes rows
 * directly through the DeviceDatabase open helper inside one transaction.
 */
package com.elmetra.devices.device

import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.appContext
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.model.database.DeviceDatabase

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

abstract class DeviceDao : DeviceService {

    override fun getAllBoundDevices(): Single<List<DeviceBean>> {
        return getAllBoundDevicesInternal(UserProvider.userId)
    }

    protected abstract fun getAllBoundDevicesInternal(userId: String): Single<List<DeviceBean>>

    override fun getBoundDevices(vararg type: Int): Single<List<DeviceBean>> {
        return getBoundDevicesInternal(UserProvider.userId, *type)
    }

    /**
     * Default get last bound device by filter
     */
    override fun getLastBoundDevice(type: Int): Maybe<DeviceBean> {
        // Loads all of the user's devices and keeps the last match in list order. If no type
        // matches, findLast yields null and fromCallable completes empty.
        return getAllBoundDevices().flatMapMaybe { list ->
            Maybe.fromCallable { list.findLast { it.type == type } }
        }
    }

    protected abstract fun getBoundDevicesInternal(userId: String, vararg type: Int): Single<List<DeviceBean>>

    override fun getFirstBoundDevice(type: Int): Maybe<DeviceBean> {
        return getFirstBoundDeviceInternal(UserProvider.userId, type)
    }

    protected abstract fun getFirstBoundDeviceInternal(userId: String, type: Int): Maybe<DeviceBean>

    override fun getBoundDeviceByProductId(productId: String): Maybe<DeviceBean> {
        return getBoundDeviceByProductIdInternal(UserProvider.userId, productId)
    }

    protected abstract fun getBoundDeviceByProductIdInternal(userId: String, productId: String): Maybe<DeviceBean>

    override fun isBound(productId: String): Single<Boolean> {
        // Emits false when the Maybe completes empty and true when a device with this product id
        // is found for the user.
        return getBoundDeviceByProductId(productId).isEmpty.map(Boolean::not)
    }

    override fun hasBoundDevice(type: Int): Single<Boolean> {
        return getBoundDevices(type).map { it.isNotEmpty() }
    }

    abstract override fun bindDevice(deviceBean: DeviceBean): Completable

    abstract override fun unbindDevice(deviceBean: DeviceBean): Completable

    override fun unbindDevice(vararg productId: String): Completable {
        return Completable.fromAction {
            with(DeviceDatabase.getInstance(appContext).openHelper) {
                writableDatabase.beginTransaction()

                // product ids are passed as bind arguments, one placeholder each
                writableDatabase.execSQL(
                    "DELETE FROM DeviceBean WHERE productId IN (${productId.joinToString(",") { "?" }})",
                    arrayOf<Any?>(*productId)
                )

                // The transaction must be marked successful here, or endTransaction rolls back the
                // delete.
                writableDatabase.setTransactionSuccessful()
                writableDatabase.endTransaction()
            }
        }
    }

}
