/*
 * Single event the live page handles: openVoice for one channel.
 */
package com.belvirex.androidmysdk.live.listener

/**
 * P2pHandler 需要直播页配合的事件。
 */
interface P2PHandlerEventListener {
    fun openVoice(channel: Int)
}
