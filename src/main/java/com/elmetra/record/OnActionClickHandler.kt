/*
 * Callback that receives the text of a clicked action.
 */
package com.elmetra.record

interface OnActionClickHandler {

    fun onActionClicked(text: String)

}
