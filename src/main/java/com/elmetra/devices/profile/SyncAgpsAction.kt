/*
 * Reads the AGPS status for the view model's productId and, on success, passes the Boolean and Int
 * pair to AgpsStatusHandler, which writes it into the profile.
 */
package com.elmetra.devices.profile

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.rxjava2.singleSubscriber

import io.reactivex.functions.Action

internal class SyncAgpsAction(val viewModel: ProfileViewModel) : Action {

    override fun run() {
        viewModel.ble.readAGPSStatus(viewModel.productId)
                .compose(SingleSchedulersTransformer<Pair<Boolean, Int>>())
                .subscribe(singleSubscriber(AgpsStatusHandler(this)))
    }
}
