/*
 * Declares the Retrofit HTTP calls used for device features: binding and listing equipment,
 * uploading step, GPS, swim, fitness, sleep and heart-rate records, and fetching firmware, weather
 * and GPS ephemeris data or a file. Every call returns an RxJava type, so no request is sent until
 * the result is subscribed to.
 */
package com.elmetra.devices.model

import com.elmetra.devices.ble.OTAUpdateBean
import com.elmetra.devices.ble.WeatherResponse
import com.elmetra.devices.model.database.SportDataModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DeviceRemoteService {

    @POST("/smart_club/app/equipment/bind")
    fun bind(@Body body: HashMap<String, Any>): Single<ResponseBody>

    @POST("/smart_club/app/equipment/un_bind")
    fun unbind(@Body body: HashMap<String, Any>): Completable

    /**
     * With no argument, the request body is an empty map.
     */
    @POST("/smart_club/app/equipment/bind/list")
    fun getBoundDevices(@Body body: HashMap<String, Any> = hashMapOf()): Single<ResponseBody>

    /**
     * Wrapping in Response lets callers read the HTTP status and error body as well as the parsed
     * UploadResponse.
     */
    @POST("/smart_club/app/equipment/upload_steps")
    fun uploadAllStepInfo(@Body body: HashMap<String, Any>): Flowable<Response<SportDataModel.UploadResponse>>

    @POST("/smart_club/app/equipment/upload_gps_oss")
    fun uploadGpsOssKey(@Body body: HashMap<String, Any>): Flowable<Response<SportDataModel.UploadResponse>>

    @POST("/smart_club/app/equipment/upload_swim_oss")
    fun uploadSwimmingData(@Body map:HashMap<String,Any>):Flowable<Response<SportDataModel.UploadResponse>>

    @POST("/smart_club/app/equipment/upload_fitness_oss")
    fun uploadFitnessData(@Body map:HashMap<String,Any>):Flowable<Response<SportDataModel.UploadResponse>>

    /**
     * Completable ignores any response body and only reports success or error.
     */
    @POST("/smart_club/app/equipment/upload_sleep")
    fun uploadSleepData(@Body body: HashMap<String, Any>): Completable

    /**
     * A prebuilt RequestBody is sent as is, bypassing the converter used for the map bodies.
     */
    @POST("/smart_club/app/equipment/upload_heart_rate")
    fun uploadAllHeartRateInfo(@Body allDayHeartBean: RequestBody): Flowable<Response<SportDataModel.UploadResponse>>

    @GET("/smart_club/app/common/get_product_type")
    fun checkFirmwareVersion(@Query("type_id") typeId: Int = 182): Single<Response<OTAUpdateBean>>

    /**
     * Each map entry becomes its own query parameter.
     */
    @GET("/smart_club/app/common/get_weather")
    fun getWeatherInfo(@QueryMap params: HashMap<String, Any>): Single<Response<WeatherResponse>>

    @GET("/smart_club/app/equipment/get_gps_ephemeris")
    fun getAGPSFile(@Query("type") type: Int = 0): Single<Response<OTAUpdateBean>>

    @Streaming
    @GET()
    fun downloadFile(@Url url: String?): Single<ResponseBody>
}
