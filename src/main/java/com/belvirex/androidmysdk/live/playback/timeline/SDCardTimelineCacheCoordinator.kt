/*
 * Requests SD card info per device and uses the reported state-change time and earliest recording
 * time to invalidate cached timeline data. ensureQueryIfNeeded throttles for 5 minutes after the
 * last successful result. ensureQuery then claims the in-flight slot, arms a 5-second timeout and
 * passes a listener that sends info to handleSDCardInfo and frees the slot when done.
 * handleSDCardInfo compares the new values with the saved ones and either clears the whole cache,
 * purges older segments or does nothing, and then saves the new values. Callers supply
 * cancelTimelineLoadHandler and onCacheInvalidatedHandler; the second is always posted to the main
 * thread.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import android.os.Handler
import android.os.Looper
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService
import java.util.concurrent.ConcurrentHashMap

/**
 * SD 卡信息查询与时间轴缓存失效协调。
 */
object SDCardTimelineCacheCoordinator {

    private val TAG = "MYSDK-BACK-SDCardTimelineCacheCoordinator"

    private const val KEY_PREFIX_STATE_TS = "timeline_sdcard_state_change_ts_"
    private const val KEY_PREFIX_EARLIEST_TS = "timeline_sdcard_earliest_record_ts_"
    private const val KEY_PREFIX_LAST_QUERY_TS = "timeline_sdcard_last_query_ts_"
    private const val QUERY_TIMEOUT_MS = 5_000L

    /**
     * Only the presence of a key matters: it marks a query in flight for that device.
     */
    internal val querying = ConcurrentHashMap<String, Boolean>()
    /**
     * The armed timeout per device, which also serves as the completion token in ensureQuery.
     */
    private val queryTimeouts = ConcurrentHashMap<String, Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 取消时间轴加载的回调 */
    var cancelTimelineLoadHandler: ((String) -> Unit)? = null

    /** 缓存失效后在主线程触发的回调 */
    var onCacheInvalidatedHandler: ((String) -> Unit)? = null

    /**
     * Saved preferences are left alone, so the throttle timestamp and the saved SD card values
     * survive clear().
     */
    fun clear(deviceId: String) {
        disarmQueryTimeout(deviceId)
        querying.remove(deviceId)
    }

    private fun armQueryTimeout(deviceId: String) {
        disarmQueryTimeout(deviceId)
        // A timeout only frees the slot and writes no throttle timestamp, so the next
        // ensureQueryIfNeeded may query again at once.
        val timeout = Runnable {
            queryTimeouts.remove(deviceId)
            if (querying.remove(deviceId) != null) {
                LogUtils.w(TAG, "SD 卡信息查询超时 deviceId=$deviceId")
            }
        }
        queryTimeouts[deviceId] = timeout
        mainHandler.postDelayed(timeout, QUERY_TIMEOUT_MS)
    }

    internal fun disarmQueryTimeout(deviceId: String) {
        val timeout = queryTimeouts.remove(deviceId) ?: return
        mainHandler.removeCallbacks(timeout)
    }

    fun ensureQueryIfNeeded(
        deviceId: String,
        sendQuery: (
            MYGetSDCardInfoListener,
        ) -> Unit,
    ) {
        if (deviceId.isEmpty()) return
        if (shouldSkipThrottledQuery(deviceId)) {
            LogUtils.d(TAG, "节流跳过 SD 卡信息查询 deviceId=$deviceId")
            return
        }
        ensureQuery(deviceId, sendQuery)
    }

    private fun ensureQuery(
        deviceId: String,
        sendQuery: (
            MYGetSDCardInfoListener,
        ) -> Unit,
    ) {
        if (deviceId.isEmpty()) return

        if (querying.putIfAbsent(deviceId, true) != null) {
            LogUtils.d(TAG, "SD 卡信息查询进行中 deviceId=$deviceId")
            return
        }

        LogUtils.i(TAG, "查询 SD 卡信息 deviceId=$deviceId")
        armQueryTimeout(deviceId)
        // The token is read after arming, so it is the Runnable that armArmed timeout just stored.
        val token = queryTimeouts[deviceId]
        // The completion callback releases the in-flight slot and cancels the timeout, but only
        // while this query's timeout is still the armed one.
        sendQuery(
            SDCardInfoQueryListener(
                deviceId = deviceId,
                onInfo = ::handleSDCardInfo,
                onDone = { id ->
                    if (token != null && queryTimeouts.remove(id, token)) {
                        // remove(id, token) succeeds only if the map still holds this exact
                        // Runnable; if the timeout already fired or a newer query re-armed,
                        // nothing is released here.
                        mainHandler.removeCallbacks(token)
                        querying.remove(id)
                    }
                },
            )
        )
    }

