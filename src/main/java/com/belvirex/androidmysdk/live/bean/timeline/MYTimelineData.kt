/*
 * Timeline for one device and date: playback beans, detection events grouped under an Int key, a
 * version, a cache timestamp and a completion flag. copySnapshot returns a copy whose collections
 * are separate from this instance's, so later edits to either side's lists or map do not reach the
 * other.
 */
package com.belvirex.androidmysdk.live.bean.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

data class MYTimelineData(
    val deviceId: String,
    val date: String,
    val searchDataZeroTime: Long,
    val playbackBeanList: ArrayList<PlaybackBean>,
    val detectEventsMap: HashMap<Int, ArrayList<AlarmRecordTimeBean>>,
    val version: Long,
    val cacheTime: Long = System.currentTimeMillis(),
    val complete: Boolean = false
) {

    fun copySnapshot(): MYTimelineData {
        val playbackSnapshot = arrayListOf<PlaybackBean>().apply { addAll(playbackBeanList) }
        val detectSnapshot = hashMapOf<Int, ArrayList<AlarmRecordTimeBean>>().apply {
            // Each inner list is copied too, because copying only the map would leave both
            // snapshots sharing the same lists; the bean objects themselves are still shared.
            detectEventsMap.forEach { (event, list) -> put(event, arrayListOf<AlarmRecordTimeBean>().apply { addAll(list) }) }
        }
        return copy(
            playbackBeanList = playbackSnapshot,
            detectEventsMap = detectSnapshot
        )
    }
}
