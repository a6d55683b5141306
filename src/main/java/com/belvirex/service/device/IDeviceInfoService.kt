/*
 * Declares the device and group operations clients can call: paged device lists, group creation,
 * renaming, ordering and removal, adding and removing devices in groups, binding and unbinding,
 * and queries for configs, habits, access progress, firmware, settings and notices. Each call
 * takes its inputs and one listener whose type belongs to that operation. Device and group-device
 * lists take a page number and a row key, and the multi-screen lists take the key alone. Every
 * owner-less listener method has a twin that takes the owner first, but many later methods exist
 * only in the owner form.
 */
package com.belvirex.service.device

import androidx.lifecycle.LifecycleOwner

/**
 * Most operations come as overload pairs that differ only in whether a LifecycleOwner is passed.
 * All results arrive through listener callbacks, except getAiAssistantConfig. Paging keys are
 * non-null Strings here (the filtered getDeviceList also takes null for none), so a null key from
 * a response must be converted before it is passed back. The owner may be null (Java callers and
 * the device list pass none): the call then runs in a scope of its own.
 */
interface IDeviceInfoService {
    /* 获取设备列表 */
    fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        pageNumber: Int,
        nextStartRowKey: String,
        deviceListResultListener: DeviceListResultListener
    )

    /* 获取设备列表 */
    fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        deviceId:String?,
        deviceName: String?,
        pageNumber: Int,
        nextStartRowKey: String?,
        deviceListResultListener: DeviceListResultListener
    )

    /**
     * Owner-less twin of the first getDeviceList, with no deviceId or deviceName filter;
     * nextStartRowKey is non-null here, so the caller must supply a String even for the first
     * page.
     */
    fun getDeviceList(
        groupId: Int?,
        pageNumber: Int,
        nextStartRowKey: String,
        deviceListResultListener: DeviceListResultListener
    )

    /* 远程刷新设备 */
    fun forceRefresh(
        lifecycleOwner: LifecycleOwner?,
        openId : String,
        forceRefreshListener: ForceRefreshListener
    )

    /* 设备详情 */
    fun getDeviceDetail(lifecycleOwner: LifecycleOwner?, deviceID: String, deviceDetailResultListener: DeviceDetailResultListener)

    /* 设备详情 */
    fun getDeviceDetail(deviceID: String, deviceDetailResultListener: DeviceDetailResultListener)

    /* 添加分组 */
    fun addGroup(lifeOwner: LifecycleOwner?, name: String, addGroupResultListener: AddGroupResultListener)

    /* 添加分组 */
    fun addGroup(name: String, addGroupResultListener: AddGroupResultListener)

    /* 获取分组列表 */
    fun getGroupList(lifecycleOwner: LifecycleOwner?, getGroupResultListener: GetGroupResultListener)

    /* 获取分组列表 */
    fun getGroupList(getGroupResultListener: GetGroupResultListener)

    /* 获取分组详情 */
    fun getGroupDeviceInfo(
        groupingId: Int,
        pageNumber: Int,
        startRowKey: String,
        groupDeviceInfoResultListener: GroupDeviceInfoResultListener
    )

    /* 获取分组详情 */
    fun getGroupDeviceInfo(
        lifecycleOwner: LifecycleOwner?,
        groupingId: Int,
        pageNumber: Int,
        startRowKey: String,
        groupDeviceInfoResultListener: GroupDeviceInfoResultListener
    )

    /* 修改分组名称 */
    fun modifyGroupName(
        lifecycleOwner: LifecycleOwner?,
        name: String,
        groupId: Int,
        modifyGroupNameListener: ModifyGroupNameListener
    )

    /**
     * Both rename overloads take the name before groupId, while removeGroup and the group-device
     * calls take the id first.
     */
    fun modifyGroupName(
        name: String,
        groupId: Int,
        modifyGroupNameListener: ModifyGroupNameListener
    )

    /* 分组移除设备 */
    fun removeDeviceFromGroup(
        lifecycleOwner: LifecycleOwner?,
        deviceIdArr: List<String>,
        groupId: Int,
        removeDevicesFromGroupListener: RemoveDevicesFromGroupListener
    )

    /* 分组移除设备 */
    fun removeDeviceFromGroup(
        deviceIdArr: List<String>,
        groupId: Int,
        removeDevicesFromGroupListener: RemoveDevicesFromGroupListener
    )

    /* 为设备分组 */
    fun addDeviceToGroup(
        lifecycleOwner: LifecycleOwner?,
        deviceIdArr: List<String>,
        groupId: Int,
        addDevicesToGroupListener: AddDevicesToGroupListener
    )

    /* 为设备分组 */
    fun addDeviceToGroup(
        deviceIdArr: List<String>,
        groupId: Int,
        addDevicesToGroupListener: AddDevicesToGroupListener
    )

    /* 分组排序 */
    fun sortGroupList(
        lifecycleOwner: LifecycleOwner?,
        list: List<GroupSortItem>,
        sortGroupsResultListener: SortGroupsResultListener
    )

    /* 分组排序 */
    fun sortGroupList(
        list: List<GroupSortItem>,
        sortGroupsResultListener: SortGroupsResultListener
    )

    /* 删除分组 */
    fun removeGroup(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int,
        removeGroupResultListener: RemoveGroupResultListener
    )

    /* 删除分组 */
    fun removeGroup(
        groupId: Int,
        removeGroupResultListener: RemoveGroupResultListener
    )


    /* 绑定设备 */
    fun bindDevice(lifecycleOwner: LifecycleOwner?, deviceBindParams: DeviceBindParams, bingDeviceListener: BingDeviceListener)

    /* 绑定设备 */
    fun bindDevice(deviceBindParams: DeviceBindParams, bingDeviceListener: BingDeviceListener)

    /* 解绑设备 */
    fun unbindDevice(lifecycleOwner: LifecycleOwner?, deviceId: String, unbindDeviceListener: UnbindDeviceListener)

    /* 解绑设备 */
    fun unbindDevice(deviceId: String, unbindDeviceListener: UnbindDeviceListener)

    /* 批量获取设备基础信息 */
    fun getDeviceListDetail(
        lifecycleOwner: LifecycleOwner?,
        deviceIds: List<String>,
        deviceDetailListResultListener: DeviceDetailListResultListener
    )

    /**
     * Pages by nextStartRowKey alone, with no page number, and shares its listener type with
     * getUserAllMultiScreenList below.
     */
    fun getUserMultiScreenList(
        lifecycleOwner: LifecycleOwner?,
        nextStartRowKey: String,
        userMultiScreenListResultListener: UserMultiScreenListResultListener
    )

    /* 获取自己所有分屏设备 */
    fun getUserAllMultiScreenList(
        lifecycleOwner: LifecycleOwner?,
        nextStartRowKey: String,
        userMultiScreenListResultListener: UserMultiScreenListResultListener
    )

    /**
     * This call and queryAIConfig, fetchPhoneMqttParams, fetchBannerSwitch, fetchNotice and
     * getBannerDetails take no request values from the caller, only the owner and a listener.
     */
    fun queryUserVasConfig(lifecycleOwner: LifecycleOwner?, queryUserVasConfigListener: QueryUserVasConfigListener)

    fun queryAIConfig(lifecycleOwner: LifecycleOwner?,  queryAIConfigListener: QueryAIConfigListener)

    /**
     * The uid is the only input, and the result goes to a DeviceMarker instead of a type named as
     * a listener.
     */
    fun queryDeviceP2pPwd(lifecycleOwner: LifecycleOwner?, uid:String, deviceMakerListener: DeviceMarker)

    /**
     * onlineState is a plain Int, and the interface sets no range for it; which values an
     * implementation accepts is not fixed here.
     */
    fun queryVoicePacket(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        deviceType: String,
        onlineState: Int,
        queryVoicePacketListener: QueryVoicePacketListener
    )

    fun fetchPhoneMqttParams(lifecycleOwner: LifecycleOwner?, phoneMqttParamsResultListener: PhoneMqttParamsResultListener)

    /**
     * Reads habits for a list of device ids, and nothing in the signature requires that list to be
     * non-empty; reportUserHabits is the matching write, which takes a single UserHabitInfoBean.
     */
    fun fetchUserHabits(lifecycleOwner: LifecycleOwner?, deviceIds: List<String>, userHabitsResultListener: UserHabitsResultListener)

    fun reportUserHabits(
        lifecycleOwner: LifecycleOwner?,
        userHabitInfoBean: UserHabitInfoBean,
        reportUserHabitsResultListener: ReportUserHabitsResultListener
    )

    fun fetchBannerSwitch(lifecycleOwner: LifecycleOwner?,  bannerSwitchResultListener: BannerSwitchResultListener)

    /**
     * Identifies the job by deviceId and taskId, and neither this overload nor the next has an
     * owner-less form.
     */
    fun queryDeviceAccessProgress(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        taskId: String,
        queryProgressListener: QueryProgressListener
    )

    /**
     * Adds hiddenDeviceId; all three ids are Strings, so the compiler will not catch arguments
     * passed in the wrong order.
     */
    fun queryDeviceAccessProgress(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        taskId: String,
        hiddenDeviceId: String,
        queryProgressListener: QueryProgressListener
    )

    fun fetchCallInfo(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        callInfoResultListener: CallInfoResultListener
    )

    fun fetchNotice(lifecycleOwner: LifecycleOwner?,  noticeResultListener: NoticeResultListener)


    /**
     * deviceId and iccid are both Strings, so swapping them still compiles; pass them in this
     * order.
     */
    fun claimFlowPkg(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        iccid: String,
        claimFlowPkgResultListener: ClaimFlowPkgResultListener
    )


    /**
     * The version is passed as an opaque String id; the interface does no parsing or comparison of
     * it.
     */
    fun checkFirmwareUpdate(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        versionId: String,
        checkFirmwareUpdateListener: CheckFirmwareUpdateListener
    )


    fun getDeviceSettings(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        deviceSettingResultListener: DeviceSettingResultListener
    )


    /**
     * The only method that returns its result directly instead of through a listener, and it may
     * return null, so callers must handle the absent case.
     */
    fun getAiAssistantConfig(): AiAssistantConfigResponse?

    fun clearAiAssistantConfig()

    fun getBannerDetails(lifecycleOwner: LifecycleOwner?,  bannerDetailResultListener: BannerDetailResultListener)

    /**
     * The listener parameter shares its name with the method, and a Kotlin caller using named
     * arguments must write modifyDeviceAliasName = for it.
     */
    fun modifyDeviceAliasName(lifecycleOwner: LifecycleOwner?, deviceId: String, aliasName: String, modifyDeviceAliasName: ModifyDeviceAliasNameListener)

    /**
     * Owner-less twin of the rename above, with the same argument order.
     */
    fun modifyDeviceAliasName(deviceId: String, aliasName: String, modifyDeviceAliasName: ModifyDeviceAliasNameListener)
}
