/*
 * Turns RNService calls into Rx streams. get and post run on the io scheduler and return the whole
 * response body as a string. download streams the body into a file at a local path and emits
 * integer progress as bytes pass through ProgressSource.
 */
package com.elmetra.sports.rnhook

import com.elmetra.corelab.http.ProgressSource
import com.elmetra.corelab.http.RNService
import com.elmetra.corelab.mvvm.BaseModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import okio.Okio

class RNRemoteModel : BaseModel() {

    private val service = RNService.get()

    fun get(url: String, queryMap: HashMap<String, Any>?): Single<String> {
        // A null query map is replaced with an empty one before the call.
        return service.get(url, queryMap ?: hashMapOf()).map {
            // string() reads the whole body into memory.
            it.string()
        }.subscribeOn(Schedulers.io())
    }

    fun post(url: String, body: HashMap<String, Any>): Single<String> {
        return service.post(url, body).map {
            it.string()
        }.subscribeOn(Schedulers.io())
    }

    fun download(url: String, localPath: String): Flowable<Int> {
        return service.download(url).flatMapPublisher { response ->
            Flowable.create<Int>(FlowableOnSubscribe { emitter ->
                val fileTemp = File(localPath)
                // Parent directories are created and any old file is deleted, so each download
                // starts from an empty file.
                fileTemp.parentFile.mkdirs()
                fileTemp.delete()
                fileTemp.createNewFile()
                val bufferedSink = Okio.buffer(Okio.sink(fileTemp))
                val progressSource = ProgressSource(response.source(), {
                    // The callback value times 100, divided by the content length, gives an
                    // integer percentage; for example, 512 of 2048 gives 25.
                    val progress: Int = ((it * 100) / response.contentLength()).toInt()
                    // Progress is emitted only while the subscriber is still attached.
                    if (!emitter.isCancelled) {
                        emitter.onNext(progress)
                    }
                })
                // writeAll pulls all data through ProgressSource, so every progress callback fires
                // during this call.
                bufferedSink.writeAll(progressSource)
                bufferedSink.flush()
                bufferedSink.close()
                if (!emitter.isCancelled) {
                    emitter.onComplete()
                }
            }, BackpressureStrategy.ERROR)
        }
    }
}
