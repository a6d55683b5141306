/*
 * Compares and combines playback clip lists and per-date alarm lists for a timeline. computeDelta
 * diffs a baseline snapshot against a fresh one and packs the result into one delta. That delta
 * holds playback appends or a full playback sync, plus per-date detect merges or replacements.
 * mergePlayback and mergeDetect apply incremental lists to a baseline: they first drop baseline
 * items overlapping an absolute range, then de-duplicate by key. Throughout, an item's identity is
 * its (startTime, endTime) pair, so equal pairs count as the same item. The object holds no state
 * and never modifies its input lists.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta
import kotlin.math.abs

/**
 * 时间轴数据：增量 delta 计算、合并
 */
object TimelineDataMerger {

    /**
     * With a non-empty baseline, a date is replaced outright when its new-event count times this
     * value is below the fresh count. For example, 5 new of 25 gives 20 < 25, so the date is
     * replaced; 5 new of 20 gives 20 < 20, false, so only the 5 are merged.
     */
    private const val DETECT_REPLACE_MIN_FRESH_RATIO = 4

    /**
     * Start is absolute when startDate is positive, otherwise an offset from dayZero. For example,
     * dayZero 1000, startTime 50 and endTime 80 give (1050, 1080); a reversed start and end gives
     * a zero-length range.
     */
    private fun absolutePlaybackRange(bean: PlaybackBean, dayZero: Long): Pair<Long, Long> {
        val start = if (bean.startDate > 0) bean.startDate else dayZero + bean.startTime
        val duration = (bean.endTime - bean.startTime).coerceAtLeast(0)
        return start to (start + duration)
    }

    /**
     * Half-open test: ranges that only touch at an end point do not count as overlapping.
     */
    private fun overlaps(a: Pair<Long, Long>, b: Pair<Long, Long>): Boolean =
        a.first < b.second && a.second > b.first

    internal fun detectKey(alarm: AlarmRecordTimeBean): Pair<Long, Long> =
        alarm.startTime to alarm.endTime

    internal fun playbackKey(bean: PlaybackBean): Pair<Long, Long> =
        bean.startTime to bean.endTime

    private fun playbackListsEqual(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>
    ): Boolean {
        // Equal only when the sizes match and every fresh key appears among the baseline keys;
        // order is ignored.
        if (baseline.size != fresh.size) return false
        val freshKeys = baseline.map { playbackKey(it) }.toSet()
        return fresh.all { playbackKey(it) in freshKeys }
    }

    private fun diffDetectEvents(
        baseline: List<AlarmRecordTimeBean>,
        fresh: List<AlarmRecordTimeBean>
    ): ArrayList<AlarmRecordTimeBean> {
        val baselineKeys = baseline.map { detectKey(it) }.toSet()
        return ArrayList(fresh.filter { detectKey(it) !in baselineKeys })
    }

    private fun diffPlaybackBeans(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>
    ): List<PlaybackBean> {
        val baselineKeys = baseline.map { playbackKey(it) }.toSet()
        return fresh.filter { playbackKey(it) !in baselineKeys }
    }

    private fun detectListsEqual(
        baseline: List<AlarmRecordTimeBean>,
        fresh: List<AlarmRecordTimeBean>
    ): Boolean {
        if (baseline.size != fresh.size) return false
        val freshKeys = baseline.map { detectKey(it) }.toSet()
        return fresh.all { detectKey(it) in freshKeys }
    }

