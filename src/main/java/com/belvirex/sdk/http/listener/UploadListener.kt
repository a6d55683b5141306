/*
 * Callbacks for an upload: progress updates, completion with no payload, or the failure.
 */
package com.belvirex.sdk.http.listener

interface UploadListener {
    fun onProgress(progress: Int)
    fun onSuccess()
    fun onError(throwable: Throwable)
}
