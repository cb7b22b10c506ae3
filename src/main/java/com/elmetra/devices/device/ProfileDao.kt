/*
 * Builds profile update and delete on top of subclass primitives for get, save and delete.
 * updateProfile reads the stored profile, changes it in place through the caller's lambda and
 * saves it again. deleteProfile turns each product id into a bare bean for the subclass delete.
 */
package com.elmetra.devices.device

import com.elmetra.devices.bean.DeviceProfileBean

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * 设备配置存储接口
 */
abstract class ProfileDao : ProfileService {

    protected abstract fun delete(vararg profile: DeviceProfileBean): Completable

    abstract override fun getProfile(productId: String): Maybe<DeviceProfileBean>

    abstract override fun saveProfile(profile: DeviceProfileBean): Completable

    override fun updateProfile(productId: String, update: (DeviceProfileBean) -> Unit): Completable {
        // An empty product id completes at once and does no work.
        return if (productId.isEmpty()) {
            Completable.complete()
        } else {
            // If getProfile finds nothing, the Maybe is empty, so flatMapCompletable completes
            // without calling update or saveProfile.
            getProfile(productId)
                    .flatMapCompletable {
                        update.invoke(it)
                        saveProfile(it)
                    }
        }
    }

    override fun deleteProfile(vararg productId: String): Completable {
        // Each bean handed to delete has only productId set from this code; every other field
        // keeps its default value.
        return delete(*productId.map {
            val profile = DeviceProfileBean()
            profile.productId = it
            profile
        }.toTypedArray())
    }
}