    private fun shouldSyncPlaybackInsteadOfAppend(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>,
        append: List<PlaybackBean>
    ): Boolean {
        // A true result makes computeDelta send the whole fresh list as a sync and discard the
        // append list.
        if (append.isEmpty() || fresh.isEmpty()) return false
        val baselineKeys = baseline.map { playbackKey(it) }.toSet()
        val freshKeys = fresh.map { playbackKey(it) }.toSet()
        val removedCount = baseline.count { playbackKey(it) !in freshKeys }
        val countDiff = abs(fresh.size - baseline.size)
        // A small change (at most two added, two removed and a size difference of two) is resynced
        // in full. For example, baseline 10 and fresh 12 holding all 10 give 2, 0 and 2, so the
        // result is true.
        if (append.size <= 2 && removedCount <= 2 && countDiff <= 2) {
            return true
        }
        // Otherwise a fresh list no shorter than the baseline that keeps all but at most two
        // distinct baseline keys is also resynced.
        if (baseline.isNotEmpty() && fresh.size >= baseline.size) {
            val overlapCount = baselineKeys.count { it in freshKeys }
            if (overlapCount >= baselineKeys.size - 2) {
                return true
            }
        }
        return false
    }

    /**
     * 基线 record 是否被 fresh 完整包含（无遗漏）。
     * baseline 为空视为包含成功；fresh 为空而 baseline 非空视为不包含。
     */
    fun isPlaybackBaselineContainedInFresh(
        baseline: List<PlaybackBean>,
        fresh: List<PlaybackBean>,
        baselineDayZero: Long,
        freshDayZero: Long
    ): Boolean {
        // Contained means each baseline clip overlaps at least one fresh clip in absolute time,
        // not that it is fully covered; each side uses its own day zero.
        if (baseline.isEmpty()) return true
        if (fresh.isEmpty()) return false
        val freshRanges = fresh.map { absolutePlaybackRange(it, freshDayZero) }
        return baseline.all { bean ->
            val range = absolutePlaybackRange(bean, baselineDayZero)
            freshRanges.any { overlaps(range, it) }
        }
    }

    private fun <T> stripBaselineForRange(
        baseline: List<T>,
        incremental: List<T>,
        stripRange: Pair<Long, Long>?,
        dayZero: Long,
        overlaps: (T, Long, Long, Long) -> Boolean
    ): List<T> {
        // Stripping is skipped when there is no range, nothing to merge in, or no positive day
        // zero, and the baseline then passes through unchanged.
        if (stripRange == null || incremental.isEmpty() || dayZero <= 0) {
            return baseline
        }
        val (rangeStart, rangeEnd) = stripRange
        return baseline.filterNot { overlaps(it, rangeStart, rangeEnd, dayZero) }
    }

    private fun <T> mergeByTimeKey(
        baseline: List<T>,
        incremental: List<T>,
        keyOf: (T) -> Pair<Long, Long>
    ): ArrayList<T> {
        if (incremental.isEmpty()) return ArrayList(baseline)
        if (baseline.isEmpty()) return ArrayList(incremental)

        // Baseline items win on duplicate keys, and repeated keys within the incremental list are
        // added only once.
        val seen = baseline.map(keyOf).toMutableSet()
        val merged = ArrayList(baseline)
        for (item in incremental) {
            val key = keyOf(item)
            if (seen.add(key)) {
                merged.add(item)
            }
        }
        if (merged.size > 1) {
            // sortBy is stable, so items sharing a start time keep baseline-then-incremental
            // order.
            merged.sortBy { keyOf(it).first }
        }
        return merged
    }

