/*
 * Converts between a 7×24 on/off hour grid and the SDK's schedule beans, choosing which stored
 * property to read for each alarm period type. Reading goes from the new per-week span lists, or
 * the old single start/stop span, through applySpans into grid rows. Writing goes from grid rows
 * through hourSpans, which merges consecutive hours into "HH:00:00-HH:00:00" strings, into a
 * ScheduleBean. A missing schedule reads as an all-on grid.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context
import com.dratebex.yunshi.R
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.Properties
import com.belvirex.service.device.ScheduleBean
import java.util.Locale

/**
 * 将 UI 周×24 小时网格与 [ScheduleBean] 双向转换。
 *
 * UI：`grid[day][hour] == 1` 表示该时勾选；UI 第 0 天对应 SDK `week7`，第 1…6 天对应 `week1`…`week6`。
 * SDK：`week` 列出有时段的日。
 */
object QiaoAnScheduleConverter {

    private const val DAYS = 7
    private const val HOURS = 24

    fun fullDayGrid(): Array<IntArray> =
        Array(DAYS) { IntArray(HOURS) { 1 } }

    fun gridFromProperties(
        properties: Properties?,
        type: QiaoAnAlarmPeriodType,
    ): Array<IntArray> {
        // No properties reads as every hour selected.
        if (properties == null) return fullDayGrid()
        val newSchedule = when (type) {
            QiaoAnAlarmPeriodType.Message -> properties.newmsg_push_schedule
            QiaoAnAlarmPeriodType.Sound -> properties.sound_alarm_schedule
        }
        if (newSchedule != null) {
            return fromNewSchedule(newSchedule)
        }
        // Only message pushes fall back to the old msgpush_schedule; a sound alarm with no new
        // schedule reads as full day.
        if (type == QiaoAnAlarmPeriodType.Message) {
            properties.msgpush_schedule?.let { return fromOldSchedule(it) }
        }
        return fullDayGrid()
    }

    fun toScheduleBean(grid: Array<IntArray>): ScheduleBean {
        // Keyed by SDK week, and days with no spans are left out, so week lists only days that
        // have spans.
        val weeks = linkedMapOf<Int, MutableList<String>>()
        for (uiDay in 0 until DAYS) {
            val sdkWeek = uiDayToSdkWeek(uiDay)
            // getOrNull lets a grid with fewer than 7 rows count missing days as empty.
            val spans = hourSpans(grid.getOrNull(uiDay))
            if (spans.isNotEmpty()) {
                weeks[sdkWeek] = spans.toMutableList()
            }
        }
        val schedule = ScheduleBean()
        // Sorting puts SDK week 7 (UI day 0) last, even though it is added first.
        schedule.week = weeks.keys.sorted().toMutableList()
        // Days without spans get empty lists rather than null.
        schedule.week1 = weeks[1] ?: ArrayList()
        schedule.week2 = weeks[2] ?: ArrayList()
        schedule.week3 = weeks[3] ?: ArrayList()
        schedule.week4 = weeks[4] ?: ArrayList()
        schedule.week5 = weeks[5] ?: ArrayList()
        schedule.week6 = weeks[6] ?: ArrayList()
        schedule.week7 = weeks[7] ?: ArrayList()
        return schedule
    }

    fun describe(context: Context, grid: Array<IntArray>): String {
        // A full grid counts 7×24 = 168 ones and reads as all day; zero reads as not set.
        val total = grid.sumOf { day -> day.count { it == 1 } }
        return when {
            total == 0 -> context.getString(R.string.not_set)
            total == HOURS * DAYS -> context.getString(R.string.all_day)
            else -> context.getString(R.string.configured)
        }
    }

