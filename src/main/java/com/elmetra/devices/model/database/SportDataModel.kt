/*
 * Stores the watch's sport records in the local device database and sends them to the server. The
 * six record kinds are steps, sleep, heart rate, GPS sports, swimming and fitness. Fitness, GPS
 * and swimming records are zipped and uploaded to object storage through OSSModel, and the
 * returned key is posted to DeviceRemoteService. Step and heart-rate records are posted to the
 * service directly, and sleep records are posted in one batch. Once the server accepts a record,
 * it is marked isUpload, given the returned routeId and isFraud where the response carries them,
 * and inserted again into its DAO. uploadSportsRecord walks every unuploaded record, guarded by
 * the isUploading flag.
 */
package com.elmetra.devices.model.database

import com.elmetra.corelab.gson.IgnoreGsonStrategy
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.devices.bean.AllDayHeartBean
import com.elmetra.devices.bean.AllDayStepBean
import com.elmetra.devices.bean.FitnessBean
import com.elmetra.devices.bean.GpsSportBean
import com.elmetra.devices.bean.SleepBean
import com.elmetra.devices.bean.SwimmingBean
import com.elmetra.devices.model.DeviceRemoteService
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

object SportDataModel : BaseModel() {

	/**
	 * Each DAO is resolved lazily, so the database is opened only when a DAO is first used.
	 */
	val allDayStepDao: AllDayStepDao by lazy {
		DeviceDatabase.getInstance(ContextProvider.getContext()).allDayStepDao()
	}

	val allDaySleepDao: AllDaySleepDao by lazy {
		DeviceDatabase.getInstance(ContextProvider.getContext()).allDaySleepDao()
	}

	val allDayHeartRateDao: AllDayHeartRateDao by lazy {
		DeviceDatabase.getInstance(ContextProvider.getContext()).allDayHeartRateDao()
	}

	val gpsSportDao: GpsSportDao by lazy {
		DeviceDatabase.getInstance(ContextProvider.getContext()).gpsSportDao()
	}

	val swimmingDao: SwimmingDao by lazy {
		DeviceDatabase.getInstance(ContextProvider.getContext()).swimmingDao()
	}

	val fitnessDao: FitnessDao by lazy {
		DeviceDatabase.getInstance(ContextProvider.getContext()).fitnessDao()
	}

	private val service: DeviceRemoteService = RetrofitFactory.create(DeviceRemoteService::class.java)

	private val ossModel: OSSModel by lazy { OSSModel() }

	/**
	 * This is set when the batch is subscribed and cleared in doFinally. It is checked when
	 * uploadSportsRecord is called, not when the result is subscribed.
	 */
	private var isUploading = false

	//region 上传运动记录
	//上传数据
	fun uploadSportsRecord(): Single<Boolean> {
		//如果正在上传，则不上传，直接返回
		if (isUploading) {
			// A batch is already subscribed, so this call reports false without touching any data.
			return Single.just(false)
		}
		// The categories run in a fixed order: GPS, sleep, heart rate, fitness, swimming, then
		// steps. Inside a category, concat stops at the first failing record. onErrorComplete then
		// lets the next category run. For example, if the 2nd of 3 GPS records fails, the 3rd is
		// skipped and sleep still uploads.
		return getUnUploadGpsData()
			.flatMapCompletable { Completable.concat(it.map(this::uploadGpsSport)) }
			.onErrorComplete()
			.andThen(
				allDaySleepDao.getUnUploadList()
					.subscribeOn(Schedulers.io())
					.flatMapCompletable {
						// All unuploaded sleep records go out in a single request.
						uploadAllDaySleep(*it.toTypedArray())
					}
					.onErrorComplete()
			)
			.andThen(
				allDayHeartRateDao.getUnUploadList()
					.subscribeOn(Schedulers.io())
					.flatMapCompletable {
						Completable.concat(it.map(this::uploadAllDayHeartRate))
					}
					.onErrorComplete()
			)
			.andThen(
				getUnUploadFitness()
					.flatMapCompletable {
						Completable.concat(it.map(this::uploadFitness))
					}
					.onErrorComplete()
			)
			.andThen(
				swimmingDao.getUnUploadList()
					.subscribeOn(Schedulers.io())
					.flatMapCompletable {
						Completable.concat(it.map(this::uploadSwimmingSport))
					}
					.onErrorComplete()
			)
			.andThen(
				allDayStepDao.getUnUploadList()
					.subscribeOn(Schedulers.io())
					.flatMap {
						// The batch result is true only when there were step records and all of
						// them uploaded. A step failure has no onErrorComplete, so it reaches the
						// caller as an error.
						Completable.concat(it.map(this::uploadAllDayStep))
							.andThen(Single.just(it.isNotEmpty()))
					}
			)
			.compose(SingleSchedulersTransformer())
			.doOnSubscribe { isUploading = true }
			.doFinally { isUploading = false }
	}

