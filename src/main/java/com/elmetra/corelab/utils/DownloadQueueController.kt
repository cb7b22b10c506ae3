/*
 * Downloads a list of URLs in parallel into one parent directory with the OkDownload library and
 * reports progress to an optional TextView and ProgressBar. The flow is: Builder, then build(),
 * then startTask(), with cancelTask() available afterwards. startTask binds one task per URL, and
 * every task that ends as COMPLETED raises currentCount. For zip-named files, that count only
 * rises once the unzip succeeds. When the queue ends, currentCount is compared with totalCount to
 * choose between successBlock and errorBlock. Byte progress goes to the LengthCalculator and
 * SpeedCalculator, and isCancel stops any further UI updates.
 */
package com.elmetra.corelab.utils

import android.widget.ProgressBar
import android.widget.TextView

import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File

/**
 * Built only through Builder, which carries the target directory, URLs, optional file names,
 * expected total byte count and bytes already downloaded.
 */
class DownloadQueueController private constructor(builder: Builder){

    private var parentPath = ""
    private var urlList = emptyList<String>()
    // tag key holding the last reported offset of a task
    private val CURRENT_PROGRESS = 1

    private var downloadContext: DownloadContext? = null
    private val speedCalculator: SpeedCalculator by lazy { SpeedCalculator() }
    private val lengthCalculator: LengthCalculator by lazy { LengthCalculator() }

    private var totalCount = 0
    private var currentCount = 0

    private var readableTotalLength = ""

    private var isCancel = false
    private var nameList: MutableList<String>? = null
    private var fileTotalLength = 0L

    init {
        this.parentPath = builder.parentPath
        this.urlList = builder.urlList
        this.nameList = builder.nameList
        this.fileTotalLength = builder.fileTotalLength

        // Seeds the byte counter with the bytes already downloaded, so the percentage resumes from
        // earlier progress instead of zero.
        lengthCalculator.downloading(builder.progress)

        // With no known total, readableTotalLength stays empty and progress is shown as a count of
        // finished files instead of bytes.
        if(fileTotalLength > 0){
            readableTotalLength = Util.humanReadableBytes(fileTotalLength, true)
        }
    }


    class Builder(
        parentPath : String,
        urlList :List<String>){

        public var parentPath : String = parentPath
            private set
        public var urlList :List<String> = urlList
            private set
        public var nameList :MutableList<String>? = null
            private set
        public var fileTotalLength:Long = 0
            private set
        public var progress:Long = 0
            private set

        fun parentPath(parentPath:String):Builder{
            this.parentPath = parentPath
            return this
        }

        fun urlList(urlList:List<String>):Builder{
            this.urlList = urlList
            return this
        }

        fun nameList(nameList:MutableList<String>?):Builder{
            this.nameList = nameList
            return this
        }

        fun fileTotalLength(fileTotalLength:Long):Builder{
            this.fileTotalLength = fileTotalLength
            return this
        }

        fun downloadLength(progress:Long):Builder{
            this.progress = progress
            return this
        }
        public fun build():DownloadQueueController{
            return DownloadQueueController(this)
        }
    }


