/*
 * Tracks the account, password and agreement inputs, derives whether login is allowed, then runs a
 * password login followed by a user-info fetch. Each input source sets or clears its own bit in a
 * mediator integer, and loginEnable maps that integer to a boolean. Construction posts
 * agreementChecked as true, so the agreement starts as accepted.
 */
package com.elmetra.sports2b.user.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.matchAccount
import com.elmetra.sports2b.user.matchPassword
import com.elmetra.sports2b.user.module.UserModule

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginByPasswordViewModel : DisposableViewModel() {

    val account = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val agreementChecked = MutableLiveData<Boolean>()

    val loginEnable: LiveData<Boolean>

    private val model: UserModule

    init {
        model = UserModule()

        // 登录
        val loginEnableSource = MediatorLiveData<Int>().apply {
            // Starting at 0 lets each source callback use value!! safely; 0x01 means a valid
            // account, 0x02 a valid password and 0x04 that the agreement is checked.
            value = 0

            addSource(account) {
                value = if (it.matchAccount())
                    value!! or 0x01
                else
                    value!! and 0x01.inv()
            }

            addSource(password) {
                value = if (it.matchPassword())
                    value!! or 0x02
                else
                    value!! and 0x02.inv()
            }

            addSource(agreementChecked) {
                value = if (it)
                    value!! or 0x04
                else
                    value!! and 0x04.inv()
            }
        }
        // XOR with 0x07 is zero only when all three bits are set; for example 0x05 (no valid
        // password) gives 0x02, so login stays disabled.
        loginEnable = loginEnableSource.map {
            (it xor 0x07) == 0
        }

        agreementChecked.postValue(true)
    }

    fun login(): Completable {
        // Null fields are sent as empty strings, the fetched user info is dropped so only success
        // or failure reaches the caller, and the result is delivered on the main thread.
        return model.loginByPassword(account.value ?: "", password.value ?: "")
            .andThen(model.getUserInfo().ignoreElement())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
