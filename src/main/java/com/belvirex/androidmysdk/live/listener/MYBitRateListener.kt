/*
 * Callback reporting the bit rate measured on one AV channel.
 */
package com.belvirex.androidmysdk.live.listener

/**
 * 码率回调，单位 bit/s。
 */
interface MYBitRateListener {
    fun onBitRate(avChannel: Int, bitRate: Long)
}
