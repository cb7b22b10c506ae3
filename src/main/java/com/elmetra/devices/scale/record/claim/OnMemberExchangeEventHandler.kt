/*
 * Callback that reports a member row click and its adapter position.
 */
package com.elmetra.devices.scale.record.claim

import com.elmetra.devices.scale.ScaleMemberBean

interface OnMemberExchangeEventHandler {

    fun onMemberExchangeItemClicked(member: ScaleMemberBean, position: Int)

}
