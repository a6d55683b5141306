/*
 * Callbacks for a file download: progress updates, the finished File, or the failure.
 */
package com.belvirex.sdk.http.listener

import java.io.File

interface DownloadListener {
    fun onProgress(progress: Int)
    fun onSuccess(file: File)
    fun onError(throwable: Throwable)
}
