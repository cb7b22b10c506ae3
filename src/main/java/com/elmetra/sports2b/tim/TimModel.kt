/*
 * Fetches the IM configuration through Retrofit and unwraps the HTTP response with HttpBodyFun. It
 * exposes the result as a Single subscribed on the IO scheduler.
 */
package com.elmetra.sports2b.tim

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.mvvm.BaseModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class TimModel : BaseModel() {
    private val service = RetrofitFactory.create(TimService::class.java)

    fun getIMConfig(): Single<IMConfigBean> {
        // singleOrError fails if the Flowable emits no item or more than one.
        return service.getIMConfig()
            .map(HttpBodyFun<IMConfigBean>())
            .singleOrError()
            .subscribeOn(Schedulers.io())
    }
}
