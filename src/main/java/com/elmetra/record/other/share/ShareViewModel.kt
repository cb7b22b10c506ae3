/*
 * Shares a bitmap to a WeChat contact or the moments feed through one WXShare instance, captioned
 * with the current username, and saves a file or bitmap into the picture directory before
 * registering it with the gallery. Each save returns a Completable that does nothing until
 * subscribed, shows a toast on completion or error, and takes its schedulers from
 * CompletableSchedulersTransformer.
 */
package com.elmetra.record.other.share

import android.graphics.Bitmap

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.getPictureFilePath
import com.elmetra.corelab.utils.savePictureToGallery
import com.elmetra.corelab.utils.toast
import com.elmetra.share.WXApi
import com.elmetra.share.WXShare

import io.reactivex.Completable

import java.io.File

class ShareViewModel:DisposableViewModel(){
    val shareApi= WXShare()

    /*
    直接分享到微信联系人
     */
    fun shareToWx(bitmap:Bitmap,callback:WXApi.Callback?=null){
        shareApi.shareToSession(bitmap, "${UserProvider.username}的运动记录",callback)
    }

    /*
    分享到微信朋友圈
     */
    fun shareToFriendCircle(bitmap:Bitmap,callback:WXApi.Callback?=null){
        shareApi.shareToCircle(bitmap, "${UserProvider.username}的运动记录",callback)
    }

    fun saveToGallery(file: File): Completable {
        // Any exception thrown in this block, for example from the copy, goes to onError and so to
        // the failure toast.
        return Completable.create {
            val name=file.name
            val dir=getPictureFilePath(name)
            dir.parentFile.mkdirs()
            dir.createNewFile()
            // Overwrite is true, so a picture with the same name is replaced; the copy uses a
            // 4096-byte buffer.
            file.copyTo(dir,true,4096)
            savePictureToGallery(dir)
            // Skipping onComplete after disposal also skips the success toast.
            if(!it.isDisposed){
                it.onComplete()
            }
        }
            .doOnComplete {
                toast("已保存到相册")
            }
            .doOnError {
                toast("保存失败")
            }
            .compose(CompletableSchedulersTransformer())
    }

    fun saveToGallery(bitmap: Bitmap): Completable {
        return Completable.create {
            // The millisecond timestamp gives each snapshot its own file name.
            val dir=getPictureFilePath("snapshot${System.currentTimeMillis()}.png")
            dir.parentFile.mkdirs()
            dir.createNewFile()
            bitmap.compress(Bitmap.CompressFormat.PNG,100,dir.outputStream())
            savePictureToGallery(dir)
            if(!it.isDisposed){
                it.onComplete()
            }
        }
            .doOnComplete {
                toast("已保存到相册")
            }
            .doOnError {
                toast("保存失败")
            }
            .compose(CompletableSchedulersTransformer())
    }
}
