/*
 * Single-method callback that receives a video's width and height, in that order.
 */
package com.belvirex.androidmysdk.live.listener

interface VideoSizeListener {
    fun getVideoSize(videoWidth: Int, videoHeight: Int)
}
