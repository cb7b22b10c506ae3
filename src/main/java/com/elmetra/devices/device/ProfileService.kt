/*
 * Declares an Rx-based contract for reading, storing, changing and deleting device profiles, each
 * keyed by a product id string.
 */
package com.elmetra.devices.device

import com.elmetra.devices.bean.DeviceProfileBean

import io.reactivex.Completable
import io.reactivex.Maybe

interface ProfileService {

    fun getProfile(productId: String): Maybe<DeviceProfileBean>

    fun saveProfile(profile: DeviceProfileBean): Completable

    fun updateProfile(productId:String, update: (DeviceProfileBean) -> Unit): Completable

    fun deleteProfile(vararg productId: String): Completable
}
