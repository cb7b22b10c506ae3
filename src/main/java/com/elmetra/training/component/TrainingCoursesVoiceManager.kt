/*
 * Turns a training step's timed audio cues, spoken times and counts, and a metronome click into
 * playback calls. initTrainingCoursesStepVoice splits the cues by cond_type into two lists, and
 * each later tick passes the current second to updateSequencePlayList or updateReversedPlayList,
 * which play and drop every cue whose cond_value matches. Spoken items go through the shared
 * TextToSpeecher instance: with a block, the playSoundImmediately variants are used with a
 * callback that runs the block, and without one the playSoundInList variants are called.
 * initActionMetronome must run before playActionMetronome does anything, and release empties both
 * lists and stops playback.
 */
package com.elmetra.training.component

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.elmetra.corelab.utils.CLog
import com.elmetra.corelab.utils.FileConstants
import com.elmetra.corelab.utils.TextToSpeecher
import com.elmetra.training.R
import com.elmetra.training.model.TrainingCoursesStepVoiceData
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 该class主要负责训练课程步骤的音频播报
 */
class TrainingCoursesVoiceManager(val context: Context) {

    /**
     * Cue files are located by appending each cue's audio_code directly to this value.
     */
    private val voiceLocalPath = FileConstants.userTrainingCacheDir

    /**
     * 正向播放列表
     * cond_type == 0
     */
    private val sequencePlayList = CopyOnWriteArrayList<TrainingCoursesStepVoiceData>()

    /**
     * 逆向播放列表
     * cond_type != 0
     */
    private val reversedPlayList = CopyOnWriteArrayList<TrainingCoursesStepVoiceData>()

    /**
     * Created by initActionMetronome and then reused; it stays null if that call failed, so
     * playActionMetronome then does nothing.
     */
    private var metronomePlayer: MediaPlayer? = null

    fun initTrainingCoursesStepVoice(audioList: List<TrainingCoursesStepVoiceData>) {
        CLog.TS("initTrainingCoursesStepVoice")
        CLog.TS("audioList size = ${audioList.size}")
        // Both lists are cleared first, so calling this again for a new step replaces the previous
        // cues instead of adding to them.
        sequencePlayList.clear()
        reversedPlayList.clear()
        audioList.forEach {
            if (it.cond_type == 0) {
                sequencePlayList.add(it)
            } else {
                reversedPlayList.add(it)
            }
        }
    }

    /**
     * 更新计时器
     * 正向播放
     */
    fun updateSequencePlayList(second: Long) {
        // CopyOnWriteArrayList iterates a snapshot, so removing the current entry inside the loop
        // does not disturb it; several cues sharing one cond_value all play, in list order.
        sequencePlayList.forEach {
            if (it.cond_value == second) {
                CLog.TS("sequence second = $second play voice")
                TextToSpeecher.getInstance(context)
                    .playSoundInListByUri(Uri.fromFile(File(voiceLocalPath + it.audio_code)))
                // Removing the played cue makes it one-shot: two calls with second 30 play a cue
                // with cond_value 30 only once, and it comes back only after the lists are
                // re-initialised.
                sequencePlayList.remove(it)
            }
        }
    }

    /**
     * 更新计时器
     * 逆向播放
     */
    fun updateReversedPlayList(second: Long) {
        reversedPlayList.forEach {
            if (it.cond_value == second) {
                CLog.TS("reversed second = $second play voice")
                TextToSpeecher.getInstance(context)
                    .playSoundInListByUri(Uri.fromFile(File(voiceLocalPath + it.audio_code)))
                reversedPlayList.remove(it)
            }
        }
    }

    fun pauseVoice() {
        TextToSpeecher.getInstance(context).playPause()
    }

    fun resumeVoice() {
        TextToSpeecher.getInstance(context).playResume()
    }

    fun release() {
        sequencePlayList.clear()
        reversedPlayList.clear()
        // The lists are emptied before sound stops, so ticks arriving after release find no cues
        // to start.
        TextToSpeecher.getInstance(context).stopSound()
        metronomePlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
    }

    fun initActionMetronome() {
        CLog.TS("initActionMetronome")
        try {
            if (metronomePlayer == null) {
                val player = MediaPlayer()

                val afd = context.resources.openRawResourceFd(R.raw.di)
                player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // prepare runs synchronously, so the player is stored only once it is ready; an
                // IOException leaves metronomePlayer null, and a later call tries again.
                player.prepare()
                afd.close()
                metronomePlayer = player
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun playActionMetronome() {
        metronomePlayer?.start()
    }

    fun playTime(second: Long, block: (() -> Unit)? = null) {
        if (block != null) {
            // second is converted to milliseconds for buildHms, e.g. 90 becomes 90000; block runs
            // on error as well as on completion, so the caller's sequence continues even when
            // playback fails.
            TextToSpeecher.getInstance(context).playSoundImmediately(
                TextToSpeecher.getInstance(context).buildHms(second * 1000),
                object : TextToSpeecher.PlayerCallback {
                    override fun onCompletion(mp: MediaPlayer?) {
                        block()
                    }

                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                        block()
                    }
                })
        } else {
            TextToSpeecher.getInstance(context)
                .playSoundInList(TextToSpeecher.getInstance(context).buildHms(second * 1000))
        }
    }

    fun playCount(count: Long, unit: Boolean = true, block: (() -> Unit)? = null) {
        if (block != null) {
            // The number is spoken first; when unit is true the R.raw.count clip follows and block
            // is handed on to run after it, but an error on the number runs block at once and
            // skips the clip.
            TextToSpeecher.getInstance(context).playSoundImmediately(
                TextToSpeecher.getInstance(context).convertIntegerSpeech(count.toString()),
                object : TextToSpeecher.PlayerCallback {
                    override fun onCompletion(mp: MediaPlayer?) {
                        if (unit) {
                            playVoice(R.raw.count, block)
                        } else {
                            block()
                        }
                    }

                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                        block()
                    }
                })
        } else {
            // Without a block this branch still uses playSoundImmediately rather than the list
            // call, and playback errors are ignored.
            TextToSpeecher.getInstance(context).playSoundImmediately(
                TextToSpeecher.getInstance(context).convertIntegerSpeech(count.toString()),
                object : TextToSpeecher.PlayerCallback {
                    override fun onCompletion(mp: MediaPlayer?) {
                        if (unit) {
                            playVoice(R.raw.count)
                        }
                    }

                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {

                    }
                })
        }
    }

    fun playVoice(res: Int, block: (() -> Unit)? = null) {
        if (block != null) {
            TextToSpeecher.getInstance(context)
                .playSoundImmediatelyByRes(res, object : TextToSpeecher.PlayerCallback {
                    override fun onCompletion(mp: MediaPlayer?) {
                        block()
                    }

                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                        block()
                    }
                })
        } else {
            TextToSpeecher.getInstance(context).playSoundInListByRes(res)
        }
    }

    fun playVoice(filePath: String, block: (() -> Unit)? = null) {
        if (block != null) {
            TextToSpeecher.getInstance(context).playSoundImmediatelyByUri(
                Uri.fromFile(File(filePath)),
                object : TextToSpeecher.PlayerCallback {
                    override fun onCompletion(mp: MediaPlayer?) {
                        block()
                    }

                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                        block()
                    }
                })
        } else {
            TextToSpeecher.getInstance(context)
                .playSoundInListByUri(Uri.fromFile(File(filePath)))
        }
    }

}
