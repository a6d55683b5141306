/*
 * Most public methods come in pairs: the owner-less one forwards with a null owner, and the
 * overload that takes the owner does the work. It fills the params map, picks a PlatformApi route
 * or a Result helper, and turns a missing data field into an empty bean or list before calling
 * onSuccess. The only state held here is the AI assistant config, which queryAIConfig writes and
 * the two accessors read or clear. User habits also pass through UserHabitCache on fetch and on
 * report. The P2P password and voice packet queries launch in the coroutine scope and leave
 * reporting to the suspend functions they call.
 */
package com.belvirex.service.device

import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.createMainApi
import com.belvirex.service.PlatformApi
import com.belvirex.service.distributionNetwork.bindDeviceResult
import com.belvirex.service.distributionNetwork.queryDeviceAccessProgressCallResult1
import com.belvirex.service.distributionNetwork.queryDeviceAccessProgressCallResult2
import com.belvirex.service.distributionNetwork.unbindDeviceResult
import com.belvirex.service.utils.HttpUtils
import com.belvirex.service.utils.request
import com.belvirex.service.utils.coroutineScope
import kotlinx.coroutines.launch

/**
 * Device calls of the Q platform: each builds its request (header from HttpUtils), runs it in the
 * owner's scope (its own scope when the owner is null) and reports through the listener; a
 * platform error comes back as its error code and message.
 */
class DeviceInfoServiceImpl : IDeviceInfoService {

    /**
     * Holds the last config queryAIConfig got back, or an empty one if that response had none; it
     * is null before then and after clearAiAssistantConfig. It is a plain field, so the last
     * success to finish wins.
     */
    private var aiAssistantConfig: AiAssistantConfigResponse? = null

    /**
     * This is a getter, so createMainApi is called again on every use rather than once per
     * service.
     */
    private val api: PlatformApi get() = PlatformApi::class.java.createMainApi()

    /**
     * Bundles the row key to continue from with the given count into the page object the list
     * routes take.
     */
    private fun page(nextStartRowKey: String?, pageSize: Int) = PageInfo(nextStartRowKey, pageSize)

