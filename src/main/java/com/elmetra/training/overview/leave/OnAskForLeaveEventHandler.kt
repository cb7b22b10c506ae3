/*
 * Click callbacks for the leave screen, implemented by AskForLeaveActivity.
 */
package com.elmetra.training.overview.leave

interface OnAskForLeaveEventHandler {
	fun onImageCloseClicked()

	fun onBtnSaveClicked()
}
