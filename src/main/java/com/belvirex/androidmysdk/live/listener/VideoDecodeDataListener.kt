/*
 * Receives decoded video frame bytes; MediaDataListener forwards only non-null buffers here.
 */
package com.belvirex.androidmysdk.live.listener

interface VideoDecodeDataListener {
    fun getVideoDecodeData(data: ByteArray?)
}