    override fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        pageNumber: Int,
        nextStartRowKey: String,
        deviceListResultListener: DeviceListResultListener
    ) = getDeviceList(lifecycleOwner, groupId, null, null, pageNumber, nextStartRowKey, deviceListResultListener)

    override fun getDeviceList(
        groupId: Int?,
        pageNumber: Int,
        nextStartRowKey: String,
        deviceListResultListener: DeviceListResultListener
    ) = getDeviceList(null, groupId, null, null, pageNumber, nextStartRowKey, deviceListResultListener)

    /**
     * Group -1 is the list of offline devices; another group id narrows the list to that group.
     */
    override fun getDeviceList(
        lifecycleOwner: LifecycleOwner?,
        groupId: Int?,
        deviceId: String?,
        deviceName: String?,
        pageNumber: Int,
        nextStartRowKey: String?,
        deviceListResultListener: DeviceListResultListener
    ) {
        val params = HttpUtils.createBaseParams()
        params["page"] = page(nextStartRowKey, pageNumber)
        // Only a positive group id filters; null or 0 leaves groupingId out and lists every
        // device. For example, groupId 7 sends groupingId 7 to queryDeviceList, while -1 sends no
        // groupingId and takes the offline route below.
        if (groupId != null && groupId > 0) params["groupingId"] = groupId
        // A blank device id or name filter is left out rather than sent empty.
        deviceId?.takeIf { it.isNotEmpty() }?.let { params["deviceId"] = it }
        deviceName?.takeIf { it.isNotEmpty() }?.let { params["deviceName"] = it }
        lifecycleOwner.request({
            // The route choice looks at groupId alone, so device id and name filters still go
            // along to the offline route.
            if (groupId == -1) api.queryOfflineDeviceList(params) else api.queryDeviceList(params)
        }, deviceListResultListener::onFailure) {
            // A response with no data still counts as success and reports an empty DeviceListData.
            deviceListResultListener.onSuccess(it.data ?: DeviceListData())
        }
    }

    override fun forceRefresh(lifecycleOwner: LifecycleOwner?, openId: String, forceRefreshListener: ForceRefreshListener) {
        val params = HttpUtils.createBaseParams()
        params["openId"] = openId
        lifecycleOwner.request({ api.forceRefresh(params) }, forceRefreshListener::onFailure) {
            forceRefreshListener.onSuccess()
        }
    }

    override fun getDeviceDetail(lifecycleOwner: LifecycleOwner?, deviceID: String, deviceDetailResultListener: DeviceDetailResultListener) {
        lifecycleOwner.request({ api.queryDeviceInfo(HttpUtils.createBaseParams(deviceID)) }, deviceDetailResultListener::onFailure) {
            // Only the first entry of the data list is used. An empty or missing list turns a
            // success into onFailure, with the server's error code (or an empty one) and its
            // message (or a text naming the device id).
            val detail = it.data?.firstOrNull()
            if (detail != null) {
                deviceDetailResultListener.onSuccess(detail)
            } else {
                deviceDetailResultListener.onFailure(it.errorCode ?: "", it.errorMsg ?: "no device $deviceID")
            }
        }
    }

    /**
     * Like the other owner-less overloads, this forwards with a null owner.
     */
    override fun getDeviceDetail(deviceID: String, deviceDetailResultListener: DeviceDetailResultListener) =
        getDeviceDetail(null, deviceID, deviceDetailResultListener)

    override fun addGroup(lifeOwner: LifecycleOwner?, name: String, addGroupResultListener: AddGroupResultListener) {
        val params = HttpUtils.createBaseParams()
        params["groupingName"] = name
        lifeOwner.request({ api.addGrouping(params) }, addGroupResultListener::onFailure) {
            addGroupResultListener.onSuccess(it)
        }
    }

    override fun addGroup(name: String, addGroupResultListener: AddGroupResultListener) =
        addGroup(null, name, addGroupResultListener)

    override fun getGroupList(lifecycleOwner: LifecycleOwner?, getGroupResultListener: GetGroupResultListener) {
        lifecycleOwner.request({ api.queryGroupingList(HttpUtils.createBaseParams()) }, getGroupResultListener::onFailure) {
            // A missing grouping list is reported as an empty list.
            getGroupResultListener.onSuccess(it.groupingList ?: emptyList())
        }
    }

    override fun getGroupList(getGroupResultListener: GetGroupResultListener) = getGroupList(null, getGroupResultListener)

    override fun getGroupDeviceInfo(
        groupingId: Int,
        pageNumber: Int,
        startRowKey: String,
        groupDeviceInfoResultListener: GroupDeviceInfoResultListener
    ) = getGroupDeviceInfo(null, groupingId, pageNumber, startRowKey, groupDeviceInfoResultListener)

    override fun getGroupDeviceInfo(
        lifecycleOwner: LifecycleOwner?,
        groupingId: Int,
        pageNumber: Int,
        startRowKey: String,
        groupDeviceInfoResultListener: GroupDeviceInfoResultListener
    ) {
        val params = HttpUtils.createBaseParams()
        params["groupingId"] = groupingId
        // The row key goes into the same page object that getDeviceList builds.
        params["page"] = page(startRowKey, pageNumber)
        lifecycleOwner.request({ api.queryGroupingDeviceList(params) }, groupDeviceInfoResultListener::onFailure) {
            // Without data the listener gets GroupDevices with both fields null, not a null
            // result.
            groupDeviceInfoResultListener.onSuccess(it.data ?: GroupDevices(null, null))
        }
    }

    override fun modifyGroupName(
        lifecycleOwner: LifecycleOwner?,
        name: String,
        groupId: Int,
        modifyGroupNameListener: ModifyGroupNameListener
    ) {
        val params = HttpUtils.createBaseParams()
        params["groupingId"] = groupId
        params["groupingName"] = name
        // Name and group id are sent together; the listener gets no result, only the onSuccess
        // call.
        lifecycleOwner.request({ api.updateGrouping(params) }, modifyGroupNameListener::onFailure) {
            modifyGroupNameListener.onSuccess()
        }
    }

    override fun modifyGroupName(name: String, groupId: Int, modifyGroupNameListener: ModifyGroupNameListener) =
        modifyGroupName(null, name, groupId, modifyGroupNameListener)

    override fun removeDeviceFromGroup(
        lifecycleOwner: LifecycleOwner?,
        deviceIdArr: List<String>,
        groupId: Int,
        removeDevicesFromGroupListener: RemoveDevicesFromGroupListener
    ) {
        // createBaseParamsWithDeviceList puts the device ids into the params; the group id is
        // added after.
        val params = HttpUtils.createBaseParamsWithDeviceList(deviceIdArr)
        params["groupingId"] = groupId
        lifecycleOwner.request({ removeDeviceFromGroupCallResult(params) }, removeDevicesFromGroupListener::onFailure) {
            removeDevicesFromGroupListener.onSuccess()
        }
    }

    override fun removeDeviceFromGroup(
        deviceIdArr: List<String>,
        groupId: Int,
        removeDevicesFromGroupListener: RemoveDevicesFromGroupListener
    ) = removeDeviceFromGroup(null, deviceIdArr, groupId, removeDevicesFromGroupListener)

    override fun addDeviceToGroup(
        lifecycleOwner: LifecycleOwner?,
        deviceIdArr: List<String>,
        groupId: Int,
        addDevicesToGroupListener: AddDevicesToGroupListener
    ) {
        val params = HttpUtils.createBaseParamsWithDeviceList(deviceIdArr)
        params["groupingId"] = groupId
        lifecycleOwner.request({ api.addDeviceToGrouping(params) }, addDevicesToGroupListener::onFailure) {
            addDevicesToGroupListener.onSuccess()
        }
    }

    override fun addDeviceToGroup(deviceIdArr: List<String>, groupId: Int, addDevicesToGroupListener: AddDevicesToGroupListener) =
        addDeviceToGroup(null, deviceIdArr, groupId, addDevicesToGroupListener)

    override fun sortGroupList(
        lifecycleOwner: LifecycleOwner?,
        list: List<GroupSortItem>,
        sortGroupsResultListener: SortGroupsResultListener
    ) {
        val params = HttpUtils.createBaseParams()
        // The whole ordered list goes out in one request under groupingList.
        params["groupingList"] = list
        lifecycleOwner.request({ sortGroupListResult(params) }, sortGroupsResultListener::onFailure) {
            sortGroupsResultListener.onSuccess()
        }
    }

    override fun sortGroupList(list: List<GroupSortItem>, sortGroupsResultListener: SortGroupsResultListener) =
        sortGroupList(null, list, sortGroupsResultListener)

    override fun removeGroup(lifecycleOwner: LifecycleOwner?, groupId: Int, removeGroupResultListener: RemoveGroupResultListener) {
        val params = HttpUtils.createBaseParams()
        // The group id is not put into params; removeGroupResult takes it as its own argument.
        lifecycleOwner.request({ removeGroupResult(params, groupId) }, removeGroupResultListener::onFailure) {
            removeGroupResultListener.onSuccess()
        }
    }

    override fun removeGroup(groupId: Int, removeGroupResultListener: RemoveGroupResultListener) =
        removeGroup(null, groupId, removeGroupResultListener)

    /**
     * Binding and unbinding share one route; bind_type tells them apart ("0" binds, "1" unbinds).
     */
    override fun bindDevice(lifecycleOwner: LifecycleOwner?, deviceBindParams: DeviceBindParams, bingDeviceListener: BingDeviceListener) {
        // The device id goes in twice: once through createBaseParams and once as device_id. A null
        // bind certificate is sent as an empty string. The bind type is passed on as given, so the
        // caller decides between binding and unbinding.
        val params = HttpUtils.createBaseParams(deviceBindParams.deviceId)
        params["device_id"] = deviceBindParams.deviceId
        params["device_sk"] = deviceBindParams.deviceSk
        params["bind_cert"] = deviceBindParams.bindCert ?: ""
        params["bind_type"] = deviceBindParams.bindType
        params["device_name"] = deviceBindParams.deviceName
        lifecycleOwner.request({ bindDeviceResult(params) }, bingDeviceListener::onFailure) {
            // A response without body info reports a default BoundInfo.
            bingDeviceListener.onSuccess(it.bodyInfo ?: BoundInfo())
        }
    }

    override fun bindDevice(deviceBindParams: DeviceBindParams, bingDeviceListener: BingDeviceListener) =
        bindDevice(null, deviceBindParams, bingDeviceListener)

    override fun unbindDevice(lifecycleOwner: LifecycleOwner?, deviceId: String, unbindDeviceListener: UnbindDeviceListener) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["device_id"] = deviceId
        // This is fixed to "1", the unbind value of the shared route; no device secret or
        // certificate is sent.
        params["bind_type"] = "1"
        lifecycleOwner.request({ unbindDeviceResult(params) }, unbindDeviceListener::onFailure) {
            unbindDeviceListener.onSuccess()
        }
    }

    override fun unbindDevice(deviceId: String, unbindDeviceListener: UnbindDeviceListener) =
        unbindDevice(null, deviceId, unbindDeviceListener)

    override fun getDeviceListDetail(
        lifecycleOwner: LifecycleOwner?,
        deviceIds: List<String>,
        deviceDetailListResultListener: DeviceDetailListResultListener
    ) {
        val params = HttpUtils.createBaseParamsWithDeviceList(deviceIds)
        // This uses the same queryDeviceInfo route as getDeviceDetail but passes the whole list
        // on, empty when there is no data.
        lifecycleOwner.request({ api.queryDeviceInfo(params) }, deviceDetailListResultListener::onFailure) {
            deviceDetailListResultListener.onSuccess(it.data ?: emptyList())
        }
    }

    override fun getUserMultiScreenList(
        lifecycleOwner: LifecycleOwner?,
        nextStartRowKey: String,
        userMultiScreenListResultListener: UserMultiScreenListResultListener
    ) = requestUserMultiScreenList(lifecycleOwner, false, nextStartRowKey, userMultiScreenListResultListener)

    override fun getUserAllMultiScreenList(
        lifecycleOwner: LifecycleOwner?,
        nextStartRowKey: String,
        userMultiScreenListResultListener: UserMultiScreenListResultListener
    ) = requestUserMultiScreenList(lifecycleOwner, true, nextStartRowKey, userMultiScreenListResultListener)

    /**
     * This is shared by the two multi-screen list calls. all is false for getUserMultiScreenList
     * and true for getUserAllMultiScreenList, and it is handed to requestUserMultiScreenListResult
     * unchanged. The page carries only the row key, so its size is whatever PageInfo uses when
     * none is given.
     */
    private fun requestUserMultiScreenList(
        owner: LifecycleOwner?,
        all: Boolean,
        nextStartRowKey: String,
        listener: UserMultiScreenListResultListener
    ) {
        val params = HttpUtils.createBaseParams()
        params["page"] = PageInfo(nextStartRowKey)
        owner.request({ requestUserMultiScreenListResult(all, params) }, listener::onFailure) {
            // A missing body reports a default UserMultiScreenListBean.
            listener.onSuccess(it.data ?: UserMultiScreenListBean())
        }
    }

    override fun queryUserVasConfig(lifecycleOwner: LifecycleOwner?, queryUserVasConfigListener: QueryUserVasConfigListener) {
        // No params are built here; the helper is called without arguments, and a missing list
        // becomes an empty one.
        lifecycleOwner.request({ queryUserVasConfigResult() }, queryUserVasConfigListener::onFailure) {
            queryUserVasConfigListener.onSuccess(it.data ?: emptyList())
        }
    }

    override fun queryAIConfig(lifecycleOwner: LifecycleOwner?, queryAIConfigListener: QueryAIConfigListener) {
        lifecycleOwner.request({ api.getAiConfig(HttpUtils.createBaseParams()) }, queryAIConfigListener::onFailure) {
            val config = it.data ?: AiAssistantConfigResponse()
            // The config is cached before the listener runs, so getAiAssistantConfig already
            // returns it inside onSuccess.
            aiAssistantConfig = config
            queryAIConfigListener.onSuccess(config)
        }
    }

    override fun queryDeviceP2pPwd(lifecycleOwner: LifecycleOwner?, uid: String, deviceMakerListener: DeviceMarker) {
        // Unlike most calls here, this does not go through request. It launches in the scope
        // directly, and reporting to the listener is left to the suspend queryDeviceP2pPwd it
        // calls.
        val params = HttpUtils.createBaseParams(uid)
        lifecycleOwner.coroutineScope.launch {
            queryDeviceP2pPwd(params, deviceMakerListener)
        }
    }

    override fun queryVoicePacket(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        deviceType: String,
        onlineState: Int,
        queryVoicePacketListener: QueryVoicePacketListener
    ) {
        // This launches the same way as the P2P query; the four arguments go on unchanged, and no
        // params map is built here.
        lifecycleOwner.coroutineScope.launch {
            queryVoicePacket(deviceId, deviceType, onlineState, queryVoicePacketListener)
        }
    }

    override fun fetchPhoneMqttParams(lifecycleOwner: LifecycleOwner?, phoneMqttParamsResultListener: PhoneMqttParamsResultListener) {
        lifecycleOwner.request({ api.assignUserCluster(HttpUtils.createBaseParams()) }, phoneMqttParamsResultListener::onFailure) {
            // A missing cluster assignment reports a default UserMqttInfoBean.
            phoneMqttParamsResultListener.onSuccess(it.data ?: UserMqttInfoBean())
        }
    }

    /**
     * The habits that come back are kept in UserHabitCache too.
     */
    override fun fetchUserHabits(lifecycleOwner: LifecycleOwner?, deviceIds: List<String>, userHabitsResultListener: UserHabitsResultListener) {
        val params = HttpUtils.createBaseParamsWithDeviceList(deviceIds)
        lifecycleOwner.request({ api.queryUserHabits(params) }, userHabitsResultListener::onFailure) {
            val habits = it.data ?: emptyList()
            // putAll runs before the listener, so the cache has already been given these habits
            // when onSuccess is called.
            UserHabitCache.putAll(habits)
            userHabitsResultListener.onSuccess(habits)
        }
    }

    override fun reportUserHabits(
        lifecycleOwner: LifecycleOwner?,
        userHabitInfoBean: UserHabitInfoBean,
        reportUserHabitsResultListener: ReportUserHabitsResultListener
    ) {
        val params = HttpUtils.createBaseParams(userHabitInfoBean.device_id)
        // Null habit fields go out as empty strings; the device id is sent both through
        // createBaseParams and under its own key.
        params["habit_name"] = userHabitInfoBean.habit_name ?: ""
        params["habit_value"] = userHabitInfoBean.habit_value ?: ""
        params["habit_level"] = userHabitInfoBean.habit_level ?: ""
        params["device_id"] = userHabitInfoBean.device_id ?: ""
        lifecycleOwner.request({ reportUserHabitsResult(params) }, reportUserHabitsResultListener::onFailure) {
            // The cache takes the reported bean only after the server accepted it; on failure the
            // cache is left untouched.
            UserHabitCache.put(userHabitInfoBean)
            reportUserHabitsResultListener.onSuccess()
        }
    }

    override fun fetchBannerSwitch(lifecycleOwner: LifecycleOwner?, bannerSwitchResultListener: BannerSwitchResultListener) {
        lifecycleOwner.request({ api.getBannerSwitch(HttpUtils.createBaseParams()) }, bannerSwitchResultListener::onFailure) {
            bannerSwitchResultListener.onSuccess(it.data ?: BannerSwitchBean())
        }
    }

    override fun queryDeviceAccessProgress(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        taskId: String,
        queryProgressListener: QueryProgressListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["task_id"] = taskId
        // This overload sends only the task id, uses the first progress route and gives the
        // listener the response as it is.
        lifecycleOwner.request({ queryDeviceAccessProgressCallResult1(params) }, queryProgressListener::onFailure) {
            queryProgressListener.onSuccess(it)
        }
    }

    override fun queryDeviceAccessProgress(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        taskId: String,
        hiddenDeviceId: String,
        queryProgressListener: QueryProgressListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["task_id"] = taskId
        // This matches the overload above plus hidden_device_id, and it goes to the second
        // progress route.
        params["hidden_device_id"] = hiddenDeviceId
        lifecycleOwner.request({ queryDeviceAccessProgressCallResult2(params) }, queryProgressListener::onFailure) {
            queryProgressListener.onSuccess(it)
        }
    }

    override fun fetchCallInfo(lifecycleOwner: LifecycleOwner?, deviceId: String, callInfoResultListener: CallInfoResultListener) {
        lifecycleOwner.request({ api.queryCallInfo(HttpUtils.createBaseParams(deviceId)) }, callInfoResultListener::onFailure) {
            callInfoResultListener.onSuccess(it.data ?: CallInfoBean())
        }
    }

    override fun fetchNotice(lifecycleOwner: LifecycleOwner?, noticeResultListener: NoticeResultListener) {
        lifecycleOwner.request({ api.queryNotice(HttpUtils.createBaseParams()) }, noticeResultListener::onFailure) {
            // The bean comes from the notice field rather than data, defaulting to an empty
            // NoticeBean.
            noticeResultListener.onSuccess(it.notice ?: NoticeBean())
        }
    }

    override fun claimFlowPkg(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        iccid: String,
        claimFlowPkgResultListener: ClaimFlowPkgResultListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["iccid"] = iccid
        lifecycleOwner.request({ api.claimFlowPackage(params) }, claimFlowPkgResultListener::onFailure) {
            claimFlowPkgResultListener.onSuccess()
        }
    }

    /**
     * The platform answers with the upgrade tasks of the device; its main-firmware task says whether
     * a newer package exists.
     */
    override fun checkFirmwareUpdate(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        versionId: String,
        checkFirmwareUpdateListener: CheckFirmwareUpdateListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["device_id"] = deviceId
        params["device_version"] = versionId
        // The decoded response here is a list of upgrade tasks, not a single record.
        lifecycleOwner.request({ api.getUpgradeConfig(params) }, checkFirmwareUpdateListener::onFailure) { tasks ->
            val task = tasks.firstOrNull { it.deviceId == null || it.deviceId == deviceId }
            val main = task?.mainUpgrade
            // hasNew is true only when hasPackage is exactly true, and forceUpdate only when
            // forceFlag equals "Y"; any other value or null gives false.
            checkFirmwareUpdateListener.onSuccess(
                FirmwareUpdateInfo(
                    hasNew = main?.hasPackage == true,
                    deviceId = deviceId,
                    currentVersion = task?.deviceVersion ?: versionId,
                    targetVersion = main?.targetVersion,
                    url = main?.url,
                    md5 = main?.md5,
                    sha256 = main?.sha256,
                    forceUpdate = main?.forceFlag == "Y",
                    remark = main?.remark
                )
            )
        }
    }

    override fun getDeviceSettings(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        deviceSettingResultListener: DeviceSettingResultListener
    ) {
        lifecycleOwner.request({ api.queryDeviceSettings(HttpUtils.createBaseParams(deviceId)) }, deviceSettingResultListener::onFailure) {
            // A response without data reports a default DeviceSettingsInfo.
            deviceSettingResultListener.onSuccess(it.data ?: DeviceSettingsInfo())
        }
    }

    /**
     * This returns only what queryAIConfig last stored; it makes no request.
     */
    override fun getAiAssistantConfig(): AiAssistantConfigResponse? = aiAssistantConfig

    override fun clearAiAssistantConfig() {
        // Only the cached value is dropped; the next successful queryAIConfig fills it again.
        aiAssistantConfig = null
    }

    override fun getBannerDetails(lifecycleOwner: LifecycleOwner?, bannerDetailResultListener: BannerDetailResultListener) {
        lifecycleOwner.request({ api.getBannerDetails(HttpUtils.createBaseParams()) }, bannerDetailResultListener::onFailure) {
            // Unlike the other fetches, data is passed on as it is, so it may be null.
            bannerDetailResultListener.onSuccess(it.data)
        }
    }

    override fun modifyDeviceAliasName(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        aliasName: String,
        modifyDeviceAliasName: ModifyDeviceAliasNameListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        params["alias_name"] = aliasName
        lifecycleOwner.request({ api.modifyDeviceAliasName(params) }, modifyDeviceAliasName::onFailure) {
            modifyDeviceAliasName.onSuccess()
        }
    }

    override fun modifyDeviceAliasName(deviceId: String, aliasName: String, modifyDeviceAliasName: ModifyDeviceAliasNameListener) =
        modifyDeviceAliasName(null, deviceId, aliasName, modifyDeviceAliasName)
}