    fun computeDelta(baseline: MYTimelineData, fresh: MYTimelineData): MYTimelineDelta {
        val playbackAppend = diffPlaybackBeans(
            baseline.playbackBeanList,
            fresh.playbackBeanList
        )
        // No new keys with unequal lists means clips were only removed or changed, so the fresh
        // list replaces the baseline.
        val playbackReplace = when {
            playbackAppend.isEmpty() &&
                !playbackListsEqual(baseline.playbackBeanList, fresh.playbackBeanList) ->
                ArrayList(fresh.playbackBeanList)

            playbackAppend.isNotEmpty() &&
                shouldSyncPlaybackInsteadOfAppend(
                    baseline.playbackBeanList,
                    fresh.playbackBeanList,
                    playbackAppend
                ) ->
                ArrayList(fresh.playbackBeanList)

            else -> null
        }
        // A sync supersedes appends, so the playback part of the delta never carries both.
        val playbackAppendFinal = if (playbackReplace != null) {
            emptyList()
        } else {
            playbackAppend
        }

        val detectMerge = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        val detectReplace = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        // The union of both maps' dates, so dates present on either side are examined.
        val dates = (baseline.detectEventsMap.keys + fresh.detectEventsMap.keys).toSet()

        for (d in dates) {
            val baseList = baseline.detectEventsMap[d].orEmpty()
            val freshList = fresh.detectEventsMap[d].orEmpty()
            // A date that the fresh map lists with no events clears the baseline through an empty
            // replacement. A date absent from the fresh map is left untouched.
            if (freshList.isEmpty()) {
                if (baseList.isNotEmpty() && fresh.detectEventsMap.containsKey(d)) {
                    detectReplace[d] = ArrayList()
                }
                continue
            }
            if (detectListsEqual(baseList, freshList)) continue

            val appendOnly = diffDetectEvents(baseList, freshList)
            when {
                // Nothing new but unequal lists means events were dropped, so the whole fresh list
                // replaces the date.
                appendOnly.isEmpty() ->
                    detectReplace[d] = ArrayList(freshList)

                baseList.isNotEmpty() &&
                    appendOnly.size * DETECT_REPLACE_MIN_FRESH_RATIO < freshList.size ->
                    detectReplace[d] = ArrayList(freshList)

                else ->
                    detectMerge[d] = appendOnly
            }
        }

        return MYTimelineDelta(
            appendPlaybackBeans = ArrayList(playbackAppendFinal),
            syncPlaybackBeans = playbackReplace,
            appendDetectEvents = detectMerge,
            replaceDetectEvents = detectReplace
        )
    }

    /**
     * 合并增量。
     * @param stripRange 增量覆盖的 [startMs, endMs] 绝对毫秒范围；基线中与该范围重叠的告警先移除，再与增量合并。
     * @param dayZero 当日 startTimeOfDay（0 点毫秒），用于与 detect [startTime] 毫秒偏移对齐
     */
    fun mergeDetect(
        baseline: List<AlarmRecordTimeBean>,
        incremental: List<AlarmRecordTimeBean>,
        stripRange: Pair<Long, Long>? = null,
        dayZero: Long = 0L
    ): ArrayList<AlarmRecordTimeBean> {
        // Detect start and end are offsets from day zero, so both are shifted before the same
        // half-open overlap test used for playback.
        val working = stripBaselineForRange(
            baseline, incremental, stripRange, dayZero
        ) { bean, rangeStart, rangeEnd, zero ->
            val blockStart = bean.startTime + zero
            val blockEnd = bean.endTime + zero
            blockStart < rangeEnd && blockEnd > rangeStart
        }
        return mergeByTimeKey(working, incremental) { detectKey(it) }
    }

    /**
     * 合并增量。
     * @param stripRange 增量覆盖的 [startMs, endMs] 绝对毫秒范围；基线中与该范围重叠的片段先移除，再与增量合并。
     * @param dayZero 当日 startTimeOfDay（0 点毫秒），用于与 playback [startTime] 毫秒偏移对齐
     */
    fun mergePlayback(
        baseline: List<PlaybackBean>,
        incremental: List<PlaybackBean>,
        stripRange: Pair<Long, Long>? = null,
        dayZero: Long = 0L
    ): ArrayList<PlaybackBean> {
        // Same placement rule as absolutePlaybackRange: positive startDate is absolute, otherwise
        // day zero plus offset, with negative durations clamped to zero.
        val working = stripBaselineForRange(
            baseline, incremental, stripRange, dayZero
        ) { bean, rangeStart, rangeEnd, zero ->
            val blockStart = if (bean.startDate > 0) bean.startDate else zero + bean.startTime
            val duration = (bean.endTime - bean.startTime).coerceAtLeast(0)
            blockStart < rangeEnd && (blockStart + duration) > rangeStart
        }
        // Dedup uses the raw startTime and endTime pair, not the absolute range, so clips from
        // different days with equal offsets collapse together.
        return mergeByTimeKey(working, incremental) { playbackKey(it) }
    }
}
