package com.belvirex.androidmysdk.live.bean

/**
 * 卡回放录像片段：startTime/endTime 为相对搜索零点的秒数，startDate 为片段开始的绝对秒数，
 * mEventType 为录像事件类型。
 */
data class PlaybackBean(
    var startTime: Long = 0,
    var endTime: Long = 0,
    var startDate: Long = 0,
    var mEventType: Int = 0
)
