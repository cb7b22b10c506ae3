/*
 * Plays voice prompts through one MediaPlayer at a time. A Sequence pairs a list of Uris with an
 * optional callback; current and index name the sound being played, queue holds the sequences
 * waiting behind it, and paused holds back both starting and advancing. Each sound gets a fresh,
 * synchronously prepared player whose completion moves index on; past the last Uri, finishSequence
 * calls the callback and pulls the next queued sequence. Public entry points and player listeners
 * are synchronized on the instance, so caller actions and MediaPlayer events change this state one
 * at a time.
 */
package com.elmetra.corelab.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.File
import java.util.LinkedList

/**
 * Voice prompts played one after another with MediaPlayer: sound files, raw resources or Uris.
 *
 * "InList" calls queue the sound behind what is playing. "Immediately" calls stop the current
 * sound, drop the queue and play at once; their callback hears when the whole sequence has been
 * played (onCompletion) or one of its sounds failed (onError, the rest of it is skipped). Numbers
 * and durations are spoken with the word files of [SoundFactory].
 */
class TextToSpeecher private constructor(private val context: Context) {

    /**
     * Its methods are called while the instance lock is held, so a callback may start new playback
     * at once.
     */
    interface PlayerCallback {
        fun onCompletion(mp: MediaPlayer?)

        fun onError(mp: MediaPlayer?, what: Int, extra: Int)
    }

    /**
     * Sounds played back to back, then the callback.
     */
    private class Sequence(val uris: List<Uri>, val callback: PlayerCallback?)

    private val queue = LinkedList<Sequence>()
    /**
     * Null when no sequence is in progress. enqueue starts playback at once only then, and the
     * post-sequence hand-off checks it to see whether a callback began something.
     */
    private var current: Sequence? = null
    private var index = 0
    private var player: MediaPlayer? = null
    private var paused = false

    /**
     * Sound files read 1 hour 2 minutes 3 seconds style; zero parts are left out, and a duration
     * under one second reads "0 seconds".
     */
    fun buildHms(millis: Long): List<String> {
        // For example, 3,725,000 ms is 3725 s, which reads as 1 hour, 2 minutes, 5 seconds; the
        // milliseconds below a second are dropped.
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        val sounds = ArrayList<String>()
        if (hours > 0) sounds += SoundFactory.getNum(hours) + SoundFactory.getSound(SoundFactory.HOUR)
        if (minutes > 0) sounds += SoundFactory.getNum(minutes) + SoundFactory.getSound(SoundFactory.MINUTE)
        // isEmpty makes a zero duration read as 0 seconds, while 120,000 ms reads only as 2
        // minutes.
        if (seconds > 0 || sounds.isEmpty()) sounds += SoundFactory.getNum(seconds) + SoundFactory.getSound(SoundFactory.SECOND)
        return sounds
    }

    /**
     * Sound files reading the integer in number, e.g. "25" as 二十五. Text that is not an integer
     * gives no sound.
     */
    fun convertIntegerSpeech(number: String): List<String> =
        number.trim().toLongOrNull()?.let { SoundFactory.getNum(it) } ?: emptyList()

    @JvmOverloads
    fun playSoundImmediately(files: List<String>, callback: PlayerCallback? = null) =
        playNow(files.map { Uri.fromFile(File(it)) }, callback)

    fun playSoundInList(files: List<String>) = enqueue(files.map { Uri.fromFile(File(it)) })

    fun playSoundImmediatelyByRes(res: Int, callback: PlayerCallback?) = playNow(listOf(resUri(res)), callback)

    fun playSoundInListByRes(res: Int) = enqueue(listOf(resUri(res)))

    fun playSoundImmediatelyByUri(uri: Uri, callback: PlayerCallback?) = playNow(listOf(uri), callback)

    fun playSoundInListByUri(uri: Uri) = enqueue(listOf(uri))

    @Synchronized
    fun playPause() {
        paused = true
        player?.let { if (it.isPlaying) it.pause() }
    }

    @Synchronized
    fun playResume() {
        if (!paused) return
        paused = false
        // A prepared but unstarted player is started. With no player, for example after stopSound
        // or between sequences, the next queued sequence starts instead.
        if (player != null) player?.start() else playNext()
    }

    /**
     * Stops the current sound and drops the queue; no callback is called.
     */
    @Synchronized
    fun stopSound() {
        queue.clear()
        current = null
        releasePlayer()
    }

    private fun resUri(res: Int): Uri = Uri.parse("android.resource://${context.packageName}/$res")

    @Synchronized
    private fun playNow(uris: List<Uri>, callback: PlayerCallback?) {
        // The interrupted sequence's callback is not called, and paused is cleared so the new
        // sequence plays even after playPause.
        queue.clear()
        releasePlayer()
        paused = false
        start(Sequence(uris, callback))
    }

    @Synchronized
    private fun enqueue(uris: List<Uri>) {
        queue.add(Sequence(uris, null))
        if (current == null && !paused) playNext()
    }

    private fun playNext() {
        val next = queue.poll()
        if (next != null) start(next)
    }

    private fun start(sequence: Sequence) {
        current = sequence
        index = 0
        playCurrentSound()
    }

    private fun playCurrentSound() {
        val sequence = current ?: return
        // An empty Uri list ends at once, calling onCompletion with null.
        if (index >= sequence.uris.size) {
            finishSequence(null)
            return
        }
        val mp = MediaPlayer()
        player = mp
        mp.setOnCompletionListener { onSoundEnd(it) }
        mp.setOnErrorListener { p, what, extra ->
            onSoundError(p, what, extra)
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        try {
            mp.setDataSource(context, sequence.uris[index])
            // prepare blocks until the source is ready; when paused, the player stays prepared for
            // playResume to start.
            mp.prepare()
            if (!paused) mp.start()
        } catch (e: Exception) {
            CLog.TS("TextToSpeecher: cannot play ${sequence.uris[index]}: $e")
            onSoundError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }
    }

    @Synchronized
    private fun onSoundEnd(mp: MediaPlayer) {
        // Events from a player that has already been replaced or released are ignored.
        if (mp !== player) return
        releasePlayer()
        index++
        playCurrentSound()
    }

    @Synchronized
    private fun onSoundError(mp: MediaPlayer?, what: Int, extra: Int) {
        if (mp !== player) return
        val sequence = current
        current = null
        releasePlayer()
        // The rest of the failed sequence is skipped, and mp is already released when the callback
        // receives it.
        sequence?.callback?.onError(mp, what, extra)
        // The callback may have started something new.
        if (current == null && player == null && !paused) playNext()
    }

    private fun finishSequence(mp: MediaPlayer?) {
        val sequence = current
        current = null
        sequence?.callback?.onCompletion(mp)
        if (current == null && player == null && !paused) playNext()
    }

    private fun releasePlayer() {
        player?.let {
            player = null
            try {
                it.setOnCompletionListener(null)
                it.setOnErrorListener(null)
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: TextToSpeecher? = null

        /**
         * One player for the whole app, holding the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): TextToSpeecher =
            instance ?: synchronized(this) {
                // The second check inside the lock stops two threads from both creating an
                // instance; the first caller's context is kept and later ones are ignored.
                instance ?: TextToSpeecher(context.applicationContext ?: context).also { instance = it }
            }
    }
}
