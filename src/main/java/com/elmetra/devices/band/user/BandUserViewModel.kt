/*
 * View model that loads one product's band details through a BandModel it owns; the class and its
 * members are open so subclasses can replace the id or the refresh.
 */
package com.elmetra.devices.band.user

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.band.BandModel
import com.elmetra.devices.band.home.BandDetailBean
import io.reactivex.Single

open class BandUserViewModel(open val productId: String) : DisposableViewModel() {

    private val model = BandModel()

    open fun refreshBandDetail(): Single<BandDetailBean> {
        // Each call builds a fresh request from the model, with no caching between refreshes.
        return model.getBandDetail(productId)
    }
}
