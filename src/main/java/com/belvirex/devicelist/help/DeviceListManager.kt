/*
 * Keeps an in-memory registry of devices keyed by trimmed uid, plus per-group caches that keep
 * insertion order, where group 0 holds every device. Most save and apply methods go through
 * createNewDeviceInfo, which returns the existing registry entry or inserts a new one, so list
 * rows, settings, details, call info, local and Ali properties all land on one shared object. Only
 * saveDeviceDetail and saveNewDeviceInfo add entries to the group-0 cache, which is also where
 * first-time additions schedule an MQTT subscription refresh. Group order drives list reads,
 * positions and the sort value, and moving a device to the top replaces a group's map.
 */
package com.belvirex.devicelist.help

import android.text.TextUtils
import com.belvirex.devicelist.data.MergeDeviceListOptions
import com.belvirex.devicelist.data.MergeDeviceListResult
import com.belvirex.devicelist.data.MyDeviceListData
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.devicelist.data.ali.AliProperties
import com.belvirex.devicelist.data.local.LocalModeDeviceProperties
import com.belvirex.devicelist.mqtt.DeviceMqttSubscriptionSync
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.CallInfoBean
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.DeviceSettingsInfo
import com.belvirex.service.device.GroupDeviceInfo
import com.belvirex.service.device.UserHabitCache
import java.util.concurrent.ConcurrentHashMap

/**
 * 设备列表管理类
 */
object DeviceListManager {
    private const val TAG = "MYSDK-DEVICE_LIST_DeviceListManager"
    private const val GROUP_ID_ALL = 0

    /**
     * Lookups, contains and removal use the argument as given without trimming, so callers must
     * pass the already trimmed uid to match keys stored here.
     */
    private val newDeviceInfoMap = ConcurrentHashMap<String, NewDeviceInfo>()
    /**
     * Maps a group id to uid-to-device entries in insertion order; key 0 is the all-devices group.
     */
    private val groupDeviceCache = ConcurrentHashMap<Int, LinkedHashMap<String, NewDeviceInfo>>()

    /** 清理设备和分组内存缓存 */
    @JvmStatic
    fun clearNewDeviceInfoCache() {
        newDeviceInfoMap.clear()
        groupDeviceCache.clear()
        // Also drops the user habits that saveDeviceDetail stored.
        UserHabitCache.clear()
    }

    /** 根据deviceUid获取对应的NewDeviceInfo对象 */
    @JvmStatic
    fun getNewDeviceInfo(deviceId: String?): NewDeviceInfo? {
        if (deviceId.isNullOrEmpty()) return null
        return newDeviceInfoMap[deviceId]
    }

    /** 判断当前内存中是否存在deviceId */
    @JvmStatic
    fun containsDeviceId(deviceId: String?): Boolean {
        if (deviceId.isNullOrEmpty()) return false
        return newDeviceInfoMap.containsKey(deviceId)
    }

    /** 获取所有分组的设备信息 */
    @JvmStatic
    fun getNewDeviceInfoList(): List<NewDeviceInfo> {
        return getNewDeviceInfoListByGroupId(GROUP_ID_ALL)
    }

    /** 根据分组Id获取对应的设备列表 */
    @JvmStatic
    fun getNewDeviceInfoListByGroupId(groupId: Int): List<NewDeviceInfo> {
        val list = groupDeviceCache[groupId] ?: return emptyList()
        // Returns a snapshot copy in insertion order; an unknown group gives an empty list.
        return list.values.toList()
    }

    /** 构建分组设备排序值，以 | 拼接非空uid */
    @JvmStatic
    fun buildDeviceListSortValue(groupId: Int = GROUP_ID_ALL): String {
        // Example: a group holding uids " a ", "" and "b" yields "a|b".
        return getNewDeviceInfoListByGroupId(groupId)
            .map { it.getUId().trim() }
            .filter { it.isNotEmpty() }
            .joinToString("|")
    }

    /** 批量保存设备实体转化成的NewDeviceInfo数据 */
    @JvmStatic
    fun saveDeviceList(data: DeviceListData?): List<NewDeviceInfo> {
        // A null response, null rows or empty rows all return an empty list.
        val rows = data?.rows ?: return emptyList()
        if (rows.isEmpty()) return emptyList()

        val result = ArrayList<NewDeviceInfo>(rows.size)
        for (row in rows) {
            // Each row replaces deviceInfo on the shared registry object; rows are not added to
            // any group cache here.
            val device = createNewDeviceInfo(row.uid).apply {
                deviceInfo = row
            }
            result.add(device)
        }
        return result
    }

