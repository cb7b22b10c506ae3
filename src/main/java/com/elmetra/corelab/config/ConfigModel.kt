/*
 * Wraps the config service calls in Rx streams for club config, adverts, score rules, score
 * posting, the version check, APK download and advert clicks. Each method takes the raw service
 * stream, unwraps it with HttpBodyFun where a Response comes back, reshapes the data and sets the
 * scheduler. Only getClubConfig and getAds add RetryFun.
 */
package com.elmetra.corelab.config

import com.elmetra.corelab.exception.PrintIgnoreException
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.ProgressSource
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.Okio
import java.io.File

class ConfigModel : BaseModel() {

    private val service = RetrofitFactory.create(ConfigService::class.java)

    fun getClubConfig(): Single<ClubConfig?> {
        return service.getClubConfig()
            .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .doOnSuccess { ConfigCache.saveClubConfig(it) }
            .subscribeOn(Schedulers.io())
    }

    fun getAds(): Single<List<AdvertBean>> {
        return service.getAds()
                .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .map { it.data ?: emptyList<AdvertBean>() }
            .subscribeOn(Schedulers.io())
    }

    fun getScoreRule(type: Int): Single<Int?> {
        return service.getScoreRule()
            .map(HttpBodyFun())
            .map { it.data?.firstOrNull { r -> r.scoreType == type } ?.value
                    ?: throw PrintIgnoreException("there is no score rule with type $type")
            }
            .compose(SingleSchedulersTransformer())
    }

    fun addScore(type: Int): Completable {
        return service.addScore(hashMapOf("type" to type))
            .compose(CompletableSchedulersTransformer())
    }

    fun checkAppVersion(): Single<AppVersionBean> {
        return service.checkAppVersion(25)
            .map(HttpBodyFun())
            .compose(SingleSchedulersTransformer())
    }

    fun downloadApk(
        appVersionBean: AppVersionBean,
        progress: (Int) -> Unit
    ): Single<File> {
        val file = File(appVersionBean.getLocalFile())
        return if (!appVersionBean.isValid()) {
            // These steps run when the method is called, not on subscribe. The parent directories
            // are made and any old file is replaced with an empty one before the request starts.
            file.parentFile.mkdirs()
            file.delete()
            file.createNewFile()
            service.downloadFile(appVersionBean.fileUrl)
                .map {
                    val length = it.contentLength()
                    val sink = Okio.buffer(Okio.sink(file))
                    val source = ProgressSource(it.source()) { progressSize ->
                        progress((progressSize * 100 / length).toInt())
                    }
                    sink.writeAll(source)
                    sink.flush()
                    sink.close()
                    // Checks the written file again. If it is still not valid, the Single fails
                    // instead of emitting the file.
                    if (!appVersionBean.isValid()) {
                        throw PrintIgnoreException("MD5校验失败")
                    }
                    file
                }
                .subscribeOn(Schedulers.io())
        } else {
            // The file is already valid, so it is returned without a request.
            Single.just(file)
        }
    }

    fun onAdvertClicked(advertId: Int): Completable {
        return service.onAdvertClicked(hashMapOf("advert_id" to advertId))
            .compose(CompletableSchedulersTransformer())
    }

}
