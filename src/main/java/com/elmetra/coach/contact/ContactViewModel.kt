/*
 * Forwards contact requests to ContactModel and, when a detail request succeeds, keeps the
 * returned profile in user, which can only be set here.
 */
package com.elmetra.coach.contact

import com.elmetra.corelab.mvvm.DisposableViewModel

class ContactViewModel : DisposableViewModel() {
    private val model = ContactModel()

    fun getContactList() = model.getContactList()

    fun getContactDetail(userId: String) =
        model.getContactDetail(userId).doOnSuccess { user = it }

    var user: UserProfileBean? = null
        private set
}
