/*
 * Manages the audio of a training session. It plays a looping background track loaded from the
 * user training cache directory, a preloaded metronome click from a raw resource, and one-shot
 * scene sounds on a reusable player. Spoken prompts, numbers and durations go to the
 * TextToSpeecher singleton. A background track fades in over one second once it is prepared.
 * Switching the action track while one plays first fades the current track to silence and only
 * then loads the new file. Volumes given to the setters are kept in fields, so later fades and
 * scene playback reuse them.
 */
package com.elmetra.training.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.animation.LinearInterpolator
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.utils.TextToSpeecher
import com.elmetra.training.R
import java.io.File
import java.io.IOException

class InterActiveVoiceManager(val context: Context) {
    /**
     * 语音本地路径
     */
    private val voiceLocalPath: String = FileConstants.userTrainingCacheDir

    private var bgmPlayer: MediaPlayer? = null
    private var bgmPath: String = ""
    /**
     * playRawResource applies this only when it is positive, so 0 or below leaves the scene player
     * at its default level.
     */
    private var sceneVolume: Float = 0f // 为 0 时不调整场景音量

    private var metronomePlayer: MediaPlayer? = null

    private var scenePlayer: MediaPlayer? = null

    /**
     * The target level of every background fade-in and the starting level of the fade-out in
     * initActionBgm.
     */
    private var bgmVolume: Float = 0.5f // bgmVolume 默认 0.5


    fun initCoursesBgm(bgmPath: String) {
        CLog.TS("initCoursesBgm")
        initMediaPlayer(bgmPath)
    }

    /**
     * If the current track is playing, it fades from bgmVolume to 0 over one second and the new
     * track loads in the fade's end callback. Otherwise loading happens at once.
     */
    fun initActionBgm(bgmPath: String) {
        CLog.TS("initActionBgm")
        if (bgmPlayer != null) {
            if (bgmPlayer!!.isPlaying) {
                volumeGradient(bgmPlayer!!, bgmVolume, 0f) {
                    initMediaPlayer(bgmPath)
                }
            } else {
                initMediaPlayer(bgmPath)
            }
        } else {
            initMediaPlayer(bgmPath)
        }
    }

