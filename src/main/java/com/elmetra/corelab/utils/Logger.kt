/*
 * Runs a single background logger thread that appends timestamped, tagged lines to log files named
 * by hour and user id. Every write is posted to the thread's handler, so the shared writer and its
 * current file are touched from one thread only. When the logger starts, it deletes files older
 * than seven days. postToServer uploads each log file to OSS, posts the resulting URL to the
 * server, and deletes the file once that post completes.
 */
package com.elmetra.corelab.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.provider.UserProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileWriter

@SuppressLint("StaticFieldLeak")
object Logger : HandlerThread("ElmetraLogger") {

    private var writerFile: File? = null
    private var fileWriter: FileWriter? = null

    /**
     * Opened in append mode on the current log file; when the hour or the user changes the name,
     * the old file is closed and the new one opened.
     */
    private val writer: FileWriter
        get() {
            val file = getLogFile()
            if (file != writerFile) {
                fileWriter?.close()
                fileWriter = FileWriter(file, true)
                writerFile = file
            }
            return fileWriter!!
        }
    /**
     * Built lazily from the thread's looper, so it can only be created after start() has run.
     */
    private val handler by lazy { Handler(looper) }

    // Old logs are cleaned up on the logger thread once it is running.
    init {
        // start() must come before the first use of handler, because getLooper returns null on a
        // thread that has not started.
        start()
        handler.post { deleteLogs() }
    }

    /**
     * The name has the form log/yyyy-MM-dd-HH-userId.log, so a new file begins each hour and for
     * each user.
     */
    private fun getLogFile() = getFileStreamPath(
        "log/${System.currentTimeMillis().formatDate("yyyy-MM-dd-HH")}-${UserProvider.userId}.log"
    )

    fun writeLog(tag: String, log: CharSequence) {
        handler.post {
            tryCatch {
                if (getLogFile().exists()) {
                    writer.append(System.currentTimeMillis().formatDate("yyyy-MM-dd HH:mm:ss")).append(' ')
                        .append(tag).append(' ')
                        .append(log).appendln()
                } else {
                    // A new file is created with a header of user id, username and time, and only
                    // that header is written in this branch.
                    getLogFile().parentFile!!.mkdirs()
                    getLogFile().createNewFile()
                    writer.append(UserProvider.userId).appendln()
                        .append(UserProvider.username).appendln()
                        .append(System.currentTimeMillis().formatDate("yyyy-MM-dd HH:mm:ss")).appendln()
                        .appendln()
                }
                // Flushing after every entry puts each write on disk at once, not only when the
                // writer is later closed.
                writer.flush()
            }
        }
    }

    private fun deleteLogs() {
        // The cutoff is 7 × 24 × 3600 × 1000 = 604,800,000 ms, and each removed path is logged
        // before it is deleted.
        getLogFile().parentFile?.listFiles()?.asSequence()
                ?.filter { it.lastModified() < System.currentTimeMillis() - 7 * 24 * 3600 * 1000L }
                ?.forEach {
                    logImportant(it.absolutePath)
                    it.delete()
                }
    }

    fun postToServer(): Completable {
        val model = OSSModel()
        return Single.fromCallable<Array<File>> { if (getLogFile().parentFile.exists()) getLogFile().parentFile.listFiles() else null }
                .flatMapPublisher { Flowable.fromArray(*it) }
                .flatMapCompletable { file ->
                    model.uploadLogToOssYun(file)
                            .flatMapCompletable {
                                // The uploaded URL is sent as "file_url", and a file is deleted
                                // only after its post completes, so a file whose post fails stays
                                // in place.
                                RetrofitFactory.create(LoggerService::class.java)
                                        .postLogToServer(hashMapOf("file_url" to it))
                                        .subscribeOn(Schedulers.io())
                                        .doOnComplete { file.delete() }
                            }.subscribeOn(Schedulers.io())
                }
                .compose(CompletableSchedulersTransformer())
    }
}
