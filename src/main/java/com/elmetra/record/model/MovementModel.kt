/*
 * Serves sports records, fitness details and step counts by combining the device database with a
 * remote service, and applies edits such as deletes, map shots, mood and feeling. Reads try the
 * local store first and fall back to the server, while page one of the record list zips local
 * records that are not yet uploaded into the server response. Deletes and map shots with no route
 * id stay local; otherwise the local change runs first, its error is ignored, and then the server
 * is called. Work is subscribed on the IO scheduler, and the service and DAOs are created lazily
 * on first use.
 */
package com.elmetra.record.model

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.isNetworkAvailable
import com.elmetra.devices.bean.AllDayStepBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.bean.GpsSportBean
import com.elmetra.devices.model.database.AllDayStepDao
import com.elmetra.devices.model.database.DeviceDatabase
import com.elmetra.devices.model.database.FitnessDao
import com.elmetra.devices.model.database.GpsSportDao
import com.elmetra.devices.model.database.SwimmingDao
import com.elmetra.record.other.detail.model.RecordHandle
import com.elmetra.record.other.list.bean.RecordBean
import com.elmetra.record.other.list.bean.RecordListResponse
import com.elmetra.record.other.list.bean.StatisticsBean
import com.elmetra.record.stepcount.DailyStepBean
import com.elmetra.record.stepcount.StepBean
import com.elmetra.record.stepcount.StepCountMerger
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class MovementModel : BaseModel() {

    /**
     * Record type codes: SWIMMING and FITNESS each select their own table in the local list and
     * delete paths, and any other value goes to the GPS sport table, filtered by type.
     */
    companion object {
        const val WALKING = 0
        const val RUNNING = 1
        const val RIDING = 2
        const val FITNESS = 3
        const val SWIMMING = 4
    }

    private val service by lazy { MovementService.get() }

    private val gpsSportDao by lazy { DeviceDatabase.getInstance(appContext).gpsSportDao() }

    private val swimmingDao by lazy { DeviceDatabase.getInstance(appContext).swimmingDao() }

    private val stepCountDao by lazy { DeviceDatabase.getInstance(appContext).allDayStepDao() }

    private val fitnessDao by lazy { DeviceDatabase.getInstance(appContext).fitnessDao() }

    /**
     * On page one both sources must succeed for zip to emit. Local errors are already replaced by
     * an empty list, so only a server failure fails the result; later pages come from the server
     * alone.
     */
    fun getRecordList(type: Int, page: Int): Single<RecordListResponse<RecordBean, StatisticsBean>> = if (page == 1) {
        // The first page also merges the records not yet uploaded into the statistics and the list
        getRecordListLocal(type)
            .zipWith(
                getRecordListServer(type, 1),
                BiFunction { t1: List<RecordBean>, t2: RecordListResponse<RecordBean, StatisticsBean> ->
                    t2.extra.run {
                        // Calories are summed in tenths and truncated per record, e.g. 12.34 and
                        // 5.67 become 123 + 56 = 179, then 17.9 is added.
                        totalCalories += t1.sumOf { (it.calorie * 10).toInt() } / 10.0F
                        totalDistance += t1.sumOf { it.distance }
                        totalTime += t1.sumOf { it.duration }
                        totalCount += t1.size
                    }
                    // Only local records not equal to a server row are inserted, at the top of the
                    // list and in their local order, ahead of server rows.
                    t2.data.addAll(0, t1.filter { !t2.data.contains(it) })
                    t2
                }
            )
    } else getRecordListServer(type, page)

    /**
     * Any local error, including a missing uuid, switches to the server lookup by route id, and
     * either result is wrapped in a RecordHandle.
     */
    fun getRecordDetail(routeId: String?, uuid: String?): Single<RecordHandle> {
        return getRecordDetailLocal(uuid)
            .onErrorResumeNext {
                getRecordDetailServer(routeId)
            }.map { RecordHandle(it) }
    }

    /**
     * The local error is printed before falling back to the server. A null route id is sent to the
     * server as an empty string.
     */
    fun getFitnessDetail(routeId: String?, uuid: String?): Single<FitnessBean> {
        return getFitnessDetailLocal(uuid).onErrorResumeNext {
            it.printStackTrace()
            getFitnessDetailServer(routeId)
        }
    }

    /**
     * The server page's null data becomes an empty list, and the merger gets an empty local list,
     * so the output comes from server days only; hasMore is passed through unchanged.
     */
    fun getStepCountList(page: Int, endTime: Long): Single<ListResponse<StepBean>> {
        return getStepCountListServer(page).map { response ->
            val server = response.data ?: emptyList()
            val local = emptyList<AllDayStepBean>()
            val list = StepCountMerger(server, local).merge()
            ListResponse(response.hasMore, list)
        }
    }

    /**
     * Without a route id only the local row is removed. With one, a failed local delete is ignored
     * so the server delete still runs, and a server failure fails the Completable.
     */
    fun deleteRecord(routeId: String?, uuid: String?, type: Int): Completable {
        return if (routeId.isNullOrEmpty()) {
            deleteRecordLocal(uuid, type)
        } else {
            deleteRecordLocal(uuid, type)
                .onErrorComplete()
                .andThen(
                    service.deleteRecord(hashMapOf("route_id" to routeId)).subscribeOn(Schedulers.io())
                )
        }
    }

    /**
     * Same pattern as deleteRecord: the local thumbnail is updated first and its failure ignored
     * before the server receives route_id and thumb_url.
     */
    fun uploadMapShot(routeId: String?, uuid: String?, url: String): Completable {
        return if (routeId.isNullOrEmpty()) {
            updateMapSnapLocal(uuid, url)
        } else {
            updateMapSnapLocal(uuid, url)
                .onErrorComplete()
                .andThen(
                    service.uploadMapShot(hashMapOf("route_id" to routeId, "thumb_url" to url))
                        .subscribeOn(Schedulers.io())
                )
        }
    }

    /**
     * The row is looked up by route id for the current user, then by uuid. If both lookups fail,
     * the ERROR item sends the mood only to the local update. Otherwise the server gets the
     * non-empty route id argument or else the row's own, e.g. "" with row id "r1" sends "r1".
     */
    fun commitMood(routeId: String?, uuid: String?, mood: Int): Completable {
        return fitnessDao.getSingleByRouteId(routeId.orEmpty(), UserProvider.userId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(fitnessDao.getSingleByUUID(uuid).subscribeOn(Schedulers.io()))
            .onErrorReturnItem(FitnessBean.ERROR)
            .flatMapCompletable {
                if (FitnessBean.ERROR == it) {
                    commitMoodLocal(uuid, mood)
                } else {
                    commitMoodServer(routeId?.ifEmpty { null }
                        ?: it.routeId.orEmpty(), uuid, mood)
                }
            }
    }

    /**
     * Same lookup and routing as commitMood, applied to the feeling value.
     */
    fun commitFeeling(routeId: String?, uuid: String?, feeling: Int): Completable {
        return fitnessDao.getSingleByRouteId(routeId.orEmpty(), UserProvider.userId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(fitnessDao.getSingleByUUID(uuid).subscribeOn(Schedulers.io()))
            .onErrorReturnItem(FitnessBean.ERROR)
            .flatMapCompletable {
                if (FitnessBean.ERROR == it) {
                    commitFeelingLocal(uuid, feeling)
                } else {
                    commitFeelingServer(routeId?.ifEmpty { null }
                        ?: it.routeId.orEmpty(), uuid, feeling)
                }
            }
    }

    /**
     * Server-only call, with no local copy kept.
     */
    fun commitDataSource(dataSource: Int): Completable {
        return service.commitDataSource(hashMapOf("data_source" to dataSource))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Converts not-yet-uploaded rows of the type's table into list items. Swimming and fitness
     * rows carry distance 0, and any DAO error yields an empty list. observeOn keeps the zip
     * combiner in getRecordList on IO.
     */
    private fun getRecordListLocal(type: Int): Single<List<RecordBean>> = when (type) {
        SWIMMING -> swimmingDao.getUnUploadList().onErrorReturnItem(arrayListOf())
            .map { list ->
                list.map {
                    // startTime is multiplied by 1000 before formatting, so it is held in seconds,
                    // e.g. 60 becomes 60000 ms.
                    RecordBean(
                        it.uuid,
                        it.routeId,
                        null,
                        0,
                        getLocalDateFormater("yyyy-MM-dd HH:mm:ss").format(it.startTime * 1000),
                        it.duration,
                        it.calories,
                        0,
                        true,
                        false,
                        it.posture,
                        hasGpsPath = false
                    )
                }
            }
        FITNESS -> fitnessDao.getUnUploadList().onErrorReturnItem(arrayListOf())
            .map { list ->
                list.map {
                    RecordBean(
                        it.uuid,
                        it.routeId,
                        null,
                        0,
                        getLocalDateFormater("yyyy-MM-dd HH:mm:ss").format(it.startTime * 1000),
                        it.duration,
                        it.calories,
                        0,
                        true,
                        false,
                        courseName = it.courseName,
                        hasGpsPath = false
                    )
                }
            }
        else -> gpsSportDao.getUnUploadList(type).onErrorReturnItem(arrayListOf())
            .map { list ->
                list.map {
                    // GPS sports take distance, time, calories and the in-room flag from
                    // summaryInfo. hasGpsPath is true only when at least one GPS segment exists.
                    RecordBean(
                        it.uuid,
                        it.routeId,
                        null,
                        it.summaryInfo.distance,
                        getLocalDateFormater("yyyy-MM-dd HH:mm:ss").format(it.summaryInfo.startTime * 1000),
                        it.summaryInfo.duration,
                        it.summaryInfo.calories,
                        0,
                        it.summaryInfo.isInRoom,
                        false,
                        hasGpsPath = it.gpsSegmentBeen.isNotEmpty()
                    )
                }
            }
    }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    /**
     * Failed requests are retried as RetryFun decides, and HttpBodyFun unwraps the body. Every
     * returned row is flagged isUpload = true.
     */
    private fun getRecordListServer(type: Int, page: Int): Single<RecordListResponse<RecordBean, StatisticsBean>> {
        return service.getRecordList(type, page).retryWhen(RetryFun())
            .map(HttpBodyFun()).subscribeOn(Schedulers.io())
            .doOnSuccess { response ->
                response.data.forEach { bean -> bean.isUpload = true }
            }
    }

    private fun getRecordDetailLocal(uuid: String?): Single<GpsSportBean> = gpsSportDao.getSingleByUUID(uuid).subscribeOn(Schedulers.io())

    /**
     * The record is read from the JSON string under data.json_data and parsed with Gson. A
     * malformed body or a missing data object throws inside map, so the Single errors.
     */
    private fun getRecordDetailServer(routeId: String?): Single<GpsSportBean> {
        return service.getSportsRecordDetails(routeId.orEmpty()).subscribeOn(Schedulers.io())
            .map { body ->
                val json = JSONObject(body.string()).optJSONObject("data").optString("json_data")
                GsonBuilder().create().fromJson(json, GpsSportBean::class.java).apply { isUpload = true }
            }
    }

    /**
     * A stored feeling for an uploaded record is resent only when it is non-zero and the network
     * is available. If that resend fails, this Single errors and getFitnessDetail falls back to
     * the server.
     */
    private fun getFitnessDetailLocal(uuid: String?): Single<FitnessBean> {
        return fitnessDao.getSingleByUUID(uuid).subscribeOn(Schedulers.io()).flatMap {
            val feeling = it.feeling
            // Resend the stored feeling of an uploaded record before returning it
            if (it.isUpload && feeling != 0 && isNetworkAvailable()) {
                commitFeelingServer(it.routeId.orEmpty(), uuid, feeling)
            } else {
                Completable.complete()
            }.andThen(Single.just(it))
        }
    }

    /**
     * Parsed like the sports detail. Server-loaded fitness records are flagged as uploaded and not
     * modifiable.
     */
    private fun getFitnessDetailServer(routeId: String?): Single<FitnessBean> {
        return service.getFitnessDetail(routeId.orEmpty())
            .map { body ->
                val json = JSONObject(body.string()).optJSONObject("data").optString("json_data")
                GsonBuilder().create().fromJson(json, FitnessBean::class.java).apply {
                    isUpload = true
                    canModify = false
                }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Fetches one page of daily steps, with the same retry and unwrapping as the record list.
     */
    private fun getStepCountListServer(page: Int): Single<ListResponse<DailyStepBean>> {
        return service.getStepCountList(page).retryWhen(RetryFun()).map(HttpBodyFun()).subscribeOn(Schedulers.io())
    }

    /**
     * Unuploaded all-day step rows between startTime and endTime, read on IO.
     */
    private fun getStepCountListLocal(startTime: Long, endTime: Long): Single<List<AllDayStepBean>> {
        return stepCountDao.getUnUploadList(startTime, endTime).subscribeOn(Schedulers.io())
    }

    /**
     * The table is chosen by type code, as in getRecordListLocal. A null uuid is passed as an
     * empty string.
     */
    private fun deleteRecordLocal(uuid: String?, type: Int): Completable {
        return when (type) {
            SWIMMING -> swimmingDao.delete(uuid.orEmpty())
            FITNESS -> fitnessDao.delete(uuid.orEmpty())
            else -> gpsSportDao.delete(uuid.orEmpty())
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Writes the thumbnail URL into summaryInfo of the GPS row matching the uuid.
     */
    private fun updateMapSnapLocal(uuid: String?, thumb: String): Completable = gpsSportDao
        .update(uuid.orEmpty()) {
            it.summaryInfo.imageUrl = thumb
        }.subscribeOn(Schedulers.io())

    /**
     * The local write runs only after the server accepts the feeling; a server error skips it.
     */
    private fun commitFeelingServer(routeId: String, uuid: String?, feeling: Int): Completable {
        val params = hashMapOf<String, Any>(
            "route_id" to routeId,
            "feeling" to feeling
        )
        return service.commitFeeling(params).subscribeOn(Schedulers.io()).andThen(commitFeelingLocal(uuid, feeling))
    }

    /**
     * Same order as commitFeelingServer: server first, then the local mood.
     */
    private fun commitMoodServer(routeId: String, uuid: String?, mood: Int): Completable {
        val params = hashMapOf<String, Any>(
            "route_id" to routeId,
            "mood" to mood
        )
        return service.commitMood(params)
            .subscribeOn(Schedulers.io()).andThen(commitMoodLocal(uuid, mood))
    }

    /**
     * Update errors, such as a missing row, are swallowed, so callers complete even when nothing
     * is stored.
     */
    private fun commitFeelingLocal(uuid: String?, feeling: Int): Completable {
        return fitnessDao
            .update(uuid) { it.feeling = feeling }
            .onErrorComplete().subscribeOn(Schedulers.io())
    }

    /**
     * Same as commitFeelingLocal, for the mood field.
     */
    private fun commitMoodLocal(uuid: String?, mood: Int): Completable {
        return fitnessDao
            .update(uuid) { it.mood = mood }
            .onErrorComplete().subscribeOn(Schedulers.io())
    }
}
