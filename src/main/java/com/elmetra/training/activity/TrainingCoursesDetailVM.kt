/*
 * Backs a training course detail screen. It loads a course from the server, keeps the resource
 * download status already stored locally, saves the merged course, then asks the server whether
 * the course version is current to decide if resources must be downloaded. It downloads missing
 * files through a queue controller and records the course's download status in the database.
 * coursesData, resourceList and downloadQueueController are shared state: getClassById should
 * finish first, because getDefaultEquipment, filterJsResourceList, cancelDownload and joinClass
 * all read coursesData.value.
 */
package com.elmetra.training.activity

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.DiskCacheUtil
import com.elmetra.corelab.utils.DownloadQueueController
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.training.dao.TrainingDatabase
import com.elmetra.training.http.TrainingService
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingCoursesResourceData
import com.elmetra.training.utils.TrainingCoursesResourceUtils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import com.elmetra.corelab.http.RetrofitFactory

/**
 * Results reach the UI through the LiveData fields, and the returned Rx streams only signal
 * completion or error.
 */
class TrainingCoursesDetailVM : DisposableViewModel() {
    private val service by lazy { RetrofitFactory.create(TrainingService::class.java) }

    private val db by lazy {
        TrainingDatabase.instance
    }

    /**
     * 请求成功后是否展示内容
     */
    val showContent = MutableLiveData<Boolean>()

    /**
     * 课程详情
     */
    val coursesData = MutableLiveData<TrainingCoursesDetail>()

    /**
     * 课程资源列表
     */
    internal var resourceList: List<TrainingCoursesResourceData>? = null

    /**
     * 资源是否需要下载
     */
    val shouldDownloadRes = MutableLiveData<Boolean>()

    /**
     * 下载文件控制器
     */
    private var downloadQueueController: DownloadQueueController? = null

    /**
     * Holds the chosen bound device, DeviceBean.ERROR, or null when no device is bound;
     * getDefaultEquipment fills it.
     */
    var device = MutableLiveData<DeviceBean>()

    /**
     * 根据课程id获取课程详情
     * 1.从服务器获取，并合并本地数据库中的下载状态
     * 2.保存到数据库
     * 3.检查课程版本
     */
    fun getClassById(classId: Long): Completable {
        CLog.TS("getClassById classId = $classId")
        CLog.TS("getClassById userId = ${UserProvider.userId}")

        // The zip waits for both lookups. A failed local query becomes an empty
        // TrainingCoursesDetail, so only a server failure fails the whole chain.
        return getClassFromServer(classId).zipWith(db.coursesDao().getCoursesById(classId).onErrorReturnItem(TrainingCoursesDetail()) //忽略本地数据库查询错误
                , BiFunction { serverData: TrainingCoursesDetail, localData: TrainingCoursesDetail ->
            //合并本地数据库的数据中的资源下载状态
            serverData.resourseDownloadStatus = localData.resourseDownloadStatus
            // The server object is kept, so fields set in getClassFromServer survive the merge.
            serverData
        })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    //保存到数据库
                    db.coursesDao().insertCourses(it)
                            .compose(CompletableSchedulersTransformer())
                            .subscribe(completableSubscriber {
                                CLog.TS("insertCourses success")
                            })
                }
                .flatMapCompletable {
                    CLog.TS("class data from local")
                    // Runs on the main thread because the zip is observed there (it emits on the
                    // thread of whichever lookup ends last, the local one while the database is
                    // still opening), so setValue is allowed; these values were already posted
                    // once from the io thread.
                    coursesData.value = it
                    showContent.value = true
                    resourceList = it.res_list
                    // getClassById completes only once the version check and any resource check
                    // have finished.
                    checkClassVersion(it.class_id, it.version)
                }
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * When no course is loaded yet, this completes at once without posting a device.
     */
    fun getDefaultEquipment(): Completable {
        return coursesData.value?.let { courses ->
            DeviceManager.getBoundDevices(*courses.getSupportDeviceTypes()).doOnSuccess { list ->
                val sharedPreferences = getAppContext().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
                // attr 2 selects the sensor preference key; every other attr uses the heart key.
                val key = if (courses.attr == 2) "trainingSelectedSensorEquipment" else "trainingSelectedHeartEquipment"
                val saved = sharedPreferences.getString(key, null)
                val current = list.firstOrNull { it.productId == saved }
                // Example: saved "A" and bound list [B, C] give current == null, so C is chosen
                // and written back. A saved ERROR id yields DeviceBean.ERROR whenever the list is
                // non-empty, and an empty list always yields null.
                val selected = if (list.isNotEmpty()) {
                    if (saved == DeviceBean.ERROR.productId) {
                        DeviceBean.ERROR
                    } else if (saved == null || current == null) {
                        list.lastOrNull()?.also {
                            with(sharedPreferences.edit()) {
                                putString(key, it.productId)
                                apply()
                            }
                        }
                    } else {
                        current
                    }
                } else {
                    null
                }
                // postValue is used because doOnSuccess may run off the main thread.
                device.postValue(selected)
            }.ignoreElement()
        } ?: Completable.complete()
    }

