/*
 * Declares the device-list service: paged device-list queries by group, a NewDeviceInfo store
 * addressed by device id, invalidation hooks for remote device and P2P password changes,
 * per-device property setters, and MQTT, group, call-info and settings lookups. Each method taking
 * a LifecycleOwner returns Unit and reports through its listener, while the store lookups return
 * their results directly. Many ids and group ids are nullable, so an implementation has to decide
 * what a null id means.
 */
package com.belvirex.devicelist.api

import androidx.lifecycle.LifecycleOwner

import com.belvirex.devicelist.data.MergeDeviceListOptions
import com.belvirex.devicelist.data.MergeDeviceListResult
import com.belvirex.devicelist.data.MyDeviceListData
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.devicelist.data.ali.AliProperties
import com.belvirex.devicelist.data.local.LocalModeDeviceProperties
import com.belvirex.devicelist.listener.CallInfoListener
import com.belvirex.devicelist.listener.DeviceDetailListListener
import com.belvirex.devicelist.listener.DeviceDetailListener
import com.belvirex.devicelist.listener.DeviceListCacheListener
import com.belvirex.devicelist.listener.DeviceListListener
import com.belvirex.devicelist.listener.DeviceSettingsListener
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.service.device.GetGroupResultListener
import com.belvirex.service.device.GroupDeviceInfo
import com.belvirex.service.device.UserMqttInfoBean

interface IDeviceListService {

    /**
     * 从设备列表获取属于当前业务场景的设备，适用于分享等多个业务场景，并触发刷新设备列表接口
     * Fetch devices belonging to current business scene from device list.
     */
    fun mergeDeviceListByGroup(
        deviceListData: MyDeviceListData,
        options: MergeDeviceListOptions
    ): MergeDeviceListResult?

    /**
     * @param forceRefresh 是否需要强制刷新设备列表，绕过缓存直接获取最新设备列表。
     */
    fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        pageSize: Int,
        nextStartRowKey: String?,
        hasCache: Boolean? = false,
        listener: DeviceListListener?,
        forceRefresh: Boolean? = false,
        openIdAppKey: String? = null,   //提供了才会将拉下来的设备数据和 本地已有的设备数据进行合并； 否则就是直接替换本地的设备数据缓存
        mergeOptions: MergeDeviceListOptions? = null
    )

    /**查询 [deviceId] 的下标 **/
    fun getDevicePosition(deviceId: String?):Int
    /**查询 [deviceId] 的下标 **/
    fun getDevicePosition(deviceId: String?, groupId: Int):Int

    /**
     * Unlike the paged getDeviceList, this takes no hasCache, forceRefresh or openIdAppKey flags
     * and reports through a DeviceListCacheListener instead of a DeviceListListener.
     */
    fun getDeviceListCache(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        pageSize: Int,
        nextStartRowKey: String?,
        listener: DeviceListCacheListener?,
        mergeOptions: MergeDeviceListOptions? = null
    )

    fun getMYDeviceListDetail(lifecycleOwner: LifecycleOwner?, deviceIds: List<String>, listener: DeviceDetailListListener?) //根据deviceid列表查询设备详情列表

    /**
     * Adds deviceId and deviceName filters and has no defaults; its third parameter is a String?
     * where the other overload has the Int pageSize, which tells the two apart at a call site.
     */
    fun getDeviceList(lifecycleOwner: LifecycleOwner?, groupId: Int?, deviceId: String?, deviceName: String?, pageSize: Int, nextStartRowKey: String?, listener: DeviceListListener?)

    fun getDeviceDetail(lifecycleOwner: LifecycleOwner?, deviceUid: String?, listener: DeviceDetailListener?) //查询设备详情

    /**
     * bindWorkingDevice always gives a device; rebindWorkingDevice gives null when there is neither
     * a device in memory nor a fallback.
     */
    fun bindWorkingDevice(from: NewDeviceInfo): NewDeviceInfo
    fun rebindWorkingDevice(deviceId: String?, fallback: NewDeviceInfo? = null): NewDeviceInfo?
    
    fun createNewDeviceInfo(): NewDeviceInfo

    fun createNewDeviceInfo(deviceId: String?): NewDeviceInfo

    /**
     * Returns NewDeviceInfo? although its argument is non-null, so a caller cannot assume a
     * result.
     */
    fun saveNewDeviceInfo(newDeviceInfo: NewDeviceInfo): NewDeviceInfo?

    fun restoreNewDeviceInfoFromDisk(deviceId: String?): NewDeviceInfo?



    fun getNewDeviceInfo(deviceId: String?): NewDeviceInfo?


    fun getNewDeviceInfoList(): List<NewDeviceInfo>

    /**
     * groupId is a plain Int with no default here, unlike the nullable groupId of the list
     * queries.
     */
    fun getNewDeviceInfoListByGroupId(groupId: Int): List<NewDeviceInfo>


    fun removeDevice(deviceId: String?)

    fun moveDeviceToTop(deviceId: String) :Boolean

    fun removeDeviceFromGroupCache(deviceId: String?, groupId: Int)


    fun containsDeviceId(deviceId: String?): Boolean

    fun clearNewDeviceInfoCache()

    /**
     * A call with no argument resolves to this parameterless overload, because Kotlin prefers the
     * candidate that needs no default values.
     */
    fun buildDeviceListSortValue(): String

    fun buildDeviceListSortValue(groupId: Int = 0): String

    fun isDeviceListPendingInvalidation(): Boolean

    fun setDebugSimulateApiFailure(enabled: Boolean)

    fun isDebugSimulateApiFailure(): Boolean

    /** 清空本用户设备列表磁盘缓存 */
    fun clearDeviceListHttpCache()

    /** 远端设备概览变化，标记待刷新并删除相关磁盘列表缓存 */
    fun onRemoteDeviceChange(lastChangeTimestamp: Long)

    /** 远端修改设备P2P连接密码，标记待刷新并删除 该设备 P2P信息缓存 */
    fun onRemoteP2pPwdChange(deviceId: String)

    /**
     * Ali and group data are attached by an explicit deviceId, while setLocalProperties takes no
     * id, so the device it applies to must come from the LocalModeDeviceProperties object itself.
     */
    fun setAliProperties(deviceId: String, aliProperties: AliProperties)

    fun setLocalProperties(localProperties: LocalModeDeviceProperties)

    fun setGroupInfoById(deviceId: String, groupDeviceInfo: GroupDeviceInfo)

    /**
     * 获取用户分组列表（支持从缓存快速读取）
     */
    fun getGroupList(
        lifecycleOwner: LifecycleOwner?,
        listener: GetGroupResultListener?
    )
    /**
     * 设备对接layout mqtt 所需参数信息
     */
    fun getMqttInfo(isLenovoApp: Boolean? = false): List<DeviceMqttBean>?

    fun getDeviceShareMqttInfo(userMqttInfo: UserMqttInfoBean?, userId: String?, isLenovoApp: Boolean? = false, type: MqttClientType = MqttClientType.DEVICE): List<DeviceMqttBean>?

    fun fetchCallInfo(lifecycleOwner: LifecycleOwner?, deviceId: String, listener: CallInfoListener?)

    fun getDeviceSettings(lifecycleOwner: LifecycleOwner?, deviceId: String, listener: DeviceSettingsListener?)  //获取设备配置接口

}
