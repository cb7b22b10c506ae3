/*
 * Turns TrainingService calls into Rx streams that callers subscribe to. Each Single-returning
 * fetch retries through RetryFun, maps the response through HttpBodyFun to its body type, and
 * subscribes on the IO scheduler. The two Completable calls, for leave and for a new plan, only
 * move onto the IO scheduler, with no retry and no mapping. Request bodies and query values are
 * built as hash maps with fixed keys.
 */
package com.elmetra.training.model

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.training.history.PlanHistoryBean
import com.elmetra.training.home.CourseListResponse
import com.elmetra.training.home.HomeInfo
import com.elmetra.training.home.HomePlanBean
import com.elmetra.training.http.TrainingService
import com.elmetra.training.overview.PlanOverviewBean
import com.elmetra.training.report.PlanReportBean

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class TrainingModel : BaseModel() {
    /**
     * Created once per TrainingModel, so every method here shares this one service instance.
     */
    private val service = RetrofitFactory.create<TrainingService>(TrainingService::class.java)

    fun getHomeTrainingPlan(): Single<HomePlanBean> {
        // retryWhen sits before map, so only failures of the request itself are retried; errors
        // raised while HttpBodyFun unwraps the body go straight to the subscriber.
        return service.getHomeTrainingPlan().retryWhen(RetryFun())
                .map(HttpBodyFun<HomePlanBean>())
                .subscribeOn(Schedulers.io())
    }

    fun getPlanOverview(planId: Int): Single<PlanOverviewBean> {
        return service.getPlanOverview(planId)
                .retryWhen(RetryFun())
                .map(HttpBodyFun<PlanOverviewBean>())
                .subscribeOn(Schedulers.io())
    }

    fun askForLeave(planId: Int, days: Int): Completable {
        // Sends user_plan_id and days; with no retryWhen, a failed request errors directly to the
        // subscriber.
        return service.askForLeave(hashMapOf("user_plan_id" to planId, "days" to days))
                .subscribeOn(Schedulers.io())
    }

    fun getHomeCourseList(page: Int): Single<CourseListResponse> {
        // The page number travels under the cursor key.
        val params = hashMapOf<String, Any>("cursor" to page)
        return service.getHomeCourseList(params)
                .retryWhen(RetryFun())
                .map(HttpBodyFun<CourseListResponse>())
                .subscribeOn(Schedulers.io())
    }

    fun getHomeInfo(): Single<HomeInfo> {
        // Home info is loaded from the getStarRank endpoint.
        return service.getStarRank()
                .retryWhen(RetryFun())
                .map(HttpBodyFun<HomeInfo>())
                .subscribeOn(Schedulers.io())
    }

    fun startNewPlan(planId: Int, evaluate: Int): Completable {
        // The previous plan id is sent as last_plan_id and the rating as feeling; a failure is not
        // retried.
        return service.createNewPlan(hashMapOf("last_plan_id" to planId, "feeling" to evaluate))
                .subscribeOn(Schedulers.io())
    }

    fun loadPlanReport(planId: Int): Single<PlanReportBean> {
        return service.loadPlanReport(planId)
                .retryWhen(RetryFun())
                .map(HttpBodyFun<PlanReportBean>())
                .subscribeOn(Schedulers.io())
    }

    fun getPlanHistoryList(page: Int): Single<ListResponse<PlanHistoryBean>> {
        // Paging uses the same cursor key as getHomeCourseList.
        return service.getPlanHistoryList(hashMapOf("cursor" to page))
                .retryWhen(RetryFun())
                .map(HttpBodyFun<ListResponse<PlanHistoryBean>>())
                .subscribeOn(Schedulers.io())
    }
}
