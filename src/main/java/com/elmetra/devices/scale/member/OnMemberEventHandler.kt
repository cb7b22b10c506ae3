/*
 * Callback for a tap on a member item; the member may be null.
 */
package com.elmetra.devices.scale.member

import com.elmetra.devices.scale.ScaleMemberBean

interface OnMemberEventHandler {
    fun onMemberItemClicked(member: ScaleMemberBean?)
}
