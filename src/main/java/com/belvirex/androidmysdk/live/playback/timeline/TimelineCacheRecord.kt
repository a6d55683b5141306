package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean

/**
 * 缓存条目
 */
internal data class TimelineCacheRecord(
    val deviceId: String = "",
    val date: String = "",
    val searchDataZeroTime: Long = 0,
    val playbackBeanList: ArrayList<PlaybackBean> = ArrayList(),
    val detectEvents: ArrayList<DetectEventEntry> = ArrayList(),
    val version: Long = 0,
    val cacheTime: Long = 0,
    val complete: Boolean = false
)
