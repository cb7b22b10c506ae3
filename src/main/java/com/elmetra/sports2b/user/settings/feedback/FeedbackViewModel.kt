/*
 * Fetches the club manager list from SettingsModel and moves delivery to the main thread, so the
 * activity can update views directly.
 */
package com.elmetra.sports2b.user.settings.feedback

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.user.settings.SettingsModel
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackViewModel : DisposableViewModel() {
    private val model = SettingsModel()

    fun getClubManagers() = model.getClubManagers().observeOn(AndroidSchedulers.mainThread())
}
