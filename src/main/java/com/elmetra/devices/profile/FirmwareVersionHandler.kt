/*
 * Takes a version pair, drops its first string and sends the second to the view model as a
 * FirmwareVersionUpdate.
 */
package com.elmetra.devices.profile

import io.reactivex.functions.Consumer

internal class FirmwareVersionHandler(val action: FirmwareUpdateAction):
        Consumer<Pair<String, String>> {
    override fun accept(pair: Pair<String, String>) {
        val (_, softVersion) = pair
        action.viewModel.updateField(FirmwareVersionUpdate(softVersion))
    }
}
