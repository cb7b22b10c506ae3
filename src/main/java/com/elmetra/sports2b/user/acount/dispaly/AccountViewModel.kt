/*
 * Holds the account and mobile values for the account screen and derives display state from them.
 * refreshAccount fetches account info from UserModule and posts both values; hasAccount, hasMobile
 * and formatMobile recompute from each posted value.
 */
package com.elmetra.sports2b.user.acount.dispaly

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.module.UserModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class AccountViewModel : DisposableViewModel() {
    private val model = UserModule()

    val account = MutableLiveData<String>()
    val hasAccount: LiveData<Boolean> = account.map { !it.isNullOrEmpty() }

    val mobile = MutableLiveData<String>()

    /**
     * Null and empty strings both count as no mobile number.
     */
    val hasMobile: LiveData<Boolean> = mobile.map { !it.isNullOrEmpty() }
    val formatMobile: LiveData<CharSequence> = mobile.map { item ->
        if (item.isNullOrEmpty()) {
            "手机号"
        } else {
            SpannableStringBuilder().apply {
                append("手机号\n")
                // The index marks where the number begins, after the three-character label and
                // newline, so for "12345" only characters 4 to 9 turn grey.
                val index = length
                append(item)
                setSpan(
                    ForegroundColorSpan(Color.argb(255, 122, 122, 122)),
                    index,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.let {
                SpannedString.valueOf(it)
            }
        }
    }

    fun refreshAccount(): Completable =
        model.getAccountInfo()
            .doOnSuccess {
                // postValue is used because doOnSuccess may run off the main thread; observeOn
                // moves only the completion signal to the main thread.
                account.postValue(it.account)
                mobile.postValue(it.mobile)
            }.ignoreElement().observeOn(AndroidSchedulers.mainThread())
}