    private fun initMediaPlayer(bgmPath: String) {
        CLog.TS("initMediaPlayer")
        CLog.TS("bgmPath = $bgmPath")
        this.bgmPath = bgmPath
        // The reset runs before the empty check, so an empty path still stops any current track
        // but loads nothing.
        bgmPlayer?.reset()
        if (bgmPath.isNotEmpty()) {
            // No separator is inserted between the directory string and bgmPath, so one of them
            // must supply it.
            val uri = Uri.fromFile(File(voiceLocalPath + bgmPath))
            if (bgmPlayer == null) {
                bgmPlayer = MediaPlayer()
            }
            try {
                bgmPlayer?.let { player ->
                    player.setDataSource(context, uri)
                    player.setLooping(true)
                    // The listener is registered before the synchronous prepare so that it fires.
                    // It then fades the track in from 0 to bgmVolume.
                    player.setOnPreparedListener {
                        it.start()
                        // 背景音乐淡入
                        volumeGradient(player, 0f, bgmVolume)
                    }
                    // prepare blocks the calling thread until the file is ready. An IOException is
                    // only printed, leaving the background silent.
                    player.prepare()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun initActionMetronome() {
        CLog.TS("initActionMetronome")
        try {
            // The player is built only once. Later calls keep the prepared player and skip the
            // resource read.
            if (metronomePlayer == null) {
                val player = MediaPlayer()
                val fileDescriptor = context.resources.openRawResourceFd(R.raw.di)
                player.setDataSource(
                    fileDescriptor.fileDescriptor,
                    fileDescriptor.startOffset,
                    fileDescriptor.length
                )
                player.prepare()
                // The descriptor is closed only after setDataSource and prepare have used it.
                fileDescriptor.close()
                metronomePlayer = player
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun playActionMetronome() {
        CLog.TS("playActionMetronome")
        // Does nothing if initActionMetronome has not run or it failed.
        metronomePlayer?.start()
    }


    /**
     * Animates the volume of both channels linearly from 'from' to 'to' over 1000 ms, then runs
     * block. If setVolume throws, for example on a released player, the animation is cancelled and
     * the volume is set back to 'from'. Android also calls onAnimationEnd after a cancel, so block
     * still runs.
     */
    private fun volumeGradient(
        mediaPlayer: MediaPlayer,
        from: Float,
        to: Float,
        block: () -> Unit = {}
    ) {
        CLog.TS("volumeGradient from:$from,to:$to")
        ValueAnimator.ofFloat(from, to).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value: Float = animation.animatedValue as Float
                try {
                    mediaPlayer.setVolume(value, value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    animation.cancel()
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    block()
                }

                override fun onAnimationCancel(animation: Animator) {
                    try {
                        mediaPlayer.setVolume(from, from)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            start()
        }
    }

    fun setBgmPlayerVolume(volume: Float) {
        // The stored level also becomes the target of the next fade-in.
        bgmVolume = volume
        bgmPlayer?.setVolume(bgmVolume, bgmVolume)
    }

    fun setScenePlayerVolume(volume: Float) {
        sceneVolume = volume
        scenePlayer?.setVolume(sceneVolume, sceneVolume)
    }

    /**
     * 播放声音
     */
    fun playVoice(filePath: String, callBack: TextToSpeecher.PlayerCallback? = null) {
        // With a callback the file goes to the immediate-play call. Without one it goes to the
        // list-play call.
        if (callBack != null) {
            TextToSpeecher.getInstance(context)
                .playSoundImmediatelyByUri(Uri.fromFile(File(filePath)), callBack)
        } else {
            TextToSpeecher.getInstance(context).playSoundInListByUri(Uri.fromFile(File(filePath)))
        }
    }

    fun playVoice(res: Int, callBack: TextToSpeecher.PlayerCallback? = null) {
        if (callBack != null) {
            TextToSpeecher.getInstance(context).playSoundImmediatelyByRes(res, callBack)
        } else {
            TextToSpeecher.getInstance(context).playSoundInListByRes(res)
        }
    }

    /**
     * The seconds are passed on multiplied by 1000, so 90 becomes 90000.
     */
    fun playTime(second: Long, callBack: TextToSpeecher.PlayerCallback? = null) {
        if (callBack != null) {
            TextToSpeecher.getInstance(context).playSoundImmediately(
                TextToSpeecher.getInstance(context).buildHms(second * 1000),
                callBack
            )
        } else {
            TextToSpeecher.getInstance(context).playSoundInList(
                TextToSpeecher.getInstance(context).buildHms(second * 1000)
            )
        }

    }


    /**
     * 播放数字
     */
    fun playCount(count: Long, callBack: TextToSpeecher.PlayerCallback? = null, unit: Boolean = true) {
        // The number always uses the immediate-play call. When unit is true, the R.raw.count clip
        // follows on completion and receives callBack, so callBack.onCompletion comes only after
        // that clip. When unit is false, callBack only ever sees errors.
        if (callBack != null) {
            TextToSpeecher.getInstance(context).playSoundImmediately(TextToSpeecher.getInstance(context).convertIntegerSpeech(count.toString()), object : TextToSpeecher.PlayerCallback {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                    callBack.onError(mp, what, extra)
                }

                override fun onCompletion(mp: MediaPlayer?) {
                    if (unit) {
                        playVoice(R.raw.count, callBack)
                    }
                }
            })
        } else {
            // Without a callback, errors from the number speech are dropped.
            TextToSpeecher.getInstance(context).playSoundImmediately(TextToSpeecher.getInstance(context).convertIntegerSpeech(count.toString()), object : TextToSpeecher.PlayerCallback {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                }

                override fun onCompletion(mp: MediaPlayer?) {
                    if (unit) {
                        playVoice(R.raw.count)
                    }
                }

            })
        }
    }

    /**
     * Only speech and the background track are paused. The metronome and scene sounds are left as
     * they are.
     */
    fun pauseVoice() {
        TextToSpeecher.getInstance(context).playPause()
        bgmPlayer?.pause()
    }

    fun resumeVoice() {
        TextToSpeecher.getInstance(context).playResume()
        bgmPlayer?.start()
    }

    /**
     * Each player is stopped only while playing, then released, and the queued or current speech
     * is stopped.
     */
    fun release() {
        CLog.TS("voice manager release")
        bgmPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        metronomePlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        scenePlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        // Only the scene reference is cleared, so the next playRawResource builds a new scene
        // player.
        scenePlayer = null
        TextToSpeecher.getInstance(context).stopSound()
    }

    /**
     * Reuses one scene player by resetting it, loading res and preparing asynchronously. Playback
     * starts in the prepared listener, with sceneVolume applied when it is positive. block runs
     * when playback completes and also on a player error.
     */
    fun playRawResource(res: Int, block: () -> Unit = {}) {
        CLog.TS("playRawResource")
        scenePlayer?.reset()
        if (scenePlayer == null) {
            scenePlayer = MediaPlayer()
        }
        try {
            scenePlayer?.let { player ->
                player.setOnCompletionListener {
                    block()
                }
                // Returning false marks the error as not handled by this listener.
                player.setOnErrorListener { _, _, _ ->
                    block()
                    false
                }
                player.setOnPreparedListener {
                    it.start()
                    if (sceneVolume > 0) it.setVolume(sceneVolume, sceneVolume)
                }
                val fileDescriptor = context.resources.openRawResourceFd(res)
                player.setDataSource(
                    fileDescriptor.fileDescriptor,
                    fileDescriptor.startOffset,
                    fileDescriptor.length
                )
                // prepareAsync returns at once, so a new call can reset the player while an
                // earlier sound is still preparing or playing.
                player.prepareAsync()
                fileDescriptor.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
