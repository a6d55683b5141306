/*
 * Connects the device-list API to several collaborators: DeviceListManager holds devices in
 * memory, DeviceHttpFileCache stores responses on disk under keys scoped to HttpUtils.userId,
 * DeviceListSyncState tracks whether the list is out of date, and deviceInfoService makes the
 * network calls. List, detail and group requests return at once and report through listeners,
 * either from coroutines on the lifecycle owner's scope or from callback objects that are handed
 * this service. List data from disk and from the network both pass through
 * deliverMyDeviceListData. That method saves the rows into memory, updates the sync state only for
 * first-page network results, and, when merge options are given, swaps the rows for the group's
 * merged devices. Restoring a single device tries memory first, then the disk detail cache, then
 * every disk list cache of the user.
 */
package com.belvirex.devicelist

import androidx.lifecycle.LifecycleOwner

import com.google.gson.reflect.TypeToken
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.devicelist.api.IDeviceListService
import com.belvirex.devicelist.cache.DeviceHttpFileCache
import com.belvirex.devicelist.data.MergeDeviceListOptions
import com.belvirex.devicelist.data.MergeDeviceListResult
import com.belvirex.devicelist.data.MyDeviceDetail
import com.belvirex.devicelist.data.MyDeviceListData
import com.belvirex.devicelist.data.MyDeviceListDetail
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.devicelist.data.toMYDeviceInfo
import com.belvirex.devicelist.data.ali.AliProperties
import com.belvirex.devicelist.data.local.LocalModeDeviceProperties
import com.belvirex.devicelist.help.DeviceListManager
import com.belvirex.devicelist.listener.CallInfoListener
import com.belvirex.devicelist.listener.DeviceDetailListListener
import com.belvirex.devicelist.listener.DeviceDetailListener
import com.belvirex.devicelist.listener.DeviceListCacheListener
import com.belvirex.devicelist.listener.DeviceListListener
import com.belvirex.devicelist.listener.DeviceSettingsListener
import com.belvirex.devicelist.mqtt.MqttManager
import com.belvirex.devicelist.sync.DeviceListSyncState
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.PublicService
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.GetGroupResultListener
import com.belvirex.service.device.GroupData
import com.belvirex.service.device.GroupDeviceInfo
import com.belvirex.service.device.IDeviceInfoService
import com.belvirex.service.device.UserMqttInfoBean
import com.belvirex.service.utils.coroutineScope
import com.belvirex.service.utils.HttpUtils

import kotlinx.coroutines.launch

/**
 * 设备列表业务服务实现。
 */
class DeviceListService : IDeviceListService {

    internal val TAG = "MYSDK-DEVICE_LIST_DeviceListService"
    /** 调试用：是否模拟接口失败。 */
    internal var debugSimulateApiFailure = false
    /**
     * Resolved from PublicService on first use, so the network service does not need to exist when
     * this object is built.
     */
    internal val deviceInfoService: IDeviceInfoService by lazy { PublicService.deviceInfoService }

    /**
     * A constant switch: when false, getDeviceListCache reports null and
     * restoreNewDeviceInfoFromDisk stops after the in-memory lookup.
     */
    internal val useCache: Boolean = true

