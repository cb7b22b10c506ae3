/*
 * Forwards member listing and deletion to its own ScaleModel; nothing runs until the caller
 * subscribes to the returned Rx type.
 */
package com.elmetra.devices.scale.member

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.ScaleModel

import io.reactivex.Completable
import io.reactivex.Single

class MemberListViewModel : DisposableViewModel() {
    private val model: ScaleModel = ScaleModel()

    fun getMemberList(): Single<List<ScaleMemberBean>> {
        return model.getScaleMemberList()
    }

    fun deleteMember(memberId: Long): Completable {
        return model.deleteMember(memberId)
    }
}
