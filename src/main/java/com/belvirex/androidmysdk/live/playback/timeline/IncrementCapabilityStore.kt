/*
 * Caches, per device, whether incremental event fetching is supported, keeping the flag both in
 * memory and in shared preferences. ensureQueryIfNeeded first loads the flag from preferences and
 * skips the query if one was made in the last 5 minutes. It then claims the device's in-flight
 * slot, arms a 5-second main-thread timeout and gives sendQuery a listener that forwards the
 * answer only while that timeout is still the armed one. If the timeout fires on a device that was
 * never probed, the device is stored as unsupported; a device that was already probed keeps its
 * stored flag.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import android.os.Handler
import android.os.Looper
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService
import java.util.concurrent.ConcurrentHashMap

/**
 * 增量回卡（[com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener]）能力缓存。
 */
object IncrementCapabilityStore {

    /**
     * Each key is the prefix plus the device id, e.g. "timeline_increment_probed_" + "abc".
     */
    private const val KEY_PREFIX_PROBED = "timeline_increment_probed_"
    private const val KEY_PREFIX_SUPPORTED = "timeline_increment_supported_"
    private const val KEY_PREFIX_LAST_QUERY_TS = "timeline_increment_last_query_ts_"
    private const val QUERY_TIMEOUT_MS = 5_000L

    // deviceId -> 是否支持增量拉取；querying 保证每台设备仅有一个在途的增量能力查询。
    private val memoryCache = ConcurrentHashMap<String, Boolean>()
    /**
     * Only the presence of a key matters, because the stored value is always true.
     */
    internal val querying = ConcurrentHashMap<String, Boolean>()
    /**
     * The Runnable stored here also identifies the current query, and createListener compares
     * against it.
     */
    private val queryTimeouts = ConcurrentHashMap<String, Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 清除该设备的内存能力缓存与在途查询。
     */
    fun clear(deviceId: String) {
        // Removing the armed timeout also makes any outstanding listener's token stale, so a late
        // answer for the cleared query is dropped.
        disarmQueryTimeout(deviceId)
        memoryCache.remove(deviceId)
        querying.remove(deviceId)
    }

    private fun armQueryTimeout(deviceId: String) {
        disarmQueryTimeout(deviceId)
        val timeout = Runnable {
            queryTimeouts.remove(deviceId)
            if (querying.remove(deviceId) != null) {
                LogUtils.w(TAG, "增量能力查询超时 deviceId=$deviceId")
                // A first probe that times out is saved as probed with supported=false, so
                // supports() then returns false from preferences.
                if (!isProbed(deviceId)) {
                    persistResult(deviceId, support = false)
                } else {
                    LogUtils.w(
                        TAG,
                        "重查超时，保留上次能力位 deviceId=$deviceId supported=${supports(deviceId)}"
                    )
                }
            }
        }
        // The Runnable is stored before it is posted so that createListener captures this exact
        // instance as its token.
        queryTimeouts[deviceId] = timeout
        mainHandler.postDelayed(timeout, QUERY_TIMEOUT_MS)
    }

    private fun createListener(deviceId: String): com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener {
        // The result is taken only while this query's timeout is still the armed one, so a stale
        // answer cannot release a newer query's slot and timeout.
        val token = queryTimeouts[deviceId]
        val listener = IncrementQueryListener(deviceId = deviceId)
        return object : SupportEventIncrementListener {
            override fun onResult(support: Boolean) {
                // The token is null if no timeout was armed, and it is stale once the timeout
                // fires or clear() runs; in both cases the result is ignored.
                if (token != null && queryTimeouts[deviceId] === token) listener.onResult(support)
            }
        }
    }

    internal fun disarmQueryTimeout(deviceId: String) {
        val timeout = queryTimeouts.remove(deviceId) ?: return
        mainHandler.removeCallbacks(timeout)
    }

    fun ensureQueryIfNeeded(
        deviceId: String,
        sendQuery: (
            com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener,
        ) -> Unit,
    ) {
        if (deviceId.isEmpty()) return
        loadFromSpIfNeeded(deviceId)
        if (shouldSkipThrottledQuery(deviceId)) {
            LogUtils.d(TAG, "节流跳过增量拉取能力查询 deviceId=$deviceId")
            return
        }

        // putIfAbsent is atomic, so only one of several concurrent callers gets past this check.
        if (querying.putIfAbsent(deviceId, true) != null) {
            LogUtils.d(TAG, "增量能力查询进行中 deviceId=$deviceId")
            return
        }

        LogUtils.i(TAG, "查询增量拉取能力 deviceId=$deviceId")
        // The timeout must be armed before createListener runs; otherwise the token would be null
        // and every result would be dropped.
        armQueryTimeout(deviceId)
        sendQuery(
            createListener(deviceId = deviceId)
        )
    }

    fun isQuerying(deviceId: String): Boolean = querying.containsKey(deviceId)

    fun isProbed(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        return SdkSharedPrefsService.getBoolean(probedKey(deviceId), false)
    }

    fun supports(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        // The memory value wins, even if loadFromSpIfNeeded filled it for a device that has not
        // been probed yet.
        memoryCache[deviceId]?.let { return it }
        // An unprobed device returns false without caching anything.
        if (!isProbed(deviceId)) return false
        val v = SdkSharedPrefsService.getBoolean(supportedKey(deviceId), false)
        memoryCache[deviceId] = v
        return v
    }

    private fun loadFromSpIfNeeded(deviceId: String) {
        if (memoryCache.containsKey(deviceId)) return
        memoryCache[deviceId] = SdkSharedPrefsService.getBoolean(supportedKey(deviceId), false)
    }

    internal fun persistResult(deviceId: String, support: Boolean) {
        // The probed flag is set together with the result, which turns later timeouts into
        // re-query timeouts that keep the stored flag.
        SdkSharedPrefsService.putBoolean(probedKey(deviceId), true)
        SdkSharedPrefsService.putBoolean(supportedKey(deviceId), support)
        memoryCache[deviceId] = support
    }

    internal fun lastQueryTsKey(deviceId: String) = "$KEY_PREFIX_LAST_QUERY_TS$deviceId"

    private fun probedKey(deviceId: String) = "$KEY_PREFIX_PROBED$deviceId"

    private fun supportedKey(deviceId: String) = "$KEY_PREFIX_SUPPORTED$deviceId"

    // 上次查询后 5 分钟内跳过再次查询
    private fun shouldSkipThrottledQuery(deviceId: String): Boolean {
        val last = SdkSharedPrefsService.getLong(lastQueryTsKey(deviceId), 0L)
        // 0 or a negative value means no query has been recorded, so the query is not throttled.
        if (last <= 0L) return false
        // Example: a query 200,000 ms ago is skipped, and one 300,000 ms ago is sent.
        return System.currentTimeMillis() - last < 300_000L
    }

    internal val TAG: String = "MYSDK-BACK-IncrementCapabilityStore"
}