    // 从服务器获取课程
    private fun getClassFromServer(classId: Long): Single<TrainingCoursesDetail> {
        CLog.TS("getClassFromServer")
        // Failed requests are retried through RetryFun, and HttpBodyFun unwraps the response body.
        return service.getClassById(classId)
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    CLog.TS("class data from server")
                    coursesData.postValue(it)
                    showContent.postValue(true) //显示内容
                    resourceList = it.res_list
                    it.userId = UserProvider.userId

                    // 处理jsBundle相关信息
                    it.res_list?.firstOrNull {
                        it.type == 2
                    }?.let { jsRes ->
                        it.jsBundleName = jsRes.code
                        it.jsResourceFileName = DiskCacheUtil.hashKeyForDisk(jsRes.url)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 检查课程版本信息
     * 如果当前版本和服务器返回的版本不同，设置shouldDownloadRes为true并结束流程
     *
     * 如果当前版本和服务器返回的版本相同则
     *  1. 服务器返回的resource_list为空，设置shouldDownloadRes为false并结束流程
     *  2. 否则更新本地资源列表并检查资源，有资源需要更新时设置shouldDownloadRes为true
     */
    private fun checkClassVersion(classId: Long, version: Float): Completable {
        CLog.TS("checkClassVersion")
        return service.checkClassVersion(classId, version)
                .retryWhen(RetryFun())
                .map(HttpBodyFun())
                .subscribeOn(Schedulers.io())
                .flatMapCompletable {
                    if (version != it.version) {
                        shouldDownloadRes.postValue(true)
                        CLog.TS("class data need update")
                        Completable.complete()
                    } else if (it.resource_list.isNullOrEmpty()) {
                        shouldDownloadRes.postValue(false)
                        Completable.complete()
                    } else {
                        CLog.TS("class resource_list need update")
                        // Assigned before checkResource because checkResource reads this field,
                        // not the parameter.
                        resourceList = it.resource_list
                        checkResource().doOnSuccess {
                            shouldDownloadRes.postValue(it.isNotEmpty())
                        }.ignoreElement()
                    }
                }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 检查课程资源及js脚本
     */
    fun checkResource(): Single<List<TrainingCoursesResourceData>> {
        CLog.TS("checkResource")
        // A null or empty list emits an empty list, which checkClassVersion turns into
        // shouldDownloadRes = false.
        val needCheckList: Single<List<TrainingCoursesResourceData>> = if (resourceList.isNullOrEmpty()) {
            CLog.TS("res_list is empty")
            Single.just(arrayListOf())
        } else {
            CLog.TS("res_list is not empty")
            //判断资源是否需要更新
            TrainingCoursesResourceUtils.getNeedUpdateResourceList(filterJsResourceList(resourceList!!).toMutableList())
        }
        return needCheckList.compose(SingleSchedulersTransformer())
    }

    /**
     * 获取课程下载进度，left已经下载到本地的字节数，right为要下载的总字节数
     * 从子线程调用
     */
    fun getProgress(): Pair<Long, Long> {
        var left = 0L
        var right = 0L
        //过滤多余的js资源
        filterJsResourceList(resourceList ?: listOf()).forEach { resource ->
            val path = if (resource.type == 2) {
                // Uses the same naming as downloadResourceAndSave, so progress looks at the files
                // the download writes.
                FileConstants.userTrainingCacheDir + DiskCacheUtil.hashKeyForDisk(resource.url) + "_zip"
            } else {
                FileConstants.userTrainingCacheDir + resource.code
            }
            val fileMd5 = DiskCacheUtil.getFileMD5(path)
            if (fileMd5 == resource.md5) {
                //本地文件已经存在，算入已下载的大小
                left += File(path).length()
            }
            right += resource.file_size
        }
        return Pair(left, right)
    }

    /**
     * 过滤js资源
     * 规则：课程attr为2时，js类型的资源只保留第一个
     */
    private fun filterJsResourceList(resList: List<TrainingCoursesResourceData>): List<TrainingCoursesResourceData> {
        CLog.TS("filterJsResourceList")
        // The filter depends on the loaded course. If coursesData is unset or attr isn't 2, the
        // list is returned unchanged.
        return if (coursesData.value?.attr == 2) {
            // The counter is captured by the filter lambda and counts type-2 items in list order.
            // For example, types [2, 1, 2] become [2, 1].
            var count = 0
            resList.filter {
                if (it.type == 2) {
                    count++
                    if (count == 1) {
                        CLog.TS("add js resource data")
                        true
                    } else {
                        false
                    }
                } else {
                    true
                }
            }
        } else {
            resList
        }

    }

    /**
     * 下载所有资源和保存课程详情
     */
    fun downloadResourceAndSave(resourceList: List<TrainingCoursesResourceData>
                                , statusTv: TextView
                                , progressBar: ProgressBar
                                , errorBlock: (() -> Unit)? = null
                                , successBlock: (() -> Unit)? = null) {
        CLog.TS("downloadResourceAndSave")
        val urlList = arrayListOf<String>()
        val nameList = arrayListOf<String>()
        var downloadLength = 0L
        var fileTotalLength = 0L
        // urlList and nameList grow together, so index i in both describes the same file.
        resourceList.forEach { resource ->
            val name = if (resource.type == 2) {
                DiskCacheUtil.hashKeyForDisk(resource.url) + "_zip"
            } else {
                resource.code
            }
            val path = FileConstants.userTrainingCacheDir + name

            // A file whose md5 already matches is skipped and its local length counts as progress.
            if (DiskCacheUtil.getFileMD5(path) != resource.md5) {
                //md5不相同需要下载，一般情况下本地无此文件或者md5校验失败
                urlList.add(resource.url)
                nameList.add(name)
            } else {
                //文件存在，并不需要下载，算入下载进度
                downloadLength += File(path).length()
            }

            fileTotalLength += resource.file_size
        }

        // With nothing to download, successBlock runs at once. No database write is made and
        // shouldDownloadRes is left unchanged.
        if (urlList.isEmpty()) {
            successBlock?.invoke()
            return
        }

        // The controller receives the pre-counted downloadLength so its progress starts from the
        // bytes already on disk.
        val controller = DownloadQueueController.Builder(FileConstants.userTrainingCacheDir, urlList)
                .fileTotalLength(fileTotalLength) //所有资源总大小
                .downloadLength(downloadLength) //已经下载的大小
                .nameList(nameList) //对应文件名字列表
                .build()

        // The completion lambda starts two independent database writes. successBlock runs only
        // after the resource insert succeeds, and it runs even if the status update fails.
        controller.startTask(statusTv, progressBar, errorBlock) {
            db.coursesResourceDao().insertCoursesResource(resourceList)
                    .compose(CompletableSchedulersTransformer())
                    .subscribe(Action {
                        CLog.TS("insertCoursesResource success")
                        shouldDownloadRes.postValue(false)
                        successBlock?.invoke()
                    }, Consumer<Throwable> {
                        CLog.TS("insertCoursesResource failure")
                        it.printStackTrace()
                    })
            //将该课程设置为资源已经下载状态
            db.coursesDao().updateCourse(coursesData.value?.class_id) {
                // Per the existing comment, status 4 marks the course's resources as downloaded.
                resourseDownloadStatus = 4
            }.doOnError {
                it.printStackTrace()
            }.compose(CompletableSchedulersTransformer())
                    .subscribe(completableSubscriber())
        }

        // Stored after startTask so cancelDownload can reach the running controller.
        downloadQueueController = controller
    }

    /**
     * 取消下载并记录课程下载状态
     * pause true -> 状态记为暂停
     *      false -> 保持原状态
     */
    fun cancelDownload(pause: Boolean) = downloadQueueController?.takeIf {
        !it.isCancel()
    }?.let {
        db.coursesDao().updateCourse(coursesData.value?.class_id) {
            resourseDownloadStatus = if (pause) {
                1
            } else {
                resourseDownloadStatus
            }
        }.doFinally {
            // doFinally cancels the task after the status update completes, fails or is disposed,
            // so the download stops in all three cases.
            downloadQueueController?.cancelTask()
        }.compose(CompletableSchedulersTransformer())
    } ?: Completable.complete()

    /**
     * andThen runs the local update only after the server join succeeds. apply sets join = true on
     * the object held in coursesData before saving it.
     */
    fun joinClass(classId: Long) = service.joinClass(classId).andThen(db.coursesDao().updateCourses(coursesData.value?.apply { join = true }!!)).compose(CompletableSchedulersTransformer())

    /**
     * Only the server is told. The local course record and coursesData are left as they are.
     */
    fun leaveClass(classId: Long) = service.leaveClass(classId).compose(CompletableSchedulersTransformer())


}
