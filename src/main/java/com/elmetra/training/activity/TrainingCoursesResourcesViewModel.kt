/*
 * Runs a course's resource download in steps. loadResourceList fills the inner VM's resourceList,
 * and checkBeforeDownload and startDownloadAll narrow it to the resources still needed.
 * downloadMore then fetches those. watchDownload must come first, since downloadMore passes on the
 * views and callbacks it stores. Each query returns a fresh LiveData, set once by its own
 * subscription in disposables.
 */
package com.elmetra.training.activity

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.DiskCacheUtil
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.training.model.TrainingCoursesResourceData
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Resources of a course: the list, which of them need downloading, and the download itself. The
 * work is TrainingCoursesDetailVM's (resource check against the database, queue download, saving
 * the resource records).
 */
class TrainingCoursesResourcesViewModel : DisposableViewModel() {

    /**
     * A separate instance from the detail view model's, so loadResourceList loads the course again
     * here.
     */
    private val coursesVM = TrainingCoursesDetailVM()

    private val disposables = CompositeDisposable()

    /**
     * Set by watchDownload, read by downloadMore, cleared in onCleared; a later watchDownload
     * replaces the earlier views and callbacks.
     */
    private var statusView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var onDownloadError: (() -> Unit)? = null
    private var onDownloadComplete: (() -> Unit)? = null

    /**
     * Loads the course and emits its resource list (null when it names none).
     */
    fun loadResourceList(classId: Long): LiveData<List<TrainingCoursesResourceData>?> {
        val resources = MutableLiveData<List<TrainingCoursesResourceData>?>()
        disposables.add(coursesVM.getClassById(classId).subscribeWith(completableSubscriber {
            // The list as it stands once getClassById has completed.
            resources.value = coursesVM.resourceList
        }))
        return resources
    }

    /**
     * Emits the resources of the list (or of the loaded course when null) that are not stored yet
     * or whose url changed. completeCount is not used by the check.
     */
    fun checkBeforeDownload(
        resources: List<TrainingCoursesResourceData>?,
        completeCount: Int
    ): LiveData<List<TrainingCoursesResourceData>> {
        // With null, the check runs on whatever resourceList already holds, e.g. the list
        // loadResourceList loaded.
        resources?.let { coursesVM.resourceList = it }
        val pending = MutableLiveData<List<TrainingCoursesResourceData>>()
        disposables.add(coursesVM.checkResource().subscribeWith(singleSubscriber { pending.value = it }))
        return pending
    }

    /**
     * Emits those of resources whose file is not in the training cache yet (md5 differs).
     */
    fun startDownloadAll(resources: List<TrainingCoursesResourceData>): LiveData<List<TrainingCoursesResourceData>> {
        val remaining = MutableLiveData<List<TrainingCoursesResourceData>>()
        // Each file's MD5 is computed inside fromCallable, so only on subscription and on the
        // transformer's threads. Example: of three resources where one file's md5 already matches,
        // two are emitted.
        disposables.add(
            Single.fromCallable { resources.filter { DiskCacheUtil.getFileMD5(localPath(it)) != it.md5 } }
                .compose(SingleSchedulersTransformer())
                .subscribeWith(singleSubscriber { remaining.value = it })
        )
        return remaining
    }

    /**
     * Views and callbacks of the next downloadMore: progress goes to statusView and progressBar,
     * then onComplete once every file is saved and recorded, or onError.
     */
    fun watchDownload(statusView: TextView, progressBar: ProgressBar, onError: () -> Unit, onComplete: () -> Unit) {
        this.statusView = statusView
        this.progressBar = progressBar
        onDownloadError = onError
        onDownloadComplete = onComplete
    }

    /**
     * Downloads resources into the training cache, records them and marks the course downloaded.
     * Needs watchDownload first; without it nothing starts.
     */
    fun downloadMore(resources: List<TrainingCoursesResourceData>) {
        // Returning here also means no callback runs, so the caller hears nothing back.
        val status = statusView ?: return
        val bar = progressBar ?: return
        coursesVM.downloadResourceAndSave(resources, status, bar, onDownloadError, onDownloadComplete)
    }

    /**
     * File name as TrainingCoursesDetailVM saves it: js zips by url hash, the rest by code.
     */
    private fun localPath(resource: TrainingCoursesResourceData): String =
        FileConstants.userTrainingCacheDir + if (resource.type == 2) {
            // Example: a type 2 resource is looked up at the cache dir plus the url's disk hash
            // plus _zip; a resource with code c1, at the cache dir plus c1.
            DiskCacheUtil.hashKeyForDisk(resource.url) + "_zip"
        } else {
            resource.code
        }

    override fun onCleared() {
        disposables.clear()
        // The view model can outlive the activity, so dropping the views and callbacks stops it
        // holding them after it is cleared.
        statusView = null
        progressBar = null
        onDownloadError = null
        onDownloadComplete = null
    }
}
