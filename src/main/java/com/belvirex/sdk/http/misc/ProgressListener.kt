package com.belvirex.sdk.http.misc

/**
 * Upload progress in percent (0..100) of a request body being written.
 */
fun interface ProgressListener {
    fun onProgress(percent: Int)
}
