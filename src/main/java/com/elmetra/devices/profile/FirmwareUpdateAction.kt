/*
 * Reads the version pair from the device for the view model's productId and stores its second
 * string in the profile through FirmwareVersionHandler.
 */
package com.elmetra.devices.profile

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.rxjava2.singleSubscriber

import io.reactivex.functions.Action

internal class FirmwareUpdateAction(val viewModel: ProfileViewModel): Action {

    override fun run() {
        // The handler is attached with doOnSuccess before compose, so a failed read never updates
        // the profile.
        viewModel.ble.readVersion(viewModel.productId)
                .doOnSuccess(FirmwareVersionHandler(this))
                .compose(SingleSchedulersTransformer<Pair<String, String>>())
                .subscribe(singleSubscriber())
    }
}
