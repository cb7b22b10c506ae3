/*
 * Network access for the device profile. It fetches weather, firmware version info and the AGPS
 * file through DeviceRemoteService, and unwraps response bodies with HttpBodyFun. getAGPSFile
 * hands its result to getOTAFile, so both file paths share one download and isFilePrepared check.
 * Files are written to disk with optional percent progress.
 */
package com.elmetra.devices.profile

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.ProgressSource
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.devices.ble.OTAUpdateBean
import com.elmetra.devices.ble.WeatherBean
import com.elmetra.devices.exception.BleFileException
import com.elmetra.devices.model.DeviceRemoteService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import okio.Okio

class ProfileModel : BaseModel() {

    private val service = RetrofitFactory.create(DeviceRemoteService::class.java)

    /**
     * Retries through RetryFun before unwrapping. Only subscribeOn(io) is applied here, whereas
     * getFirmwareVersion uses SingleSchedulersTransformer.
     */
    fun getWeather(cityCode: String, cityName: String): Single<List<WeatherBean>> {
        return service.getWeatherInfo(hashMapOf("city_code" to cityCode, "city_name" to cityName))
            .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .map { it.weather_list }
            .subscribeOn(Schedulers.io())
    }

    fun getFirmwareVersion(productType: Int): Single<OTAUpdateBean> = service.checkFirmwareVersion(productType)
        .map(HttpBodyFun())
        .compose(SingleSchedulersTransformer())

    fun getAGPSFile(): Single<File> = service.getAGPSFile()
        .map(HttpBodyFun())
        .flatMap {
            // Passes null for progress, so no progress is reported for the AGPS download.
            getOTAFile(it, null)
        }

    /**
     * When isFilePrepared is already true, returns the existing file without any network call.
     */
    fun getOTAFile(ota: OTAUpdateBean, progress: ((progress: Int) -> Unit)?): Single<File> {
        val file = File(ota.localFilePath)
        return if (!ota.isFilePrepared()) {
            // Recreates an empty file so no earlier partial contents remain before the download is
            // written.
            file.parentFile.mkdirs()
            file.delete()
            file.createNewFile()
            service.downloadFile(ota.serverFileUrl)
                .doOnSuccess {
                    val total = it.contentLength()
                    val sink = Okio.buffer(Okio.sink(file))
                    sink.writeAll(
                        ProgressSource(it.source()) {
                            // Computes the percent as it * 100 / total. For example, it = 512 with
                            // total = 2048 gives 25.
                            progress?.invoke((it * 100 / total).toInt())
                        }
                    )
                    // Flushes and closes before the check below, so isFilePrepared reads the
                    // complete file.
                    sink.flush()
                    sink.close()
                    // Throwing inside doOnSuccess turns the Single into an error, so no file is
                    // emitted.
                    if (!ota.isFilePrepared()) throw BleFileException("MD5校验失败")
                }
                .map { file }

        } else Single.just(file)
    }
}