	//endregion

	//region 运动记录数量

	//获取未上传数据量
	fun unUploadCount(): Single<Int> = Single.fromCallable {
		// The six DAO counts are subscribed one after another and summed. For example, 2 steps, 0
		// sleep, 1 heart rate, 3 GPS, 0 swimming and 1 fitness give 7.
		arrayOf(
			allDayStepDao.getUnUploadCount(),
			allDaySleepDao.getUnUploadCount(),
			allDayHeartRateDao.getUnUploadCount(),
			gpsSportDao.getUnUploadCount(),
			swimmingDao.getUnUploadCount(),
			fitnessDao.getUnUploadCount()
		)
	}
		.flatMapPublisher { Single.concatArray(*it) }
		.reduce(0) { result, elem -> result + elem }
		.subscribeOn(Schedulers.io())

	//endregion

	//region 开放Gps运动数据

	//从数据库中获取未上传的Gps运动数据，types为-1时不按类型筛选
	private fun getUnUploadGpsData(types: Int = -1): Single<List<GpsSportBean>> {
		// The value -1 means no type filter, and it is also the default.
		val data = if (types == -1) {
			gpsSportDao.getUnUploadList()
		} else {
			gpsSportDao.getUnUploadList(types)
		}
		return data.subscribeOn(Schedulers.io())
	}

	//根据uuid查找Gps运动数据，并进行上传
	fun uploadGpsSport(uuid: String?): Completable =
		gpsSportDao
			.getSingleByUUID(uuid)
			.flatMapCompletable(this::uploadGpsSport)

	//保存并上传Gps运动数据
	fun saveAndUploadGpsData(vararg gpsSportBean: GpsSportBean): Completable =
		gpsSportDao.insert(*gpsSportBean)
			.subscribeOn(Schedulers.io())
			.doOnComplete {
				// The upload is subscribed separately inside doOnComplete. The returned
				// Completable finishes once the insert is done and does not wait for the uploads.
				// Upload outcomes go to completableSubscriber.
				Completable
					.concatArray(*gpsSportBean.map(this::uploadGpsSport).toTypedArray())
					.subscribe(completableSubscriber())
			}

	//endregion

	//region Swimming数据

	//保存并上传游泳数据数据
	fun saveAndUploadSwimmingData(vararg swimmingBean: SwimmingBean): Completable =
		swimmingDao.insert(*swimmingBean)
			.subscribeOn(Schedulers.io())
			.doOnComplete {
				// Swimming uploads are fired in the background the same way as GPS, after the
				// insert completes.
				Completable
					.concatArray(*swimmingBean.map(this::uploadSwimmingSport).toTypedArray())
					.subscribe(completableSubscriber())
			}

	//endregion

	//region AllDayStep

	//保存并上传一天中每日的步数数据
	fun saveAndUploadAllDayStepData(vararg allDayStepBean: AllDayStepBean): Completable =
		allDayStepDao.insert(*allDayStepBean)
			.subscribeOn(Schedulers.io())
			.andThen(Completable.concatArray(*allDayStepBean.map(this::uploadAllDayStep).toTypedArray()))

