/*
 * Receives the AGPS status pair read from the device and hands it to the view model as a field
 * update.
 */
package com.elmetra.devices.profile

internal class AgpsStatusHandler(val action: SyncAgpsAction): (Pair<Boolean, Int>) -> Unit {

    override fun invoke(pair: Pair<Boolean, Int>) {
        action.viewModel.updateField(AgpsStatusUpdate(pair))
    }
}
