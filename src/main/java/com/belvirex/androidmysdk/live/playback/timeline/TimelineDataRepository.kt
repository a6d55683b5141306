/*
 * Loads one device's SD-card timeline for one day over P2P: first the recordings, then each
 * detection type one at a time, then optionally the move-mark list. Partial results go to a
 * registered UI listener, and snapshots are written to a local disk cache. refreshTimelineCache
 * registers the listener and, under a per-device lock, starts a LoadSession. The chain then runs
 * loadPlayback, onPlaybackReady, loadDetectEvents, the repeated loadNextDetectEvent and
 * completeDetectType steps, loadMoveMarkRedIfNeeded and finally finishSession. All maps are keyed
 * by cache key, and every asynchronous reply or delayed runnable first checks isSessionActive, so
 * late replies from a replaced or cancelled session are dropped. A cached baseline on a day where
 * the device supports increments switches the whole chain to range requests merged onto that
 * baseline.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import android.os.Handler
import android.os.Looper

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.sdk.logger.LogUtils

import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 时间轴 SD 卡数据仓库：内存 session + 本地磁盘缓存。
 *
 * **加载顺序**：录像 → 侦测按类型顺序逐个拉取 → 可选录像标红。
 * **P2P 增量**：今天且已有缓存基线、设备支持增量时按区间拉取并合并，否则全天拉取。
 */
