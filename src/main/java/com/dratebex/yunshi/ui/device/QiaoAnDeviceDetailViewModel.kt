/*
 * Drives a camera detail screen by merging the cached device-list entry (cameraDeviceModel) with
 * device info fetched from the SDK, and rebuilding one immutable state object from both in
 * updateState. init must run first: it subscribes to device-list updates and calls refresh, which
 * also creates the setting service that reboot and PTZ calibration use. The click handlers open
 * activities with the uid in the "device" extra, and some of them first check online status or
 * management permission. Reboot and calibration each pair an SDK callback with a timeout
 * coroutine, and a counter lets only the newest request's callback or timeout act. Removal either
 * deletes the device on the backend and then unbinds it in the SDK, or deletes a shared device,
 * depending on permission.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.model.device.resolveQiaoAnCloudStorageStatus
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.QiaoAnMqttSupport
import com.dratebex.yunshi.ui.share.ShareContactActivity
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateResp
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.androidmysdk.util.DeviceUtils
import com.belvirex.service.PublicService
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.UnbindDeviceListener
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 巧安摄像头详情页的 ViewModel。
 */
@HiltViewModel
class QiaoAnDeviceDetailViewModel @Inject constructor(
    private val repository: NetRepository,
) : DeviceBaseViewModel() {
    /**
     * Compose-observable screen state, written only inside this class; every change assigns a copy
     * so observers see a new value.
     */
    var state by mutableStateOf(QiaoAnDeviceDetailState())
        private set

    /**
     * Stays null until refresh or ensureSettingService produces it; only the calibration path
     * tries to load it on demand, while reboot just reports it missing.
     */
    private var settingService: MYSettingInterface? = null
    private var myDeviceInfo: MYDeviceInfo? = null
    private var qiaoAnDeviceInfo: DeviceInfo? = null
    /**
     * Incremented for each reboot attempt; the callback and the timeout compare the id they
     * captured against it, so results from an older attempt are ignored.
     */
    private var rebootRequestId = 0
    /**
     * Works like rebootRequestId for calibration, but the timeout also increments it, so a result
     * that arrives after the timeout no longer matches.
     */
    private var ptzCalibrateSessionId = 0
    private var rebootTimeoutJob: Job? = null
    private var ptzCalibrateTimeoutJob: Job? = null
    /**
     * Holds the active calibration callback until a final result, a failure or the timeout clears
     * it.
     */
    private var ptzCalibrateListener: PtzCalibrateListener? = null

    /** 仅当本地设备类型为巧安（100）时刷新界面状态。 */
    private fun updateFromLocalCameraModel(model: CameraDeviceModel?) {
        // Device-list updates for other device types leave the state untouched.
        if (model != null && model.deviceModel.device_type == 100) {
            updateState()
        }
    }

    /**
     * Each field takes the first usable source: backend list data, then SDK info, then the
     * previous state or a default.
     */
    private fun updateState() {
        val deviceModel = cameraDeviceModel?.deviceModel
        val sdkInfo = qiaoAnDeviceInfo?.belvirexDeviceInfo
        val cameraModel = cameraDeviceModel?.cameraModel

        // Blank names count as missing, e.g. a backend name of " " with SDK nickname "Door" yields
        // "Door"; if both are empty, the name already on screen is kept.
        val deviceName = deviceModel?.device_name
            .takeIf { !it.isNullOrBlank() }
            ?: sdkInfo?.nickName.takeIf { !it.isNullOrBlank() }
            ?: state.deviceName

        // The SDK flag is trimmed and lowercased, so " TRUE " counts as 4G; a null flag yields
        // null, which is not in the set, leaving the cached cameraType == 1 as the only other way
        // to get 4G.
        val is4g = qiaoAnDeviceInfo?.whether4GDevice?.trim()?.lowercase() in setOf("1", "true", "4g") ||
            cameraModel?.cameraType == 1
        val qiaoAnStatus = qiaoAnStatusText(sdkInfo?.isOnline, cameraModel?.ddnsStatus)
        val networkRes = if (is4g) R.drawable.icon_4g_none else R.drawable.icon_wifi_none
        // SDK capacity is preferred; otherwise the cached text is parsed, so "85" becomes 85 and
        // later "85%", while "n/a" becomes null and shows as an empty string.
        val battery = qiaoAnDeviceInfo?.capacity
            ?: cameraModel?.batteryLevel?.toIntOrNull()
        val hasCloudStorage = resolveQiaoAnCloudStorageStatus(
            backendHasCloud = deviceModel?.has_cloud_storage ?: 0,
            deviceInfo = qiaoAnDeviceInfo
        )
        val isAdministrator = deviceModel?.permission == "all"
        // Falls back to the uid passed to init while backend data is absent.
        val deviceId = deviceModel?.device_id ?: deviceUid

        // showGuide is recomputed here as well, so every refresh re-reads the persisted guided
        // ids.
        state = state.copy(
            deviceName = deviceName,
            uid = deviceId,
            status = qiaoAnStatus,
            signalIcon = networkRes,
            batteryLevel = battery?.takeIf { it >= 0 }?.let { "$it%" } ?: "",
            permissionText = context.getString(if (isAdministrator) R.string.administrator else R.string.shared_member),
            cloudStorageText = context.getString(if (hasCloudStorage) R.string.activated else R.string.not_activated),
            hasCloudStorage = hasCloudStorage,
            canManageDevice = isAdministrator,
            connectType = context.getString(if (is4g) R.string.network_4g else R.string.wifi),
            showGuide = !OtherConfig.getInstance().guidedDeviceId.contains(deviceUid)
        )
    }

    /**
     * An SDK value of "Y" or "N" (trimmed, any case) decides; the list status decides only when
     * the SDK value is null or blank, e.g. (null, 1) → online but ("x", 1) → offline, and (null,
     * null) → offline.
     */
    private fun qiaoAnStatusText(sdkOnlineStatus: String?, listStatus: Int?): String {
        val isOnline = when {
            sdkOnlineStatus?.trim().equals("Y", ignoreCase = true) -> true
            sdkOnlineStatus?.trim().equals("N", ignoreCase = true) -> false
            sdkOnlineStatus.isNullOrBlank() && listStatus != null -> listStatus == 1
            else -> false
        }
        return if (isOnline) {
            context.getString(R.string.device_status_online)
        } else {
            context.getString(R.string.device_status_offline)
        }
    }

    /**
     * Runs once per screen with the device uid; the collector below runs until viewModelScope is
     * cancelled.
     */
    override fun init(uid: String) {
        super.init(uid)
        updateGuideState()

        viewModelScope.launch {
            // Each emission re-reads this uid's entry from DeviceProvider rather than using the
            // emitted value.
            DeviceProvider.getInstance().deviceListChannel.collect {
                cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(uid)
                updateFromLocalCameraModel(cameraDeviceModel)
            }
        }

        // Shows whatever cached entry is available before the network refresh finishes.
        updateFromLocalCameraModel(cameraDeviceModel)
        refresh()
    }

    /** 刷新巧安设备详情，详情缺少设备信息时再单独请求设备信息。 */
    fun refresh() {
        // Copied once so the launched coroutine uses the uid seen when refresh was called.
        val deviceUid = this.deviceUid
        if (deviceUid.isBlank()) {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }

        showLoading()
        viewModelScope.launch {
            // runCatching turns any thrown error into null, so a failed request goes on to the
            // fallback instead of ending the coroutine.
            val detailInfo = runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceUid)
            }.getOrNull()
            // The separate device-info request is made only when the detail is missing or lacks
            // list info.
            val deviceListInfo = detailInfo?.deviceListInfo
                ?: runCatching {
                    MyOpenSdkProvider.requestQiaoAnDeviceInfo(deviceUid)
                }.getOrNull()

            // If both requests fail, state is still rebuilt from the cached list entry so the
            // screen is not left blank.
            if (detailInfo == null && deviceListInfo == null) {
                dismissDialog()
                showToast(context.getString(R.string.get_device_info_failed))
                updateState()
                return@launch
            }

            dismissDialog()
            // Can be null even when the detail succeeded, if the detail had no list info and the
            // fallback request failed.
            qiaoAnDeviceInfo = deviceListInfo
            // The detail is converted in preference to the list info.
            myDeviceInfo = if (detailInfo != null) {
                DeviceUtils.tranMYDeviceInfo(detailInfo)
            } else {
                deviceListInfo?.let { DeviceUtils.tranMYDeviceInfo(it) }
            }
            // The camera's commands go over MQTT, so its cluster is connected first, as the
            // settings pages do (QiaoAnSettingSupport.load).
            myDeviceInfo?.let { info -> runCatching { QiaoAnMqttSupport.ensureConnected(info) } }
            // A null myDeviceInfo leaves settingService null; calibration can recover later
            // through ensureSettingService.
            settingService = myDeviceInfo?.let(LiveServiceFactory::getSettingService)

            updateState()
        }
    }

    /** 打开巧安设备信息页。 */
    fun onDeviceInfoClick() {
        // A blank uid makes the click do nothing; FLAG_ACTIVITY_NEW_TASK lets startActivity work
        // when context is not an Activity.
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnDeviceInfoActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 打开巧安直播页。 */
    fun onLiveClick() {
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnDevicePlayActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 打开巧安消息列表。 */
    fun onMessageClick() {
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnDeviceMessageActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 云回放：未开通时进入购买页，已开通时打开云存储列表。 */
    fun onCloudPlaybackClick() {
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        // Uses hasCloudStorage from the last updateState, so stale data before refresh completes
        // can send the user to the purchase page.
        if (!state.hasCloudStorage) {
            QiaoAnCloudPurchaseActivity.start(context, deviceUid)
            return
        }

        val serviceState = state
        // Empty until refresh or ensureSettingService has filled myDeviceInfo.
        val servicePwd = myDeviceInfo?.servicePassword.orEmpty()
        context.startActivity(
            Intent(context, QiaoAnCloudStorageListActivity::class.java).apply {
                putExtra("device", deviceUid)
                putExtra(
                    "extra_device_name",
                    serviceState.deviceName
                )
                putExtra(
                    "extra_device_pwd",
                    servicePwd
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 打开巧安卡回放列表。 */
    fun onCardPlaybackClick() {
        // The online check comes before the uid check, so an offline device shows the offline
        // toast.
        if (!requireDeviceOnline()) return
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnCardPlaybackActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 分享设备需要管理权限。 */
    fun onShareDeviceClick() {
        // Permission comes from the backend permission field; only "all" counts as administrator.
        if (!state.canManageDevice) {
            showToast(context.getString(R.string.no_operation_permission))
            return
        }
        // Re-reads the guided ids from OtherConfig before leaving the screen.
        updateGuideState()
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, ShareContactActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 设备未被记录为已引导时显示引导。 */
    fun updateGuideState() {
        state = state.copy(showGuide = !OtherConfig.getInstance().guidedDeviceId.contains(deviceUid))
    }

    /** 打开巧安基础功能页。 */
    fun onBaseFunctionClick() {
        // Same online-then-uid gating as card playback.
        if (!requireDeviceOnline()) return
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnDeviceBaseFunctionActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 打开巧安检测设置页。 */
    fun onDetectionSettingClick() {
        if (!requireDeviceOnline()) return
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnDeviceDetectionActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 打开巧安告警声音页。 */
    fun onAlarmSoundClick() {
        if (!requireDeviceOnline()) return
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnAlarmSoundActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 打开巧安智能灭屏页。 */
    fun onScreenOffClick() {
        if (!requireDeviceOnline()) return
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        context.startActivity(
            Intent(context, QiaoAnScreenOffActivity::class.java).apply {
                putExtra("device", deviceUid)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    /** 云台校准需要管理权限且设备在线。 */
    fun onPtzCalibrateClick() {
        // Permission is checked before online status, so a shared member sees the permission toast
        // even when the device is offline.
        if (!state.canManageDevice) {
            showToast(context.getString(R.string.no_operation_permission))
            return
        }
        if (!requireDeviceOnline()) return

        // Confirming runs ptzCalibrate, which closes this dialog itself before doing any work.
        showDialog(
            title = context.getString(R.string.prompt),
            content = context.getString(R.string.ptz_calibration_confirm),
            confirmBtnText = context.getString(R.string.confirm),
            cancelBtnText = context.getString(R.string.cancel),
            onConfirm = ::ptzCalibrate,
            onCancel = ::dismissDialog
        )
    }

    /** 重启需要管理权限且设备在线。 */
    fun onRebootClick() {
        if (!state.canManageDevice) {
            showToast(context.getString(R.string.no_operation_permission))
            return
        }
        if (!requireDeviceOnline()) return

        showDialog(
            title = context.getString(R.string.prompt),
            content = context.getString(R.string.reboot_device_confirm),
            confirmBtnText = context.getString(R.string.confirm),
            cancelBtnText = context.getString(R.string.cancel),
            onConfirm = ::rebootDevice,
            onCancel = ::dismissDialog
        )
    }

    /**
     * Online status is checked again because it may have changed while the confirmation dialog was
     * open.
     */
    private fun rebootDevice() {
        dismissDialog()
        if (!requireDeviceOnline()) return
        val currentSettingService = settingService
        if (currentSettingService == null) {
            showToast(context.getString(R.string.setting_service_not_initialized))
            return
        }

        showLoading(context.getString(R.string.rebooting))
        // Captured by both the timeout and the callback below to detect a newer attempt.
        val requestId = ++rebootRequestId
        // Only one reboot timeout is pending at a time.
        rebootTimeoutJob?.cancel()
        rebootTimeoutJob = viewModelScope.launch {
            delay(REBOOT_TIMEOUT_MS)
            // A result cancels this job instead of changing the id, so the check only skips when a
            // newer reboot has started.
            if (requestId != rebootRequestId) return@launch
            rebootTimeoutJob = null
            dismissDialog()
            showToast(context.getString(R.string.reboot_timeout))
        }

        // runCatching only catches errors thrown synchronously by the call; a reply comes through
        // the listener.
        runCatching {
            currentSettingService.rebootCameraSystem(null, object : RebootCameraListener {
                override fun getResultData(bean: RebootCameraResp) {
                    if (requestId != rebootRequestId) return
                    rebootTimeoutJob?.cancel()
                    rebootTimeoutJob = null
                    dismissDialog()
                    showToast(context.getString(R.string.reboot_command_sent))
                }
            })
        }.onFailure { throwable ->
            if (requestId != rebootRequestId) return
            rebootTimeoutJob?.cancel()
            rebootTimeoutJob = null
            dismissDialog()
            // The exception message is shown when present, the generic restart-failed text
            // otherwise.
            showToast(throwable.message ?: context.getString(R.string.restart_failed))
        }
    }

    private fun ptzCalibrate() {
        dismissDialog()
        if (!requireDeviceOnline()) return
        // Loading is shown before the service lookup because ensureSettingService may suspend
        // while loading settings.
        showLoading(context.getString(R.string.ptz_calibrating))

        viewModelScope.launch {
            val currentSettingService = ensureSettingService() ?: run {
                dismissDialog()
                showToast(context.getString(R.string.setting_service_not_initialized))
                return@launch
            }

            // The session id is taken only after a service exists, so a lookup failure does not
            // invalidate a running session.
            val sessionId = ++ptzCalibrateSessionId
            ptzCalibrateTimeoutJob?.cancel()
            ptzCalibrateListener = object : PtzCalibrateListener {
                override fun getResultData(bean: PtzCalibrateResp) {
                    if (sessionId != ptzCalibrateSessionId) return
                    // 0 reports that calibration started and keeps the loading dialog and timeout
                    // running; 1 and 2 end the session with success or failure; other values are
                    // only logged.
                    when (bean.ptz_is_calibrate) {
                        0 -> KLog.i("QiaoAn PTZ calibration started: $bean")
                        1 -> {
                            // The job is cancelled before clearPtzCalibrateState, which only nulls
                            // the field.
                            ptzCalibrateTimeoutJob?.cancel()
                            clearPtzCalibrateState()
                            showToast(context.getString(R.string.ptz_calibration_success))
                        }
                        2 -> {
                            ptzCalibrateTimeoutJob?.cancel()
                            clearPtzCalibrateState()
                            showToast(context.getString(R.string.ptz_calibration_failed))
                        }
                        else -> KLog.i("QiaoAn PTZ calibration callback: $bean")
                    }
                }
            }
            // The timeout starts before the SDK call, so a call that never replies still ends the
            // loading state after 60 s.
            ptzCalibrateTimeoutJob = startPtzCalibrateTimeout(sessionId)

            runCatching {
                currentSettingService.ptzCalibrate(ptzCalibrateListener)
            }.onFailure { throwable ->
                if (sessionId != ptzCalibrateSessionId) return@onFailure
                ptzCalibrateTimeoutJob?.cancel()
                clearPtzCalibrateState()
                showToast(throwable.message ?: context.getString(R.string.ptz_calibration_failed))
            }
        }
    }

    /**
     * When it fires for the current session it increments the counter, e.g. session 3 times out
     * and the counter becomes 4, so a late result carrying 3 is dropped.
     */
    private fun startPtzCalibrateTimeout(sessionId: Int): Job {
        return viewModelScope.launch {
            delay(PTZ_CALIBRATE_TIMEOUT_MS)
            if (sessionId != ptzCalibrateSessionId) return@launch

            ptzCalibrateSessionId += 1
            clearPtzCalibrateState()
            showToast(context.getString(R.string.ptz_calibration_timeout))
        }
    }

    /**
     * Does not cancel the timeout job; callers cancel it first, and the timeout itself calls this
     * from inside the job.
     */
    private fun clearPtzCalibrateState() {
        dismissDialog()
        ptzCalibrateTimeoutJob = null
        ptzCalibrateListener = null
    }

    /**
     * Returns the cached service when present; otherwise loads settings through
     * QiaoAnSettingSupport, shows any error message, and stores the loaded fields even if the
     * service is still null.
     */
    private suspend fun ensureSettingService(): MYSettingInterface? {
        settingService?.let { return it }
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return null
        // This local context shadows the ViewModel's context until the end of the method.
        val context = QiaoAnSettingSupport.load(deviceUid)
        val errorMessage = context.errorMessage
        if (!errorMessage.isNullOrBlank()) {
            showToast(errorMessage)
        }
        qiaoAnDeviceInfo = context.deviceInfo
        myDeviceInfo = context.myDeviceInfo
        settingService = context.settingService
        // Rebuilds state because the device info may have changed online status or cloud storage.
        updateState()
        return settingService
    }

    /**
     * Shows the offline toast as a side effect, so callers only need to return on false.
     */
    private fun requireDeviceOnline(): Boolean {
        if (isDeviceOnline()) return true
        showToast(context.getString(R.string.device_offline))
        return false
    }

    /**
     * Uses the same Y/N/blank rule as qiaoAnStatusText, so the shown status and this gate agree
     * only while both stay in step.
     */
    private fun isDeviceOnline(): Boolean {
        val onlineStatus = qiaoAnDeviceInfo?.belvirexDeviceInfo?.isOnline?.trim()
        return when {
            onlineStatus.equals("Y", ignoreCase = true) -> true
            onlineStatus.equals("N", ignoreCase = true) -> false
            onlineStatus.isNullOrBlank() -> cameraDeviceModel?.cameraModel?.ddnsStatus == 1
            else -> false
        }
    }

    /**
     * Stops pending timeouts so their toasts and dialog calls do not run after the screen is gone.
     */
    override fun onCleared() {
        ptzCalibrateTimeoutJob?.cancel()
        rebootTimeoutJob?.cancel()
        super.onCleared()
    }

    /**
     * Offered to every user; removeDevice picks the owner or shared-member path.
     */
    fun onRemoveDeviceClick() {
        showDialog(
            title = context.getString(R.string.prompt),
            content = context.getString(R.string.remove_current_device_confirm),
            confirmBtnText = context.getString(R.string.remove_device),
            cancelBtnText = context.getString(R.string.cancel),
            onConfirm = ::removeDevice,
            onCancel = ::dismissDialog
        )
    }

    private fun removeDevice() {
        val deviceUid = this.deviceUid.takeIf { it.isNotBlank() } ?: return
        // Non-administrators only delete their share instead of removing the device.
        if (!state.canManageDevice) {
            removeSharedDevice(deviceUid)
            return
        }
        showLoading()
        viewModelScope.launch {
            // For administrators the backend removal runs first and the SDK unbind only after it
            // succeeds, and the loading dialog stays until the unbind callback.
            requestFlow(
                requestCall = { repository.removeDevice(deviceUid) },
                errorBlock = { _, message ->
                    dismissDialog()
                    showToast(message ?: context.getString(R.string.remove_device_failed))
                },
                successBlock = {
                    PublicService.deviceInfoService.unbindDevice(
                        deviceUid,
                        object : UnbindDeviceListener {
                            override fun onSuccess() {
                                dismissDialog()
                                // Reloads the device list, broadcasts the removal and closes the
                                // screen, matching the shared-device path.
                                DeviceProvider.getInstance().requestDeviceList()
                                EventProvider.getInstance().sendDeviceRemoveSignal(deviceUid)
                                onBackBtnClick()
                            }

                            override fun onFailure(code: String, message: String) {
                                dismissDialog()
                                showToast(message)
                            }
                        }
                    )
                }
            )
        }
    }

    private fun removeSharedDevice(deviceUid: String) {
        showLoading()
        viewModelScope.launch {
            requestFlow(
                requestCall = { repository.deleteSharedDevice(deviceUid) },
                errorBlock = { _, message ->
                    dismissDialog()
                    showToast(message ?: context.getString(R.string.remove_device_failed))
                },
                successBlock = {
                    dismissDialog()
                    DeviceProvider.getInstance().requestDeviceList()
                    EventProvider.getInstance().sendDeviceRemoveSignal(deviceUid)
                    onBackBtnClick()
                }
            )
        }
    }

    /**
     * Reboot waits 30 s for a reply and calibration waits 60 s before a timeout toast.
     */
    private companion object {
        const val REBOOT_TIMEOUT_MS = 30_000L
        const val PTZ_CALIBRATE_TIMEOUT_MS = 60_000L
    }
}
