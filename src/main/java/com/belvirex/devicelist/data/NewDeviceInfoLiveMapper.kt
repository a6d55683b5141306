package com.belvirex.devicelist.data

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.util.LiveDeviceMapper

/**
 * Order matters: no softwareFramework means false, local mode uses feature "10045", otherwise a
 * non-empty synced flag wins over the feature list.
 */
private fun NewDeviceInfo.resolveFalsePtzControl(): Boolean {
    if (!softwareFramework) {
        return false
    }

    if (isLocalMode) {
        return isSupportDeviceFeatures("10045")
    }

    val controlSyncFlag = deviceInfo?.falseYuntaiControl
    return if (controlSyncFlag.isNullOrEmpty()) {
        isSupportDeviceFeatures("false_yuntai_control")
    } else {
        // Only exactly "Y" is true; any other non-empty value is false.
        controlSyncFlag == "Y"
    }
}

fun NewDeviceInfo.toMYDeviceInfo(): MYDeviceInfo {
    val binocularLensType: Int = binocularLensType
    val falseYuntaiControl = resolveFalsePtzControl()

    val liveDeviceInfo = MYDeviceInfo().apply {
        deviceName = nickName
        deviceId = this@toMYDeviceInfo.deviceId
        servicePassword = getDevicePasswd(false)
        p2pPasswordField = getDevicePasswd(true)
        deviceModel = this@toMYDeviceInfo.deviceModel
        deviceType = LiveDeviceMapper.getBelvirexDeviceType(
            binocularLensType,
            falseYuntaiControl
        )
        localMode = isLocalMode
        xqVersion = this@toMYDeviceInfo.xqVersion.takeIf { it.isNotEmpty() }

        // Reads the xqVersion just set above, so an empty version reaches this as null.
        rtcGlobalDev = LiveDeviceMapper.isGlobalRtcDevice(xqVersion)
        lowPowerDevice = this@toMYDeviceInfo.isLowPowerDevice
                || LiveDeviceMapper.doorLock(binocularLensType)
        deviceProgram = LiveDeviceMapper.getDeviceProgram(solution, p2PType)
        region = LiveDeviceMapper.getRegion(p2pRegin)
        preConnect = supportPreConnect()

        // Local devices never get serverUri; others get one only for a non-empty mqttUrl.
        if (!this@toMYDeviceInfo.isLocalMode) {
            val mqttUrl = this@toMYDeviceInfo.mqttUrl
            if (!mqttUrl.isNullOrEmpty()) {
                serverUri = "ssl://$mqttUrl"
            }
        }

        // Only ever sets true; otherwise the field keeps its default.
        if (LiveDeviceMapper.PowerSavingMode.isSaving(this@toMYDeviceInfo.powerSavingMode)) {
            powerSavingMode = true
        }

        wakeUpStrategy = LiveDeviceMapper.getWakeUpStrategy(this@toMYDeviceInfo.sleepType)
        deviceVersion = this@toMYDeviceInfo.deviceVersion
    }

    return liveDeviceInfo
}
