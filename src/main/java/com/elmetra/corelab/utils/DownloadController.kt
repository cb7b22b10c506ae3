/*
 * Downloads one URL into a folder through an OkDownload task, then reports the finished file path
 * or a failure through callbacks. The class is built with its nested Builder. `init` fixes the
 * file name, and the task is created lazily from those values. `startTask` first checks the task's
 * stored status: a finished file whose checksum matches is reported at once. Otherwise it enqueues
 * the task with a speed listener that updates the optional status text and progress bar, then
 * checks the MD5 when the task ends.
 */
package com.elmetra.corelab.utils

import android.widget.ProgressBar
import android.widget.TextView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * The constructor is private, so instances come only from `Builder.build()`, which copies the
 * builder's four values once.
 */
class DownloadController private constructor(builder: Builder) {
    
    private var url: String = ""
    private var parentPath: String = ""
    private var fileName: String = ""
    private var fileMD5: String = ""
    
    /**
     * The URL and parent folder are required up front, while the file name and expected MD5
     * default to empty until their setters are called.
     */
    class Builder(url: String, parentPath: String) {
        var url: String = url
            private set
        var parentPath: String = parentPath
            private set
        var fileName: String = ""
            private set
        var fileMD5: String = ""
            private set
        
        fun url(url: String) = apply { this.url = url }
        fun parentPath(parentPath: String) = apply { this.parentPath = parentPath }
        fun fileName(fileName: String) = apply { this.fileName = fileName }
        fun fileMD5(fileMD5: String) = apply { this.fileMD5 = fileMD5 }
        
        fun build() = DownloadController(this)
    }
    
    init {
        url = builder.url
        parentPath = builder.parentPath
        fileName = builder.fileName
        fileMD5 = builder.fileMD5
        // A blank name, such as an empty or all-space one, is replaced by a disk key derived from
        // the URL, so the same URL always maps to the same file name.
        if (fileName.isBlank()) {
            fileName = DiskCacheUtil.hashKeyForDisk(url)
        }
    }

    /**
     * Built once on first use, so repeated `startTask` calls share one task and its breakpoint
     * state. Progress callbacks come at most every 16 ms. Because already-completed files are not
     * passed through, the completion shortcut is handled by hand in `startTask`.
     */
    private val task by lazy {
        DownloadTask.Builder(url, parentPath, fileName)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build()
    }

    /**
     * All arguments are optional, and any null view or callback is simply skipped.
     */
    fun startTask(statusTv: TextView? = null, progressBar: ProgressBar? = null, errorBlock: (() -> Unit)? = null, successBlock: ((filePath: String) -> Unit)? = null) {
        val status = StatusUtil.getStatus(task)
        statusTv?.text = status.toString()
        // A finished file that matches any expected MD5 skips the download and reports its path at
        // once, or an empty string if the task has no file.
        if (status == StatusUtil.Status.COMPLETED &&
                (fileMD5.isEmpty() || DiskCacheUtil.getFileMD5(task.file?.absolutePath ?: "") == fileMD5)) {
            progressBar?.apply { progress = max }
            successBlock?.invoke(task.file?.absolutePath ?: "")
        } else {
            // Stored breakpoint info, when present, restores the bar's position before enqueueing,
            // so a resumed download does not flash back to zero.
            val currentInfo = StatusUtil.getCurrentInfo(task)
            if (currentInfo != null) {
                progressBar?.let { ProgressUtil.calcProgressToViewAndMark(it, currentInfo.totalOffset, currentInfo.totalLength) }
            }
            task.enqueue(object : DownloadListener4WithSpeed() {
                // Filled in by `infoReady` and read by `progress`. Until then the total stays 0
                // and its readable form stays empty.
                private var totalLength = 0L
                private var readableTotalLength: String = ""

                override fun taskStart(task: DownloadTask) {
                    statusTv?.text = "准备下载"
                }

                override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
                }

                override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                }

                override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                    totalLength = info.totalLength
                    readableTotalLength = Util.humanReadableBytes(totalLength, true)
                    progressBar?.let { ProgressUtil.calcProgressToViewAndMark(it, info.totalOffset, totalLength) }
                }

                override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
                }

                // The status shows readable bytes done out of the total plus the current speed.
                // For example, 1.0 MB out of a 4.0 MB total reads as that pair followed by the
                // speed.
                override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                    val readableOffset = Util.humanReadableBytes(currentOffset, true)
                    val progressStatus = "$readableOffset/${readableTotalLength}"
                    statusTv?.text = "下载中 ${progressStatus}(${taskSpeed.speed()})"
                    progressBar?.let { ProgressUtil.calcProgressToViewAndMark(it, currentOffset, totalLength) }
                }

                override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {
                }

                // Any end cause other than COMPLETED, such as a cancel or an error, goes to
                // `errorBlock`, and `realCause` is not passed on.
                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                    statusTv?.text = "下载完成"
                    if (cause == EndCause.COMPLETED) {
                        val taskFilePath = task.file?.absolutePath ?: ""
                        // Verify the downloaded file only when an expected MD5 was given
                        if (fileMD5.isNotEmpty()) {
                            val md5 = DiskCacheUtil.getFileMD5(taskFilePath)
                            // On a mismatch, the file stays where it was written and only
                            // `errorBlock` is called.
                            if (md5 == fileMD5) {
                                successBlock?.invoke(taskFilePath)
                            } else {
                                errorBlock?.invoke()
                            }
                        } else {
                            successBlock?.invoke(taskFilePath)
                        }
                    } else {
                        errorBlock?.invoke()
                    }
                }
            })
        }
    }

    /**
     * Cancels the shared lazy task, which creates it first if `startTask` was never called.
     */
    fun cancelTask(): Unit? = task?.cancel()
}
