/*
 * Keeps the reminder settings in LiveData and wraps the settings model's load and commit calls.
 * Each result is posted there before it is delivered on the main thread.
 */
package com.elmetra.sports2b.user.settings.notification

import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.settings.SettingsModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationSettingsViewModel:DisposableViewModel() {
    private val settingsModel = SettingsModel()

    /**
     * Off at 20:00. Used until the server value arrives and when a commit carries no time.
     */
    private val default = NotificationSettingsBean(false,"20:00")

    var notifySettings = MutableLiveData<NotificationSettingsBean>()

    fun loadNotifySettings(): Single<NotificationSettingsBean>{
        return settingsModel
            .getNotifySettings()
            .doOnSubscribe {
                // Posts the default as soon as loading starts, so the screen renders at once.
                notifySettings.postValue(default)
            }
            .doOnSuccess {
                notifySettings.postValue(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun commitNotifySettings(enable:Boolean, timeStr:String?):Completable{
        // A null time keeps the current or default time, so toggling the switch leaves the time
        // unchanged.
        val time = timeStr ?: getNotifySettingsBean().time
        return settingsModel
            .commitNotifySettings(enable,time)
            .doOnComplete {
                notifySettings.postValue(NotificationSettingsBean(enable,time))
            }
            .doOnError {
                // Reposting the unchanged value fires the observers, which resets the switch the
                // user toggled.
                notifySettings.postValue(notifySettings.value)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getNotifySettingsBean():NotificationSettingsBean{
        return notifySettings.value ?: default
    }
}
