/*
 * Tracks a per-user device-change timestamp and a pending-invalidation flag in SharedPreferences,
 * and uses them to decide when cached device lists are dropped. Only onListNetworkSuccess clears
 * the flag and raises the stored timestamp. Until a list fetch succeeds, newer pushes keep
 * clearing the disk, and preparePendingRefresh keeps clearing caches on every call.
 */
package com.belvirex.devicelist.sync

import android.content.Context
import android.content.SharedPreferences

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.devicelist.cache.DeviceHttpFileCache
import com.belvirex.devicelist.help.DeviceListManager
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.utils.HttpUtils

/**
 * 设备列表 HTTP 缓存同步状态（持久化 SharedPreferences，按 userId 隔离）。
 *
 * - [getLocalLastChangeTs]：最近一次成功拉取设备列表时服务端返回的 `devTs` 快照。
 * - 收到 MQTT `devTs` 大于本地快照时：立即清空该用户 HTTP 磁盘缓存，并标记待失效。
 * - 下次进入设备列表时：[preparePendingRefresh] 清空该用户全部 HTTP 分页缓存及全部街道内存，强制下次首拉回源。
 * - 任意一次成功列表接口：用最新 `devTs` 校准本地快照并清除待失效标记，避免无 MQTT 时误判。
 */
internal object DeviceListSyncState {

    private const val TAG = "MYSDK-DEVICE_LIST_DeviceListSync"
    private const val PREFS = "device_list_sync_v1"
    private const val KEY_TS = "local_ts_"
    private const val KEY_PENDING = "pending_"

    private fun prefs(): SharedPreferences =
        BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun userKey(): String {
        val uid = HttpUtils.userId
        // Every key gets the user id as its suffix, so each user has separate values; an empty id
        // falls back to the _unknown suffix.
        return uid.ifEmpty { "_unknown" }
    }

    /**
     * 0 means no snapshot yet, so onRemoteDeviceChange then accepts any positive timestamp.
     */
    fun getLocalLastChangeTs(): Long = prefs().getLong(KEY_TS + userKey(), 0L)

    private fun setLocalLastChangeTs(ts: Long) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read here already sees the value.
        prefs().edit().putLong(KEY_TS + userKey(), ts).apply()
    }

    fun isPendingInvalidation(): Boolean = prefs().getBoolean(KEY_PENDING + userKey(), false)

    fun setPendingInvalidation(pending: Boolean) {
        prefs().edit().putBoolean(KEY_PENDING + userKey(), pending).apply()
    }

    /** 清理当前用户的同步状态 */
    fun clearForCurrentUser() {
        val k = userKey()
        prefs().edit().remove(KEY_TS + k).remove(KEY_PENDING + k).apply()
        LogUtils.i(TAG, "clear sync state for user=${k}")
    }

    private fun clearUserDiskAndMarkPending(serverTs: Long, local: Long) {
        val userId = HttpUtils.userId
        DeviceHttpFileCache.clearForUserSync(userId)
        setPendingInvalidation(true)
        LogUtils.i(
            TAG,
            "mark pending + clear user disk, serverTs=$serverTs localTs=$local userId=$userId"
        )
    }

    /**
     * 成功拉取设备列表后调用：用最新 devTs 校准本地快照，并清除「待失效」标记。
     * @return 若本地快照已非 0 且与本次服务端 devTs 不一致，返回 true（表示发生过时间戳对齐）
     */
    fun onListNetworkSuccess(serverTs: Long?): Boolean {
        val server = serverTs ?: 0L
        // A missing or non-positive timestamp cannot calibrate anything, so the snapshot is kept
        // and only the flag is cleared.
        if (server <= 0L) {
            if (isPendingInvalidation()) {
                setPendingInvalidation(false)
                LogUtils.i(TAG, "list success without ts, clear pending only")
            }
            return false
        }
        val local = getLocalLastChangeTs()
        // For example, local 100 and server 120 returns true and stores 120. A first fetch with
        // local 0 returns false whatever the server value.
        val mismatch = local > 0L && server != local
        setLocalLastChangeTs(server)
        setPendingInvalidation(false)
        LogUtils.i(TAG, "calibrate localTs=$server (was $local), mismatched=$mismatch")
        return mismatch
    }

    /**
     * 收到服务端设备变更推送（含 `devTs`）时调用。
     * 仅当 `serverTs > localTs` 才视为新事件；否则忽略（重复/旧推送或时钟回退）。
     * 处理顺序：清空本用户 HTTP 磁盘缓存 → 标记 [setPendingInvalidation]。
     * 进入列表时由 [preparePendingRefresh] 再清内存，避免首拉仍读旧内存。
     */
    fun onRemoteDeviceChange(serverTs: Long) {
        if (serverTs <= 0L) {
            LogUtils.w(TAG, "ignore invalid serverTs=$serverTs")
            return
        }
        val local = getLocalLastChangeTs()
        // Equal values count as stale: local 120 ignores 120 but accepts 121. The snapshot is not
        // raised here.
        if (serverTs <= local) {
            LogUtils.i(
                TAG,
                "ignore stale mqtt ts=$serverTs local=$local pending=${isPendingInvalidation()}"
            )
            return
        }
        clearUserDiskAndMarkPending(serverTs, local)
    }

    /**
     * 仅当本地已标记「待失效」时：清空当前用户全部 HTTP 列表缓存（保守全量刷新）并清空全部 groupId 等内存列表。
     */
    suspend fun preparePendingRefresh() {
        // Leaves the flag set; only onListNetworkSuccess clears it.
        if (!isPendingInvalidation()) return
        val userId = HttpUtils.userId
        DeviceHttpFileCache.clearForUser(userId)
        DeviceListManager.clearAllGroupCaches()
        LogUtils.i(TAG, "preparePendingRefresh: cleared user disk + all group memory caches")
    }
}
