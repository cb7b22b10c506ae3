/*
 * Keeps the login form's state on top of MobileViewModel and uses its mobile, smsCode,
 * actionEnable, timerValue and countDown. Both actions check the number first and deliver their
 * results on the main thread, and login chains the login call into a user-info fetch.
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

class LoginByMobileViewModel : MobileViewModel() {

    private val userModule = UserModule()

    val agreementChecked = MutableLiveData<Boolean>()

    val loginEnable: MediatorLiveData<Boolean>

    init {
        // loginEnable is true only when the agreement and actionEnable are both true. Each
        // observer reads the other source's current value and treats null as false, so a change to
        // either one recomputes it.
        loginEnable = MediatorLiveData<Boolean>().apply {
            addSource(actionEnable) {
                value = agreementChecked.value == true && it
            }
            addSource(agreementChecked) {
                value = actionEnable.value == true && it
            }
        }
        agreementChecked.postValue(true)
        timerValue.postValue(0)
    }

    fun login(): Single<UserBean> {
        val thisMobile = mobile.value ?: ""
        if (!isPhoneAvailable(thisMobile)) {
            toast(getString(R.string.error_type_right_phone_number))
            // This returns an error rather than an empty result, so the fragment's routing lambda
            // never runs.
            return Single.error(IllegalStateException())
        }
        val thisSmsCode = smsCode.value ?: ""
        return userModule.login(thisMobile, thisSmsCode)
            .andThen(userModule.getUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun requireSmsCode(): Completable {
        val thisMobile = mobile.value ?: ""
        if (!isPhoneAvailable(thisMobile)) {
            toast(getString(R.string.error_type_right_phone_number))
            // Completing without a request also skips doOnComplete, so no countdown starts for a
            // bad number.
            return Completable.complete()
        }
        return userModule.getSmsCode(thisMobile)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { countDown() }
    }
}
