/*
 * Holds SMS-code login state. It merges the agreement flag with the inherited actionEnable into
 * loginEnable. Its network calls first check the mobile number, and each returns its result on the
 * main thread.
 */
package com.elmetra.sports2b.user.login

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.utils.getString
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.user.MobileViewModel
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class UserViewModel: MobileViewModel() {
    private val userModule = UserModule()

    val agreementChecked = MutableLiveData<Boolean>()

    /**
     * The value is true only when both sources are true. Each callback reads the other source's
     * current value, so null counts as false: for example, agreement true and actionEnable null
     * gives false.
     */
    val loginEnable = MediatorLiveData<Boolean>().apply {
        addSource(actionEnable) {
            value = agreementChecked.value == true && it
        }
        addSource(agreementChecked) {
            value = actionEnable.value == true && it
        }
        // postValue delivers these starting values later on the main thread, not during
        // construction.
        agreementChecked.postValue(true)
        timerValue.postValue(0)
    }

    /**
     * A valid number sends the code, then fetches the user. An invalid one shows a toast and
     * returns an error without any request.
     */
    fun login(): Single<UserBean> {
        return mobile.value.orEmpty().takeIf {
            isPhoneAvailable(it)
        }?.let { mobile ->
            userModule.login(mobile, smsCode.value.orEmpty())
                .andThen(userModule.getUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
        } ?: run {
            toast(getString(R.string.error_type_right_phone_number))
            Single.error<UserBean>(IllegalStateException())
        }
    }

    /**
     * An invalid number shows a toast and completes normally. The countdown starts only after the
     * code request succeeds.
     */
    override fun requireSmsCode(): Completable {
        return mobile.value.orEmpty().takeIf {
            isPhoneAvailable(it)
        }?.let { mobile ->
            userModule.getSmsCode(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    countDown()
                }
        } ?: run {
            toast(getString(R.string.error_type_right_phone_number))
            Completable.complete()
        }
    }

    fun getUserInfo(): Single<UserBean> {
        return userModule.getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
