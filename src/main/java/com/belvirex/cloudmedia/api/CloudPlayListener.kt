/*
 * Play-session events; only onPlayableUrl and onError lack default no-op bodies, so implementers
 * must override them.
 */
package com.belvirex.cloudmedia.api

/** 播放门面事件监听 */
interface CloudPlayListener {

    /** 会话建立并拉到分片列表 */
    fun onSessionCreated(sessionId: String, totalSegments: Int) {}

    /** 可播放 URL 已就绪 */
    fun onPlayableUrl(media: CloudPlayableMedia)

    /** 分片就绪进度 */
    fun onProgress(sessionId: String, ready: Int, total: Int, downloadedBytes: Long) {}

    /** MP4 转封装进度 */
    fun onMp4ConvertProgress(sessionId: String, percent: Int) {}

    /**
     * sessionId is nullable here, unlike the other events.
     */
    fun onError(sessionId: String?, error: CloudMediaError)

    fun onCompleted(sessionId: String) {}
}
