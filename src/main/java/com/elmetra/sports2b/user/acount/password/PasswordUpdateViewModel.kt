/*
 * Holds the new password for the reset flow, alongside the phone, code, timer and countdown
 * inherited from MobileViewModel. It turns these values into UserModule requests, each returned as
 * a Completable observed on the main thread. The fragments call requireSmsCode, then checkSmsCode,
 * then updatePassword.
 */
package com.elmetra.sports2b.user.acount.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elmetra.corelab.utils.getString
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.MobileViewModel
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.matchPassword
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class PasswordUpdateViewModel(val mobileEditable: Boolean) :
    MobileViewModel() {
    private val model = UserModule()

    val password = MutableLiveData<String>()
    /**
     * Recomputed through matchPassword on each password change, but only while something observes
     * it.
     */
    val hasPassword: LiveData<Boolean> = password.map {
        it.matchPassword()
    }

    init {
        timerValue.postValue(0)
    }

    fun updatePassword(): Completable {
        // Mobile and code default to empty strings while password passes through possibly null;
        // getUserInfo runs only after login completes, and ignoreElement drops its result.
        return model.login(
            mobile.value ?: "",
            smsCode.value ?: "",
            password.value
        )
            .andThen(model.getUserInfo())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun requireSmsCode(): Completable {
        val mobileValue = mobile.value ?: ""
        if (!isPhoneAvailable(mobileValue)) {
            getString(R.string.error_type_right_phone_number).toast()
            return Completable.complete()
        }
        // The flag chooses the code type sent to the server: "forget" when the mobile is editable,
        // otherwise "reset_password".
        return model.getSmsCode(mobileValue, if (mobileEditable) "forget" else "reset_password")
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The countdown starts only after the request succeeds; the invalid-number path
                // returns before reaching it.
                countDown()
            }
    }

    fun checkSmsCode(): Completable {
        return model.checkSmsCode(mobile.value ?: "", smsCode.value ?: "")
            .observeOn(AndroidSchedulers.mainThread())
    }
}
