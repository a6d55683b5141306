/*
 * Downloads a device M3U8 recording into out.ts in the target file's directory, remuxes it to MP4
 * with an FFmpeg stream copy, and reports progress and the result through DownloadListener.
 * Several items download strictly one after another: each item's listener starts the next item on
 * success, and the caller's onSuccess fires only after the last item. Video path lookup follows
 * the same chain, adding each resolved path to one shared list and delivering that list once every
 * URL has resolved. A failure at any step ends its chain with an error callback.
 */
package com.belvirex.m3u8.help

import videopath.VideoPathFetcher

import com.hdl.m3u8.utils.NetSpeedUtils
import com.belvirex.m3u8.download.DownloadItem
import com.belvirex.m3u8.download.DownloadTask
import com.belvirex.m3u8.download.M3U8DownloadTask
import com.belvirex.m3u8.download.OnDownloadListener
import com.belvirex.sdk.http.listener.DownloadListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import com.yyl.ffmpeg.FFmpegUtils

import java.io.File

import kotlin.jvm.JvmStatic

private const val TAG = "MYSDK-M3U8-M3U8Helper"

object M3U8Helper {
    /**
     * Returns the directory part of a path, e.g. "/a/b/c.mp4" gives "/a/b". With no slash the
     * whole input comes back, so "c.mp4" leads to "c.mp4/out.ts".
     */
    fun getLastPartBeforeLastSlash(input: String): String {
        val lastSlashIndex = input.lastIndexOf('/')

        return if (lastSlashIndex != -1) {
            input.substring(0, lastSlashIndex)
        } else {
            input
        }
    }

    private fun m3u8ToMp4(mp4Path: String, listener: DownloadListener) {
        // This reads the out.ts written by downloadM3U8File, so both places must derive the
        // directory the same way.
        val tsPath = "${getLastPartBeforeLastSlash(mp4Path)}/out.ts"
        LogUtils.d(TAG, "tsPath = $tsPath")
        // Stream copy changes the container without re-encoding audio or video.
        val ffmpegCmd = "ffmpeg -i $tsPath -acodec copy -vcodec copy -f mp4 $mp4Path"
        FFmpegUtils.getInstance().execffmpeg(
            ffmpegCmd, ffmpegResultListener(
                tsPath, mp4Path, listener
            )
        )
    }

    /**
     * ts 转 mp4 的结果回调
     */
    private fun ffmpegResultListener(tsPath: String, mp4Path: String, listener: DownloadListener) =
        object : FFmpegUtils.OnFFmpegListener {
            // The intermediate .ts is deleted whether the conversion succeeds or fails.
            override fun onSuccess() {
                FileUtils.deleteFile(tsPath)
                listener.onSuccess(File(mp4Path))
            }

            override fun onFailure(msg: String?) {
                FileUtils.deleteFile(tsPath)
                listener.onError(Throwable(msg))
            }
        }

    /**
     * 视频下载
     * @param mp4Path 要保存的 mp4 文件
     * @param task 设备任务
     */
    @JvmStatic
    fun downloadM3U8File(mp4Path: String, task: DownloadTask, listener: DownloadListener) {
        // Holds the byte count from the last report, captured by the progress callback, so the
        // speed is the increase between two reports.
        var lastCurLength = 0L
        val m3U8DownloadTask = M3U8DownloadTask("1001")
        // Removes any earlier MP4 at the target path before downloading.
        FileUtils.deleteFile(mp4Path)
        m3U8DownloadTask.setSaveFilePath("${getLastPartBeforeLastSlash(mp4Path)}/out.ts")
        val m3u8TempPath = "${getLastPartBeforeLastSlash(mp4Path)}/m3u8Temp"
        LogUtils.d(TAG, "mp4Path = $mp4Path ,m3u8TempPath = $m3u8TempPath")
        m3U8DownloadTask.setTempDir(m3u8TempPath)
        m3U8DownloadTask.download(task, object : OnDownloadListener {
            override fun onStart() {
                LogUtils.d(TAG, "开始下载")
            }

            override fun onSuccess() {
                LogUtils.d(TAG, "下载完成")
                // A finished download only starts the conversion; the caller's onSuccess comes
                // from the FFmpeg listener.
                m3u8ToMp4(mp4Path, listener)
            }

            override fun onError(errorMsg: Throwable) {
                LogUtils.e(TAG, "下载失败 = ${errorMsg.message}")
                listener.onError(errorMsg)
            }

            override fun onProgress(
                itemFileSize: Long, curLength: Long, totalTs: Int, curTs: Int
            ) {
                // Callbacks that bring no new bytes are ignored, so speed and progress are
                // reported only when curLength grows.
                if (curLength - lastCurLength > 0) {
                    val netSpeed = NetSpeedUtils.getInstance().displayFileSize(curLength - lastCurLength)
                    // With one or zero segments, progress is measured in bytes of the item;
                    // otherwise it is measured in segments, e.g. curTs 3 of totalTs 10 gives 30.
                    val progress = if (totalTs <= 1) {
                        (curLength.toFloat() / itemFileSize * 100).toInt()
                    } else {
                        (curTs.toFloat() / totalTs * 100).toInt()
                    }
                    // Clamped for display: e.g. 2 shows 5 and 120 shows 95.
                    val newProgress = when {
                        progress < 5 -> 5
                        progress > 100 -> 95
                        else -> progress
                    }
                    LogUtils.d(TAG, "下载速度 = $netSpeed/s , 下载进度 progress = $newProgress ,curLength = $curLength")
                    listener.onProgress(newProgress)
                    lastCurLength = curLength
                }
            }
        })
    }


