/*
 * Wraps a private TrainingCoursesDetailVM for the detail page, with reads going through its
 * coursesData. Every subscription made here goes into one CompositeDisposable, which onCleared
 * clears. joinClass and leaveClass instead return cold Completables, so the caller subscribes and
 * owns those subscriptions.
 */
package com.elmetra.training.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.training.model.TrainingCoursesDetail
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * Course detail page: loading the course, the bound devices it can use, leaving it. The course
 * work is TrainingCoursesDetailVM's.
 */
class TrainingCoursesDetailViewModel : DisposableViewModel() {

    /**
     * Owned by this view model alone; the resources view model keeps its own instance, so state
     * such as the loaded course is not shared.
     */
    private val coursesVM = TrainingCoursesDetailVM()

    private val disposables = CompositeDisposable()

    /**
     * The loaded course (server copy with the local download status).
     */
    val detail: LiveData<TrainingCoursesDetail> = coursesVM.coursesData

    /**
     * Loads the course from the server, saves it and checks its version (TrainingCoursesDetailVM.getClassById).
     * Failures are only logged.
     */
    fun loadData(classId: Long) {
        // Kept in disposables so the request is dropped when the view model is cleared.
        disposables.add(coursesVM.getClassById(classId).subscribeWith(completableSubscriber()))
    }

    /**
     * The bound devices of the types the course supports, delivered on the main thread.
     */
    fun getSupportDevices(detail: TrainingCoursesDetail): LiveData<List<DeviceBean>> {
        // A new LiveData per call: each call queries again, and the caller observes only its own
        // result.
        val devices = MutableLiveData<List<DeviceBean>>()
        disposables.add(
            DeviceManager.getBoundDevices(*detail.getSupportDeviceTypes())
                .compose(SingleSchedulersTransformer())
                .subscribeWith(singleSubscriber { devices.value = it })
        )
        return devices
    }

    /**
     * Joins the course on the server and in the database; the detail shows it joined. Completes on the main thread.
     */
    fun joinClass(classId: Long): Completable =
        coursesVM.joinClass(classId).doOnComplete { coursesVM.coursesData.value = coursesVM.coursesData.value }

    /**
     * Leaves the course on the server; completes on the main thread.
     */
    fun leaveClass(classId: Long): Completable = coursesVM.leaveClass(classId)

    override fun onCleared() {
        // Only this class's disposables are cleared; Completables from joinClass and leaveClass
        // stay with whoever subscribed.
        disposables.clear()
    }
}