    private fun fromNewSchedule(schedule: ScheduleBean): Array<IntArray> {
        // Starts all off, so only hours covered by a span are turned on.
        val grid = Array(DAYS) { IntArray(HOURS) { 0 } }
        applySpans(grid, 1, schedule.week1)
        applySpans(grid, 2, schedule.week2)
        applySpans(grid, 3, schedule.week3)
        applySpans(grid, 4, schedule.week4)
        applySpans(grid, 5, schedule.week5)
        applySpans(grid, 6, schedule.week6)
        applySpans(grid, 7, schedule.week7)
        return grid
    }

    private fun fromOldSchedule(schedule: CommonScheduleBean): Array<IntArray> {
        val grid = Array(DAYS) { IntArray(HOURS) { 0 } }
        // The old format has one span shared by every listed week; a null time becomes empty and
        // parses as hour 0.
        val span = "${schedule.start_time.orEmpty()}-${schedule.stop_time.orEmpty()}"
        schedule.week?.forEach { sdkWeek ->
            applySpans(grid, sdkWeek, listOf(span))
        }
        return grid
    }

    private fun applySpans(grid: Array<IntArray>, sdkWeek: Int, spans: List<String>?) {
        // Weeks outside 1..7 are ignored.
        val uiDay = sdkWeekToUiDay(sdkWeek) ?: return
        val row = grid[uiDay]
        spans.orEmpty().forEach { span ->
            val parts = span.split("-")
            // A span without exactly one dash is skipped.
            if (parts.size != 2) return@forEach
            val start = parseHour(parts[0]).coerceIn(0, HOURS)
            // The end is exclusive and rounded up, so "08:00:00-17:30:00" sets hours 8 to 17, and
            // a "23:59:59" end becomes 24 and covers the last hour. An end at or before the start
            // sets nothing.
            val end = parseEndHour(parts[1]).coerceIn(0, HOURS)
            for (h in start until end) {
                row[h] = 1
            }
        }
    }

    private fun hourSpans(row: IntArray?): List<String> {
        if (row == null) return emptyList()
        val spans = mutableListOf<String>()
        var start: Int? = null
        // Running to HOURS inclusive acts as a sentinel that closes a span still open at hour 23.
        for (h in 0..HOURS) {
            val on = if (h < HOURS) row.getOrNull(h) == 1 else false
            if (on && start == null) {
                start = h
            }
            // If hours 8 to 17 are on, h = 18 closes "08:00:00-18:00:00". If hours 22 and 23 are
            // on, h = 24 closes "22:00:00-23:59:59".
            if (!on || h == HOURS) {
                if (start != null) {
                    spans += "${formatStart(start)}-${formatEnd(h)}"
                    start = null
                }
            }
        }
        return spans
    }

    /** UI 第 0 天 ↔ SDK week7；其余一致。 */
    private fun uiDayToSdkWeek(uiDay: Int): Int =
        if (uiDay == 0) 7 else uiDay

    private fun sdkWeekToUiDay(sdkWeek: Int): Int? =
        when (sdkWeek) {
            7 -> 0
            in 1..6 -> sdkWeek
            else -> null
        }

    /**
     * Minutes are ignored, so a start time rounds down to its hour.
     */
    private fun parseHour(value: String): Int =
        value.substringBefore(":").toIntOrNull() ?: 0

    private fun parseEndHour(value: String): Int {
        val h = value.split(":").getOrNull(0)?.toIntOrNull() ?: 0
        val m = value.split(":").getOrNull(1)?.toIntOrNull() ?: 0
        val s = value.split(":").getOrNull(2)?.toIntOrNull() ?: 0
        // Any minutes or seconds push the end to the next hour, so "17:30:00" gives 18.
        return if (m > 0 || s > 0) h + 1 else h
    }

    private fun formatStart(hour: Int): String =
        String.format(Locale.CHINA, "%02d:00:00", hour)

    /**
     * An end of 24 is written as "23:59:59", and parseEndHour reads it back as 24.
     */
    private fun formatEnd(hour: Int): String =
        if (hour >= HOURS) "23:59:59" else String.format(Locale.CHINA, "%02d:00:00", hour)
}