    /**
     * 多文件下载
     * @param downloadItems 下载的相关内容文件
     */
    @JvmStatic
    fun downloadM3U8Files(downloadItems: List<DownloadItem>, listener: DownloadListener) {
        // An empty list is reported as an error instead of being ignored.
        if (downloadItems.isEmpty()) {
            listener.onError(IllegalArgumentException("downloadItems 不能为空"))
            return
        }

        val size = downloadItems.size
        if (size <= 0) {
            return
        }

        // Starts the chain at index 0; the later items are started from startDownloadListener
        // callbacks.
        val item = downloadItems[0]
        downloadM3U8File(item.filePath, item.task, startDownloadListener(
                0, downloadItems, listener, size
        ))

    }

    /**
     * 依次下载第 index 个文件
     */
    private fun startDownload(size: Int, downloadItems: List<DownloadItem>, listener: DownloadListener, index: Int) {
        // Stops the chain once the index passes the last item.
        if (index >= size) {
            return
        }
        val item = downloadItems[index]
        downloadM3U8File(item.filePath, item.task, startDownloadListener(
                index, downloadItems, listener, size
        ))
    }

    private fun startDownloadListener(
        index: Int, downloadItems: List<DownloadItem>, listener: DownloadListener, size: Int
    ) = object : DownloadListener {
        override fun onProgress(progress: Int) {
            listener.onProgress(progress)
        }

        // E.g. with size 3, index 0 and index 1 start the next item, and index 2 reports success
        // with only the last file.
        override fun onSuccess(file: File) {
            // 最后一个文件下载完成
            if (index + 1 >= size) {
                listener.onSuccess(file)
                return
            }
            startDownload(size, downloadItems, listener, index + 1)
        }

        // An error on any item ends the chain, and the later items are not downloaded.
        override fun onError(e: Throwable) {
            listener.onError(e)
        }
    }

    /**
     * Resolves each M3U8 URL to a video path, one at a time, with the same credentials, and
     * delivers all paths together once every URL succeeds.
     */
    @JvmStatic
    fun getVideoPath(
        m3u8Urls: List<String>, deviceId: String, devicePwd: String, listener: MultiVideoPathListener
    ) {
        if (m3u8Urls.isEmpty()) {
            listener.getVideoPathFail()
            return
        }

        val videoPaths = ArrayList<String>(m3u8Urls.size)

        val size = m3u8Urls.size
        if (size <= 0) {
            listener.getVideoPath(videoPaths)
            return
        }
        val index = 0
        val m3u8Url = m3u8Urls[index]
        VideoPathFetcher.INSTANCE.getVideoPath(
            m3u8Url, deviceId, devicePwd, videoPathIndexListener(
                videoPaths, index, m3u8Urls, listener, deviceId, devicePwd, m3u8Url
            )
        )

    }

    /**
     * 依次获取第 index 个视频路径，全部完成后回调结果
     */
    private fun handleIndex(
        m3u8Urls: List<String>, listener: MultiVideoPathListener, videoPaths: ArrayList<String>,
        deviceId: String, devicePwd: String, index: Int
    ) {
        // Once the last URL has resolved, the collected list is delivered a single time.
        if (index >= m3u8Urls.size) {
            listener.getVideoPath(videoPaths)
            return
        }
        val m3u8Url = m3u8Urls[index]
        VideoPathFetcher.INSTANCE.getVideoPath(
            m3u8Url, deviceId, devicePwd, videoPathIndexListener(
                videoPaths, index, m3u8Urls, listener, deviceId, devicePwd, m3u8Url
            )
        )
    }

    private fun videoPathIndexListener(
        videoPaths: ArrayList<String>, index: Int, m3u8Urls: List<String>, listener: MultiVideoPathListener,
        deviceId: String, devicePwd: String, m3u8Url: String
    ) = object : VideoPathFetcher.VideoPathCallback {
        // Paths are added in completion order, which matches URL order because the next request is
        // only issued from here.
        override fun onSuccess(videoPath: String) {
            videoPaths.add(videoPath)
            handleIndex(m3u8Urls, listener, videoPaths, deviceId, devicePwd, index + 1)
        }

        // One failure stops the remaining lookups, and the paths collected so far are not
        // delivered.
        override fun onFail() {
            listener.getVideoPathFail()
        }
    }

    /**
     * Callback for getVideoPath: one list of all paths on success, or a single failure signal.
     */
    interface MultiVideoPathListener {
        fun getVideoPath(videoPaths: MutableList<String>)

        fun getVideoPathFail()
    }

}