    /** 保存设备设置信息 */
    @JvmStatic
    fun saveDeviceSettings(deviceId: String?, settings: DeviceSettingsInfo?): NewDeviceInfo? {
        // Blank ids are rejected here, which is stricter than createNewDeviceInfo, which only
        // rejects empty ones.
        if (deviceId.isNullOrBlank() || settings == null) return null

        val newDeviceInfo = createNewDeviceInfo(deviceId)
        newDeviceInfo.deviceInfoDetail.deviceSettingsInfo = settings
        return newDeviceInfo
    }

    /** 保存设备详情实体 */
    @JvmStatic
    fun saveDeviceDetail(detail: DeviceInfoDetail?): NewDeviceInfo? {
        if (detail == null) return null
        // A detail without a uid yields an empty key, so the object is not registered or grouped,
        // though its habits are still cached.
        val deviceId = detail.deviceListInfo?.uid?.trim().orEmpty()
        val newDeviceInfo = createNewDeviceInfo(deviceId)
        newDeviceInfo.deviceInfoDetail = detail
        UserHabitCache.putAll(detail.userHabitsList)
        if (deviceId.isNotEmpty()) {
            ensureInAllGroupCache(deviceId, newDeviceInfo)
        }
        return newDeviceInfo
    }

    fun saveCallInfo(callInfoBean: CallInfoBean?): NewDeviceInfo? {
        if (callInfoBean == null) return null

        // A null or empty deviceId gives a detached object that is never stored.
        val newDeviceInfo = createNewDeviceInfo(callInfoBean.deviceId)
        newDeviceInfo.setTelephoneInfo(callInfoBean)

        return newDeviceInfo
    }

    /** 应用本地模式属性 */
    @JvmStatic
    fun applyLocalProperties(localProperties: LocalModeDeviceProperties) {
        // A missing or blank from_id leaves everything unchanged.
        val deviceUid = localProperties.from_id?.trim()?.takeIf { it.isNotEmpty() } ?: return
        createNewDeviceInfo(deviceUid).apply {
            setLocalMode(true)
            this.localProperties = localProperties
        }
    }

    /** 应用阿里属性 */
    @JvmStatic
    fun applyAliProperties(deviceId: String, aliProperties: AliProperties) {
        val sn = deviceId.trim()
        if (sn.isNotEmpty()) {
            createNewDeviceInfo(sn).aliProperties = aliProperties
        }
    }

    /** 直接保存实体 */
    fun saveNewDeviceInfo(newDeviceInfo: NewDeviceInfo): NewDeviceInfo? {
        val deviceId = newDeviceInfo.getUId().trim()
        if (deviceId.isEmpty()) {
            return null
        }
        // Replaces any existing registry entry for this uid, so the caller's object becomes the
        // shared one.
        putMasterDevice(deviceId, newDeviceInfo)
        ensureInAllGroupCache(deviceId, newDeviceInfo)
        val groupId = newDeviceInfo.getGroupingId()
        // Group 0 was already handled above; a nonzero grouping id also places the device in that
        // group's cache.
        if (groupId != 0) {
            getOrCreateGroupCache(groupId)[deviceId] = newDeviceInfo
        }
        return newDeviceInfo
    }

    fun setGroupInfoById(deviceId: String, groupDeviceInfo: GroupDeviceInfo) {
        val did = deviceId.trim()
        if (did.isEmpty()) return
        // Only grouping fields change; the device is not moved between group caches.
        val info = createNewDeviceInfo(did)
        info.setGroupingId(groupDeviceInfo.groupingId)
        info.setGroupingName(groupDeviceInfo.groupingName)

        // 同步更新已缓存的分组设备信息
        for (value in groupDeviceCache.values) {
            // Any object cached under this uid in any group gets the same values, including
            // entries that are not the registry object.
            value[did]?.let {
                it.setGroupingId(groupDeviceInfo.groupingId)
                it.setGroupingName(groupDeviceInfo.groupingName)
            }
        }
    }

    @JvmStatic
    fun getDevicePosition(deviceId: String?): Int {
        return getDevicePosition(deviceId, GROUP_ID_ALL)
    }

    /**
     * 获取设备在指定分组下的位置
     * @param deviceId 设备ID
     * @param groupId 分组ID（0表示全部设备）
     * @return 设备位置索引，如果未找到返回-1
     */
    @JvmStatic
    fun getDevicePosition(deviceId: String?, groupId: Int): Int {
        if (deviceId.isNullOrEmpty()) return -1

        var devicePosition = -1
        var validIndex = 0

        // devicePosition and validIndex stay equal, so the result is the index in group order.
        // Example: order [A, B, C] and "b" gives 1, because matching ignores case.
        for (newDevice in getNewDeviceInfoListByGroupId(groupId)) {
            devicePosition = validIndex

            if (deviceId.equals(newDevice.getUId(), ignoreCase = true)) {
                return devicePosition
            }
            validIndex++
        }
        return -1
    }

