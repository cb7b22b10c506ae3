package com.elmetra.sports2b.activity.video.live

import android.graphics.Point

import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.config.ConfigModel
import com.elmetra.sports2b.activity.bean.Coach
import com.elmetra.sports2b.activity.bean.LiveInfo
import com.elmetra.sports2b.tim.IMException
import com.elmetra.sports2b.tim.chat.ChatViewModel
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager

import io.reactivex.Completable
import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * 直播活动
 */
class LiveVideoViewModel(
    /** 活动实体 */
    val activityBean: LiveInfo
) : ChatViewModel(activityBean.peer, TIMConversationType.Group) {

    /** 陪跑的教练 */
    val coach = activityBean.coach ?: Coach("", "", "", "")

    /** 直播地址 */
    val pullUrl = activityBean.pullUrl

    /** 直播视频尺寸 */
    val videoSize = MutableLiveData<Point>()

    /** 直播是否在播放 */
    val livePlaying = MutableLiveData<Boolean>()

    /** 视频是否是宽屏 */
    fun isVideoLandscape(): Boolean {
        val size = videoSize.value
        // With no size reported yet, the video counts as not landscape.
        return size != null && size.isLandscapeVideo()
    }

    /**
     * 加入 AVChatRoom
     */
    fun addToAVChatRoom() =
        Completable.create {
            // A result arriving after the subscriber disposed is dropped instead of being
            // delivered.
            TIMGroupManager.getInstance().applyJoinGroup(activityBean.peer, "", object : TIMCallBack {
                override fun onSuccess() {
                    if (!it.isDisposed)
                        it.onComplete()
                }

                override fun onError(code: Int, msg: String) {
                    if (!it.isDisposed)
                        it.onError(IMException(code, msg))
                }
            })
        }

    /**
     * 退出 AVChatRoom
     */
    fun quitAVChatRoom() =
        Completable.create {
            TIMGroupManager.getInstance().quitGroup(activityBean.peer, object : TIMCallBack {
                override fun onSuccess() {
                    if (!it.isDisposed)
                        it.onComplete()
                }

                override fun onError(code: Int, msg: String) {
                    if (!it.isDisposed)
                        it.onError(IMException(code, msg))
                }
            })
        }

    private val configModel = ConfigModel()

    /**
     * 直播定时增加积分
     */
    fun addScore(): Completable {
        // timer belongs to this addScore call and is shared by every subscription to the returned
        // Completable.
        var timer = 0
        // 4：直播积分规则
        return configModel.getScoreRule(4).flatMapPublisher { time ->
            Flowable.interval(1, TimeUnit.SECONDS)
                .map {
                    // timer counts only seconds while livePlaying is true. Post-increment emits
                    // the old value, so with time = 60 the first award comes on the 61st playing
                    // second. A paused second emits 0, which the filter drops, so a pause on a
                    // multiple of time awards nothing. A time of 0 makes the modulo throw and ends
                    // the stream with an error.
                    if (livePlaying.value == true) timer++ // 直播中，累计直播时长
                    else 0
                }
                .filter {
                    // 每累计 time 秒触发一次
                    it != 0 && it % time == 0
                }
        }.flatMapCompletable {
            // A failed award is dropped so the interval keeps running.
            configModel.addScore(4).onErrorComplete()
        }
    }
}
