/*
 * Builds per-app directories for logs, recordings and SSL files, preferring external app storage
 * and falling back to internal storage, and creates each directory when missing. It also pulls a
 * JaVideoMonitor out of a MYVideoMonitor and maps device types to integer camera type codes.
 */
package com.belvirex.jp2p

import android.content.Context
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.jp2p.camera.JaVideoMonitor
import java.io.File

fun getDefaultLogPath(context: Context): String {
    var path: String? = null
    try {
        // getExternalFilesDir can return null when storage is unavailable, and any exception is
        // swallowed; both cases leave path null so the internal filesDir is used instead.
        path = context.getExternalFilesDir(null)?.absolutePath
    } catch (e: Exception) {
    }
    if (path == null) {
        path = context.filesDir.absolutePath
    }
    val logPath = "$path${File.separator}log${File.separator}rtcLog"
    val dir = File(logPath)
    if (!dir.exists()) {
        // The mkdirs result is ignored, so the path is returned even if the directory could not be
        // created.
        dir.mkdirs()
    }
    return logPath
}

fun getDefaultRecordPath(context: Context): String {
    var path: String? = null
    try {
        path = context.getExternalFilesDir(null)?.absolutePath
    } catch (e: Exception) {
    }
    if (path == null) {
        path = context.filesDir.absolutePath
    }
    val recordPath = "${path}${File.separator}record"
    val dir = File(recordPath)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return recordPath
}

fun getDefaultSslPath(context: Context): String {
    var path: String? = null
    try {
        path = context.getExternalFilesDir(null)?.absolutePath
    } catch (e: Exception) {
    }
    if (path == null) {
        path = context.filesDir.absolutePath
    }
    val sslPath = "${path}${File.separator}ssl"
    val dir = File(sslPath)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return sslPath
}

//获取JaVideoMonitor对象
fun MYVideoMonitor?.getJaVideoMonitor(): JaVideoMonitor? {
    if (this != null) {
        val view = currentView
        // A null receiver, a null current view or a view of any other type all yield null.
        if (view != null && view is JaVideoMonitor) {
            return view
        }
    }
    return null
}

/**
 * The when has no else branch, so every MYDeviceTypeEnum constant must have a branch here; single,
 * ling and door-lock all map to 0, and no constant maps to 3.
 */
fun MYDeviceTypeEnum.switchRtcCameraType(): Int {
    return when (this) {
        MYDeviceTypeEnum.CAMERA_SINGLE -> 0
        MYDeviceTypeEnum.CAMERA_LING -> 0
        MYDeviceTypeEnum.CAMERA_DOOR_LOCK -> 0
        MYDeviceTypeEnum.CAMERA_DOUBLE -> 1
        MYDeviceTypeEnum.CAMERA_REAL_THIRD -> 2
        MYDeviceTypeEnum.CAMERA_THIRD -> 4
        MYDeviceTypeEnum.CAMERA_FOURTH -> 5
    }
}
