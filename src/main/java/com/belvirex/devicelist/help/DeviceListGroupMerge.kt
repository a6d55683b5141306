/*
 * Merges one page of device-list rows into the shared master map and the per-group cache held by
 * DeviceListManager. It also reports which merged devices are on the Belvirex platform. A refresh
 * of the first page clears the group's cache before writing, while later pages add to it. Each
 * device is tagged with group metadata before being stored, so the master and group entries point
 * to the same object.
 */
package com.belvirex.devicelist.help

import com.belvirex.devicelist.data.MergeDeviceListOptions
import com.belvirex.devicelist.data.MergeDeviceListResult
import com.belvirex.devicelist.data.MyDeviceListData
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.sdk.logger.LogUtils

/** 将设备列表行合并进内存 Master 与分组缓存 */
object DeviceListGroupMerge {

    private const val TAG = "MYSDK-DEVICE_LIST_DeviceListGroupMerge"
    /** 「全部设备」分组 id：groupingId==0 时标记 allGroupingId */
    private const val GROUP_ID_ALL = 0

    private fun applyGroupMetadata(
        device: NewDeviceInfo,
        groupId: Int,
        groupName: String?,
    ) {
        device.setGroupingId(groupId)
        // Group 0 marks the all-devices group; a name is set only for other groups with a
        // non-empty name, so all-group rows keep whatever name they had.
        device.setAllGroupingId((groupId == GROUP_ID_ALL))
        if (groupId != GROUP_ID_ALL && !groupName.isNullOrEmpty()) {
            device.setGroupingName(groupName)
        }
    }

    /**
     * 将当前页 [rows] 写入 Master 与 [groupId] 分组缓存，并收集 Belvirex 平台设备。
     */
    fun merge(deviceListData: MyDeviceListData, options: MergeDeviceListOptions): MergeDeviceListResult {
        // Null rows count as an empty page; on a first-page refresh this still clears the cache
        // and returns an empty list.
        val rows = deviceListData.rows ?: emptyList()
        val groupId = options.groupId
        val groupCache = DeviceListManager.getOrCreateGroupCache(groupId)
        val devicesNeedingDetails = mutableListOf<NewDeviceInfo>()
        // A first-page refresh is a refresh with no next start row key; only the group cache is
        // cleared, never the master map.
        if (options.isRefreshing && options.nextStartRowKey.isNullOrEmpty()) {
            LogUtils.i(
                TAG,
                "刷新，清空分组缓存 groupId=$groupId",
            )
            groupCache.clear()
        }
        // Rows with an empty UId are skipped because UId keys both maps; a repeated UId later in
        // the page overwrites the earlier entry.
        rows.forEach { device ->
            if (device.getUId().isEmpty()) return@forEach
            applyGroupMetadata(device, groupId, options.groupName)
            DeviceListManager.putMasterDevice(device.getUId(), device)
            groupCache[device.getUId()] = device
            // Only Belvirex-platform devices are returned for the detail fetch.
            if (device.isPlatformBelvirex()) {
                devicesNeedingDetails.add(device)
            }
        }
        return MergeDeviceListResult(
            belvirexPlatformDevices = devicesNeedingDetails,
        )
    }
}
