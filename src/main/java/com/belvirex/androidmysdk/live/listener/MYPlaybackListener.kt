/*
 * Reports a playback command result together with the channel it applied to.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum

interface MYPlaybackListener {
    fun onGetPlaybackResult(playBackCommandEnum: PlayBackCommandEnum, channel: Int)
}