    @JvmStatic
    fun getOrCreateGroupCache(groupId: Int): LinkedHashMap<String, NewDeviceInfo> {
        return groupDeviceCache[groupId] ?: run {
            val cache = LinkedHashMap<String, NewDeviceInfo>()
            // If another thread stored a map first, putIfAbsent returns that one, so every caller
            // shares the stored instance.
            groupDeviceCache.putIfAbsent(groupId, cache) ?: cache
        }
    }

    private fun ensureInAllGroupCache(deviceId: String, newDeviceInfo: NewDeviceInfo) {
        val allGroupCache = getOrCreateGroupCache(GROUP_ID_ALL)
        // A repeat save only replaces the object; the flag, log and subscription refresh happen
        // just on first insertion.
        val alreadyExists = allGroupCache.containsKey(deviceId)
        allGroupCache[deviceId] = newDeviceInfo
        if (!alreadyExists) {
            newDeviceInfo.setAllGroupingId(true)
            LogUtils.i(TAG, "device added to ALL group cache, uid=$deviceId")
            DeviceMqttSubscriptionSync.scheduleRefresh(deviceId)
        }
    }

    @JvmStatic
    fun clearAllGroupCaches() {
        groupDeviceCache.clear()
    }

    @JvmStatic
    fun createNewDeviceInfo(deviceId: String? = ""): NewDeviceInfo {
        // A null or empty id returns a new object with an empty DeviceInfo that is not stored.
        if (deviceId == null || TextUtils.isEmpty(deviceId)) return NewDeviceInfo.create().apply { deviceInfo = DeviceInfo() }

        val key = deviceId.trim()
        // On this concurrent map getOrPut returns the stored value, so racing callers end up with
        // the same instance.
        return newDeviceInfoMap.getOrPut(key) {
            NewDeviceInfo.create().apply {
                deviceInfo = DeviceInfo().apply {
                    uid = key
                }
            }
        }
    }

    /** 保存主设备实体 */
    @JvmStatic
    fun putMasterDevice(
        uid: String,
        device: NewDeviceInfo
    ) {
        if (uid.isNotEmpty()) {
            newDeviceInfoMap[uid] = device
        }
    }

    /** 从设备缓存及所有分组缓存中移除设备 */
    @JvmStatic
    fun removeDevice(deviceId: String?) {
        if (deviceId.isNullOrEmpty()) return
        newDeviceInfoMap.remove(deviceId)
        for (cache in groupDeviceCache.values) {
            cache.remove(deviceId)
        }
    }

    @JvmStatic
    fun removeDeviceFromGroupCache(deviceId: String?, groupId: Int) {
        val key = deviceId?.trim().orEmpty()
        // Group 0 cannot be left this way; the device stays in the all-devices cache.
        if (key.isEmpty() || groupId == GROUP_ID_ALL) return
        groupDeviceCache[groupId]?.remove(key)
        // The registry entry is reset to group 0 with an empty name.
        newDeviceInfoMap[key]?.let {
            it.setGroupingId(GROUP_ID_ALL)
            it.setGroupingName("")
        }
    }

    /** 按主设备列表与各分组设备列表合并生成最终分组缓存 */
    @JvmStatic
    fun mergeDeviceListByGroup(
        deviceListData: MyDeviceListData,
        options: MergeDeviceListOptions
    ): MergeDeviceListResult {
        // The merge logic lives in DeviceListGroupMerge; this only forwards both arguments.
        return DeviceListGroupMerge.merge(deviceListData, options)
    }

    /** 将指定设备在其所在分组中移到列表顶部 */
    @JvmStatic
    fun moveDeviceToTop(deviceId: String): Boolean {
        val key = deviceId.trim()
        // A uid found in group caches but not in the registry returns false without any move.
        if (key.isEmpty() || !newDeviceInfoMap.containsKey(key)) return false

        var moved = false
        // Iterates over a copy of the group ids; the result is true if the device moved in at
        // least one group.
        for (groupId in groupDeviceCache.keys.toList()) {
            if (moveDeviceToTopInGroup(key, groupId)) {
                moved = true
            }
        }
        return moved
    }

    /** 将指定设备在指定分组中移到列表顶部 */
    private fun moveDeviceToTopInGroup(deviceId: String, groupId: Int): Boolean {
        val cache = groupDeviceCache[groupId] ?: return false
        val deviceInfo = cache.remove(deviceId) ?: return false

        // 创建新的 LinkedHashMap，将该设备放在最前面，然后添加其余设备
        val newCache = LinkedHashMap<String, NewDeviceInfo>(cache.size + 1)
        newCache[deviceId] = deviceInfo
        newCache.putAll(cache)

        // 更新缓存引用
        groupDeviceCache[groupId] = newCache
        return true
    }
}
