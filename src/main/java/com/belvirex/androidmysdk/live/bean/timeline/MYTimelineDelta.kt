/*
 * Change set for a timeline: beans to append, an optional full bean list to sync, detection events
 * to append and per-event lists to replace.
 */
package com.belvirex.androidmysdk.live.bean.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

data class MYTimelineDelta(
    val appendPlaybackBeans: ArrayList<PlaybackBean> = arrayListOf(),
    val syncPlaybackBeans: ArrayList<PlaybackBean>? = null,
    val appendDetectEvents: HashMap<Int, ArrayList<AlarmRecordTimeBean>> = hashMapOf(),
    val replaceDetectEvents: HashMap<Int, ArrayList<AlarmRecordTimeBean>> = hashMapOf()
) {

    /**
     * A map of appends holding only empty lists counts as no change, but any replace entry counts,
     * even with an empty list, and an empty sync list counts too, since only null means absent.
     */
    val hasChanges: Boolean
        get() = appendPlaybackBeans.isNotEmpty() ||
            syncPlaybackBeans != null ||
            appendDetectEvents.values.any { it.isNotEmpty() } ||
            replaceDetectEvents.isNotEmpty()
}
