/*
 * Holds one scale member's editable profile as LiveData fields, seeded from the given member, plus
 * display strings for gender, birthday and height. Avatar upload writes its result into avatar.
 * Saving copies the current fields into a new bean, then updates the existing member when one was
 * passed in, otherwise creates a profile.
 */
package com.elmetra.devices.scale.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.ScaleModel

import io.reactivex.Completable

import java.io.File

class BodyInfoViewModel(private val member: ScaleMemberBean?) : DisposableViewModel() {
    var avatar = MutableLiveData<String?>()
    var username = MutableLiveData<String?>()
    var gender = MutableLiveData<Int?>()
    var birthday = MutableLiveData<Long?>()
    var height = MutableLiveData<Float?>()

    /**
     * Codes 1 and 2 map to the two labels; null or any other code gives an empty string.
     */
    val formatGender: LiveData<String?> = gender.map {
        when (it) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }
    }

    // birthday is held in seconds; non-positive values show as empty
    val formatBirthday: LiveData<String?> = birthday.map {
        it?.takeIf { it > 0 }?.let {
            // Seconds become milliseconds before formatting, e.g. 86400 becomes 86400000.
            getLocalDateFormater("yyyy-MM-dd").format(it * 1000)
        } ?: ""
    }

    val formatHeight: LiveData<String?> = height.map {
        it?.let {
            "$it cm"
        } ?: ""
    }

    /**
     * postValue is asynchronous, so the fields and mapped strings are not set when the constructor
     * returns; a null member leaves every field null.
     */
    init {
        avatar.postValue(member?.avatar)
        username.postValue(member?.username)
        gender.postValue(member?.gender)
        birthday.postValue(member?.birthday)
        height.postValue(member?.height)
    }

    private val model: ScaleModel = ScaleModel()

    fun uploadAvatar(avatar: String): Completable {
        val ossModel = OSSModel()
        // The upload result becomes the new avatar; ignoreElement then drops it, so callers only
        // see completion or error.
        return ossModel.uploadAvatarToOssYun(File(avatar)).doOnSuccess {
            this.avatar.postValue(it)
        }.ignoreElement()
    }

    /**
     * Beans are built from the values held when this is called; null gender and birthday are sent
     * as 0, and on create a null avatar becomes an empty string.
     */
    fun saveOrUpdateUserProfile(): Completable {
        return member?.let {
            model.updateMemberProfile(ScaleMemberBean().apply {
                id = this@BodyInfoViewModel.member.id
                avatar = this@BodyInfoViewModel.avatar.value
                username = this@BodyInfoViewModel.username.value
                gender = this@BodyInfoViewModel.gender.value ?: 0
                birthday = this@BodyInfoViewModel.birthday.value ?: 0
                height = this@BodyInfoViewModel.height.value
            })
        } ?: run {
            model.createMemberProfile(ScaleMemberBean().apply {
                avatar = this@BodyInfoViewModel.avatar.value ?: ""
                username = this@BodyInfoViewModel.username.value
                gender = this@BodyInfoViewModel.gender.value ?: 0
                birthday = this@BodyInfoViewModel.birthday.value ?: 0
                height = this@BodyInfoViewModel.height.value
            })
        }
    }
}
