/*
 * Backs the record detail screen with LiveData for the view and Rx chains that load the record,
 * save and upload a map screenshot, and upload the GPS record. loadRecordDetail should finish
 * first, because it replaces uuid with the loaded record's uuid and posts the handle that
 * uploadGpsSportRecord later marks as uploaded. The screenshot name and both uploads read uuid
 * only when they run.
 */
package com.elmetra.record.other.detail.ui

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.corelab.utils.logImportant
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.record.model.MovementModel
import com.elmetra.record.other.detail.model.RecordHandle

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class RecordDetailViewModel(val routeId:String?, internal var uuid:String, val needSnapshot:Boolean=true) : DisposableViewModel() {
    var recordHandle = MutableLiveData<RecordHandle>()
    var titleVisible = MutableLiveData<Boolean>()
    var btnLocationVisible = MutableLiveData<Boolean>()
    val moveToCenter = MutableLiveData<Boolean>()

    private val movementModel = MovementModel()

    fun moveCamera(){
        // This uses value, so moveCamera must run on the main thread. The button flag is posted
        // instead.
        moveToCenter.value=true
        btnLocationVisible.postValue(false)
    }
    /**
     * 获取RecordDetail
     */
    fun loadRecordDetail():Single<RecordHandle>{
        return movementModel.getRecordDetail(routeId,uuid)
                .doOnSuccess {
                    // This runs before observeOn, so it may run off the main thread, which is why
                    // postValue is used.
                    uuid=it.recordDetailBean.uuid
                    recordHandle.postValue(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun compressBitmap(bitmap:Bitmap,bounds:Rect): Single<String> {
        // The PNG is named after the current uuid. The chain ends with the URL the map shot was
        // uploaded to.
        return compressBitmap(uuid,bitmap,bounds)
                .flatMap { file->
                    uploadMapShot(file)
                }
                .compose(SingleSchedulersTransformer())
    }

    /**
     * 压缩 bitmap
     */
    fun compressBitmap(name:String,bitmap:Bitmap,bounds:Rect?): Single<File> {
        return Single.create {
            val compressedBitmap:Bitmap = if(bounds==null){
                bitmap
            }else{
                // bounds.right is taken as a margin from the right edge, and the height is
                // bounds.height(). For a 1080-wide bitmap with bounds (20, 100, 20, 900), the crop
                // starts at (20, 100) and is 1040 by 800.
                Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bitmap.width - bounds.left - bounds.right, bounds.height())
            }
            val file= getFileStreamPath("$name.png",true)
            FileOutputStream(file).use { stream ->
                compressedBitmap.compress(Bitmap.CompressFormat.PNG,100,stream)
            }
            logImportant("保存截图到文件",RecordDetailViewModel::class.java.simpleName)
            // If the file is missing after the stream is closed, FileNotFoundException is emitted
            // instead of a success.
            if(file.exists()){
                it.onSuccess(file)
            }else{
                it.onError(FileNotFoundException("截图未找到"))
            }
        }
    }

    /**
     * 上传截图到 OSS
     */
    private fun uploadMapShot(file:File):Single<String>{
        return OSSModel().uploadMapShotToOssYun(file)
                .flatMap {  mapShotUrl->
                    movementModel.uploadMapShot(routeId, uuid,mapShotUrl).andThen(Single.just(mapShotUrl))
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传数据
     */
    fun uploadGpsSportRecord(): Completable {
        // The bean is changed in place, so recordHandle observers are not notified. Nothing
        // changes if no record is loaded yet.
        return SportDataModel.uploadGpsSport(uuid).doOnComplete { recordHandle.value?.recordDetailBean?.isUpload = true }
    }

}
