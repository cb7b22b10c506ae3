/*
 * Uploads files in two steps: fetch a signature for a numeric source type, then PUT the file to
 * the returned upload URL and emit the access URL. Avatar, sport data, map shot and log uploads
 * pass types 0, 1, 2 and 10. Only the non-Sync variants apply SingleSchedulersTransformer.
 */
package com.elmetra.corelab.oss

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File

class OSSModel : BaseModel() {
    private val service: SignatureService
    init {
        service = SignatureService.get()
    }

    fun getTimeStampInSecondSync():Flowable<Long> {
        return service.getTimeStamp().map(HttpBodyFun()).map { it.timeStamp }
    }
    fun uploadAvatarToOssYun(file: File):Single<String> {
        return uploadToOssYun(0, file)
    }
    fun uploadSportDataToOssYunSync(file: File): Single<String> {
        return uploadToOssYunSync(1, file)
    }
    fun uploadMapShotToOssYun(file: File):Single<String> {
        return uploadToOssYun(2, file)
    }
    fun uploadLogToOssYun(file: File):Single<String> {
        return uploadToOssYun(10, file)
    }

    private fun uploadToOssYun(type: Int, file: File): Single<String> = uploadToOssYunSync(type, file).compose(SingleSchedulersTransformer())

    private fun uploadToOssYunSync(type: Int, file: File): Single<String> = service.getOssSignature(type).map(HttpBodyFun())
            .singleOrError().flatMap {
                service.uploadFile(it.uploadTargetUrl, create(null, file)).toSingleDefault(it.accessUrl)
    }
}
