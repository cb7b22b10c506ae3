/*
 * Declares one callback, invoked when the AGPS update item is clicked.
 */
package com.elmetra.devices.profile.items

interface OnAgpsCallback {

    /**
     * 更新Agps的点击事件回调
     */
    fun onAgpsUpdateClicked()

}
