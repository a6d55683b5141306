/*
 * Downloads an APK in a service and shows its progress in a foreground notification.
 * onStartCommand, or a bound client, calls startDownload, which posts the ongoing notification and
 * starts a thread. That thread streams the HTTP body into the app's external files "downloads"
 * folder, updating the notification and any registered listener for each chunk. The shared
 * isDownloading flag stops a second download from onStartCommand and lets cancelDownload end the
 * copy loop from another thread. On success the path goes either to the listener or to a separate
 * install notification; on failure the progress notification becomes a dismissible error; the
 * service then stops itself.
 */
package com.dratebex.yunshi.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadService : Service() {

    /**
     * The two notification ids differ so the finished notification does not replace the progress
     * one.
     */
    companion object {
        const val CHANNEL_ID = "download_channel"

        const val NOTIFICATION_DOWNLOADING_ID = 1103

        const val NOTIFICATION_DOWNLOAD_SUCCESS = 1104


        const val EXTRA_DOWNLOAD_URL = "extra_download_url"
        const val EXTRA_APP_NAME = "extra_app_name"
    }

    private var notificationManager: NotificationManager? = null

    private var notificationBuilder: NotificationCompat.Builder? = null
    private var successNotificationBuilder: NotificationCompat.Builder? = null

    /**
     * Set when startDownload runs and cleared when the worker thread finishes or cancelDownload
     * runs; the copy loop reads it to detect cancellation.
     */
    private var isDownloading = false
    /**
     * When non-null at success, it receives the file path and no install notification is posted.
     */
    private var downloadProgressListener: DownloadProgressListener? = null

    // 下载线程
    private var downloadThread: Thread? = null

    // 下载进度监听接口（可选）
    interface DownloadProgressListener {
        /**
         * Called on the download thread before the first chunk is read.
         */
        fun onDownloadStart()
        /**
         * Called on the download thread for each chunk, with a value from 0 to 100, or -1 when the
         * server sent no length.
         */
        fun onProgressUpdate(progress: Int)
        /**
         * Called on the main thread from a coroutine, with the absolute path of the finished file.
         */
        fun onDownloadComplete(filePath: String)
        /**
         * Called on the download thread.
         */
        fun onDownloadFailed()
    }

    /**
     * Gives a client bound in the same process the service instance, so it can set the listener,
     * start or cancel.
     */
    inner class LocalBinder : Binder() {
        val service: DownloadService
            get() = this@DownloadService
    }

    // 本地Binder
    private val binder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        // Must come before createNotificationChannel, which reaches the manager through a safe
        // call and would skip channel creation if it were null.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * A null intent, as on a sticky restart, gives an empty URL, so nothing starts and the service
     * stays up.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 获取意图传递的下载URL等信息
        val downloadUrl = intent?.getStringExtra(EXTRA_DOWNLOAD_URL) ?: ""
        // Used both as the notification title and as the base of the saved file name.
        val appName = intent?.getStringExtra(EXTRA_APP_NAME) ?: "应用更新"

        if (downloadUrl.isNotEmpty() && !isDownloading) {
            startDownload(downloadUrl, appName)
        }

        // 通知Android系统服务在资源允许的情况下尽可能保持在开启状态
        return START_STICKY
    }

    /**
     * Uses high importance with sound disabled; the progress and success notifications both post
     * to this channel.
     */
    private fun createNotificationChannel() {

        // 创建常驻通知渠道
        val channelError: NotificationChannel =
            NotificationChannel(CHANNEL_ID, "下载通知", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "应用更新下载进度"
                setSound(null, null) // 禁用声音
            }

        notificationManager?.createNotificationChannel(channelError)
    }


    /**
     * Unlike onStartCommand, this public entry point sets isDownloading without checking it first.
     */
    fun startDownload(url: String, appName: String) {
        isDownloading = true
        // Stored in a field because updateNotification, onDownloadSuccess and onDownloadError
        // reuse it to repost the same notification id.
        notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(appName)
            .setContentText("准备下载...")
            .setSmallIcon(R.mipmap.icon_logo)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)  // 常驻通知
            .setOnlyAlertOnce(true) // 只在第一次显示时弹出
            .setProgress(100, 0, true) // 显示进度条

        // 显示初始通知
        startForeground(NOTIFICATION_DOWNLOADING_ID, notificationBuilder!!.build())

        // 启动下载线程
        downloadThread = Thread {
            // A null or missing file after cancelDownload has cleared isDownloading is treated as
            // a cancellation, so no failure notice is shown.
            try {
                val file = downloadApkFile(url, appName)
                if (file != null && file.exists()) {
                    KLog.i("下载完成: ${file.absolutePath}")
                    onDownloadSuccess(file.absolutePath)
                } else if (isDownloading) {
                    KLog.i("下载失败")
                    onDownloadError()
                }
            } catch (e: Exception) {
                Log.e("DownloadService", "下载异常: ${e.message}")
                onDownloadError()
            } finally {
                // Resetting the flag lets a later start request begin a new download.
                isDownloading = false
            }
        }
        downloadThread?.start()
    }

    /**
     * 下载APK文件
     */
    private fun downloadApkFile(apkUrl: String, fileName: String): File? {
        // These are declared outside the try so that finally can close whatever was opened. The
        // method returns null on a non-200 status, on cancellation, or on any exception.
        var connection: HttpURLConnection? = null
        var input: InputStream? = null
        var output: OutputStream? = null
        var file: File? = null

        try {
            val url = URL(apkUrl)
            connection = url.openConnection() as HttpURLConnection
            // The 10 s limit applies to the connect and to each individual read.
            connection.connectTimeout = 10000 // 10秒超时
            connection.readTimeout = 10000
            connection.requestMethod = "GET"
            connection.doInput = true
            connection.connect()

            // 判断HTTP状态码
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length, which makes progress indeterminate.
                val fileLength = connection.contentLength
                // Because the name comes from the app name, a later download with the same name
                // overwrites the earlier file.
                val outputFileName = "$fileName.apk"

                // 确保存储目录存在
                val downloadDir = File(getExternalFilesDir(null), "downloads")
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }

                // 创建输出文件
                file = File(downloadDir, outputFileName)


                // 开始下载
                input = BufferedInputStream(connection.inputStream)
                // Opening the stream truncates any existing file with this name.
                output = FileOutputStream(file)

                // Each 4 KB read triggers one notification post and one listener call.
                val data = ByteArray(4096)
                var total: Long = 0
                var count: Int

                // 通知开始
                downloadProgressListener?.onDownloadStart()

                // 读取数据
                while (input.read(data).also { count = it } != -1) {
                    // Checked after each read and before the write, so the chunk just read is
                    // discarded and the partial file is deleted.
                    if (!isDownloading) {
                        // 用户取消下载
                        connection.disconnect()
                        input.close()
                        output.close()
                        file?.delete()
                        return null
                    }

                    // For example, 2,500,000 of 10,000,000 bytes gives 2,500,000*100/10,000,000 =
                    // 25. Keeping total as a Long stops total*100 from overflowing once a download
                    // passes about 21 MB.
                    total += count

                    // 计算下载进度
                    val progress = if (fileLength > 0) {
                        (total * 100 / fileLength).toInt()
                    } else {
                        -1 // 未知大小
                    }

                    // 更新进度
                    updateNotification(progress, fileName)
                    downloadProgressListener?.onProgressUpdate(progress)

                    // 写入文件
                    output.write(data, 0, count)
                }

                output.flush()
            } else {
                // HTTP错误
                connection.disconnect()
                // Any other status, such as 404, returns null, and the thread then reports
                // failure.
                return null
            }
        } catch (e: Exception) {
            KLog.e("DownloadService", "下载错误: ${e.message}")
            // 删除可能部分下载的文件
            file?.delete()
            // The finally block still runs after this return, so streams opened before the failure
            // are closed.
            return null
        } finally {
            // 清理资源
            connection?.disconnect()
            input?.close()
            output?.close()
        }

        // This is non-null only when the 200 branch read to end of stream.
        return file
    }

    /**
     * 更新通知中的下载进度
     */
    private fun updateNotification(progress: Int, fileName: String) {
        // Does nothing until startDownload has created the builder.
        val builder = notificationBuilder ?: return

        // Logs only exact multiples of 10, so with 4 KB chunks a multiple can be logged several
        // times or skipped. A value of -1 is never logged.
        if (progress % 10 == 0) {
            KLog.i("更新下载进度: $progress%")
        }
        builder.setContentText(if (progress >= 0) "下载中: $progress%" else "下载中")
        // A value of 25 shows "下载中: 25%" with the bar at 25/100; -1 shows "下载中" with an
        // indeterminate bar.
        builder.setProgress(100, progress, progress < 0)

        // Reposted for every chunk; setOnlyAlertOnce keeps the repeats from alerting again.
        notificationManager?.notify(NOTIFICATION_DOWNLOADING_ID, builder.build())
    }

    /**
     * 下载成功
     */
    private fun onDownloadSuccess(filePath: String) {
        // Entered on the download thread; the work moves to the main thread through a new
        // coroutine scope.
        KLog.i("下载完成，移除下载中的通知")

        // 在主线程显示下载完成通知
        CoroutineScope(Dispatchers.Main).launch {

            notificationBuilder?.apply {
                setOngoing(false) // 可以被用户清除
                setAutoCancel(true) // 点击后自动消失
            }
            // The progress notification is reposted as dismissible and then cancelled at once, so
            // it disappears rather than showing a final state.
            notificationBuilder?.let { builder ->
                notificationManager?.notify(NOTIFICATION_DOWNLOADING_ID, builder.build())
                notificationManager?.cancel(NOTIFICATION_DOWNLOADING_ID)
            }

            if (downloadProgressListener == null) {
                KLog.i("没有下载完成的处理者，需要用户点击按钮安装")
                // No title is set here, only the "下载完成" text and the install action.
                val successBuilder = NotificationCompat.Builder(this@DownloadService, CHANNEL_ID)
                    .setContentText("下载完成")
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setProgress(0, 0, false) // 无进度条
                    .setOngoing(false) // 可以被用户清除
                    .setAutoCancel(true) // 点击后自动消失

                // 添加安装按钮
                val installIntent = createInstallIntent(filePath)
                // With request code 0 and FLAG_UPDATE_CURRENT, a later success replaces this
                // PendingIntent's extras. FLAG_IMMUTABLE is required when targeting Android 12 or
                // higher.
                val pendingIntent = PendingIntent.getActivity(
                    this@DownloadService, 0, installIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Both a tap on the body and the "安装" action open the installer.
                successBuilder.setContentIntent(pendingIntent)
                    .addAction(R.mipmap.icon_logo, "安装", pendingIntent)

                notificationManager?.notify(NOTIFICATION_DOWNLOAD_SUCCESS, successBuilder.build())
                successNotificationBuilder = successBuilder
                // Removes the foreground state; the success notification survives because it uses
                // a different id.
                stopForeground(true)
                stopSelf()

            } else {
                // In this branch stopSelf leads to onDestroy, whose call to cancelDownload removes
                // the foreground notification.
                downloadProgressListener!!.onDownloadComplete(filePath)
                KLog.i("有下载完成的处理者，直接安装")
                stopSelf()

            }
        }
    }


    /**
     * 下载失败
     */
    private fun onDownloadError() {
        // 更新通知为下载失败
        notificationBuilder?.apply {
            // Runs on the download thread and reuses the progress id, so the "下载失败" text replaces
            // the progress notification.
            setContentText("下载失败")
            setProgress(0, 0, false)
            setOngoing(false)
            setAutoCancel(true)
        }
        notificationBuilder?.let { builder ->
            notificationManager?.notify(NOTIFICATION_DOWNLOADING_ID, builder.build())
        }

        // 通知监听器
        downloadProgressListener?.onDownloadFailed()

        // 停止服务
        stopSelf()
    }

    /**
     * Shares the file through FileProvider with authority packageName + ".fileprovider".
     * getUriForFile throws IllegalArgumentException if the manifest provider's paths do not cover
     * the file. NEW_TASK is needed because the intent is launched from a notification rather than
     * from an activity.
     */
    fun createInstallIntent(filePath: String): Intent {
        val downloadFile = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            val apkUri = FileProvider.getUriForFile(
                this@DownloadService,
                "${packageName}.fileprovider",
                downloadFile
            )
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /**
     * 设置下载进度监听器
     */
    fun setDownloadProgressListener(listener: DownloadProgressListener?) {
        // Passing null before a download finishes makes success post the install notification
        // instead.
        this.downloadProgressListener = listener
    }

    /**
     * 取消下载
     */
    fun cancelDownload() {
        // Clearing the flag first makes the copy loop delete the partial file at its next chunk,
        // and makes the worker skip the failure notice.
        isDownloading = false
        downloadThread?.interrupt()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Runs after every stop, including success; by then the thread has ended, so the interrupt has
     * no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelDownload()
    }
}
