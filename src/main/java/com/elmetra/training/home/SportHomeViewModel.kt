/*
 * Holds the state of the sport home screen and gives the caller Rx streams that load it. The plan
 * and the home info are pushed into LiveData as side effects. Course pages and module config are
 * returned to the caller instead. Course paging keeps page and hasMore between calls, so
 * refreshCourse should run before loadMoreCourse. The caller subscribes to each stream, and every
 * stream except onDialogAdvertClicked is switched to the Android main thread for observers.
 */
package com.elmetra.training.home

import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.config.AdvertBean
import com.elmetra.corelab.config.ClubConfig
import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.training.dao.TrainingDatabase
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class SportHomeViewModel : DisposableViewModel() {

    private val model: TrainingModel = TrainingModel()

    private val configModel = ConfigModel()

    /**
     * 悬浮配置
     */
    var clubConfig: ClubConfig = ClubConfig()
        private set

    /**
     * 弹窗广告
     */
    var clubBannerAd: AdvertBean? = null
        private set

    /**
     * 总首页数据
     */
    val lvHomeInfo = MutableLiveData<HomeInfo>()

    /**
     * 总训练计划数据
     */
    val lvTrainingPlan = MutableLiveData<HomePlanBean>()

    var hasMore = true
        private set

    private var page = 1

    fun refreshHomePlan(): Completable {
        return model.getHomeTrainingPlan()
                .doOnSuccess {
                    // setup() runs before postValue, so observers only ever receive a plan that
                    // has already been set up.
                    it.setup()
                    // postValue is used because this runs on the thread the model emits on, before
                    // the observeOn below takes effect.
                    lvTrainingPlan.postValue(it)
                }
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 刷新课程
     */
    fun refreshCourse(): Single<Pair<Boolean, List<CourseBean>>> {
        // Page 1 skips the hasMore guard in loadCourse, so a refresh still works after paging has
        // reached the end.
        return loadCourse(1)
    }

    /**
     * 加载更多课程
     */
    fun loadMoreCourse(): Single<Pair<Boolean, List<CourseBean>>> {
        // Example: once page 3 has loaded, this requests page 4. page only advances after a
        // request succeeds, so a failed load can simply be retried.
        return loadCourse(page + 1)
    }

    /**
     * 完善总计划 - 课程加载过程
     * pageIndex 页码，从第一页开始
     * Pair<Boolean, List<CourseBean>> Boolean 表示是否为推荐课程（用户没有报名的课程），List 为实体课程内容
     */
    private fun loadCourse(pageIndex: Int): Single<Pair<Boolean, List<CourseBean>>> {
        // After the server reports no more pages, later loads return (true, empty list) without
        // calling the model.
        return if (!hasMore && pageIndex != 1) {
            Single.just(true to listOf())
        } else {
            model.getHomeCourseList(pageIndex)
                    .doOnSuccess {
                        // hasMore and page are only updated on success, so the paging position is
                        // kept when a request fails.
                        hasMore = it.hasMore
                        this.page = pageIndex
                        // Each joined course is looked up in the local database with blockingGet,
                        // which blocks the emitting thread. A missing or failed row falls back to
                        // a default detail.
                        it.joinedCourses.orEmpty().forEach { item ->
                            val detail: TrainingCoursesDetail =
                                    TrainingDatabase.instance.coursesDao().getCoursesById(item.courseId.toLong())
                                            .onErrorReturnItem(TrainingCoursesDetail())
                                            .blockingGet()
                            // isDownload is true only when the stored status equals 4. The default
                            // detail leaves it false unless its status happens to be 4.
                            val downloaded = detail.resourseDownloadStatus == 4
                            item.isDownload = downloaded
                        }
                    }
                    .map {
                        // Example: no joined courses and 5 recommended ones gives (true, those 5).
                        // Any joined course gives (false, joined list), and the recommended
                        // courses are dropped.
                        val isSelection = it.joinedCourses.isNullOrEmpty()
                        val resultList = if (isSelection) {
                            it.recommendCourses.orEmpty()
                        } else {
                            it.joinedCourses.orEmpty()
                        }
                        isSelection to resultList
                    }
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun refreshHomeInfo(): Completable {
        return model.getHomeInfo()
                .doOnSuccess {
                    lvHomeInfo.postValue(it)
                }
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun startNewPlan(planId: Int, evaluate: Int): Completable {
        return model.startNewPlan(planId, evaluate).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSortedModules(): Single<Pair<ClubConfig, List<AdvertBean>>> {
        return configModel.getClubConfig()
                .zipWith(configModel.getAds(), BiFunction { config, adList ->
                    var resultAlert = adList.firstOrNull { it.position == 6 }
                    // This is overwritten on every call, so a popup ad from an earlier load is
                    // cleared when none is returned.
                    clubBannerAd = resultAlert
                    if (resultAlert != null) {
                        // 用弹窗广告的展示地址替换配置中的第二项
                        var newConfig = config.copy(config.component1(), resultAlert.displayUrl.orEmpty())
                        clubConfig = newConfig
                    } else {
                        clubConfig = config
                    }
                    // The full ad list is returned unfiltered, popup ad included.
                    clubConfig to adList
                })
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * There is no observeOn here, so completion arrives on whatever thread configModel uses.
     */
    fun onDialogAdvertClicked(advertId: Int): Completable {
        return configModel.onAdvertClicked(advertId)
    }
}