    override fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        pageSize: Int,
        nextStartRowKey: String?,
        hasCache: Boolean?,
        listener: DeviceListListener?,
        forceRefresh: Boolean?,
        openIdAppKey: String?,
        mergeOptions: MergeDeviceListOptions?
    ) {
        // Returns before any data is loaded; the work and every listener callback happen inside
        // getDeviceListCoroutine, which receives this service to reach deliverMyDeviceListData and
        // the cache helpers.
        val scope = lifecycleOwner.coroutineScope
        scope.launch {
            getDeviceListCoroutine(
                forceRefresh,
                openIdAppKey,
                this@DeviceListService,
                lifecycleOwner,
                groupId,
                pageSize,
                nextStartRowKey,
                listener,
                hasCache,
                mergeOptions
            )
        }
    }

    /**
     * Every path ends in exactly one listener.onSuccess call, with null for a disabled cache or a
     * cache miss, so callers must treat null as "nothing cached" and not as an error.
     */
    override fun getDeviceListCache(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        pageSize: Int,
        nextStartRowKey: String?,
        listener: DeviceListCacheListener?,
        mergeOptions: MergeDeviceListOptions?
    ): Unit {
        lifecycleOwner.coroutineScope.launch {
            if (!useCache) {
                listener?.onSuccess(null)
                return@launch
            }
            // Only a refresh of the first page while an invalidation is pending calls
            // preparePendingRefresh; later pages and non-refresh loads leave the sync state
            // untouched.
            if (
                mergeOptions?.isRefreshing == true &&
                nextStartRowKey.isNullOrEmpty() &&
                DeviceListSyncState.isPendingInvalidation()
            ) {
                DeviceListSyncState.preparePendingRefresh()
            }
            val cacheKey = buildDeviceListCacheKey(groupId, pageSize, nextStartRowKey)
            // Expired entries are still returned, so the UI can show stale rows while the network
            // load runs. The TypeToken names the full CacheEntry generic type because generic
            // arguments are erased at runtime.
            val data = DeviceHttpFileCache.readEvenIfExpired<DeviceListData>(
                cacheKey,
                object : TypeToken<DeviceHttpFileCache.CacheEntry<DeviceListData>>() {}
            )

            if (data == null) {
                listener?.onSuccess(null)
                return@launch
            }

            LogUtils.i(TAG, "列表使用缓存数据 ,缓存 key: $cacheKey")
            val deviceIds = data.rows?.mapNotNull { it.uid } ?: emptyList()
            LogUtils.i(TAG, "缓存数据 deviceId 列表: $deviceIds")
            // fromCache = true keeps deliverMyDeviceListData from touching the sync markers, but
            // the cached rows are still saved into DeviceListManager.
            listener?.onSuccess(deliverMyDeviceListData(data, fromCache = true, mergeOptions))
        }
    }

    /**
     * 列表缓存需要单独区分分组、分页、离线列表和 UID。
     */
    internal fun buildDeviceListCacheKey(groupId: Int?, pageSize: Int, nextStartRowKey: String?): String {
        // Example: user "u1", groupId null, pageSize 20, no row key gives
        // "deviceList|uid=u1|groupId=0|pageSize=20|nextStartRowKey=|offline=false"; groupId -1
        // gives groupId=-1 and offline=true. A null groupId and 0 produce the same key. The
        // "deviceList|" prefix is what restoreDeviceFromListDiskSync scans for.
        val uid = HttpUtils.userId
        return buildString {
            append("deviceList|uid=")
            append(uid)
            append("|groupId=")
            append(groupId ?: 0)
            append("|pageSize=")
            append(pageSize)
            append("|nextStartRowKey=")
            append(nextStartRowKey.orEmpty())
            append("|offline=")
            append(groupId == -1)
        }
    }

    /**
     * 分组列表缓存 key 按 UID 隔离。
     */
    private fun buildGroupListCacheKey(): String {
        // A single key per user, so each user's group list overwrites only that user's earlier
        // entry.
        return "groupList|uid=${HttpUtils.userId}"
    }

    /**
     * 保存设备列表数据，按需更新同步标记并按分组合并。
     */
    internal fun deliverMyDeviceListData(
        data: DeviceListData?,
        fromCache: Boolean,
        mergeOptions: MergeDeviceListOptions?
    ): MyDeviceListData? {
        // A null response gives a null result, and nothing is saved.
        val rows = data ?: return null
        // The rows returned by saveDeviceList, not the raw response rows, become the result rows.
        val saveRows = DeviceListManager.saveDeviceList(rows)
        // A missing count or groupId becomes 0, which matches how buildDeviceListCacheKey treats a
        // null groupId.
        val listData = MyDeviceListData(
            rows = saveRows.toMutableList(),
            nextStartRowKey = rows.nextStartRowKey,
            count = rows.count ?: 0,
            showAlgo = rows.showAlgo,
            groupId = rows.groupId ?: 0,
            cacheData = fromCache,
            lastChangeTimestamp = rows.lastChangeTimestamp
        )
        // The first-page test reads mergeOptions.nextStartRowKey, not the request argument, and a
        // call without merge options never updates the sync markers.
        if (!fromCache && mergeOptions != null && mergeOptions.nextStartRowKey.isNullOrEmpty()) {
            // 只有首页网络结果才更新同步标记。
            val pendingInvalidation = DeviceListSyncState.isPendingInvalidation()
            val shouldRefreshGroup = DeviceListSyncState.onListNetworkSuccess(rows.lastChangeTimestamp)
            // Either condition marks the result as mismatched. Example: no pending invalidation,
            // but onListNetworkSuccess returns true for the new timestamp, so the flag is true.
            listData.syncTimestampMismatched =
                shouldRefreshGroup || pendingInvalidation
        }
        // 按分组合并后，用该分组的设备替换列表行。
        if (mergeOptions != null) {
            // The merge runs first, and only then are the rows re-read for mergeOptions.groupId.
            // That way the rows reflect the merged in-memory state, which can differ from the
            // response rows.
            listData.belvirexPlatformDevices =
                DeviceListManager.mergeDeviceListByGroup(listData, mergeOptions).belvirexPlatformDevices.toMutableList()
            listData.rows = DeviceListManager.getNewDeviceInfoListByGroupId(mergeOptions.groupId).toMutableList()
        }
        return listData
    }

    override fun containsDeviceId(deviceId: String?): Boolean {
        return DeviceListManager.containsDeviceId(deviceId)
    }

    override fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        deviceId: String?,
        deviceName: String?,
        pageSize: Int,
        nextStartRowKey: String?,
        listener: DeviceListListener?
    ) {
        // This filtered overload goes straight to the network with no disk cache;
        // DeviceListCallback receives this service to process the reply.
        deviceInfoService.getDeviceList(lifecycleOwner, groupId, deviceId, deviceName, pageSize, nextStartRowKey, DeviceListCallback(listener, this))
    }

    override fun getDeviceDetail(lifecycleOwner: LifecycleOwner?, deviceUid: String?, listener: DeviceDetailListener?) {
        // A null or blank uid fails at once with code "-1", and no coroutine or request is
        // started.
        if (deviceUid.isNullOrBlank()) {
            LogUtils.w(TAG, "getDeviceDetail~ deviceUid 为空，跳过请求")
            listener?.onFailure("-1", "deviceUid is null or empty")
            return
        }
        lifecycleOwner.coroutineScope.launch {
            getDeviceDetailCoroutine(deviceUid, this@DeviceListService, listener, lifecycleOwner)
        }
    }

    override fun getMYDeviceListDetail(
        lifecycleOwner: LifecycleOwner?,
        deviceIds: List<String>,
        listener: DeviceDetailListListener?
    ) {
        // An empty id list succeeds with an empty detail result and sends no network request.
        if (deviceIds.isEmpty()) {
            listener?.onSuccess(toMyDeviceListDetail(emptyList()))
            return
        }
        deviceInfoService.getDeviceListDetail(lifecycleOwner, deviceIds, DeviceListDetailCallback(listener, this))
    }

    /**
     * 单设备详情成功后准备 P2P 相机并回调。
     */
    internal fun onDeviceDetailSuccess(deviceDetail: MyDeviceDetail?, listener: DeviceDetailListener?) {
        // The camera is registered before the listener is called, so the listener runs after the
        // device's camera entry is added.
        prepareLiveCamera(deviceDetail?.newDeviceInfo)
        listener?.onSuccess(deviceDetail)
    }

    override fun clearNewDeviceInfoCache() {
        // Clears the in-memory devices and the current user's sync state only; the disk cache is
        // cleared separately by clearDeviceListHttpCache.
        DeviceListManager.clearNewDeviceInfoCache()
        DeviceListSyncState.clearForCurrentUser()
    }

    /**
     * 调试用：设置是否模拟接口失败。
     */
    override fun setDebugSimulateApiFailure(enabled: Boolean) {
        debugSimulateApiFailure = enabled
    }

    override fun isDebugSimulateApiFailure(): Boolean = debugSimulateApiFailure

    override fun isDeviceListPendingInvalidation(): Boolean = DeviceListSyncState.isPendingInvalidation()

    override fun onRemoteDeviceChange(lastChangeTimestamp: Long) {
        DeviceListSyncState.onRemoteDeviceChange(lastChangeTimestamp)
    }

    /**
     * 收到 P2P 密码变更推送后静默重新查询密码。
     */
    override fun onRemoteP2pPwdChange(deviceId: String) {
        LogUtils.i(TAG, "收到 MQTT P2P 密码变更推送，开始静默更新: deviceId=$deviceId")
        // Passes a null lifecycle owner because a push is not tied to any screen;
        // QueryP2pPwdCallback handles the reply for this deviceId.
        deviceInfoService.queryDeviceP2pPwd(null, deviceId, QueryP2pPwdCallback(deviceId, this))
    }

    override fun fetchCallInfo(lifecycleOwner: LifecycleOwner?, deviceId: String, listener: CallInfoListener?) {
        deviceInfoService.fetchCallInfo(lifecycleOwner, deviceId, FetchCallInfoCallback(deviceId, listener))
    }

    override fun getDeviceSettings(lifecycleOwner: LifecycleOwner?, deviceId: String, listener: DeviceSettingsListener?) {
        deviceInfoService.getDeviceSettings(lifecycleOwner, deviceId, DeviceSettingsCallback(deviceId, listener))
    }

    override fun getMqttInfo(isLenovoApp: Boolean?): List<DeviceMqttBean>? = MqttManager.getMqttInfo(isLenovoApp)

    override fun getDeviceShareMqttInfo(
        userMqttInfo: UserMqttInfoBean?,
        userId: String?,
        isLenovoApp: Boolean?,
        type: MqttClientType
    ): List<DeviceMqttBean>? =
        MqttManager.getDeviceShareMqttInfo(userMqttInfo, userId, isLenovoApp, type)

    override fun saveNewDeviceInfo(newDeviceInfo: NewDeviceInfo): NewDeviceInfo? {
        return DeviceListManager.saveNewDeviceInfo(newDeviceInfo)
    }

    override fun setAliProperties(deviceId: String, aliProperties: AliProperties) {
        DeviceListManager.applyAliProperties(deviceId, aliProperties)
    }

    override fun getNewDeviceInfo(deviceId: String?): NewDeviceInfo? {
        return DeviceListManager.getNewDeviceInfo(deviceId)
    }

    override fun createNewDeviceInfo(): NewDeviceInfo = DeviceListManager.createNewDeviceInfo()

    override fun createNewDeviceInfo(deviceId: String?): NewDeviceInfo = DeviceListManager.createNewDeviceInfo(deviceId)

    /**
     * 优先返回内存中的设备，没有时保存传入的设备。
     */
    override fun bindWorkingDevice(from: NewDeviceInfo): NewDeviceInfo {
        // Lookup order is memory, then saving the given device, then the given object itself, so a
        // non-null device is always returned even when the save yields null.
        return DeviceListManager.getNewDeviceInfo(from.getDeviceId())
            ?: DeviceListManager.saveNewDeviceInfo(from)
            ?: from
    }

    override fun setLocalProperties(localProperties: LocalModeDeviceProperties) {
        DeviceListManager.applyLocalProperties(localProperties)
    }

    override fun getNewDeviceInfoList(): List<NewDeviceInfo> {
        return DeviceListManager.getNewDeviceInfoList()
    }

    /**
     * 按分组获取设备列表。
     */
    override fun getNewDeviceInfoListByGroupId(groupId: Int): List<NewDeviceInfo> {
        return DeviceListManager.getNewDeviceInfoListByGroupId(groupId)
    }

    /**
     * 合并设备列表。
     */
    override fun mergeDeviceListByGroup(deviceListData: MyDeviceListData, options: MergeDeviceListOptions): MergeDeviceListResult {
        return DeviceListManager.mergeDeviceListByGroup(deviceListData, options)
    }

    override fun getDevicePosition(deviceId: String?): Int {
        return DeviceListManager.getDevicePosition(deviceId)
    }

    override fun getDevicePosition(deviceId: String?, groupId: Int): Int {
        return DeviceListManager.getDevicePosition(deviceId, groupId)
    }

    override fun moveDeviceToTop(deviceId: String): Boolean {
        return DeviceListManager.moveDeviceToTop(deviceId)
    }

    override fun removeDevice(deviceId: String?) {
        DeviceListManager.removeDevice(deviceId)
    }

    override fun removeDeviceFromGroupCache(deviceId: String?, groupId: Int) {
        DeviceListManager.removeDeviceFromGroupCache(deviceId, groupId)
        // A groupId of 0 or below updates memory only; disk list caches are cleared only for a
        // positive group, and that clear runs synchronously on the calling thread.
        if (groupId <= 0) {
            return
        }
        DeviceHttpFileCache.clearDeviceListCacheForGroupSync(HttpUtils.userId, groupId)
    }

    override fun restoreNewDeviceInfoFromDisk(deviceId: String?): NewDeviceInfo? {
        // A null or empty id returns null before any lookup.
        val targetDeviceId = deviceId
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        // A device already in memory wins, so the disk is read only on a memory miss.
        DeviceListManager.getNewDeviceInfo(targetDeviceId)?.let { return it }
        if (!useCache) {
            return null
        }
        // The detail cache is tried before the list caches because it holds a single device and
        // needs one read.
        restoreDeviceFromDetailDiskSync(targetDeviceId)?.let { return it }
        return restoreDeviceFromListDiskSync(targetDeviceId)
    }

    /**
     * 从磁盘上的详情缓存恢复单设备，拿不到可用详情时返回 null。
     */
    private fun restoreDeviceFromDetailDiskSync(deviceUid: String): NewDeviceInfo? {
        val uid = HttpUtils.userId
        // Without a logged-in user id no user-scoped key can be built, so restoring stops here.
        if (uid.isBlank()) return null
        val detailKey = "deviceDetail|uid=$uid|deviceUid=$deviceUid"
        val detail = DeviceHttpFileCache.readEvenIfExpiredSync(
            key = detailKey,
            typeToken = object : TypeToken<DeviceHttpFileCache.CacheEntry<DeviceInfoDetail>>() {}
        ) ?: return null
        LogUtils.i(TAG, "restoreDeviceFromDetailDiskSync uid=$deviceUid")
        // saveDeviceDetail stores the device in memory and returns it, so a later getNewDeviceInfo
        // finds it without touching the disk.
        return DeviceListManager.saveDeviceDetail(detail)
    }

    /**
     * 从磁盘上的设备列表缓存文件中逐个查找设备。
     */
    private fun restoreDeviceFromListDiskSync(deviceId: String): NewDeviceInfo? {
        val uid = HttpUtils.userId
        if (uid.isBlank()) return null
        // Files are scanned one at a time, and each one's full list is saved into memory before
        // the lookup. A miss still leaves that file's devices in DeviceListManager, and the scan
        // stops at the first file that yields the device.
        DeviceHttpFileCache.listFileKeysByPrefixSync(uid, "deviceList|").forEach { cacheKey ->
            val rawList = DeviceHttpFileCache.readEvenIfExpiredSync(
                key = cacheKey,
                typeToken = object : TypeToken<DeviceHttpFileCache.CacheEntry<DeviceListData>>() {}
            ) ?: return@forEach
            DeviceListManager.saveDeviceList(rawList)
            val device = DeviceListManager.getNewDeviceInfo(deviceId) ?: return@forEach
            LogUtils.i(TAG, "restoreDeviceFromListDiskSync hit uid=$deviceId key=$cacheKey")
            return device
        }
        return null
    }

    /**
     * 保存设备详情并转换为详情列表结果。
     */
    internal fun toMyDeviceListDetail(details: List<DeviceInfoDetail>): MyDeviceListDetail {
        // Details whose save returns null are left out, so the result can be shorter than the
        // input; cacheData is false because these come from the network.
        val detailList = mutableListOf<NewDeviceInfo>()
        details.forEach { detail ->
            DeviceListManager.saveDeviceDetail(detail)?.let { detailList.add(it) }
        }
        // Camera preparation runs after all details are saved and only for the ones that were
        // kept.
        prepareLiveCameras(detailList)
        return MyDeviceListDetail(
            newDeviceInfo = detailList,
            cacheData = false
        )
    }

    private fun prepareLiveCamera(device: NewDeviceInfo?) {
        // Only devices with isPlatformBelvirex are registered with P2pCameraManager.
        if (device != null && device.isPlatformBelvirex()) {
            P2pCameraManager.addCameraMap(device.toMYDeviceInfo())
        }
    }

    private fun prepareLiveCameras(devices: List<NewDeviceInfo>?) {
        devices?.forEach { prepareLiveCamera(it) }
    }

    override fun rebindWorkingDevice(deviceId: String?, fallback: NewDeviceInfo?): NewDeviceInfo? {
        // Unlike bindWorkingDevice, this looks up by the given id rather than the fallback's id;
        // with no memory hit and a null fallback, it returns null.
        return DeviceListManager.getNewDeviceInfo(deviceId)
            ?: fallback?.let { DeviceListManager.saveNewDeviceInfo(it) ?: it }
    }

    override fun buildDeviceListSortValue(groupId: Int): String = DeviceListManager.buildDeviceListSortValue(groupId)

    override fun buildDeviceListSortValue(): String = DeviceListManager.buildDeviceListSortValue()

    override fun clearDeviceListHttpCache() {
        // Synchronous and scoped to the current user id; in-memory devices are left as they are.
        DeviceHttpFileCache.clearForUserSync(HttpUtils.userId)
    }

    override fun setGroupInfoById(deviceId: String, groupDeviceInfo: GroupDeviceInfo) {
        DeviceListManager.setGroupInfoById(deviceId, groupDeviceInfo)
    }

    override fun getGroupList(lifecycleOwner: LifecycleOwner?, listener: GetGroupResultListener?) {
        // The listener can be called twice: once from the cache and again when the network reply
        // arrives. The network request is always sent, even when the cache was used.
        lifecycleOwner.coroutineScope.launch {
            val cacheKey = buildGroupListCacheKey()
            val tt = object : TypeToken<DeviceHttpFileCache.CacheEntry<List<GroupData>>>() {}
            val cached: List<GroupData>? =
                DeviceHttpFileCache.readEvenIfExpired<List<GroupData>>(cacheKey, tt)
            // Only used to compute alreadyNotify, which tells GroupListCallback whether the cache
            // already notified the listener.
            var from = "protocol"
            if (cached != null) {
                from = "cache"
                LogUtils.i(TAG, "分组列表使用缓存数据, key: $cacheKey")
                listener?.onSuccess(cached)
            }
            deviceInfoService.getGroupList(
                lifecycleOwner,
                GroupListCallback(
                    lifecycleOwner = lifecycleOwner,
                    listener = listener,
                    cacheKey = cacheKey,
                    tt = tt,
                    alreadyNotify = (from == "cache")
                )
            )
        }
    }

    companion object {
        internal const val SIMULATE_ERROR_CODE = "SIMULATE"
    }
}
