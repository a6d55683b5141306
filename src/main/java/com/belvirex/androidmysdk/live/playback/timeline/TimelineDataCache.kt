/*
 * Keeps per-device, per-day timeline snapshots in a concurrent memory map backed by one JSON file
 * per day under the app cache directory, and computes the day-zero and incremental fetch windows
 * used to top that data up. `put` updates memory at once and queues the disk write on a single
 * background thread. `get` serves from memory first, then loads and normalizes the file and keeps
 * it in memory. Removal and purge calls drop memory keys synchronously, while disk deletions
 * either go through the same executor or run inline, always under a per-path lock shared with
 * reads and writes.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.playback.PlayBackHelp
import com.belvirex.sdk.logger.LogUtils
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * In-memory and on-disk cache of timeline data per device and day.
 */
object TimelineDataCache {

    private const val TAG = "MYSDK-BACK-TimelineDataCache"
    private const val CACHE_DIR_NAME = "timeline_cache"
    /**
     * 86400 seconds; the end of a day is day zero plus this minus one.
     */
    private const val SECONDS_PER_DAY = 24 * 3600L

    private val gson = Gson()
    /**
     * One monitor object per absolute file path, so reads, writes and deletes of the same file
     * from the caller thread and the IO thread never overlap.
     */
    private val fileLocks = ConcurrentHashMap<String, Any>()
    /**
     * Keyed by cacheKey, so "deviceId_date" strings map to their normalized snapshots.
     */
    private val memoryCache = ConcurrentHashMap<String, MYTimelineData>()
    /**
     * A single daemon thread runs disk tasks one at a time in submission order, so a later put or
     * remove for the same day lands after an earlier one and never holds up process exit.
     */
    private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "TimelineDataCache-IO").apply { isDaemon = true }
    }

    /**
     * Returns null, after logging, when the application context is missing, so every disk path
     * quietly degrades to memory-only; the mkdirs result is not checked.
     */
    private fun cacheRoot(): File? {
        return try {
            val app: Context = MYApplication.getContext()
                ?: throw IllegalStateException(
                    "MYApplication has not been initialized. Please call init(application) in your Application class."
                )
            val dir = File(app.cacheDir, CACHE_DIR_NAME)
            dir.mkdirs()
            dir
        } catch (e: Exception) {
            LogUtils.e(TAG, "cacheRoot unavailable: ${e.message}")
            null
        }
    }

    private fun deviceCacheDir(deviceId: String): File? {
        val root = cacheRoot() ?: return null
        val dir = File(root, safeName(deviceId))
        dir.mkdirs()
        return dir
    }

    private fun cacheFile(deviceId: String, date: String): File? {
        val dir = deviceCacheDir(deviceId) ?: return null
        return File(dir, "${safeName(date)}.json")
    }

    fun cacheKey(deviceId: String, date: String): String = "${deviceId}_$date"

    private fun lockFor(path: String): Any =
        fileLocks.getOrPut(path) { Any() }

    /**
     * Replaces every character outside letters, digits, dot, underscore and hyphen, so "cam:01/A"
     * becomes "cam_01_A" and cannot escape the cache directory.
     */
    private fun safeName(raw: String): String =
        raw.replace(Regex("[^a-zA-Z0-9._-]"), "_")

    /**
     * Dates are interpreted in the time zone named by PlayBackHelp.gmtTimeZone, not the phone's
     * default zone.
     */
    private fun deviceCalendar(): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone(PlayBackHelp.gmtTimeZone))

    private fun todayDateString(): String {
        val cal = deviceCalendar()
        return String.format(
            "%04d-%02d-%02d",
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Truncates both the parsed date and today to midnight and divides the difference by a day in
     * millis: with today 2024-03-10, "2024-03-08" gives 2, while "2024-03-11" gives a negative
     * delta and so null. Bad formats or non-numeric parts also give null; the calendar is lenient,
     * so out-of-range months or days roll over rather than fail.
     */
    private fun daysBeforeToday(date: String): Int? {
        if (date.isEmpty()) return null
        val parts = date.split("-")
        if (parts.size != 3) return null
        return try {
            val day = deviceCalendar().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
            }
            val today = deviceCalendar().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            ((today.timeInMillis - day.timeInMillis) / (24 * 3600 * 1000L)).toInt().let { delta ->
                if (delta < 0) null else delta
            }
        } catch (_: Exception) {
            null
        }
    }

    fun isToday(date: String): Boolean = daysBeforeToday(date) == 0

    /**
     * True for today or any past parseable date; false for future, empty or malformed dates, which
     * get and put then ignore.
     */
    fun isWithinRetainWindow(date: String): Boolean = daysBeforeToday(date)?.let { it >= 0 } ?: false

    /** Day zero derived from the segment with the latest start time (startDate - startTime). */
    private fun inferDayZeroFromPlayback(playback: List<PlaybackBean>?): Long? {
        // Uses startDate as an absolute time and startTime as its offset into the day: startDate
        // 1_700_003_600 with startTime 3600 gives day zero 1_700_000_000. A non-positive startDate
        // yields null so the caller falls back.
        val anchor = playback?.maxByOrNull { it.startTime } ?: return null
        if (anchor.startDate <= 0L) return null
        return anchor.startDate - anchor.startTime
    }

    /** Day zero from the baseline's segments, then the fallback or stored zero time, then the date's zero timestamp. */
    fun resolveDayZeroTime(date: String, baseline: MYTimelineData? = null, fallback: Long = 0L): Long {
        // A positive fallback beats the baseline's stored zero time; either then only applies when
        // the playback list gives no anchor.
        val fromBaseline = fallback.takeIf { it > 0L } ?: baseline?.searchDataZeroTime ?: 0L
        return resolveDayZeroTime(date, baseline?.playbackBeanList, fromBaseline)
    }

    fun resolveDayZeroTime(
        date: String,
        playback: List<PlaybackBean>?,
        storedZeroTime: Long = 0L
    ): Long = inferDayZeroFromPlayback(playback)
        ?: storedZeroTime.takeIf { it > 0L }
        ?: PlayBackHelp.getZeroTimestamp(date)

    /**
     * Incremental pull window: from the latest local end time (detect events of [eventType] if present,
     * else playback segments) to end-of-day, clamped to now.
     */
    fun resolveIncrementRange(
        date: String,
        baseline: MYTimelineData,
        eventType: Int? = null,
        dayZeroTime: Long = 0L
    ): Pair<Long, Long> {
        // End times in the baseline are treated as offsets from day zero, so with zeroTime
        // 1_700_000_000 and a latest end of 3600 the window starts at 1_700_003_600 and ends at
        // the earlier of now and 1_700_086_399.
        val zeroTime = resolveDayZeroTime(date, baseline, dayZeroTime)
        val endOfDay = zeroTime + SECONDS_PER_DAY - 1
        val nowSec = System.currentTimeMillis() / 1000
        val playbackEnd = baseline.playbackBeanList.maxOfOrNull { it.endTime }
        val detectEnd = eventType?.let { baseline.detectEventsMap[it]?.maxOfOrNull { e -> e.endTime } }
        // Detect events of the given type take priority over playback segments; with neither, the
        // pull starts at day zero.
        val maxLocalEnd = detectEnd ?: playbackEnd ?: 0L
        val increStart = zeroTime + maxLocalEnd
        val increEnd = minOf(nowSec, endOfDay)
        return Pair(increStart, increEnd)
    }

    /** Detect incremental window; an optional playback increment widens the start and replaces the end. */
    fun resolveDetectIncrementRange(
        date: String,
        baseline: MYTimelineData,
        eventType: Int,
        dayZeroTime: Long = 0L,
        playbackIncrementStart: Long? = null,
        playbackIncrementEnd: Long? = null
    ): Pair<Long, Long> {
        // With a default of (1000, 5000) and a playback increment of (800, 4000), the result is
        // (800, 4000): the start takes the earlier value and the end is replaced, not compared.
        val default = resolveIncrementRange(date, baseline, eventType, dayZeroTime)
        val start = if (playbackIncrementStart != null) {
            minOf(default.first, playbackIncrementStart)
        } else {
            default.first
        }
        val end = playbackIncrementEnd ?: default.second
        return Pair(start, end)
    }

    /**
     * Wall-clock millis, so versions only grow as long as the clock does not step back.
     */
    fun nextVersion(): Long = System.currentTimeMillis()

    /**
     * Merges in-memory keys with file names in a set to drop duplicates; sorting yyyy-MM-dd
     * strings orders them by date.
     */
    fun listCachedDates(deviceId: String): List<String> {
        val dates = mutableSetOf<String>()
        val prefix = "${deviceId}_"
        memoryCache.keys.filter { it.startsWith(prefix) }
            .forEach { dates.add(it.removePrefix(prefix)) }
        deviceCacheDir(deviceId)?.listFiles()?.filter { it.isFile && it.name.endsWith(".json") }
            ?.forEach { dates.add(it.name.removeSuffix(".json")) }
        return dates.sorted()
    }

    private fun purgeStaleFiles(deviceDir: File) {
        deviceDir.listFiles()?.forEach { file ->
            if (!file.isFile || !file.name.endsWith(".json")) return@forEach
            val date = file.name.removeSuffix(".json")
            if (!isWithinRetainWindow(date)) synchronized(lockFor(file.absolutePath)) {
                if (file.delete()) LogUtils.d(TAG, "purge stale cache ${file.name}")
            }
        }
    }

    fun purgeStaleForDevice(deviceId: String) {
        val prefix = "${deviceId}_"
        // A suffix containing '_' belongs to another device whose id starts with this id plus an
        // underscore, so such keys are skipped.
        memoryCache.keys.filter { it.startsWith(prefix) && '_' !in it.removePrefix(prefix) }.forEach {
            if (!isWithinRetainWindow(it.removePrefix(prefix))) memoryCache.remove(it)
        }
        deviceCacheDir(deviceId)?.let { purgeStaleFiles(it) }
    }

    fun get(deviceId: String, date: String): MYTimelineData? {
        if (!isWithinRetainWindow(date)) return null
        val key = cacheKey(deviceId, date)
        // Memory hits are renormalized on each read and handed out via copySnapshot rather than as
        // the stored instance.
        memoryCache[key]?.let { return normalizeSnapshot(it).copySnapshot() }
        val file = cacheFile(deviceId, date) ?: return null
        if (!file.exists()) return null
        val path = file.absolutePath
        // The read runs under the same path lock as the background writer, so it never sees a
        // half-replaced file.
        val loaded = synchronized(lockFor(path)) { readFromFile(file) } ?: return null
        val normalized = normalizeSnapshot(loaded)
        memoryCache[key] = normalized
        return normalized.copySnapshot()
    }

    fun put(data: MYTimelineData) {
        if (!isWithinRetainWindow(data.date)) return
        // Snapshot is taken before normalizing, so later changes to the caller's object are not
        // carried into the cache.
        val snapshot = normalizeDayZero(data.copySnapshot())
        val key = cacheKey(snapshot.deviceId, snapshot.date)
        val existing = memoryCache[key]
        // Only the memory entry is checked; a day known only from disk is overwritten without this
        // guard.
        if (existing != null && wouldRegressExisting(existing, snapshot)) {
            LogUtils.w(
                TAG,
                "reject put: segment count regression " +
                    "${existing.playbackBeanList.size} -> ${snapshot.playbackBeanList.size}"
            )
            return
        }
        memoryCache[key] = snapshot
        // Memory is already updated, so a get right after put sees the new data even before the
        // file is written.
        ioExecutor.execute { writeSnapshot(snapshot) }
    }

    /**
     * Rejects only when the stored day is complete with at least 20 segments and the new count
     * falls to a quarter or less: 40 old and 10 new is rejected, 40 and 11 is accepted, and 19 old
     * never rejects.
     */
    private fun wouldRegressExisting(existing: MYTimelineData, newData: MYTimelineData): Boolean {
        if (!existing.complete) return false
        val oldCount = existing.playbackBeanList.size
        val newCount = newData.playbackBeanList.size
        if (oldCount < 20) return false
        return newCount <= oldCount / 4
    }

    /**
     * A null or empty date clears every day of the device; memory is cleared now, disk later on
     * the IO thread.
     */
    fun remove(deviceId: String, date: String? = null) {
        if (!date.isNullOrEmpty()) {
            memoryCache.remove(cacheKey(deviceId, date))
        } else {
            val prefix = "${deviceId}_"
            memoryCache.keys.filter { it.startsWith(prefix) && '_' !in it.removePrefix(prefix) }
                .forEach { memoryCache.remove(it) }
        }
        ioExecutor.execute { removeFromDisk(deviceId, date) }
    }

    fun isDetectFetchIncomplete(data: MYTimelineData, eventTypes: IntArray): Boolean {
        if (eventTypes.isEmpty()) return false
        // A type counts as fetched once its key exists, even if its event list is empty.
        return eventTypes.any { !data.detectEventsMap.containsKey(it) }
    }

    /**
     * Drops today's cache when the earliest record moved forward into today, and every cached
     * historical day whose day zero lies before the earliest record.
     */
    fun purgeBeforeEarliestRecord(
        deviceId: String,
        earliestRecordTs: Long,
        savedEarliestTs: Long = 0L
    ) {
        if (earliestRecordTs <= 0) return

        val todayStr = todayDateString()
        // Passing no playback and zero forces the calendar zero timestamp for today.
        val todayZeroTime = resolveDayZeroTime(todayStr, null as List<PlaybackBean>?, 0L)
        // Today is dropped only when a saved earliest exists, the new earliest is later than it,
        // and it falls at or after today's zero.
        if (savedEarliestTs > 0L &&
            earliestRecordTs > savedEarliestTs &&
            earliestRecordTs >= todayZeroTime
        ) {
            LogUtils.i(
                TAG,
                "\u6700\u65e9\u5f55\u50cf\u524d\u79fb\u8986\u76d6\u4eca\u5929\uff0c\u6e05\u9664\u5f53\u5929\u65f6\u95f4\u8f74\u7f13\u5b58 " +
                    "deviceId=$deviceId date=$todayStr earliest=$earliestRecordTs saved=$savedEarliestTs"
            )
            remove(deviceId, todayStr)
        }

        // Dates come from memory and disk; today and future days are skipped here since only past
        // days can lie wholly before the earliest record.
        listCachedDates(deviceId).forEach { date ->
            if (!isHistoricalDate(date)) return@forEach
            val dayZero = resolveDayZeroTime(date, null as List<PlaybackBean>?, 0L)
            if (dayZero < earliestRecordTs) {
                LogUtils.i(
                    TAG,
                    "purge before earliestRecordTs deviceId=$deviceId date=$date " +
                        "dayZero=$dayZero earliest=$earliestRecordTs"
                )
                remove(deviceId, date)
            }
        }
    }

    private fun isHistoricalDate(date: String): Boolean =
        daysBeforeToday(date)?.let { it > 0 } ?: false

    /** Normalizes day zero and the detect-event map of a snapshot for storage. */
    private fun normalizeSnapshot(data: MYTimelineData): MYTimelineData {
        val withMetaZero = normalizeDayZero(data)
        val normalizedDetects =
            TimelineEventTypeMapper.normalizeDetectEventsMapForStorage(withMetaZero.detectEventsMap)
        // Keeps the same instance when nothing changed, avoiding a copy on every memory read.
        return if (normalizedDetects == withMetaZero.detectEventsMap) {
            withMetaZero
        } else {
            withMetaZero.copy(detectEventsMap = normalizedDetects)
        }
    }

    private fun normalizeDayZero(data: MYTimelineData): MYTimelineData {
        // The inferred zero from the latest segment wins over the stored searchDataZeroTime, which
        // wins over the calendar zero for the date.
        val actual = resolveDayZeroTime(data.date, data)
        return if (data.searchDataZeroTime == actual) data else data.copy(searchDataZeroTime = actual)
    }

    private fun writeSnapshot(snapshot: MYTimelineData) {
        val file = cacheFile(snapshot.deviceId, snapshot.date) ?: return
        val path = file.absolutePath
        synchronized(lockFor(path)) {
            writeToFile(file, snapshot.toRecord())
        }
    }

    private fun writeToFile(file: File, record: TimelineCacheRecord) {
        // Writing to a sibling .tmp file first means a failed serialization leaves the previous
        // file untouched.
        val tmp = File(file.parentFile, "${file.name}.tmp")
        try {
            FileOutputStream(tmp).use { out ->
                OutputStreamWriter(out, StandardCharsets.UTF_8).use { writer ->
                    gson.toJson(record, writer)
                }
            }
            if (file.exists()) file.delete()
            // When rename fails, the temp file is copied over the target and then removed.
            if (!tmp.renameTo(file)) {
                tmp.copyTo(file, overwrite = true)
                tmp.delete()
            }
        } catch (e: Exception) {
            // Any failure removes the temp file so stale .tmp files do not pile up; the catch does
            // not include errors.
            LogUtils.e(TAG, "write cache failed file=${file.name}: ${e.message}")
            tmp.delete()
        }
    }

    private fun readFromFile(file: File): MYTimelineData? = try {
        FileInputStream(file).use { input ->
            InputStreamReader(input, StandardCharsets.UTF_8).use { reader ->
                val record = gson.fromJson(reader, TimelineCacheRecord::class.java)
                // A null record, as for an empty file, is treated as corrupt and its file deleted.
                record?.toData().also {
                    if (it == null) deleteCorruptCache(file, "empty or invalid record")
                }
            }
        }
    } catch (e: JsonSyntaxException) {
        deleteCorruptCache(file, e.message)
        null
    } catch (e: EOFException) {
        deleteCorruptCache(file, e.message)
        null
    } catch (e: FileNotFoundException) {
        null
    } catch (e: Exception) {
        LogUtils.e(TAG, "read cache failed file=${file.name}: ${e.message}")
        null
    }

    private fun deleteCorruptCache(file: File, reason: String?) {
        LogUtils.w(TAG, "corrupt cache file=${file.name}: $reason")
        if (file.delete()) {
            LogUtils.d(TAG, "deleted corrupt cache ${file.name}")
        }
    }

    private fun removeFromDisk(deviceId: String, date: String?) {
        val dir = deviceCacheDir(deviceId) ?: return
        if (!date.isNullOrEmpty()) {
            val file = cacheFile(deviceId, date) ?: return
            synchronized(lockFor(file.absolutePath)) {
                if (file.exists()) file.delete()
            }
        } else {
            // Only .json files are removed; the device directory itself stays.
            dir.listFiles()?.filter { it.isFile && it.name.endsWith(".json") }?.forEach { f ->
                synchronized(lockFor(f.absolutePath)) { f.delete() }
            }
        }
    }

    fun clearAll() {
        memoryCache.clear()
        // Memory is cleared now; files go only after disk tasks already queued, so earlier pending
        // writes cannot recreate them afterwards.
        ioExecutor.execute {
            cacheRoot()?.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    file.listFiles()?.forEach { child ->
                        if (child.isFile) {
                            synchronized(lockFor(child.absolutePath)) { child.delete() }
                        }
                    }
                    // The device directory is deleted only if it is empty by then; the result is
                    // not checked.
                    file.delete()
                } else if (file.isFile) {
                    synchronized(lockFor(file.absolutePath)) { file.delete() }
                }
            }
            LogUtils.i(TAG, "clearAll timeline cache done")
        }
    }

    private fun MYTimelineData.toRecord(): TimelineCacheRecord = TimelineCacheRecord(
        deviceId = deviceId,
        date = date,
        searchDataZeroTime = searchDataZeroTime,
        playbackBeanList = ArrayList(playbackBeanList),
        detectEvents = detectEventsMap.mapTo(ArrayList()) { (type, events) ->
            DetectEventEntry(eventType = type, events = ArrayList(events))
        },
        version = version,
        cacheTime = cacheTime,
        complete = complete
    )

    private fun TimelineCacheRecord.toData(): MYTimelineData {
        val map = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        detectEvents.forEach { map[it.eventType] = ArrayList(it.events) }
        return MYTimelineData(
            deviceId = deviceId,
            date = date,
            searchDataZeroTime = searchDataZeroTime,
            playbackBeanList = ArrayList(playbackBeanList),
            detectEventsMap = map,
            version = version,
            cacheTime = cacheTime,
            complete = complete
        )
    }
}