class TimelineDataRepository(
    private val liveService: LiveServiceImpl,
) {

    private val TAG = "MYSDK-BACK-TimelineDataRepository"
    /**
     * Source of session ids; each start takes the next value, so a restarted load on the same
     * cache key never shares an id with the session it replaced.
     */
    private val sessionSeed = AtomicLong(0L)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One lock object per device id, which serialises session start and restart for all dates of
     * that device.
     */
    private val loadingLocks = ConcurrentHashMap<String, Any>()
    /**
     * At most one active session per cache key; a session stays active only while it is the value
     * stored here with a matching sessionId.
     */
    private val loadSessions = ConcurrentHashMap<String, LoadSession>()
    /**
     * A listener here means a playback page is showing this key; no entry means any session for
     * the key is a background live preload.
     */
    private val listeners = ConcurrentHashMap<String, MYTimelineDataListener>()
    /**
     * The overall load timeout for each cache key, kept so it can be removed when the session
     * finishes or is cancelled.
     */
    private val loadTimeoutRunnables = ConcurrentHashMap<String, Runnable>()
    /**
     * Per-detect-type timeouts, keyed as cache key, underscore, type; for example key K and type 3
     * give "K_3".
     */
    private val detectTimeoutRunnables = ConcurrentHashMap<String, Runnable>()
    /** 直播预加载成功拿到数据的时间，用于节流 */
    private val livePreloadSuccessTs = ConcurrentHashMap<String, Long>()

    /**
     * Mutable state of one load run. Only the chain of callbacks for this sessionId writes into
     * it, and snapshot turns it into immutable-looking timeline data for persisting and for the
     * UI.
     */
    class LoadSession(
        val sessionId: Long,
        val cacheKey: String,
        val deviceInfo: MYDeviceInfo,
        val date: String,
        val option: MYTimelineLoadOption,
        /** UI 已展示的基线 */
        var displayBaseline: MYTimelineData?,
        var p2pStrategy: P2pLoadStrategy = P2pLoadStrategy.FULL_DAY,
    ) {
        val hasDisplayBaseline: Boolean get() = displayBaseline != null

        // Copy of the cached data that range requests merge onto; applyP2pStrategy sets it only
        // under BY_TIME_RANGE, otherwise it stays null.
        var incrementBaseline: MYTimelineData? = null
        // Day-zero time passed to range requests and merges; playback replies or the baseline fill
        // it in when it is still 0.
        var searchDataZeroTime: Long = 0L
        val playbackBeanList = ArrayList<PlaybackBean>()
        val detectEventsMap = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        // Types not yet completed or skipped; completeDetectType and onDetectTypeSkipped act only
        // on a type they can remove from here, so duplicate or late handling of a type is ignored.
        var pendingDetectTypes: MutableSet<Int> = mutableSetOf()
        // Request order for the remaining types; it is polled one type at a time, while
        // pendingDetectTypes records which are still unresolved.
        var pendingDetectQueue: ArrayDeque<Int> = ArrayDeque()
        // The type whose reply is currently awaited; the detect listener, the timeouts and the
        // empty-defer runnable all ignore work for any other type.
        var currentDetectRequestType: Int? = null
        // Starts as the option flag and is cleared when the mark-red reply arrives, when it times
        // out or when the session finishes.
        var moveMarkRedPending: Boolean = option.loadMoveMarkRed
        // Types already completed or skipped in this session; FULL_DAY uses it to leave them out
        // when building the detect queue.
        val finalizedDetectTypes = mutableSetOf<Int>()
        // Types skipped by timeout with no data; while any remain, isSessionComplete reports
        // false, so the cached day is not marked complete.
        val timeoutSkippedDetectTypes = mutableSetOf<Int>()
        /** 空侦测包：延迟完成，等待可能晚到的非空包 */
        var detectEmptyDeferRunnable: Runnable? = null
        // Which type the pending empty-defer runnable belongs to, so a repeated empty packet for
        // the same type does not restart the wait.
        var detectEmptyDeferType: Int? = null
        // Range of the detect request in flight, passed as stripRange when merging that type's
        // result onto the baseline.
        var currentIncrementRange: Pair<Long, Long>? = null
        /** 录像增量区间 */
        var playbackIncrementRange: Pair<Long, Long>? = null
        // Set once the detect queue is drained; isSessionComplete requires it.
        var detectPhaseFinished: Boolean = false
        // Set only by the overall load timeout; together with empty results it makes finishSession
        // skip persisting and notifying.
        var timedOut: Boolean = false

        fun isDetectTypeFinalized(type: Int): Boolean = finalizedDetectTypes.contains(type)

        // Copies the recording list and each detect list into new ArrayLists, so later session
        // mutations do not change a snapshot already handed to the cache or UI. The entries
        // themselves are shared, and each call takes a new version number.
        fun snapshot(complete: Boolean): MYTimelineData =
            MYTimelineData(
                deviceId = deviceInfo.deviceId ?: "",
                date = date,
                searchDataZeroTime = TimelineDataCache.resolveDayZeroTime(
                    date,
                    playbackBeanList,
                    searchDataZeroTime,
                ),
                playbackBeanList = ArrayList(playbackBeanList),
                detectEventsMap = HashMap<Int, ArrayList<AlarmRecordTimeBean>>().also { map ->
                    detectEventsMap.forEach { (type, list) -> map[type] = ArrayList(list) }
                },
                version = TimelineDataCache.nextVersion(),
                complete = complete,
            )
    }

    /**
     * Entry point for both the playback page (listener given) and background live preload
     * (listener null). It registers or checks the listener, then, under the device lock, reuses,
     * restarts or replaces the session for this key. Unless a compatible session is reused, it
     * starts a fresh one with a new id.
     */
    fun refreshTimelineCache(
        deviceInfo: MYDeviceInfo?,
        date: String,
        option: MYTimelineLoadOption,
        listener: MYTimelineDataListener?,
        forceRefresh: Boolean = false,
        skipInitialDeliver: Boolean = false,
    ) {
        LogUtils.d(TAG, "刷新时间轴缓存")
        // A missing device or an empty device id ends the call with no session and no callback.
        deviceInfo ?: return
        val deviceId = deviceInfo.deviceId ?: ""
        if (deviceId.isEmpty()) return
        // A preload has no consumer other than the disk cache, so it is pointless when local SD
        // caching is off; a page load still proceeds and just skips cache reads and writes.
        if (listener == null && !isLocalSdCacheEnabled()) {
            LogUtils.d(TAG, "useLocalSdData=0，跳过直播预加载 deviceId=$deviceId date=$date")
            return
        }
        if (listener != null) {
            // A page entry also triggers the SD-card info and increment-capability queries, which
            // resolveP2pStrategy later reads.
            ensureFallbackTimelineProbe(deviceInfo)
        }
        val cacheKey = TimelineDataCache.cacheKey(deviceId, date)
        // 进页（listener 非空）：先回收同设备其它日期的后台预加载 session
        if (listener != null) {
            // Page entry first cancels this device's preload sessions for other dates, keeping
            // their P2P traffic from competing with the page's own date.
            cancelLivePreloadSessionsExcept(deviceId, cacheKey)
            listeners[cacheKey] = listener
        } else {
            // A page already owns this key, so a preload must not replace its session.
            if (listeners.containsKey(cacheKey)) {
                LogUtils.d(TAG, "卡回放进行中，跳过直播预加载 cacheKey=$cacheKey")
                return
            }
            listeners.remove(cacheKey)
            // Within five minutes of a preload that returned data for this key, repeat preloads
            // are skipped.
            if (shouldSkipLivePreloadP2p(cacheKey)) return
        }
        synchronized(lockFor(deviceId)) {
            if (listener == null) {
                // A preload always restarts any running session for its key rather than joining
                // it.
                cancelSessionWork(cacheKey, removeListener = false)
            }
            if (forceRefresh) {
                cancelSessionWork(cacheKey, removeListener = false)
            } else {
                // Without forceRefresh an active session is reused only if merging is allowed.
                // Otherwise it is restarted when a page is entering or when the session has
                // produced nothing yet.
                val existing = loadSessions[cacheKey]
                if (existing != null && isSessionActive(cacheKey, existing.sessionId)) {
                    if (canMergeCardPlaybackSession(existing, listener, forceRefresh)) {
                        attachListenerToExistingSession(existing, cacheKey)
                        LogUtils.d(
                            TAG,
                            "卡回放合并预加载 session cacheKey=$cacheKey sessionId=${existing.sessionId}",
                        )
                        // Returning from the lock block skips creating a new session; the listener
                        // now receives the existing session's progress.
                        return@synchronized
                    }
                    if (listener != null || sessionNeedsPlaybackRetry(existing)) {
                        LogUtils.i(
                            TAG,
                            "卡回放重启 session cacheKey=$cacheKey sessionId=${existing.sessionId}",
                        )
                        cancelSessionWork(cacheKey, removeListener = false)
                    }
                }
                // The app has already drawn cached data on its own, so the cached-snapshot
                // callback is not sent before P2P starts.
                if (skipInitialDeliver) {
                    LogUtils.d(TAG, "跳过进页缓存 deliver，App 已秒开绘制 date=$date")
                } else {
                    // Sends cached data to the UI before any P2P reply, so the page draws at once
                    // while the new session refreshes it.
                    deliverCompleteCacheSnapshot(deviceId, date, cacheKey)
                }
            }
            // The new id supersedes any earlier session for this key; replies still arriving for
            // old ids fail isSessionActive.
            val sessionId = sessionSeed.incrementAndGet()
            LogUtils.d(
                TAG,
                "刷新时间轴缓存 deviceId=$deviceId date=$date sessionId=$sessionId force=$forceRefresh skipDeliver=$skipInitialDeliver",
            )
            startLoad(deviceInfo, date, option, sessionId, cacheKey, forceRefresh)
        }
    }

    /**
     * 有可用缓存（playback 或 detect 任一非空）且有 UI 回调时先 deliver UI，之后继续 P2P。
     */
    private fun deliverCompleteCacheSnapshot(
        deviceId: String,
        date: String,
        cacheKey: String,
    ) {
        // Does nothing with caching off, with the date outside the retain window, or with a cache
        // entry holding no recordings and no detect events.
        if (!isLocalSdCacheEnabled() || !TimelineDataCache.isWithinRetainWindow(date)) return
        val cached = readDiskCache(deviceId, date) ?: return
        if (cached.playbackBeanList.isEmpty() && !hasDetectEvents(cached)) return
        // Without a page listener the cache is already current for preload purposes, and there is
        // nobody to deliver to.
        val hasPlaybackSubscriber = listeners[cacheKey] != null
        if (!hasPlaybackSubscriber) {
            LogUtils.d(
                TAG,
                "缓存已存在，直播页后台 P2P date=$date playback=${cached.playbackBeanList.size} complete=${cached.complete}",
            )
            return
        }
        // resolveDisplayBaseline falls back to the cached entry itself when it returns null, and
        // the delta is then computed between that baseline and the cached data.
        val preDe = resolveDisplayBaseline(deviceId, date, cacheKey) ?: cached
        val deliverDelta = TimelineDataMerger.computeDelta(preDe, cached)
        val uiCached = TimelineEventTypeMapper.timelineDataForUi(cached)
        // A delta with changes goes out as a display update carrying the delta; otherwise the
        // cached data is sent as a full, non-partial ready callback.
        if (deliverDelta.hasChanges) {
            LogUtils.i(
                TAG,
                "P2P 前缓存有差异 date=$date playback=${cached.playbackBeanList.size}",
            )
            dispatchTimelineCallback(cacheKey) { listener ->
                listener.onTimelineDisplayReady(
                    uiCached,
                    TimelineEventTypeMapper.timelineDeltaForUi(deliverDelta),
                )
            }
        } else {
            LogUtils.d(
                TAG,
                "缓存未变化，同步 UI date=$date playback=${cached.playbackBeanList.size}",
            )
            dispatchTimelineCallback(cacheKey) { listener ->
                listener.onTimelineDataReady(
                    uiCached,
                    partial = false,
                )
            }
        }
        LogUtils.i(TAG, "缓存已 deliver，继续 P2P date=$date")
    }

    /**
     * 解析基线与 P2P 策略，创建 session 并开始拉录像。
     */
    private fun startLoad(
        deviceInfo: MYDeviceInfo,
        date: String,
        option: MYTimelineLoadOption,
        sessionId: Long,
        cacheKey: String,
        forceRefresh: Boolean,
    ) {
        // Order matters: the baseline decides the strategy, and the session must be in
        // loadSessions before the timeout or any request so their callbacks see it as active.
        val deviceId = deviceInfo.deviceId ?: ""
        val baseline = resolveBaselineForSession(deviceId, date, cacheKey)
        val strategy = resolveP2pStrategy(
            deviceId = deviceId,
            date = date,
            baseline = baseline,
            forceRefresh = forceRefresh,
            eventTypes = option.eventTypes,
        )
        val session = LoadSession(
            sessionId = sessionId,
            cacheKey = cacheKey,
            deviceInfo = deviceInfo,
            date = date,
            option = option,
            displayBaseline = baseline,
            p2pStrategy = strategy,
        ).also { loadSessions[cacheKey] = it }
        baseline?.let {
            LogUtils.d(
                TAG,
                "缓存 UI baseline date=$date playback=${it.playbackBeanList.size} p2p=$strategy",
            )
        }
        scheduleLoadTimeout(session)
        // Runs before loadPlayback because it sets incrementBaseline and searchDataZeroTime, which
        // the playback range request needs.
        applyP2pStrategy(session, strategy, baseline)
        loadPlayback(session)
    }

    /**
     * 卡回放进页且非同通道时，可复用仍有数据进展的预加载 session，仅绑定 UI。
     */
    private fun canMergeCardPlaybackSession(
        existing: LoadSession,
        listener: MYTimelineDataListener?,
        forceRefresh: Boolean,
    ): Boolean {
        // Only a page entry without forceRefresh may join a running session; a preload or a forced
        // refresh never does.
        if (listener == null || forceRefresh) return false
        val deviceId = existing.deviceInfo.deviceId ?: ""
        // 同通道卡回放禁止合并预加载 session
        if (isLivePlaybackSameChannel(deviceId)) {
            LogUtils.i(
                TAG,
                "同通道卡回放禁止合并预加载 session，进页须独立 startLoad deviceId=$deviceId",
            )
            return false
        }
        // A session that has produced nothing and has no detect work in flight is restarted rather
        // than reused.
        return !sessionNeedsPlaybackRetry(existing)
    }

    private fun sessionNeedsPlaybackRetry(session: LoadSession): Boolean {
        // Returns true only when the session has no recordings, no non-empty detect list, no
        // detect request in flight and no pending or queued detect type; any one of these counts
        // as progress.
        if (session.playbackBeanList.isNotEmpty()) return false
        if (session.detectEventsMap.values.any { it.isNotEmpty() }) return false
        if (session.currentDetectRequestType != null) return false
        if (session.pendingDetectTypes.isNotEmpty()) return false
        if (session.pendingDetectQueue.isNotEmpty()) return false
        return true
    }

    private fun attachListenerToExistingSession(session: LoadSession, cacheKey: String) {
        // A session started as a preload may lack a display baseline, so the disk cache is looked
        // up now that a listener exists.
        if (!session.hasDisplayBaseline) {
            val deviceId = session.deviceInfo.deviceId ?: ""
            session.displayBaseline = resolveDisplayBaseline(deviceId, session.date, cacheKey)
        }
        // Catches the newly attached UI up with whatever the preload session has gathered so far.
        pushSessionProgressToUi(session)
    }

    /**
     * 将预加载 session 已有进展同步到 UI；session 尚无数据时改用磁盘缓存。
     */
    private fun pushSessionProgressToUi(session: LoadSession) {
        // With no listener for the key there is nobody to update.
        if (listeners[session.cacheKey] == null) return
        val deviceId = session.deviceInfo.deviceId ?: ""
        val snapshot = session.snapshot(complete = false)
        // The session has no data of its own yet, so the disk cache is shown instead, marked
        // partial unless the cache is complete. That copy becomes the display baseline for later
        // deltas.
        if (snapshot.playbackBeanList.isEmpty() &&
            snapshot.detectEventsMap.values.none { it.isNotEmpty() }
        ) {
            val cached = readDiskCache(deviceId, session.date) ?: return
            dispatchTimelineCallback(session.cacheKey) { listener ->
                listener.onTimelineDataReady(TimelineEventTypeMapper.timelineDataForUi(cached), partial = !cached.complete)
            }
            session.displayBaseline = cached.copySnapshot()
            return
        }
        val baseline = session.displayBaseline
        // No baseline yet: the session snapshot is sent in full as partial, and a copy of it
        // becomes the baseline.
        if (baseline == null) {
            dispatchTimelineCallback(session.cacheKey) { listener ->
                listener.onTimelineDataReady(TimelineEventTypeMapper.timelineDataForUi(snapshot), partial = true)
            }
            session.displayBaseline = snapshot.copySnapshot()
            return
        }
        // With a baseline, only the difference from it is delivered, and the baseline is then
        // advanced.
        notifyIncremental(session, snapshot, baseline)
    }

    private fun ensureFallbackTimelineProbe(deviceInfo: MYDeviceInfo) {
        probeTimelineCapabilities(deviceInfo)
    }

    /** 按需查询 SD 卡信息与侦测增量能力 */
    fun probeTimelineCapabilities(deviceInfo: MYDeviceInfo?) {
        // Both capability queries are skipped entirely when local SD caching is off, as is a null
        // or empty-id device.
        if (!isLocalSdCacheEnabled()) {
            LogUtils.d(TAG, "useLocalSdData=0，跳过时间轴能力探测")
            return
        }
        deviceInfo ?: return
        val deviceId = deviceInfo.deviceId ?: ""
        if (deviceId.isEmpty()) return
        // Each coordinator is handed a lambda that performs the actual service call, and decides
        // itself whether a query is needed.
        SDCardTimelineCacheCoordinator.ensureQueryIfNeeded(deviceId) { listener ->
            liveService.getSDCardInfo(deviceInfo, listener)
        }
        IncrementCapabilityStore.ensureQueryIfNeeded(deviceId) { listener ->
            liveService.getSupportEventIncrement(deviceInfo, listener)
        }
    }

    /**
     * Returns null with caching off, for an empty device id or for a date outside the retain
     * window; otherwise the cached day is converted to the UI event-type form.
     */
    fun getCachedTimelineData(deviceId: String, date: String): MYTimelineData? {
        if (!isLocalSdCacheEnabled()) return null
        if (deviceId.isEmpty() || !TimelineDataCache.isWithinRetainWindow(date)) return null
        TimelineDataCache.purgeStaleForDevice(deviceId)
        return readDiskCache(deviceId, date)?.let { TimelineEventTypeMapper.timelineDataForUi(it) }
    }

    fun clearTimelineCache(deviceId: String) {
        TimelineDataCache.remove(deviceId)
    }

    /**
     * @param date 为空时取消该设备所有日期的 session
     */
    fun cancelTimelineLoad(deviceId: String, date: String? = null) {
        // With a date, only that key's session ends and its listener is removed. Without one,
        // every session whose key starts with the device id and an underscore is ended.
        if (!date.isNullOrEmpty()) {
            endSession(TimelineDataCache.cacheKey(deviceId, date))
            return
        }
        val prefix = "${deviceId}_"
        loadSessions.keys.filter { it.startsWith(prefix) }.forEach { endSession(it) }
    }

    /**
     * Kotlin's getOrPut on a ConcurrentMap inserts through putIfAbsent, so concurrent callers for
     * one device get the same lock object.
     */
    private fun lockFor(deviceId: String): Any = loadingLocks.getOrPut(deviceId) { Any() }

    /**
     * For example, if session 5 was replaced by session 6 on the same key, every callback carrying
     * id 5 gets false and returns without touching state.
     */
    private fun isSessionActive(cacheKey: String, sessionId: Long): Boolean =
        loadSessions[cacheKey]?.sessionId == sessionId

    private fun finishSession(session: LoadSession) {
        // Guards against a second finish, for example a mark-red reply arriving just after its
        // timeout already finished the session.
        if (!isSessionActive(session.cacheKey, session.sessionId)) return
        cancelLoadTimeout(session.cacheKey)
        cancelAllDetectTimeouts(session.cacheKey)
        session.moveMarkRedPending = false
        session.pendingDetectQueue.clear()
        session.pendingDetectTypes.clear()
        session.currentDetectRequestType = null
        // Removed before persisting and notifying, so any reply arriving from here on is treated
        // as stale.
        loadSessions.remove(session.cacheKey)

        val hasPlayback = session.playbackBeanList.isNotEmpty()
        val hasDetect = session.detectEventsMap.values.any { it.isNotEmpty() }
        val complete = isSessionComplete(session, hasPlayback)
        val snapshot = session.snapshot(complete)
        // A timed-out session with no recordings and no events writes nothing and notifies
        // nothing, leaving the existing cache and UI unchanged; only the P2P listeners are
        // cleared.
        if (session.timedOut && !hasPlayback && !hasDetect) {
            LogUtils.w(TAG, "结束 session 超时且无数据 date=${session.date}")
            liveService.clearTimelineP2pListeners(session.deviceInfo.deviceId ?: "")
            return
        }
        persist(session, snapshot, complete)
        LogUtils.i(
            TAG,
            "结束 session date=${session.date} complete=$complete playback=${snapshot.playbackBeanList.size} events=${snapshot.detectEventsMap.values.sumOf { it.size }}",
        )
        // A preload that returned data starts the five-minute throttle checked by
        // shouldSkipLivePreloadP2p.
        if (listeners[session.cacheKey] == null && (hasPlayback || hasDetect)) {
            livePreloadSuccessTs[session.cacheKey] = System.currentTimeMillis()
        }
        // A page with a baseline receives a delta; otherwise it receives the full snapshot, marked
        // partial when the day is incomplete.
        if (session.hasDisplayBaseline) {
            notifyIncremental(session, snapshot, session.displayBaseline!!)
        } else {
            notifyStreaming(session, snapshot, partial = !complete)
        }
        liveService.clearTimelineP2pListeners(session.deviceInfo.deviceId ?: "")
    }

    private fun isSessionComplete(session: LoadSession, hasPlayback: Boolean): Boolean {
        // Complete requires recordings, a finished detect phase and no type skipped by timeout. A
        // timed-out session with no detect data and requested event types is also incomplete.
        // Finally, the cache helper must not report the detect fetch as incomplete.
        if (!hasPlayback || !session.detectPhaseFinished) return false
        if (session.timeoutSkippedDetectTypes.isNotEmpty()) return false
        if (session.timedOut && !session.detectEventsMap.values.any { it.isNotEmpty() }) {
            if (session.option.eventTypes.isNotEmpty()) return false
        }
        val snapshot = session.snapshot(complete = false)
        return !TimelineDataCache.isDetectFetchIncomplete(snapshot, session.option.eventTypes)
    }

    private fun loadMoveMarkRedIfNeeded(session: LoadSession) {
        // Marks the detect phase finished before the optional request, so even a mark-red timeout
        // can still produce a complete session.
        session.detectPhaseFinished = true
        // Mark-red is requested only when the option asks for it and no earlier step has cleared
        // it; otherwise the session finishes here.
        if (!session.option.loadMoveMarkRed || !session.moveMarkRedPending) {
            finishSession(session)
            return
        }
        liveService.getMoveRecordTimeList(
            session.deviceInfo,
            session.date,
            null,
            object : MYGetMoveDetectListListener {
                override fun onGetRecordFilesList(
                    eventType: Int,
                    alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>,
                ) {
                    if (!isSessionActive(session.cacheKey, session.sessionId)) return
                    session.moveMarkRedPending = false
                    // The move-mark list is stored under key -6 of the detect map, replacing any
                    // earlier list there.
                    session.detectEventsMap[-6] = ArrayList(alarmRecordTimeBeanList)
                    finishSession(session)
                }
            },
        )
        // Whichever comes first, the reply or this 6-second timeout, finishes the session; the
        // other then sees the session inactive, or the flag cleared, and does nothing.
        mainHandler.postDelayed({
            if (!isSessionActive(session.cacheKey, session.sessionId)) return@postDelayed
            if (session.moveMarkRedPending) {
                LogUtils.w(TAG, "录像标红超时，结束 session")
                session.moveMarkRedPending = false
                finishSession(session)
            }
        }, MOVE_MARK_RED_TIMEOUT_MS)
    }

    private fun loadNextDetectEvent(session: LoadSession) {
        // An empty queue ends the detect phase and moves on to mark-red.
        val type = session.pendingDetectQueue.pollFirst()
        if (type == null) {
            loadMoveMarkRedIfNeeded(session)
            return
        }
        // Set before any asynchronous work so that replies, timeouts and defers can tell whether
        // they belong to the current type.
        session.currentDetectRequestType = type

        // A defer left from the previous type must not fire after the request has moved on.
        cancelDetectEmptyDefer(session)

        // 乱序预填过的类型直接复用，不再请求
        val sessionCached = session.detectEventsMap[type]
        // The list is equality-compared with the baseline's list for this type. Non-empty data
        // that differs from the baseline can only come from an out-of-order stash, so that type
        // completes without a request.
        if (!sessionCached.isNullOrEmpty() &&
            sessionCached != session.incrementBaseline?.detectEventsMap?.get(type)
        ) {
            val cachedBaseline = session.incrementBaseline
            // The range is still resolved so that completeDetectType merges the reused list with
            // the same strip range a real request would have used.
            val range = if (session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE && cachedBaseline != null) {
                TimelineDataCache.resolveDetectIncrementRange(
                    session.date,
                    cachedBaseline,
                    type,
                    session.searchDataZeroTime,
                    session.playbackIncrementRange?.first,
                    session.playbackIncrementRange?.second,
                )
            } else {
                null
            }
            session.currentIncrementRange = range
            val decKey = TimelineEventTypeMapper.decToEventCode(type)
            LogUtils.d(
                TAG,
                "侦测乱序预填复用 type=$type size=${sessionCached.size} date=${session.date}",
            )
            completeDetectType(session, type, decKey, sessionCached)
            return
        }

        val listener = object : MYGetDetectEventVideoListener {
            override fun onGetDetectEventVideo(
                eventVideoTag: Int,
                alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>,
            ) {
                // Replies are dropped if the session was replaced or if the chain has moved on to
                // another type, so a slow reply cannot be credited to the wrong type.
                if (!isSessionActive(session.cacheKey, session.sessionId)) return
                val active = session.currentDetectRequestType
                if (active != type) return
                dispatchDetectPacket(session, type, eventVideoTag, alarmRecordTimeBeanList)
            }
        }
        val baseline = session.incrementBaseline
        val incrementRange =
            if (session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE && baseline != null) {
                TimelineDataCache.resolveDetectIncrementRange(
                    session.date,
                    baseline,
                    type,
                    session.searchDataZeroTime,
                    session.playbackIncrementRange?.first,
                    session.playbackIncrementRange?.second,
                )
            } else {
                null
            }
        // An increment range whose start is not before its end, for example (500, 500), has
        // nothing new to fetch, so the type is skipped without expecting a late packet.
        if (incrementRange != null && incrementRange.first >= incrementRange.second) {
            LogUtils.d(TAG, "侦测区间为空 type=$type，跳过")
            onDetectTypeSkipped(session, type, expectLatePacket = false)
            return
        }
        // The 12-second timer starts before the request so that a reply which never comes still
        // advances the chain.
        scheduleDetectTypeTimeout(session, type)
        if (incrementRange != null) {
            session.currentIncrementRange = incrementRange
            LogUtils.d(
                TAG,
                "区间拉侦测 type=$type start=${incrementRange.first} end=${incrementRange.second}",
            )
            // BY_TIME_RANGE with a resolved range requests only that span; otherwise the whole day
            // is requested from the day-zero time.
            liveService.getDetectEventsVideoListByTimeRange(
                session.deviceInfo,
                incrementRange.first,
                incrementRange.second,
                type,
                session.option.supportEventEnd,
                null,
                listener,
                session.searchDataZeroTime,
            )
        } else {
            liveService.getDetectEventsVideoList(
                session.deviceInfo,
                session.searchDataZeroTime,
                type,
                session.option.supportEventEnd,
                null,
                listener,
            )
        }
    }

    private fun resolveDisplayBaseline(
        deviceId: String,
        date: String,
        cacheKey: String,
    ): MYTimelineData? {
        // Only a page has a display baseline; for a preload this is always null.
        if (listeners[cacheKey] == null) {
            return null
        }
        return resolveDiskBaseline(deviceId, date)
    }

    private fun resolveBaselineForSession(
        deviceId: String,
        date: String,
        cacheKey: String,
    ): MYTimelineData? {
        // In both branches the result ends up as resolveDiskBaseline's answer; the listener only
        // decides which path leads there.
        if (listeners[cacheKey] == null) {
            return resolveDiskBaseline(deviceId, date)
        }
        return resolveDisplayBaseline(deviceId, date, cacheKey)
    }

    private fun resolveDiskBaseline(deviceId: String, date: String): MYTimelineData? {
        // Null when caching is off, when the date is outside the retain window, or when the cache
        // has no recordings and no detect events. Incomplete cache entries are still returned and
        // only logged.
        if (!isLocalSdCacheEnabled()) return null
        if (!TimelineDataCache.isWithinRetainWindow(date)) return null
        val cached = readDiskCache(deviceId, date) ?: return null
        if (cached.playbackBeanList.isEmpty() && !hasDetectEvents(cached)) {
            LogUtils.d(TAG, "无可用缓存，分段模式 date=$date")
            return null
        }
        if (!cached.complete) {
            LogUtils.d(TAG, "未完成缓存 date=$date playback=${cached.playbackBeanList.size}")
        }
        return cached
    }

    private fun readDiskCache(deviceId: String, date: String): MYTimelineData? {
        if (!isLocalSdCacheEnabled()) return null
        // Stale entries for the device are purged before reading, and the caller gets copySnapshot
        // of the stored entry.
        TimelineDataCache.purgeStaleForDevice(deviceId)
        return TimelineDataCache.get(deviceId, date)?.copySnapshot()
    }

    /** 直播预加载成功后 5 分钟内不再重复拉取 */
    private fun shouldSkipLivePreloadP2p(cacheKey: String): Boolean {
        // The throttle holds for 300,000 ms: a success at time t makes a preload at t + 120,000
        // skip, while one at t + 300,000 runs.
        val successTime = livePreloadSuccessTs[cacheKey] ?: return false
        val elapsed = System.currentTimeMillis() - successTime
        if (elapsed >= 300_000L) return false
        LogUtils.d(
            TAG,
            "节流跳过直播预加载 P2P cacheKey=$cacheKey elapsed=${elapsed}ms",
        )
        return true
    }

    /** 写盘前拦截：空侦测不覆盖已有侦测缓存 */
    private fun shouldPersistSnapshot(session: LoadSession, snapshot: MYTimelineData, complete: Boolean): Boolean {
        // The rules are checked in order. A complete snapshot is always written. A snapshot with
        // no detect data never replaces a cache entry that has some. Any difference from the cache
        // is written, and otherwise the snapshot is written only if it holds some data.
        if (complete) return true
        val cached = TimelineDataCache.get(snapshot.deviceId, snapshot.date)
        if (!hasDetectEvents(snapshot) && cached != null && hasDetectEvents(cached)) {
            LogUtils.w(
                TAG,
                "跳过落盘：空侦测不覆盖已有侦测缓存 date=${snapshot.date} timedOut=${session.timedOut}",
            )
            return false
        }
        if (cached != null && TimelineDataMerger.computeDelta(cached, snapshot).hasChanges) return true
        return snapshot.playbackBeanList.isNotEmpty() || hasDetectEvents(snapshot)
    }

    /**
     * The first matching rule wins: forced refresh, no baseline, a day other than today, a device
     * without increment support, or detect types missing from the baseline each give FULL_DAY.
     * Only today with a full baseline on a supporting device gets BY_TIME_RANGE.
     */
    private fun resolveP2pStrategy(
        deviceId: String,
        date: String,
        baseline: MYTimelineData?,
        forceRefresh: Boolean,
        eventTypes: IntArray,
    ): P2pLoadStrategy = when {
        forceRefresh || baseline == null -> P2pLoadStrategy.FULL_DAY
        !TimelineDataCache.isToday(date) -> P2pLoadStrategy.FULL_DAY
        !IncrementCapabilityStore.supports(deviceId) -> P2pLoadStrategy.FULL_DAY
        TimelineDataCache.isDetectFetchIncomplete(baseline, eventTypes) -> {
            LogUtils.d(TAG, "侦测类型未拉齐，走 FULL_DAY date=$date")
            P2pLoadStrategy.FULL_DAY
        }
        else -> P2pLoadStrategy.BY_TIME_RANGE
    }

    private fun applyP2pStrategy(session: LoadSession, strategy: P2pLoadStrategy, baseline: MYTimelineData?) {
        session.p2pStrategy = strategy
        when (strategy) {
            P2pLoadStrategy.FULL_DAY -> Unit
            P2pLoadStrategy.BY_TIME_RANGE -> {
                // BY_TIME_RANGE seeds the session with a copy of the baseline's recordings and
                // detect lists, so range replies are merged onto data the session already holds.
                if (baseline == null) return
                session.incrementBaseline = baseline.copySnapshot()
                session.searchDataZeroTime = TimelineDataCache.resolveDayZeroTime(session.date, baseline)
                session.playbackBeanList.clear()
                session.playbackBeanList.addAll(baseline.playbackBeanList)
                session.detectEventsMap.clear()
                baseline.detectEventsMap.forEach { (type, list) ->
                    session.detectEventsMap[type] = ArrayList(list)
                }
            }
        }
    }

    private fun loadPlayback(session: LoadSession) {
        // incrementBaseline is set only under BY_TIME_RANGE; displayBaseline is the fallback when
        // it is null.
        val baseline = session.incrementBaseline ?: session.displayBaseline
        val range = if (session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE && baseline != null) {
            TimelineDataCache.resolveIncrementRange(session.date, baseline)
        } else {
            null
        }
        if (range != null) {
            val (start, end) = range
            // An empty playback range skips the request but still runs onPlaybackReady, so the
            // detect phase continues with the seeded recordings.
            if (start >= end) {
                LogUtils.d(TAG, "录像区间为空，跳过 P2P start=$start end=$end")
                onPlaybackReady(session)
                return
            }
            LogUtils.i(TAG, "区间拉录像 start=$start end=$end")
            // Kept for the detect range calculation and as the strip range when merging
            // recordings.
            session.playbackIncrementRange = Pair(start, end)
            liveService.getRecordFilesListByTimeRange(
                session.deviceInfo,
                start,
                end,
                null,
                playbackListener(session),
                session.searchDataZeroTime,
            )
        } else {
            liveService.getRecordFilesList(
                session.deviceInfo,
                session.date,
                null,
                playbackListener(session),
            )
        }
    }

    private fun playbackListener(session: LoadSession) = object : MYGetRecordFilesListListener {
        override fun onGetRecordFilesList(
            playbackBeanList: ArrayList<PlaybackBean>,
            searchDataZeroTime: Long,
        ) {
            // A stale reply is ignored, and a reply rejected by applyPlaybackResult stops the
            // chain for this session; the overall timeout will then finish it.
            if (!isSessionActive(session.cacheKey, session.sessionId)) return
            if (!applyPlaybackResult(session, playbackBeanList, searchDataZeroTime)) return
            onPlaybackReady(session)
        }
    }

    private fun applyPlaybackResult(
        session: LoadSession,
        result: ArrayList<PlaybackBean>,
        searchDataZeroTime: Long,
    ): Boolean {
        // Returns false when the reply must not replace the recordings. It returns true after the
        // session's recording list has been rebuilt: merged with the baseline for BY_TIME_RANGE,
        // or taken as is for FULL_DAY.
        when (session.p2pStrategy) {
            P2pLoadStrategy.BY_TIME_RANGE -> {
                // Range replies get their day-zero time from the baseline if the session has none
                // yet; the zero time in the reply is not used here.
                if (session.searchDataZeroTime <= 0L) {
                    session.searchDataZeroTime =
                        TimelineDataCache.resolveDayZeroTime(session.date, session.displayBaseline)
                }
            }
            P2pLoadStrategy.FULL_DAY -> {
                if (searchDataZeroTime > 0L) {
                    session.searchDataZeroTime = searchDataZeroTime
                }
                val baseline = session.incrementBaseline ?: session.displayBaseline
                val baselineHasData = !baseline?.playbackBeanList.isNullOrEmpty()
                // An empty full-day reply is not allowed to wipe recordings the baseline already
                // has.
                if (result.isEmpty() && baselineHasData) {
                    LogUtils.w(TAG, "FULL_DAY 录像结果为空，保留 baseline date=${session.date}")
                    return false
                }
                // When the fresh list fails to cover the cached recordings, the device cache is
                // invalidated and this reply is not applied.
                if (invalidateIfFullDayPlaybackMismatchesCache(session, result, searchDataZeroTime)) {
                    return false
                }
            }
        }
        session.playbackBeanList.clear()
        session.playbackBeanList.addAll(
            when (session.p2pStrategy) {
                P2pLoadStrategy.BY_TIME_RANGE -> {
                    val base = session.incrementBaseline?.playbackBeanList
                        ?: session.displayBaseline?.playbackBeanList
                        ?: emptyList()
                    TimelineDataMerger.mergePlayback(
                        baseline = base,
                        incremental = result,
                        stripRange = session.playbackIncrementRange,
                        dayZero = session.searchDataZeroTime,
                    )
                }
                P2pLoadStrategy.FULL_DAY -> result
            },
        )
        return true
    }

    /**
     * FULL_DAY 对账：全天新录像未完整覆盖缓存基线 → 判定 SD 内容变更、失效该设备全部缓存。
     * fresh 为空时不失效。
     */
    private fun invalidateIfFullDayPlaybackMismatchesCache(
        session: LoadSession,
        fresh: ArrayList<PlaybackBean>,
        freshSearchDataZeroTime: Long,
    ): Boolean {
        // No baseline, an empty cached recording list or an empty fresh list means nothing is
        // compared and nothing is invalidated.
        val baseline = session.incrementBaseline ?: session.displayBaseline ?: return false
        val cached = baseline.playbackBeanList
        if (cached.isEmpty()) return false
        if (fresh.isEmpty()) {
            LogUtils.w(TAG, "FULL_DAY fresh 为空，跳过缓存失效判定 date=${session.date} cached=${cached.size}")
            return false
        }
        val baseZero = TimelineDataCache.resolveDayZeroTime(session.date, baseline)
        // The fresh day-zero time is taken from the reply if it is positive, otherwise derived
        // from the fresh list, with the baseline's zero as the final fallback.
        val freshZero =
            freshSearchDataZeroTime.takeIf { it > 0L }
                ?: fresh.takeIf { it.isNotEmpty() }?.let {
                    TimelineDataCache.resolveDayZeroTime(session.date, it, baseZero)
                }
                ?: baseZero
        if (TimelineDataMerger.isPlaybackBaselineContainedInFresh(
                baseline = cached,
                fresh = fresh,
                baselineDayZero = baseZero,
                freshDayZero = freshZero,
            )
        ) {
            return false
        }
        val deviceId = session.deviceInfo.deviceId ?: ""
        // All cached days of this device are invalidated, not just this date, and true tells the
        // caller to drop this reply.
        SDCardTimelineCacheCoordinator.invalidateAllDeviceCache(
            deviceId,
            "全天录像未覆盖本地缓存，判定 SD 内容变更 " +
                "deviceId=$deviceId date=${session.date} cached=${cached.size} fresh=${fresh.size}",
        )
        return true
    }

    private fun onPlaybackReady(session: LoadSession) {
        LogUtils.i(
            TAG,
            "录像 P2P 就绪 date=${session.date} count=${session.playbackBeanList.size} zeroTime=${session.searchDataZeroTime} p2p=${session.p2pStrategy}",
        )
        val snapshot = session.snapshot(complete = false)
        // The recordings are persisted as a partial snapshot before detection starts, so they
        // survive even if a later step times out.
        persist(session, snapshot, complete = false)
        when {
            // Without a baseline the snapshot streams as partial; with one, only a changed delta
            // is sent, and an unchanged result sends nothing at this step.
            !session.hasDisplayBaseline -> notifyStreaming(session, snapshot, partial = true)
            else -> {
                val baseline = session.displayBaseline ?: run {
                    loadDetectEvents(session)
                    return
                }
                val delta = TimelineDataMerger.computeDelta(baseline, snapshot)
                if (delta.hasChanges) {
                    notifyIncremental(session, snapshot, baseline)
                }
            }
        }
        loadDetectEvents(session)
    }

    private fun loadDetectEvents(session: LoadSession) {
        val types = session.option.eventTypes
        // BY_TIME_RANGE re-requests every requested type; FULL_DAY leaves out types already
        // finalized in this session.
        val queue = types.filter { type ->
            session.p2pStrategy == P2pLoadStrategy.BY_TIME_RANGE ||
                !session.isDetectTypeFinalized(type)
        }
        val pending = queue.toMutableSet()
        session.pendingDetectTypes = pending
        // The queue is built from the set, so duplicate types in eventTypes are requested once, in
        // order of first appearance.
        session.pendingDetectQueue = ArrayDeque(pending.toList())
        LogUtils.d(
            TAG,
            "加载侦测 date=${session.date} p2p=${session.p2pStrategy} types=${pending.size}",
        )
        // No types to load: the chain goes straight to mark-red, or finishes the session.
        if (pending.isEmpty()) {
            session.detectPhaseFinished = true
            loadMoveMarkRedIfNeeded(session)
            return
        }
        loadNextDetectEvent(session)
    }

    private fun dispatchDetectPacket(
        session: LoadSession,
        requestDec: Int,
        responseEventTag: Int,
        events: ArrayList<AlarmRecordTimeBean>,
    ) {
        val matchesRequest = isDetectResponseMatchingRequest(requestDec, responseEventTag, events)
        val responseToStorageKey = responseToStorageKey(responseEventTag)
        // TimelineDetectLoadHandler decides what to do with each packet; this method only carries
        // out the action it returns.
        val decision = TimelineDetectLoadHandler.decide(
            session = session,
            requestDec = requestDec,
            events = events,
            isMatch = matchesRequest,
            targetDec = responseToStorageKey,
        )
        when (decision.action) {
            TimelineDetectLoadHandler.Action.NO_OP -> Unit
            TimelineDetectLoadHandler.Action.DISCARD -> {
                LogUtils.w(
                    TAG,
                    "侦测回包丢弃 req=$requestDec resp=$responseEventTag size=${events.size} date=${session.date}",
                )
            }
            TimelineDetectLoadHandler.Action.ROUTE_STASH -> {
                stashOutOfOrderDetect(session, requestDec, decision.targetDec, decision.events)
            }
            TimelineDetectLoadHandler.Action.START_EMPTY_DEFER -> {
                // Repeated empty packets for the type already being deferred do not restart the
                // 1.5-second wait.
                if (session.detectEmptyDeferType == requestDec) return
                // 晚到非空包会 cancelDetectEmptyDefer；不可让原 timeout 抢先 skip
                cancelDetectTypeTimeout(session.cacheKey, requestDec)
                LogUtils.d(
                    TAG,
                    "empty_defer type=$requestDec ${RTC_DETECT_EMPTY_DEFER_MS}ms date=${session.date}",
                )
                // After 1.5 s with no non-empty packet, the type completes with an empty list,
                // unless it was resolved in the meantime.
                scheduleDetectEmptyDefer(session, requestDec) {
                    // 延迟期间同类型已完成时不再以空包完成
                    if (!session.pendingDetectTypes.contains(requestDec)) return@scheduleDetectEmptyDefer
                    completeDetectType(session, requestDec, responseEventTag, arrayListOf())
                }
            }
            TimelineDetectLoadHandler.Action.COMPLETE_TYPE -> {
                // A final packet cancels both the empty-defer and the type timeout, so neither can
                // later skip or re-complete the type.
                cancelDetectEmptyDefer(session)
                cancelDetectTypeTimeout(session.cacheKey, requestDec)
                completeDetectType(session, requestDec, responseEventTag, decision.events)
            }
        }
    }

    /**
     * Normalises the response tag, then converts it to the dec form used as the storage key.
     */
    private fun responseToStorageKey(responseEventTag: Int): Int =
        TimelineEventTypeMapper.eventCodeToDec(normalizeResponseEventCode(responseEventTag))

    private fun isDetectResponseMatchingRequest(
        requestEventType: Int,
        responseEventTag: Int,
        alarmRecordTimeBeanList: ArrayList<AlarmRecordTimeBean>,
    ): Boolean {
        // An empty list matches any request. Otherwise a dec-form request is converted to its
        // event code and compared with the normalised response tag.
        if (alarmRecordTimeBeanList.isEmpty()) return true
        val requestEventCode = if (TimelineEventTypeMapper.isDecEventType(requestEventType)) {
            TimelineEventTypeMapper.decToEventCode(requestEventType)
        } else {
            requestEventType
        }
        return normalizeResponseEventCode(responseEventTag) == requestEventCode
    }

    private fun normalizeResponseEventCode(responseEventTag: Int): Int =
        if (responseEventTag == -6) 6 else responseEventTag

    /**
     * 乱序包：合并写入目标类型并落盘；无展示基线且结果非空时回调 UI。
     */
    private fun stashOutOfOrderDetect(
        session: LoadSession,
        requestDec: Int,
        targetDec: Int,
        events: ArrayList<AlarmRecordTimeBean>,
    ) {
        // Out-of-order data for a type not yet requested is merged onto the baseline without a
        // strip range under BY_TIME_RANGE, or taken as is under FULL_DAY.
        val merged = when (session.p2pStrategy) {
            P2pLoadStrategy.BY_TIME_RANGE -> {
                val cached = session.incrementBaseline?.detectEventsMap?.get(targetDec)
                    ?: session.displayBaseline?.detectEventsMap?.get(targetDec)
                    ?: emptyList()
                TimelineDataMerger.mergeDetect(
                    baseline = cached,
                    incremental = events,
                    stripRange = null,
                    dayZero = session.searchDataZeroTime,
                )
            }
            P2pLoadStrategy.FULL_DAY -> ArrayList(events)
        }
        session.detectEventsMap[targetDec] = ArrayList(merged)
        // Real data arrived for this type, so a timeout skip no longer counts against
        // completeness.
        session.timeoutSkippedDetectTypes.remove(targetDec)
        LogUtils.i(
            TAG,
            "侦测乱序预填 req=$requestDec → key=$targetDec size=${events.size} date=${session.date}",
        )
        val snapshot = session.snapshot(complete = false)
        persist(session, snapshot, complete = false)
        // Without a baseline the UI is told about the target type at once; with one, the change
        // reaches it through a later delta.
        if (!session.hasDisplayBaseline && merged.isNotEmpty()) {
            notifyDetectType(session, snapshot, targetDec)
        }
    }

    private fun completeDetectType(
        session: LoadSession,
        requestDec: Int,
        responseTag: Int,
        events: ArrayList<AlarmRecordTimeBean>,
    ) {
        // Only the first completion of a type takes effect; a defer, a reused stash or a timeout
        // skip that already resolved it makes later calls return here.
        if (!session.pendingDetectTypes.remove(requestDec)) return
        session.currentDetectRequestType = null
        val storageDec = requestDec
        // Results are stored under the requested type, even when the response tag differs.
        session.detectEventsMap[storageDec] = mergeDetectResult(session, storageDec, events)
        session.finalizedDetectTypes.add(requestDec)
        session.timeoutSkippedDetectTypes.remove(requestDec)
        LogUtils.d(
            TAG,
            "侦测加载完成 req=$requestDec resp=$responseTag size=${events.size} left=${session.pendingDetectTypes.size}",
        )
        val snapshot = session.snapshot(complete = false)
        persist(session, snapshot, complete = false)
        if (!session.hasDisplayBaseline) {
            notifyDetectType(session, snapshot, requestDec)
        }
        // Each completion triggers the next request, so detect types are fetched strictly one at a
        // time.
        loadNextDetectEvent(session)
    }

    private fun mergeDetectResult(
        session: LoadSession,
        eventType: Int,
        fresh: ArrayList<AlarmRecordTimeBean>,
    ): ArrayList<AlarmRecordTimeBean> = when (session.p2pStrategy) {
        // Range results merge onto the incrementBaseline list, falling back to displayBaseline and
        // then to an empty list, stripping currentIncrementRange. FULL_DAY simply replaces the
        // list.
        P2pLoadStrategy.BY_TIME_RANGE -> {
            val cached = session.incrementBaseline?.detectEventsMap?.get(eventType)
                ?: session.displayBaseline?.detectEventsMap?.get(eventType)
                ?: emptyList()
            TimelineDataMerger.mergeDetect(
                baseline = cached,
                incremental = fresh,
                stripRange = session.currentIncrementRange,
                dayZero = session.searchDataZeroTime,
            )
        }
        P2pLoadStrategy.FULL_DAY -> ArrayList(fresh)
    }

    private fun scheduleDetectEmptyDefer(
        session: LoadSession,
        requestEventType: Int,
        onExpire: () -> Unit,
    ) {
        // A session has at most one empty-defer at a time, so starting a new one cancels the
        // previous.
        cancelDetectEmptyDefer(session)
        session.detectEmptyDeferType = requestEventType
        val runnable = Runnable {
            session.detectEmptyDeferRunnable = null
            session.detectEmptyDeferType = null
            if (!isSessionActive(session.cacheKey, session.sessionId)) return@Runnable
            // The runnable exits if the session was replaced or the chain has moved on to another
            // type before it fired.
            if (session.currentDetectRequestType != requestEventType) return@Runnable
            onExpire()
        }
        session.detectEmptyDeferRunnable = runnable
        mainHandler.postDelayed(runnable, RTC_DETECT_EMPTY_DEFER_MS)
    }

    private fun cancelDetectEmptyDefer(session: LoadSession) {
        // Removes the pending runnable from the main handler and clears both defer fields.
        session.detectEmptyDeferRunnable?.let { mainHandler.removeCallbacks(it) }
        session.detectEmptyDeferRunnable = null
        session.detectEmptyDeferType = null
    }

    private fun isLivePlaybackSameChannel(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        // True only when the camera registered for the id has a play option that reports the same
        // channel; an unknown camera counts as false.
        return P2pCameraManager.getCameraById(deviceId)?.getMYPlayOption()
            ?.isLivePlaybackSameChannel == true
    }

    private fun scheduleDetectTypeTimeout(session: LoadSession, requestEventType: Int) {
        val key = "${session.cacheKey}_$requestEventType"
        // Any earlier timer for the same key and type is removed first, so only one can fire.
        detectTimeoutRunnables.remove(key)?.let { mainHandler.removeCallbacks(it) }
        val runnable = Runnable {
            if (!isSessionActive(session.cacheKey, session.sessionId)) return@Runnable
            // The timer does nothing if the type was already resolved or is no longer the one in
            // flight.
            if (!session.pendingDetectTypes.contains(requestEventType)) return@Runnable
            if (session.currentDetectRequestType != requestEventType) return@Runnable
            LogUtils.w(TAG, "侦测类型超时 type=$requestEventType date=${session.date}")
            cancelDetectTypeTimeout(session.cacheKey, requestEventType)
            // A timed-out type is skipped with expectLatePacket true, so it is marked as
            // timeout-skipped when it holds no data.
            onDetectTypeSkipped(session, requestEventType, expectLatePacket = true)
        }
        detectTimeoutRunnables[key] = runnable
        mainHandler.postDelayed(runnable, DETECT_TYPE_TIMEOUT_MS)
    }

    private fun cancelDetectTypeTimeout(cacheKey: String, requestEventType: Int) {
        val key = "${cacheKey}_$requestEventType"
        detectTimeoutRunnables.remove(key)?.let { mainHandler.removeCallbacks(it) }
    }

    private fun cancelAllDetectTimeouts(cacheKey: String) {
        val prefix = "${cacheKey}_"
        // The filter matches every type for the key; for example prefix "K_" matches "K_3" and
        // "K_12".
        detectTimeoutRunnables.keys.filter { it.startsWith(prefix) }.forEach { key ->
            detectTimeoutRunnables.remove(key)?.let { mainHandler.removeCallbacks(it) }
        }
    }

    private fun onDetectTypeSkipped(
        session: LoadSession,
        requestEventType: Int,
        expectLatePacket: Boolean = true,
    ) {
        // 跳过时取消同类型的空包延迟
        if (session.detectEmptyDeferType == requestEventType) {
            cancelDetectEmptyDefer(session)
        }
        // A type that is no longer pending has already been resolved, so skipping it again does
        // nothing.
        if (!session.pendingDetectTypes.remove(requestEventType)) return
        session.currentDetectRequestType = null
        val existing = session.detectEventsMap[requestEventType].orEmpty()
        // Data already stashed for the type is kept; only an empty type gets an empty list, and it
        // is flagged only when a late packet is still expected.
        if (existing.isEmpty()) {
            session.detectEventsMap[requestEventType] = arrayListOf()
            if (expectLatePacket) {
                session.timeoutSkippedDetectTypes.add(requestEventType)
            }
        }
        session.finalizedDetectTypes.add(requestEventType)
        LogUtils.d(
            TAG,
            "侦测跳过 type=$requestEventType left=${session.pendingDetectTypes.size}",
        )
        // Skipping advances the chain exactly as a completion does.
        loadNextDetectEvent(session)
    }

    private fun scheduleLoadTimeout(session: LoadSession) {
        cancelLoadTimeout(session.cacheKey)
        // After 40 s the session is forced to finish: pending detect state and mark-red are
        // cleared, and timedOut is set so finishSession can decide whether anything is worth
        // keeping.
        val runnable = Runnable {
            if (!isSessionActive(session.cacheKey, session.sessionId)) return@Runnable
            LogUtils.w(TAG, "加载总超时 date=${session.date}，强制结束")
            cancelAllDetectTimeouts(session.cacheKey)
            session.pendingDetectQueue.clear()
            session.pendingDetectTypes.clear()
            session.currentDetectRequestType = null
            session.moveMarkRedPending = false
            session.timedOut = true
            finishSession(session)
        }
        loadTimeoutRunnables[session.cacheKey] = runnable
        mainHandler.postDelayed(runnable, LOAD_TOTAL_TIMEOUT_MS)
    }

    private fun cancelLoadTimeout(cacheKey: String) {
        loadTimeoutRunnables.remove(cacheKey)?.let { mainHandler.removeCallbacks(it) }
    }

    private fun endSession(cacheKey: String) {
        // Ending a session also removes the UI listener, unlike a restart.
        cancelSessionWork(cacheKey, removeListener = true)
    }

    /** @param removeListener false = 保留 UI 回调，供后续 session 继续使用 */
    private fun cancelSessionWork(cacheKey: String, removeListener: Boolean) {
        // The defer runnable lives on the session object, so it is cancelled before the session is
        // removed from the map.
        loadSessions[cacheKey]?.let { cancelDetectEmptyDefer(it) }
        loadSessions.remove(cacheKey)
        cancelLoadTimeout(cacheKey)
        cancelAllDetectTimeouts(cacheKey)
        // The device's timeline P2P listeners are cleared, which affects every date of that
        // device.
        liveService.clearTimelineP2pListeners(deviceIdFromCacheKey(cacheKey))
        if (removeListener) listeners.remove(cacheKey)
    }

    private fun cancelLivePreloadSessionsExcept(deviceId: String, exceptCacheKey: String) {
        val prefix = "${deviceId}_"
        // Only sessions of this device, for another date and without a page listener, are
        // selected; the list is built before any removal.
        val toRemove = loadSessions.keys
            .filter { key ->
                if (!key.startsWith(prefix) || key == exceptCacheKey) return@filter false
                listeners[key] == null
            }
            .toList()
        for (key in toRemove) {
            val session = loadSessions[key] ?: continue
            LogUtils.d(
                TAG,
                "进卡回放，取消其它日期预加载 cacheKey=$key sessionId=${session.sessionId}",
            )
            cancelSessionWork(key, removeListener = false)
        }
    }

    /**
     * Takes everything before the last underscore, matching the device-id-and-underscore prefixes
     * used for filtering elsewhere.
     */
    private fun deviceIdFromCacheKey(cacheKey: String): String = cacheKey.substringBeforeLast("_")

    private fun hasDetectEvents(data: MYTimelineData): Boolean =
        data.detectEventsMap.values.any { it.isNotEmpty() }

    private fun notifyStreaming(session: LoadSession, data: MYTimelineData, partial: Boolean) {
        val uiData = TimelineEventTypeMapper.timelineDataForUi(data)
        dispatchTimelineCallback(session.cacheKey) { listener ->
            listener.onTimelineDataReady(uiData, partial = partial)
        }
    }

    private fun notifyDetectType(session: LoadSession, data: MYTimelineData, eventType: Int) {
        val uiData = TimelineEventTypeMapper.timelineDataForUi(data)
        val eventCode = TimelineEventTypeMapper.decToEventCode(eventType)
        dispatchTimelineCallback(session.cacheKey) { listener ->
            listener.onDetectEventUpdated(uiData, eventCode)
        }
    }

    private fun notifyIncremental(session: LoadSession, fresh: MYTimelineData, baseline: MYTimelineData) {
        // Three outcomes: a changed delta goes out as a display update; an unchanged delta with a
        // changed recording list goes out as a full recording replacement; anything else goes out
        // as a plain ready callback.
        val delta = TimelineDataMerger.computeDelta(baseline, fresh)
        val uiSnapshot = TimelineEventTypeMapper.timelineDataForUi(fresh)
        val resyncDelta = if (!delta.hasChanges && needsPlaybackResync(baseline, fresh)) {
            MYTimelineDelta(
                syncPlaybackBeans = ArrayList(fresh.playbackBeanList),
            )
        } else {
            null
        }
        dispatchTimelineCallback(session.cacheKey) { listener ->
            when {
                delta.hasChanges -> listener.onTimelineDisplayReady(
                    uiSnapshot,
                    TimelineEventTypeMapper.timelineDeltaForUi(delta),
                )
                resyncDelta != null -> listener.onTimelineDisplayReady(
                    uiSnapshot,
                    resyncDelta,
                )
                else -> listener.onTimelineDataReady(uiSnapshot, partial = !fresh.complete)
            }
        }
        // The baseline is advanced after dispatch so the next delta is computed against what the
        // UI now shows.
        session.displayBaseline = mergeIntoBaseline(baseline, fresh)
    }

    /**
     * 片段数或末段 endTime 变化时需整表替换。
     */
    private fun needsPlaybackResync(baseline: MYTimelineData, fresh: MYTimelineData): Boolean {
        // An empty fresh list never triggers a resync; an empty baseline with fresh recordings
        // always does. For example, three clips ending at 100 against three ending at 120 trigger
        // one, while the same count and the same latest end time do not.
        if (fresh.playbackBeanList.isEmpty()) return false
        if (baseline.playbackBeanList.isEmpty()) return true
        if (baseline.playbackBeanList.size != fresh.playbackBeanList.size) return true
        val baseEnd = baseline.playbackBeanList.maxByOrNull { it.endTime }?.endTime ?: 0L
        val freshEnd = fresh.playbackBeanList.maxByOrNull { it.endTime }?.endTime ?: 0L
        return baseEnd != freshEnd
    }

    private fun mergeIntoBaseline(baseline: MYTimelineData, fresh: MYTimelineData): MYTimelineData {
        val merged = baseline.copySnapshot()
        // Every detect type present in fresh replaces the baseline's list; types only in the
        // baseline are kept.
        fresh.detectEventsMap.forEach { (type, list) ->
            merged.detectEventsMap[type] = ArrayList(list)
        }
        // An empty fresh recording list leaves the baseline recordings as they are.
        if (fresh.playbackBeanList.isNotEmpty()) {
            merged.playbackBeanList.clear()
            merged.playbackBeanList.addAll(fresh.playbackBeanList)
        }
        // The day-zero time is recomputed from the merged data, and the fresh version is adopted.
        return merged.copy(
            searchDataZeroTime = TimelineDataCache.resolveDayZeroTime(fresh.date, merged),
            version = fresh.version,
        )
    }

    private fun persist(session: LoadSession, data: MYTimelineData, complete: Boolean) {
        // Writes only when the device qualifies for disk caching and shouldPersistSnapshot accepts
        // the snapshot.
        if (shouldPersistToDisk(session.deviceInfo) && shouldPersistSnapshot(session, data, complete)) TimelineDataCache.put(data)
    }

    /** 仅在开启本地缓存且为 Belvirex/RTC 设备时写盘 */
    private fun shouldPersistToDisk(deviceInfo: MYDeviceInfo): Boolean =
        isLocalSdCacheEnabled() && deviceInfo.isBelvirexOrRtcDevice

    /**
     * Global switch read from LiveConfigProvider; when off, cache reads, writes, the preload path
     * and the capability probes are all skipped.
     */
    private fun isLocalSdCacheEnabled(): Boolean =
        LiveConfigProvider.isUseLocalSdDataEnabled()

    private inline fun dispatchTimelineCallback(
        cacheKey: String,
        crossinline block: (MYTimelineDataListener) -> Unit,
    ) {
        // Returns early when no listener exists. Off the main thread the block is posted, and it
        // reads the listener again when it runs, so a listener removed in between is not called.
        listeners[cacheKey] ?: return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { listeners[cacheKey]?.let(block) }
        } else {
            listeners[cacheKey]?.let(block)
        }
    }

    /**
     * Chosen once per session in resolveP2pStrategy and applied to recordings, detect requests and
     * merges alike.
     */
    enum class P2pLoadStrategy {
        /** 录像与侦测全天拉取 */
        FULL_DAY,

        /** 已有缓存基线：按区间增量拉取并合并 */
        BY_TIME_RANGE,
    }

    companion object {
        /**
         * Wait for one detect type's reply before it is skipped.
         */
        private const val DETECT_TYPE_TIMEOUT_MS = 12_000L
        /** 空侦测包延迟完成，等乱序非空包 */
        private const val RTC_DETECT_EMPTY_DEFER_MS = 1_500L
        /**
         * Upper bound for a whole session, from start to forced finish.
         */
        private const val LOAD_TOTAL_TIMEOUT_MS = 40_000L
        /**
         * Wait for the mark-red reply before the session finishes without it.
         */
        private const val MOVE_MARK_RED_TIMEOUT_MS = 6_000L
    }
}