	//endregion

	//region AllDaySleep

	//保存并上传睡眠数据
	fun saveAndUploadAllDaySleepData(vararg sleepBean: SleepBean): Completable =
		allDaySleepDao.insert(*sleepBean)
			.subscribeOn(Schedulers.io())
			.andThen(uploadAllDaySleep(*sleepBean))

	//endregion

	//region AllDayHeart

	//保存并上传全天心跳数据
	fun saveAndUploadAllDayHeartData(vararg allDayHeartBean: AllDayHeartBean): Completable =
		allDayHeartRateDao.insert(*allDayHeartBean)
			.subscribeOn(Schedulers.io())
			.andThen(Completable.concatArray(*allDayHeartBean.map(this::uploadAllDayHeartRate).toTypedArray()))

	//endregion

	//region Fitness相关

	//获取未上传的Fitness数据
	private fun getUnUploadFitness(): Single<List<FitnessBean>> =
		fitnessDao.getUnUploadList()
			.subscribeOn(Schedulers.io())

	//根据uuid查找Fitness数据，并进行上传
	fun uploadFitness(uuid: String?): Completable =
		fitnessDao
			.getSingleByUUID(uuid)
			.subscribeOn(Schedulers.io())
			.flatMapCompletable(this::uploadFitness)

	//保存并上传Fitness数据
	fun saveAndUploadFitness(fitnessBean: FitnessBean): Completable {
		// The current user is stamped on the record before it is stored.
		fitnessBean.userId = UserProvider.userId

		// A weighted total is computed only for type 2 with exactly six scores, and scores[0] is
		// left out. For example, scores [9,1,1,1,1,1] give 2+3+4+5+1 = 15.
		if (fitnessBean.scores.size == 6 && fitnessBean.type == 2) {
			fitnessBean.totalScore = 2 * fitnessBean.scores[1] + 3 * fitnessBean.scores[2] + 4 * fitnessBean.scores[3] + 5 * fitnessBean.scores[4] + 1 * fitnessBean.scores[5]
		}
		// Insert and upload errors are both swallowed, so the caller always sees completion.
		return fitnessDao.insert(fitnessBean)
			.andThen(uploadFitness(fitnessBean))
			.onErrorComplete()
			.compose(CompletableSchedulersTransformer())
	}

	//更新fitness数据
	fun updateFitness(uuid: String?, update: (FitnessBean) -> Unit): Completable =
		fitnessDao.update(uuid, update)

	//endregion

	//region Any

	//上传Fitness数据
	private fun uploadFitness(fitnessBean: FitnessBean): Completable {
		// The JSON file is taken before zipping so that its parent directory can be removed after
		// the server accepts the key.
		val file = fitnessBean.toJsonFile()
		// The zip is uploaded first. The returned storage key is then posted under "oss_key".
		return ossModel.uploadSportDataToOssYunSync(fitnessBean.toZip())
			.flatMap { key ->
				service.uploadFitnessData(HashMap<String, Any>().apply { put("oss_key", key) })
					.singleOrError()
					.map(HttpBodyFun())
					.doOnSuccess {
						file.parentFile.delete()
						// routeId and isFraud come from the server's UploadResponse.
						fitnessBean.routeId = it.routeId
						fitnessBean.isFraud = it.isFraud
					}
			}
			.flatMapCompletable {
				// The uploaded state is recorded by inserting the same bean again, after the
				// server call succeeded.
				fitnessBean.isUpload = true
				fitnessDao.insert(fitnessBean).subscribeOn(Schedulers.io())
			}
			.compose(CompletableSchedulersTransformer())
	}

