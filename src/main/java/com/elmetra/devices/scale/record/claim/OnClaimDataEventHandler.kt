/*
 * Callbacks for claiming or ignoring a member weight record.
 */
package com.elmetra.devices.scale.record.claim

import com.elmetra.devices.scale.MemberWeightRecord

interface OnClaimDataEventHandler {
    fun onClaim(data : MemberWeightRecord)
    fun onIgnore(data: MemberWeightRecord)
}
