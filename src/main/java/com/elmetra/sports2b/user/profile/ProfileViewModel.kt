/*
 * Holds the profile-completion form's fields as LiveData, derives display strings from them, and
 * tracks whether all five required fields (name, gender, birthday, height, weight) are filled.
 * initData first loads the club config, which sets the editability flags, then loads user info and
 * posts each value into the fields. uploadAvatar replaces the avatar with the result of the
 * upload. commit checks the fields in order, posts an error for the first one that is missing, and
 * otherwise submits the profile and reloads the user info. The results of initData, commit and
 * logout are observed on the main thread.
 */
package com.elmetra.sports2b.user.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.bean.UserBean
import com.elmetra.sports2b.user.module.UserModule
import com.elmetra.sports2b.user.service.UserProvider

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

/**
 * 完善基础信息的vm
 *
 */

open class ProfileViewModel : DisposableViewModel() {

    /**
     * These flags are set only by getConfig from the club config, and they receive null when the
     * config itself is null.
     */
    val nameEditable = MutableLiveData<Boolean>()
    val teamEditable = MutableLiveData<Boolean>()
    val genderEditable = MutableLiveData<Boolean>()

    var avatar = MutableLiveData<String>()

    //昵称
    var name = MutableLiveData<String>()

    //性别
    var gender = MutableLiveData<Int>()

    //生日
    var birthday = MutableLiveData<Long>()

    //身高 cm
    var height = MutableLiveData<Float>()

    //体重 kg
    var weight = MutableLiveData<Float>()

    //错误
    var messageOnError = MutableLiveData<String>()

    val transforms = arrayOf(CircleCrop())

    // 性别
    val formatGender = gender.map {
        when (it) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }
    }

    // 生日， 1990-06-30
    val formatBirthday = birthday.map {
        // Birthday is held in seconds and multiplied by 1000 before formatting; null, zero or a
        // negative value shows as an empty string.
        it?.takeIf {
            it > 0
        }?.let {
            getLocalDateFormater("yyyy-MM-dd").format(
                it * 1000
            )
        } ?: ""
    }

    val formatHeight = height.map {
        it?.let { "$it cm" } ?: ""
    }

    val formatWeight = weight.map {
        it?.let { "$it kg" } ?: ""
    }

    // 能否提交
    val commitable: LiveData<Boolean>

    init {
        //设置能否提交的标志
        val data = MediatorLiveData<Int>()
        // Starting at 0 gives each bit update a base to work from; all bits clear means nothing is
        // filled yet.
        data.value = 0
        //昵称的二进制第一位表示是否有数据
        data.addSource(name) {
            // Bit 1 is set for any non-blank name, so a name of only spaces counts as empty.
            data.value = if (it.isNullOrBlank()) data.value?.and(1.inv()) else
                data.value?.or(1)
        }
        //性别二进制第二位表示是否有数据
        data.addSource(gender) {
            // Only gender codes 1 and 2 set bit 2; null or any other code clears it.
            data.value = when (it) {
                1, 2 -> data.value?.or(2)
                else -> data.value?.and(2.inv())
            }
        }
        //生日 第三位表示是否有数据
        data.addSource(birthday) {
            data.value = if (it == null) data.value?.and(4.inv()) else
                data.value?.or(4)
        }
        //身高 第四位表示是否有数据
        data.addSource(height) {
            // A height of zero or below counts as missing, the same as null.
            data.value = if (it == null || it <= 0) data.value?.and(8.inv()) else
                data.value?.or(8)
        }
        //体重， 第五位表示是否有数据
        data.addSource(weight) {
            data.value = if (it == null || it <= 0) data.value?.and(16.inv()) else
                data.value?.or(16)
        }
        commitable = data.map {
            // XOR with 0b11111 gives zero only when all five bits are set; for example 0b10111
            // (birthday missing) XOR 31 gives 8, which is false.
            0b11111 xor it == 0
        }
    }

    private val userModule = UserModule()

    //获取后台配置意见设置
    private fun getConfig(): Completable {
        // The flags are set through postValue, so observers see them only after the main thread
        // handles the posts.
        return ConfigModel().getClubConfig()
            .doOnSuccess {
                teamEditable.postValue(it?.canModifyTeam)
                nameEditable.postValue(it?.canModifyName)
                genderEditable.postValue(it?.canModifyGender)
            }.ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
    }

    //初始化数据
    open fun initData(): Single<UserBean> {
        // andThen fetches user info only after the config completes, so a config error also skips
        // the user info fetch.
        return getConfig().andThen(userModule.getUserInfo()).doOnSuccess {
            avatar.postValue(it.avatarUrl ?: "")
            name.postValue(it.name ?: "")
            gender.postValue(it.gender)
            // A zero birthday, weight or height is posted as null, which clears its commitable bit
            // and makes commit reject it.
            birthday.postValue(it.birthday.takeIf { it > 0 })
            weight.postValue(it.weight.takeIf { it > 0 })
            height.postValue(it.height.takeIf { it > 0 })
        }.observeOn(AndroidSchedulers.mainThread())
    }

    //上传头像
    fun uploadAvatar(avatar: String): Completable {
        // The field is set to the value returned by the upload, not to the local file path.
        return OSSModel().uploadAvatarToOssYun(File(avatar)).doOnSuccess {
            this.avatar.postValue(it)
        }.ignoreElement()
    }


    /**
     * 提交，参数校验要用户填写的完整信息
     */
    open fun commit(): Single<UserBean> {
        // The checks read the current values and stop at the first missing field, returning an
        // error without any network call.
        if (name.value.isNullOrEmpty()) {
            messageOnError.postValue(ContextProvider.getContext().getString(R.string.error_typing_nickname))
            return Single.error(IllegalStateException())
        }
        if (gender.value == null) {
            messageOnError.postValue(ContextProvider.getContext().getString(R.string.error_typing_sex))
            return Single.error(IllegalStateException())
        }
        if (birthday.value == null) {
            messageOnError.postValue(ContextProvider.getContext().getString(R.string.error_typing_birth_day))
            return Single.error(IllegalStateException())
        }
        if (height.value == null) {
            messageOnError.postValue(ContextProvider.getContext().getString(R.string.error_typing_height))
            return Single.error(IllegalStateException())
        }
        if (weight.value == null) {
            messageOnError.postValue(ContextProvider.getContext().getString(R.string.error_typing_weight))
            return Single.error(IllegalStateException())
        }

        // Once the profile is submitted, the user info is fetched again, and that fresh info is
        // what the Single emits.
        return userModule.commitProfile(
            null,
            avatar.value,
            name.value ?: "",
            gender.value,
            birthday.value,
            height.value,
            weight.value
        ).andThen(userModule.getUserInfo()).observeOn(AndroidSchedulers.mainThread())
    }

    fun logout(): Completable {
        // Both steps swallow their errors, so the local logout runs even if the server logout
        // fails, and the Completable always completes.
        return userModule.logout().onErrorComplete().andThen(UserProvider.logout()).onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