    internal fun handleSDCardInfo(
        deviceId: String,
        result: Int,
        stateChangeTs: Long,
        earliestRecordTs: Long,
    ) {
        // Failures return before the query timestamp is written, so they never start the 5-minute
        // throttle.
        if (result != 0) {
            LogUtils.w(TAG, "获取 SD 卡信息失败 deviceId=$deviceId result=$result")
            return
        }

        SdkSharedPrefsService.putLong(
            lastQueryTsKey(deviceId),
            System.currentTimeMillis(),
        )

        // Both saved values are 0 if nothing was stored yet, and every comparison below treats a
        // saved 0 as "no baseline".
        val prevStateChangeTs = readSavedStateChangeTs(deviceId)
        val savedEarliestTs = readSavedEarliestRecordTs(deviceId)

        LogUtils.i(
            TAG,
            "获取 SD 卡信息成功 deviceId=$deviceId stateChangeTs=$stateChangeTs savedStateTs=$prevStateChangeTs earliestRecordTs=$earliestRecordTs savedEarliestTs=$savedEarliestTs",
        )

        // Only the first matching branch runs. Example: a saved state of 1000 and a new state of
        // 2000 clears everything. An unchanged state with saved earliest 300 and new earliest 500
        // takes the second branch. A new earliest of 500 with a saved earliest of 0 or 500 only
        // purges, without any callbacks.
        when {
            // SD 卡状态相对已存档值变更：清除全部缓存
            stateChangeTs != prevStateChangeTs && prevStateChangeTs != 0L -> {
                invalidateAllDeviceCache(
                    deviceId,
                    "SD 卡状态变更，清除全部时间轴缓存 deviceId=$deviceId",
                )
            }

            // 最早录像时间变更：仅清除早于新最早时间的缓存段
            earliestRecordTs > 0L && earliestRecordTs != savedEarliestTs && savedEarliestTs != 0L -> {
                LogUtils.i(
                    TAG,
                    "最早录像时间变更，清除受影响时间轴缓存 deviceId=$deviceId earliest=$earliestRecordTs saved=$savedEarliestTs",
                )
                // Pending loads are cancelled before purging, so a load cannot keep filling
                // segments that are being removed.
                cancelTimelineLoadHandler?.invoke(deviceId)
                TimelineDataCache.purgeBeforeEarliestRecord(deviceId, earliestRecordTs, savedEarliestTs)
                mainHandler.post {
                    onCacheInvalidatedHandler?.invoke(deviceId)
                }
            }

            // 其余情况：仍按 earliest 清理早于最早录像时间的缓存
            earliestRecordTs > 0L -> {
                TimelineDataCache.purgeBeforeEarliestRecord(deviceId, earliestRecordTs, savedEarliestTs)
            }
        }

        // The state time is always saved on success, while earliest is saved only if positive, so
        // a 0 report keeps the previous value.
        SdkSharedPrefsService.putLong(stateTsKey(deviceId), stateChangeTs)
        if (earliestRecordTs > 0L) {
            SdkSharedPrefsService.putLong(earliestTsKey(deviceId), earliestRecordTs)
        }
    }

    /**
     * Also used by the state-change branch: it cancels loads, drops the device's whole timeline
     * cache and posts the invalidation callback. An empty id is ignored.
     */
    fun invalidateAllDeviceCache(deviceId: String, reason: String) {
        if (deviceId.isEmpty()) return
        LogUtils.i(TAG, reason)
        cancelTimelineLoadHandler?.invoke(deviceId)
        TimelineDataCache.remove(deviceId)
        mainHandler.post {
            onCacheInvalidatedHandler?.invoke(deviceId)
        }
    }

    private fun readSavedStateChangeTs(deviceId: String): Long {
        return SdkSharedPrefsService.getLong(stateTsKey(deviceId), 0L)
    }

    private fun readSavedEarliestRecordTs(deviceId: String): Long {
        return SdkSharedPrefsService.getLong(earliestTsKey(deviceId), 0L)
    }

    private fun lastQueryTsKey(deviceId: String) = "$KEY_PREFIX_LAST_QUERY_TS$deviceId"

    private fun stateTsKey(deviceId: String) = "$KEY_PREFIX_STATE_TS$deviceId"

    private fun earliestTsKey(deviceId: String) = "$KEY_PREFIX_EARLIEST_TS$deviceId"

    // 上次成功查询后 5 分钟内跳过再次查询
    private fun shouldSkipThrottledQuery(deviceId: String): Boolean {
        // last is written only by successful handleSDCardInfo calls, so only successes throttle;
        // e.g. a success 100,000 ms ago blocks a new query.
        val last = SdkSharedPrefsService.getLong(lastQueryTsKey(deviceId), 0L)
        if (last <= 0L) return false
        return System.currentTimeMillis() - last < 300_000L
    }
}
