/*
 * Wraps the contact endpoints as Singles: each call passes through BodyTransformer, and the list
 * call turns a missing data field into an empty list.
 */
package com.elmetra.coach.contact

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.http.BodyTransformer
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.mvvm.BaseModel

import io.reactivex.Single

import java.util.ArrayList

class ContactModel : BaseModel() {
    private val service = RetrofitFactory.create(ContactService::class.java)

    /**
     * singleOrError fails the Single if the transformed stream completes empty or emits more than
     * one item.
     */
    fun getContactList(): Single<List<GroupedContactBean>> = service.getContactList().compose(BodyTransformer())
        .map { t: ListResponse<GroupedContactBean> -> t.data ?: ArrayList() }
        .singleOrError()

    fun getContactDetail(id: String): Single<UserProfileBean> =
        service.getUserProfile(id).compose(BodyTransformer()).singleOrError()
}