    fun startTask(
        statusTv: TextView? = null,
        progressBar: ProgressBar? = null,
        errorBlock:(() -> Unit)? = null,
        successBlock:(() -> Unit)? = null){

        // Each URL is one task, so the queue succeeds only when currentCount reaches this number.
        totalCount = urlList.size

        val queueSet = DownloadContext.QueueSet()
        queueSet.setParentPath(parentPath)
        // OkDownload reports progress for a task at most once every 300 ms.
        queueSet.setMinIntervalMillisCallbackProcess(300)
        val builder: DownloadContext.Builder = queueSet.commit()


        // Without names, each file is named by DiskCacheUtil.hashKeyForDisk of its URL; otherwise
        // nameList must hold at least as many entries as urlList, matched by index.
        if(nameList.isNullOrEmpty()){
            urlList.forEach {
                val fileName = DiskCacheUtil.hashKeyForDisk(it)
                CLog.TS("url = $it")
                CLog.TS("fileName = $fileName")
                builder.bind(DownloadTask.Builder(it, parentPath, fileName))
            }
        }else{
            urlList.forEachIndexed { index, s ->
                val fileName = nameList!![index]
                CLog.TS("url = $s")
                CLog.TS("fileName = $fileName")
                val downloadTask: DownloadTask = builder.bind(DownloadTask.Builder(s, parentPath, fileName))
                // Only zip-named files get the untyped tag, and that tag is what makes the task
                // end unzip the file.
                if(fileName.endsWith("zip")){
                    CLog.TS("add zip tag")
                    downloadTask.tag = fileName
                }
            }
        }


        builder.setListener(object : DownloadContextListener{
            override fun taskEnd(
                context: DownloadContext,
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                remainCount: Int
            ) {
                // This listener only logs failures; counting happens in the per-task listener
                // below.
                realCause?.printStackTrace()
            }

            override fun queueEnd(context: DownloadContext) {
                // Failed, cancelled or unzip-failed tasks are never counted, so with 3 URLs and 2
                // counted completions this takes the error branch.
                if(currentCount == totalCount){
                    CLog.TS("queueEnd success")
                    statusTv?.text = "下载完成"
                    // On success the bar switches to file-count mode and shows full, even if byte
                    // mode was in use.
                    progressBar?.max = totalCount
                    progressBar?.progress = currentCount
                    successBlock?.invoke()
                }else{
                    CLog.TS("queueEnd failure")
                    errorBlock?.invoke()
                }
            }
        })
        val context = builder.build()
        CLog.TS("startOnParallel")
        context.startOnParallel(object : DownloadListener1(){
            override fun taskStart(
                task: DownloadTask,
                model: Listener1Assist.Listener1Model
            ) {}

            override fun retry(
                task: DownloadTask,
                cause: ResumeFailedCause
            ) {}

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {}

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                calcSpeed(task, currentOffset, statusTv, progressBar)
                // Must run after calcSpeed, which reads the previous offset from this tag to
                // compute the increment.
                task.addTag(CURRENT_PROGRESS, currentOffset)
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                e: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                when(cause){
                    EndCause.COMPLETED->{
                        CLog.TS("taskEnd success")
                        // This is the untyped tag set for zip files, separate from the keyed
                        // CURRENT_PROGRESS tag.
                        val tag = task.getTag()
                        if(tag != null) {
                            CLog.TS("add zip tag")
                            val zipFileName = tag as String
                            // Drops the last four characters, so "course.zip" unzips into a folder
                            // named "course" under parentPath.
                            val unzipFileName =
                                zipFileName.substring(0, zipFileName.length - 4)
                            // zip文件名 带zip后缀
                            CLog.TS("zipFileName = $zipFileName")
                            // unzip文件夹名
                            CLog.TS("unzipFileName = $unzipFileName")
                            // The task is only counted as completed when the unzip succeeds. A zip
                            // that fails to unzip is deleted, so the next try downloads it again.
                            val zipResult = ZipUtil.unZip(
                                parentPath + zipFileName,
                                parentPath + unzipFileName
                            )
                            CLog.TS("zipResult = $zipResult")
                            // Clears the tag so the finished task is no longer marked as a zip.
                            task.tag = null
                            if(zipResult) currentCount++ else File(parentPath + zipFileName).delete()
                            updateBunchInfoAndProgress()
                        }else{
                            currentCount++
                            updateBunchInfoAndProgress()
                        }
                    }
                    else->{
                        // Non-completed ends leave currentCount unchanged, which makes queueEnd
                        // report failure.
                        CLog.TS("taskEnd failure")
                    }
                }
            }
        })
        // Kept so cancelTask can stop the queue; before startTask runs it is null and cancelling
        // only sets the flag.
        downloadContext = context
    }

    fun isCancel() = isCancel

    /**
     * The flag is set first so progress callbacks arriving after stop() no longer touch the views;
     * stop() is only called once the context has started.
     */
    fun cancelTask(){
        isCancel = true
        downloadContext?.apply {
            if(!isStarted){
                return@apply
            }
            stop()
        }
    }


    private fun calcSpeed(task: DownloadTask, currentOffset: Long, statusTv: TextView? = null, progressBar: ProgressBar? = null){
        if(isCancel) return
        // The first callback finds no tag and uses 0. If the previous offset was 1000 and the new
        // one is 4000, then 3000 bytes are added.
        val current = (task.getTag(CURRENT_PROGRESS) as Long?) ?: 0L
        val increaseLength = currentOffset - current

        speedCalculator.downloading(increaseLength)
        // The byte counter only grows when a total is known, matching the byte mode chosen in
        // updateBunchInfoAndProgress.
        if(fileTotalLength > 0){
            lengthCalculator.downloading(increaseLength)
        }

        updateBunchInfoAndProgress(statusTv, progressBar)
    }

    private fun updateBunchInfoAndProgress(statusTv: TextView? = null, progressBar: ProgressBar? = null){
        if(isCancel) return

        if(fileTotalLength > 0){
            statusTv?.text = "下载中 ${lengthCalculator.length()}/${readableTotalLength}(${speedCalculator.speed()})"
            progressBar?.max = 100
            // The multiplication is done in Long before dividing, so 25 MB downloaded of 100 MB
            // gives 25.
            progressBar?.progress = (lengthCalculator.currentBytes * 100 / fileTotalLength).toInt()
        }else{
            // In count mode the bar moves only when a task completes, while the speed text updates
            // with every progress callback.
            statusTv?.text = "下载中 $currentCount/$totalCount(${speedCalculator.speed()})"
            progressBar?.max = totalCount
            progressBar?.progress = currentCount
        }
    }

}
