/*
 * Receives a TS-to-MP4 conversion's progress percent and its outcome.
 */
package com.belvirex.cloudmedia.api

import java.io.File

/**
 * TS 转 MP4 的进度与结果回调。
 */
interface CloudMp4ConvertCallback {
    fun onProgress(percent: Int)
    fun onSuccess(outputMp4: File)
    fun onError(message: String, cause: Throwable?)
    fun onCancelled()
}
