/*
 * Converts event-type keys between two forms: Dec, a power of two no smaller than 2, and code, its
 * exponent. Storage normalization turns positive non-Dec keys into Dec, drops key 0 and keeps
 * negative keys. The UI conversion goes the other way, turning Dec keys into codes and folding
 * every negative key into one bucket. Both the full timeline map and the delta maps are rebuilt
 * bucket by bucket into fresh lists, so two keys for the same type end up in one list.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta

object TimelineEventTypeMapper {

    // 负数键在 UI 侧统一归入此类型
    private const val MOVE_DETECTION_RED = -6

    /**
     * 事件类型有 Dec（2 的幂）与码值（Code，即幂次）两种表示。
     * 在码值与 Dec 之间转换，保证同一类事件不分裂成两个 map 桶。
     */
    fun isDecEventType(key: Int): Boolean =
        key >= 2 && key and (key - 1) == 0

    /**
     * Counts right shifts until the value reaches 1, then returns the exponent only if the input
     * was an exact power. For example, 8 gives 3, while 6 gives power 2, and since 1 shl 2 is 4,
     * not 6, it is returned unchanged.
     */
    fun decToEventCode(dec: Int): Int {
        if (dec <= 0) return dec
        var power = 0
        var value = dec
        while (value > 1) {
            value = value shr 1
            power++
        }
        return if ((1 shl power) == dec) power else dec
    }

    /**
     * Non-positive codes pass through unchanged; for example, code 3 becomes 8.
     */
    fun eventCodeToDec(code: Int): Int {
        if (code <= 0) return code
        return 1 shl code
    }

    /**
     * A null result tells the caller to drop the entry. For example, 3 becomes 8, 8 stays 8, 1
     * becomes 2 because 1 is not counted as Dec, and -6 stays -6.
     */
    fun normalizeStorageKey(key: Int): Int? = when {
        key == 0 -> null
        key < 0 -> key
        isDecEventType(key) -> key
        else -> eventCodeToDec(key)
    }

    fun normalizeDetectEventsMapForStorage(
        map: Map<Int, ArrayList<AlarmRecordTimeBean>>
    ): HashMap<Int, ArrayList<AlarmRecordTimeBean>> {
        val result = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        map.forEach { (rawKey, rawList) ->
            val key = normalizeStorageKey(rawKey) ?: return@forEach
            // Lists are copied before they go into the result, so a later addAll never changes the
            // caller's lists. For example, {3:[a], 8:[b]} merges into one bucket 8 holding both
            // events, in map iteration order.
            val existing = result[key]
            if (existing == null) {
                result[key] = ArrayList(rawList)
            } else if (rawList.isNotEmpty() && existing.isEmpty()) {
                result[key] = ArrayList(rawList)
            } else if (rawList.isNotEmpty()) {
                existing.addAll(rawList)
            }
        }
        return result
    }

    fun detectEventsMapForUi(
        map: Map<Int, ArrayList<AlarmRecordTimeBean>>
    ): HashMap<Int, ArrayList<AlarmRecordTimeBean>> {
        val result = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        map.forEach { (rawKey, rawList) ->
            val uiKey = when {
                // All negative keys share one UI bucket, so their lists merge.
                rawKey < 0 -> MOVE_DETECTION_RED
                isDecEventType(rawKey) -> decToEventCode(rawKey)
                else -> rawKey
            }
            val existing = result[uiKey]
            // Colliding keys merge in map iteration order. An empty bucket is replaced and a
            // non-empty one is appended to.
            if (existing == null || (existing.isEmpty() && rawList.isNotEmpty())) {
                result[uiKey] = ArrayList(rawList)
            } else if (rawList.isNotEmpty()) {
                existing.addAll(rawList)
            }
        }
        return result
    }

    /**
     * Only detectEventsMap is rewritten; the data class copy carries every other field over as it
     * was.
     */
    fun timelineDataForUi(data: MYTimelineData): MYTimelineData = data.copy(
        detectEventsMap = detectEventsMapForUi(data.detectEventsMap)
    )

    /**
     * The playback bean lists are passed through by reference; only the two detect maps are
     * rebuilt with UI keys.
     */
    fun timelineDeltaForUi(delta: MYTimelineDelta): MYTimelineDelta = MYTimelineDelta(
        appendPlaybackBeans = delta.appendPlaybackBeans,
        syncPlaybackBeans = delta.syncPlaybackBeans,
        appendDetectEvents = convertTimelineDeltaMap(delta.appendDetectEvents),
        replaceDetectEvents = convertTimelineDeltaMap(delta.replaceDetectEvents)
    )

    private fun convertTimelineDeltaMap(
        source: HashMap<Int, ArrayList<AlarmRecordTimeBean>>
    ): HashMap<Int, ArrayList<AlarmRecordTimeBean>> {
        val result = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        source.forEach { (rawKey, rawList) ->
            val uiKey = when {
                rawKey < 0 -> MOVE_DETECTION_RED
                isDecEventType(rawKey) -> decToEventCode(rawKey)
                else -> rawKey
            }
            // Colliding keys merge in map iteration order. An empty bucket is replaced and a
            // non-empty one is appended to.
            val existing = result[uiKey]
            if (existing == null || (existing.isEmpty() && rawList.isNotEmpty())) {
                result[uiKey] = ArrayList(rawList)
            } else if (rawList.isNotEmpty()) {
                existing.addAll(rawList)
            }
        }
        return result
    }
}
