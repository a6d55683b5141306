package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

/**
 * 单种 [eventType] 的检测事件缓存。
 */
internal data class DetectEventEntry(
    val eventType: Int = 0,
    val events: ArrayList<AlarmRecordTimeBean> = ArrayList(),
)
