package com.belvirex.m3u8.download

/**
 * Events of one M3U8DownloadTask.download, called on the task's own thread.
 */
interface OnDownloadListener {

    fun onStart()

    /**
     * @param itemFileSize size of the segment being downloaded (-1 when the server gives none)
     * @param curLength bytes downloaded so far over all segments
     * @param totalTs number of segments in the playlist
     * @param curTs number of segments finished
     */
    fun onProgress(itemFileSize: Long, curLength: Long, totalTs: Int, curTs: Int)

    fun onSuccess()

    fun onError(errorMsg: Throwable)
}