	//上传Gps运动数据
	private fun uploadGpsSport(gpsSportBean: GpsSportBean): Completable {
		// This follows the fitness flow: the JSON file is taken, the zip is uploaded, the key is
		// posted, and the file's directory is deleted on success.
		val file = gpsSportBean.toJsonFile()
		return ossModel.uploadSportDataToOssYunSync(gpsSportBean.toZip())
			.flatMap { key ->
				service.uploadGpsOssKey(
					HashMap<String, Any>().apply { put("oss_key", key) }
				)
					.map(HttpBodyFun())
					.doOnNext {
						file.parentFile.delete()
						gpsSportBean.routeId = it.routeId
						gpsSportBean.isFraud = it.isFraud
					}.singleOrError()
			}
			.flatMapCompletable {
				// The bean is only flagged after singleOrError has produced one server response.
				gpsSportBean.isUpload = true
				gpsSportDao.insert(gpsSportBean)
			}
			.compose(CompletableSchedulersTransformer())
	}

	//上传一天中每日的步数数据
	fun uploadAllDayStep(allDayStepBean: AllDayStepBean): Completable =
		service.uploadAllStepInfo(allDayStepBean.toUploadBody())
			.map(HttpBodyFun())
			.doOnNext {
				// Step data is posted as a request body built by the bean, with no storage upload.
				allDayStepBean.routeId = it.routeId
				allDayStepBean.isFraud = it.isFraud
			}
			.flatMapCompletable {
				allDayStepBean.isUpload = true
				allDayStepDao.insert(allDayStepBean)
			}
			.compose(CompletableSchedulersTransformer())

	//上传睡眠数据
	fun uploadAllDaySleep(vararg sleepBean: SleepBean): Completable {
		// An empty call makes no request. The batch calls this with whatever list the DAO
		// returned, which may be empty.
		if (sleepBean.isEmpty()) return Completable.complete()
		// The beans are sent under "data". The service returns a Completable, so no routeId or
		// isFraud is read back.
		return service.uploadSleepData(HashMap<String, Any>().apply {
			put("data", sleepBean)
		})
			.andThen(
				Completable.defer {
					// defer delays flagging and re-inserting until the request has succeeded.
					allDaySleepDao.insert(*sleepBean.onEach {
						it.isUpload = true
					})
				}
			)
			.compose(CompletableSchedulersTransformer())
	}

	//上传全天心跳数据
	fun uploadAllDayHeartRate(allDayHeartBean: AllDayHeartBean): Completable = service
		.uploadAllHeartRateInfo(
			RequestBody.create(
				MediaType.parse("application/json"),
				GsonBuilder()
					.addSerializationExclusionStrategy(IgnoreGsonStrategy(true))
					.create().toJson(allDayHeartBean)
			)
		)
		.map(HttpBodyFun())
		.doOnNext {
			allDayHeartBean.routeId = it.routeId
			allDayHeartBean.isFraud = it.isFraud
		}
		.flatMapCompletable {
			allDayHeartBean.isUpload = true
			allDayHeartRateDao.insert(allDayHeartBean)
		}
		.compose(CompletableSchedulersTransformer())

	//上传游泳运动数据
	fun uploadSwimmingSport(swimmingBean: SwimmingBean): Completable {
		val file = swimmingBean.toJsonFile()
		return ossModel.uploadSportDataToOssYunSync(swimmingBean.toZip())
			.flatMap { key ->
				service.uploadSwimmingData(HashMap<String, Any>().apply {
					put("oss_key", key)
				})
					.map(HttpBodyFun())
					.singleOrError()
					.doOnSuccess {
						// The JSON file itself is deleted when the response arrives. Its parent
						// directory is deleted in the next step.
						file.delete()
						swimmingBean.routeId = it.routeId
						swimmingBean.isFraud = it.isFraud
					}
			}
			.flatMapCompletable {
				// The directory is removed before the bean is flagged and re-inserted.
				file.parentFile.delete()
				swimmingBean.isUpload = true
				swimmingDao.insert(swimmingBean)
			}
			.compose(CompletableSchedulersTransformer())
	}

	//endregion

	class UploadResponse(@SerializedName("route_id")
						 val routeId: String,
						 @SerializedName("is_fraud")
						 val isFraud: Boolean)

}
