/*
 * Base view model for forms that take a phone number and an SMS code. The mobile and smsCode
 * fields are the inputs, and LiveData derived from them decide whether the request-code button and
 * the main action are enabled, the code-button text, and whether the clear button shows. Each
 * enable flag comes from a MediatorLiveData that holds a two-bit mask, one bit per condition, and
 * maps to true only when both bits are set. Subclasses implement requireSmsCode and call countDown
 * to start the timer that drives timerValue.
 */
package com.elmetra.sports2b.user

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.utils.getString
import io.reactivex.Completable

abstract class MobileViewModel : DisposableViewModel() {
    val mobile = MutableLiveData<String>()
    val smsCode = MutableLiveData<String>()
    val requireCodeEnable: LiveData<Boolean>
    val textCode: LiveData<String>
    val actionEnable: LiveData<Boolean>
    val btnClearVisible: LiveData<Boolean>
    val timerValue = MutableLiveData<Int>()

    init {
        // Bit 0 means the mobile is valid and bit 1 means the timer has ended. For example, a
        // valid phone with 42 seconds left gives 0b01, and 0b01 xor 0b11 = 0b10, so the button is
        // disabled.
        requireCodeEnable = MediatorLiveData<Int>().apply {
            value = 0

            addSource(mobile) {
                value = if (isPhoneAvailable(it)) {
                    value?.or(0b01) // set value 1 if it is available.
                } else {
                    value?.and(0b01.inv()) // set value 0 if it is not available.
                }
            }
            addSource(timerValue) {
                value = if (it == 0) {
                    value?.or(0b10) // set value 1 if timer is end.
                } else {
                    value?.and(0b10.inv()) // set value 0 if timer is counting.
                }
            }
        }.map { it xor 0b11 == 0 }

        textCode = timerValue.map {
            if (it != 0) getString(R.string.format_sms_timer, it)
            else getString(R.string.require_sms_code)
        }

        // Bit 0 means the mobile is valid and bit 1 means the SMS code is not blank. The action is
        // enabled only at 0b11.
        actionEnable = MediatorLiveData<Int>().apply {
            value = 0

            addSource(mobile) {
                value = if (isPhoneAvailable(it)) {
                    value?.or(0b01) // set value 1 if it is available.
                } else {
                    value?.and(0b01.inv()) // set value 0 if it is not available.
                }
            }
            addSource(smsCode) {
                value = if (it.isNotBlank()) {
                    value?.or(0b10) // set value 1 if it is available.
                } else {
                    value?.and(0b10.inv()) // set value 0 if it is not available.
                }
            }
        }.map { it xor 0b11 == 0 }

        btnClearVisible = mobile.map { !it.isNullOrEmpty() }
    }

    protected fun countDown() {
        // Runs for 60 s, ticking each second and posting the whole seconds left, so 59500 ms
        // becomes 59. onFinish posts 0, which sets bit 1 again.
        object : CountDownTimer(60000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerValue.postValue((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                timerValue.postValue(0)
            }
        }.start()
    }

    abstract fun requireSmsCode(): Completable

    fun clearPhoneNumber() {
        // Posting null marks the phone invalid, which clears bit 0 in both masks and hides the
        // clear button.
        mobile.postValue(null)
    }

    protected fun isPhoneAvailable(phone: String?): Boolean {
        return phone.matchMobile()
    }

}
