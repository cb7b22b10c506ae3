/*
 * Validates the entered number, requests SMS codes and binds the number through UserModule. It
 * returns Completables observed on the main thread for the fragment to subscribe to.
 */
package com.elmetra.sports2b.user.acount.mobile

import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.getString
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.MobileViewModel
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class MobileBindViewModel : MobileViewModel() {

    private val model = UserModule()

    init {
        timerValue.postValue(0)
    }

    fun hasMobile(): Boolean {
        return !UserProvider.mobile.isNullOrEmpty()
    }

    /**
     * A null mobile or smsCode is sent as an empty string. getUserInfo runs only after the bind
     * succeeds, and its result is dropped.
     */
    fun bindMobile(): Completable = model
        .bindMobile(mobile.value ?: "", smsCode.value ?: "")
        .andThen(model.getUserInfo())
        .ignoreElement()
        .observeOn(AndroidSchedulers.mainThread())

    override fun requireSmsCode(): Completable {
        val phoneNumber = mobile.value ?: ""
        // Both rejection branches show a toast and return an already-complete Completable, so no
        // request is made and no countdown starts.
        if (UserProvider.mobile == phoneNumber) {
            toast("该手机号为当前绑定手机号")
            return Completable.complete()
        } else if (!isPhoneAvailable(phoneNumber)) {
            toast(getString(R.string.error_type_right_phone_number))
            return Completable.complete()
        } else {
            // The SMS scene depends on whether a mobile number is already bound
            return model.getSmsCode(phoneNumber, if (UserProvider.mobile.isNullOrEmpty()) "bind" else "reset_bind")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { countDown() }
        }
    }
}
