/*
 * Holds the editable avatar URL and name as LiveData seeded from UserProvider. It uploads a picked
 * image and stores the returned URL, and on save sends the current pair through the model.
 */
package com.elmetra.coach.user.update

import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.provider.UserProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class UpdateProfileViewModel : DisposableViewModel() {
    private val model: UpdateProfileModel = UpdateProfileModel()
    private val ossModel = OSSModel()
    val avatar: MutableLiveData<String?> = MutableLiveData()
    val name: MutableLiveData<String> = MutableLiveData()

    init {
        avatar.postValue(UserProvider.userAvatarUrl)
        name.postValue(UserProvider.username)
    }
    fun update(): Completable {
        // An unset name is sent as an empty string, and the result is observed on the main thread
        // so callers can touch views.
        return model.updateCoachProfile(name.value ?: "", avatar.value).observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadAvatar(avatarPath: String): Single<String> {
        return ossModel.uploadAvatarToOssYun(File(avatarPath)).doOnSuccess {
            // postValue can be called from any thread, and the new URL is what the next update()
            // sends.
            avatar.postValue(it)
        }
    }


}
