/*
 * Keeps one MediaRecorder and one MediaPlayer in object-level state: startRecord and playRecord
 * each stop whatever is running first, and the stop methods clear the field before releasing it,
 * so a second stop returns at once. Recording pairs with a main-thread Handler that reports the
 * elapsed time, and the length of the last clip is saved at stop for getDuration. Playback stores
 * one completion callback that fires exactly once, whether the clip ends on its own or is stopped.
 */
package com.elmetra.sports2b.tim.model

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.elmetra.corelab.utils.getFileStreamPath
import java.io.File

/**
 * Records voice messages with MediaRecorder into [recordAudioPath] and plays them back with
 * MediaPlayer. One recording and one playback at a time.
 */
object AudioPlayer {

    /** The file each new recording is written to, replacing the previous one. */
    val recordAudioPath: File by lazy { getFileStreamPath("audio/record.amr") }

    /**
     * Bound to the main looper, so onTick always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var recorder: MediaRecorder? = null
    private var startTime = 0L
    private var duration = 0L
    private var onTick: ((Int) -> Unit)? = null

    /**
     * Reposts itself every 200 ms until stopRecord removes it, so a 3 s recording sees about 15
     * ticks.
     */
    private val tick = object : Runnable {
        override fun run() {
            onTick?.invoke((SystemClock.elapsedRealtime() - startTime).toInt())
            handler.postDelayed(this, 200)
        }
    }

    private var player: MediaPlayer? = null

    /** Starts recording; [onDuration] gets the elapsed milliseconds every 200 ms until [stopRecord]. */
    fun startRecord(onDuration: (Int) -> Unit) {
        // Stopping first releases any earlier recorder and saves its length before duration is
        // reset below.
        stopRecord()
        recordAudioPath.parentFile?.mkdirs()
        duration = 0L
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare() and
        // start().
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(recordAudioPath.absolutePath)
            prepare()
            start()
        }
        startTime = SystemClock.elapsedRealtime()
        onTick = onDuration
        handler.post(tick)
    }

    /** Stops the running recording, if any, and keeps its length for [getDuration]. */
    fun stopRecord() {
        val current = recorder ?: return
        // The field is cleared first, so a repeated call returns at the guard above.
        recorder = null
        handler.removeCallbacks(tick)
        onTick = null
        duration = SystemClock.elapsedRealtime() - startTime
        try {
            current.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded yet; the clip is then too short anyway.
        }
        current.release()
    }

    /** Length in milliseconds of the last finished recording. */
    fun getDuration(): Long = duration

    /** Plays [file], stopping any clip already playing; [onComplete] runs when it ends or is stopped. */
    fun playRecord(file: File, onComplete: () -> Unit) {
        stopPlayRecord()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        completion = onComplete
        mediaPlayer.setOnCompletionListener { stopPlayRecord() }
        mediaPlayer.setDataSource(file.absolutePath)
        mediaPlayer.prepare()
        mediaPlayer.start()
    }

    private var completion: (() -> Unit)? = null

    fun isPlayingRecord(): Boolean = player != null

    fun stopPlayRecord() {
        val current = player ?: return
        player = null
        current.stop()
        current.release()
        // The callback is cleared before it runs, so a callback that starts a new clip keeps its
        // own completion.
        completion?.also { completion = null }?.invoke()
    }
}
