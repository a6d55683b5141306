/*
 * Runs a firmware upgrade for one device and exposes its progress as Compose state. init loads the
 * device's setting context, picks a current version and asks the public device service whether a
 * newer package exists, filling state from the reply. startUpgrade checks for a package and for
 * "all" permission before executeUpgrade sends the command through the setting service and arms a
 * 30-second watchdog. A result code of 0 replaces the watchdog with a 140-second progress loop
 * that polls for completion, and finishUpgrade ends the success, failure and timeout paths that
 * follow the command. init must finish loading before startUpgrade can pass its checks.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.PublicService
import com.belvirex.service.device.CheckFirmwareUpdateListener
import com.belvirex.service.device.FirmwareUpdateInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QiaoAnFirmwareUpgradeViewModel : BaseViewModel() {
    /**
     * Replaced only through copy inside this class, so each change is a new value that Compose can
     * observe.
     */
    var state by mutableStateOf(QiaoAnFirmwareUpgradeState())
        private set

    private var deviceUid: String = ""
    private var settingService: MYSettingInterface? = null
    /**
     * Holds either the command watchdog or the progress loop; each launch cancels the previous job
     * first, so at most one of them stays active.
     */
    private var upgradeJob: Job? = null

    fun init(uid: String) {
        deviceUid = uid
        // The uid is stored even when blank, but loading stops here, so settingService stays null
        // and hasPackage stays false.
        if (uid.isBlank()) {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }

        viewModelScope.launch {
            showLoading(context.getString(R.string.getting_device_info))
            val settingContext = QiaoAnSettingSupport.load(uid)
            settingService = settingContext.settingService
            // The device-info version wins unless blank, then the other version, then empty; for
            // example, "" and "1.2" give "1.2".
            val deviceVersion = settingContext.deviceInfo?.deviceVersion
                ?.ifBlank { null }
                ?: settingContext.myDeviceInfo?.deviceVersion
                ?: ""
            state = state.copy(
                deviceVersion = deviceVersion,
                firmwareVersion = deviceVersion,
                isSettingReady = settingService != null
            )
            // The loading dialog is closed here on failure; on success the firmware-check
            // callbacks close it.
            if (settingService == null) {
                dismissDialog()
                showToast(context.getString(R.string.get_device_info_failed))
                return@launch
            }
            requestFirmwareInfo(deviceVersion)
        }
    }

    fun startUpgrade() {
        if (!state.hasPackage) {
            showToast(context.getString(R.string.no_firmware_upgrade_available))
            return
        }
        val deviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)?.deviceModel
        // A missing device or model yields null, which also fails this exact comparison with
        // "all".
        if (deviceModel?.permission != "all") {
            showToast(context.getString(R.string.no_operation_permission))
            return
        }
        executeUpgrade()
    }

    private fun requestFirmwareInfo(currentVersion: String) {
        PublicService.deviceInfoService.checkFirmwareUpdate(
            null,
            deviceUid,
            currentVersion,
            object : CheckFirmwareUpdateListener {
                override fun onSuccess(info: FirmwareUpdateInfo) {
                    dismissDialog()
                    updateFirmwareInfo(info)
                }

                override fun onFailure(code: String, message: String) {
                    dismissDialog()
                    showToast(message.ifBlank { context.getString(R.string.get_device_info_failed) })
                }
            }
        )
    }

    /**
     * hasNew alone sets hasPackage, canUpgrade and the progress text; a blank or null
     * currentVersion keeps the versions already in state.
     */
    private fun updateFirmwareInfo(info: FirmwareUpdateInfo) {
        val hasPackage = info.hasNew
        state = state.copy(
            deviceVersion = info.currentVersion?.ifBlank { null } ?: state.deviceVersion,
            hasPackage = hasPackage,
            hasPackageText = packageText(hasPackage),
            targetVersion = info.targetVersion.orEmpty(),
            url = info.url.orEmpty(),
            md5 = info.md5.orEmpty(),
            sha256 = info.sha256.orEmpty(),
            forceFlag = if (info.forceUpdate) "Y" else "N",
            remark = info.remark.orEmpty(),
            updateSize = "--",
            firmwareVersion = info.currentVersion?.ifBlank { null } ?: state.firmwareVersion,
            progressText = if (hasPackage) info.targetVersion.orEmpty() else context.getString(R.string.no_updates),
            latestVersion = info.targetVersion.orEmpty(),
            canUpgrade = hasPackage
        )
    }

    private fun packageText(hasPackage: Boolean): String {
        return context.getString(if (hasPackage) R.string.yes else R.string.no)
    }

    private fun executeUpgrade() {
        val service = settingService
        if (service == null) {
            showToast(context.getString(R.string.get_device_info_failed))
            return
        }
        // The command needs url, targetVersion and md5; sha256 is kept in state but not sent.
        if (state.url.isBlank() || state.targetVersion.isBlank() || state.md5.isBlank()) {
            showToast(context.getString(R.string.get_device_info_failed))
            return
        }

        showLoading(context.getString(R.string.upgrade_started))
        state = state.copy(
            upgrading = true,
            progress = 0,
            progressText = context.getString(R.string.upgrade_started)
        )
        service.updateFirmwareVersion(
            state.url,
            state.targetVersion,
            state.md5,
            "",
            null,
            object : UpdateFirmwareListener {
                override fun getResultData(resultCode: Int) {
                    // Code 0 means the device accepted the command, 1 means it had nothing to
                    // apply, and any other code counts as a failure.
                    when (resultCode) {
                        0 -> startUpgradeProgress()
                        1 -> finishUpgrade(false, context.getString(R.string.no_updates))
                        else -> finishUpgrade(false, context.getString(R.string.device_update_failed))
                    }
                }
            }
        )
        upgradeJob?.cancel()
        // The watchdog waits 30 × 1000 = 30,000 ms; a result code of 0 cancels it by starting the
        // progress loop, otherwise a still-running upgrade ends as a timeout.
        upgradeJob = viewModelScope.launch {
            delay(UPGRADE_COMMAND_TIMEOUT_SECONDS * 1000L)
            if (state.upgrading) {
                finishUpgrade(false, context.getString(R.string.upgrade_timeout))
            }
        }
    }

    private fun startUpgradeProgress() {
        upgradeJob?.cancel()
        upgradeJob = viewModelScope.launch {
            // Each pass waits one second and stops early once upgrading turns false, for example
            // after finishUpgrade.
            repeat(UPGRADE_TIMEOUT_SECONDS) { index ->
                delay(1000)
                if (!state.upgrading) return@launch
                val seconds = index + 1
                // Progress stays below 100 until the device reports the new version.
                val progress = (seconds * 99 / UPGRADE_TIMEOUT_SECONDS).coerceAtMost(99)
                state = state.copy(
                    progress = progress,
                    progressText = context.getString(R.string.upgrading)
                )
                // Checks run at seconds 30, 35, … 140, which makes 23 polls.
                if (seconds >= CHECK_AFTER_SECONDS && seconds % CHECK_INTERVAL_SECONDS == 0) {
                    checkUpgradeCompleted()
                }
            }
            // Reached only when all 140 seconds pass without a confirmed version.
            if (state.upgrading) {
                finishUpgrade(false, context.getString(R.string.upgrade_timeout))
            }
        }
    }

    /**
     * Sends the target version as the current one, so a reply with hasNew false means the service
     * has nothing newer than that target.
     */
    private fun checkUpgradeCompleted() {
        PublicService.deviceInfoService.checkFirmwareUpdate(
            null,
            deviceUid,
            state.targetVersion,
            object : CheckFirmwareUpdateListener {
                override fun onSuccess(info: FirmwareUpdateInfo) {
                    // The check sends the target version as the current one. Success is declared
                    // only when the service reports nothing newer than that version and the device
                    // itself reports the target version while the upgrade is still running.
                    if (state.upgrading && !info.hasNew) {
                        // This coroutine is not kept in upgradeJob, so finishUpgrade does not
                        // cancel it; the upgrading check after the load guards against a finish
                        // that happened in the meantime.
                        viewModelScope.launch {
                            val settingContext = QiaoAnSettingSupport.load(deviceUid)
                            val reportedVersion = settingContext.deviceInfo?.deviceVersion
                                ?.ifBlank { null }
                                ?: settingContext.myDeviceInfo?.deviceVersion
                                ?: ""
                            if (state.upgrading && reportedVersion.isNotBlank() &&
                                reportedVersion == state.targetVersion
                            ) {
                                finishUpgrade(true)
                            }
                        }
                    }
                }

                // Failures are ignored; the next poll five seconds later tries again.
                override fun onFailure(code: String, message: String) = Unit
            }
        )
    }

    /**
     * A null message means success, which sets progress to 100; failures keep the last progress
     * value so the bar stops where it was.
     */
    private fun finishUpgrade(success: Boolean, message: String? = null) {
        upgradeJob?.cancel()
        state = state.copy(
            upgrading = false,
            progress = if (success) 100 else state.progress,
            progressText = message ?: context.getString(R.string.upgrade_success)
        )
        dismissDialog()
        showToast(message ?: context.getString(R.string.upgrade_success))
    }

    override fun onCleared() {
        // Stops the watchdog or progress loop so it cannot update state after the ViewModel is
        // cleared.
        upgradeJob?.cancel()
        super.onCleared()
    }

    /**
     * All values are in seconds; the check constants control when polling starts and how often it
     * repeats inside the progress loop.
     */
    private companion object {
        const val UPGRADE_TIMEOUT_SECONDS = 140
        const val UPGRADE_COMMAND_TIMEOUT_SECONDS = 30
        const val CHECK_AFTER_SECONDS = 30
        const val CHECK_INTERVAL_SECONDS = 5
    }
}
