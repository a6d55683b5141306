/*
 * App entry point: preparePlay returns a session ID used as the key by feedTs, getSegmentList and
 * release; cover decryption and converter injection take no session.
 */
package com.belvirex.cloudmedia.api

import android.content.Context

/**
 * SDK 对 App 的入口门面。
 */
interface ICloudMediaService {

    fun preparePlay(
        context: Context,
        request: CloudPlayRequest,
        listener: CloudPlayListener,
    ): String

    /**
     * Segment may be named by remote URL or file name.
     */
    fun feedTs(sessionId: String, tsUrlOrFileName: String, data: ByteArray): FeedResult

    /** 封面解密，返回明文字节 */
    @Throws(CloudMediaException::class)
    fun decryptCoverBytes(
        deviceId: String,
        devicePwd: String,
        imageUrl: String,
        encryptedBytes: ByteArray,
    ): ByteArray

    fun decryptCover(context: Context, request: CloudCoverRequest, listener: CloudCoverListener)

    fun setMp4Converter(converter: CloudMp4Converter?)

    fun release(sessionId: String)

    fun releaseAll()

    fun getSegmentList(sessionId: String): List<TsSegmentInfo>
}
