/*
 * Loads one training record and sends its mood, feeling, upload and lock changes, keeping the
 * cached FitnessBean in step. If routeId starts empty, getFitnessInfo must succeed first, because
 * it fills in the routeId that the commit calls then use.
 */
package com.elmetra.record.training.detail

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.record.model.MovementModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class TrainingViewModel(private val uuid: String, private var routeId : String) : DisposableViewModel() {
    private val model = MovementModel()

    var fitnessBean: FitnessBean? = null
        private set

    fun getFitnessInfo(): Single<FitnessBean> {
        return model.getFitnessDetail(routeId, this.uuid).doOnSuccess {
            this.fitnessBean = it
            // Only an empty routeId is replaced; a null routeId on the record leaves it empty.
            if (routeId.isEmpty()) routeId = it.routeId ?: ""
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun commitMood(@MoodDescription mood: Int): Completable {
        return model.commitMood(routeId, this.uuid, mood).doOnComplete {
            // Runs only after the commit completes, and does nothing if no record has been loaded.
            this.fitnessBean?.mood = mood
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun commitFeeling(@FeelingDescription feeling: Int): Completable {
        return model.commitFeeling(routeId, this.uuid, feeling).doOnComplete {
            this.fitnessBean?.feeling = feeling
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun upload(): Completable {
        // Here observeOn comes before doOnComplete, so isUpload is set on the main thread, unlike
        // the other hooks.
        return SportDataModel.uploadFitness(this.uuid).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            this.fitnessBean?.isUpload = true
        }
    }

    fun setCanNotModify(): Completable {
        return SportDataModel.updateFitness(this.uuid) {
            it.canModify = false
        }.compose(CompletableSchedulersTransformer())
    }

}
