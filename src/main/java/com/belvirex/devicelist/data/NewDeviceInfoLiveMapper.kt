/*
 * Converts a NewDeviceInfo into the live SDK's MYDeviceInfo. It copies identity and connection
 * fields and derives type, program, region and wake-up values through LiveDeviceMapper. The
 * private helper decides false pan-tilt control, which together with the binocular lens type
 * selects the device type.
 */
package com.belvirex.devicelist.data

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.util.LiveDeviceMapper

private fun NewDeviceInfo.resolveFalsePtzControl(): Boolean {
    if (!getSoftwareFramework()) {
        return false
    }

    // In local mode, only the feature list decides.
    if (isLocalMode) {
        return isSupportDeviceFeatures("10045")
    }

    val controlSyncFlag = deviceInfo?.falseYuntaiControl
    // A synced flag overrides the feature list: only "Y" is true, so "N" gives false even if the
    // feature is listed.
    return if (controlSyncFlag.isNullOrEmpty()) {
        isSupportDeviceFeatures("false_yuntai_control")
    } else {
        controlSyncFlag == "Y"
    }
}

fun NewDeviceInfo.toMYDeviceInfo(): MYDeviceInfo {
    val binocularLensType: Int = getBinocularLensType()
    val falseYuntaiControl = resolveFalsePtzControl()

    val liveDeviceInfo = MYDeviceInfo().apply {
        deviceName = getNickName()
        deviceId = this@toMYDeviceInfo.getDeviceId()
        servicePassword = getDevicePasswd(false)
        p2pPasswordField = getDevicePasswd(true)
        deviceModel = this@toMYDeviceInfo.getDeviceModel()
        deviceType = LiveDeviceMapper.getBelvirexDeviceType(
            binocularLensType,
            falseYuntaiControl
        )
        isLocalMode = this@toMYDeviceInfo.isLocalMode()
        // An empty version becomes null before the RTC check below.
        xqVersion = this@toMYDeviceInfo.getXqVersion().takeIf { it.isNotEmpty() }

        isRtcGlobalDev = LiveDeviceMapper.isGlobalRtcDevice(xqVersion)
        lowPowerDevice = this@toMYDeviceInfo.isLowPowerDevice()
                || LiveDeviceMapper.doorLock(binocularLensType)
        deviceProgram = LiveDeviceMapper.getDeviceProgram(getSolution(), getP2PType())
        region = LiveDeviceMapper.getRegion(getP2pRegin())
        preConnect = supportPreConnect()

        // Only non-local devices with a non-empty MQTT host get a server URI.
        if (!this@toMYDeviceInfo.isLocalMode) {
            val mqttUrl = this@toMYDeviceInfo.getMqttUrl()
            if (!mqttUrl.isNullOrEmpty()) {
                serverUri = "ssl://$mqttUrl"
            }
        }

        // This is set only when saving; otherwise MYDeviceInfo's own default stays.
        if (LiveDeviceMapper.PowerSavingMode.isSaving(this@toMYDeviceInfo.getPowerSavingMode())) {
            powerSavingMode = true
        }

        wakeUpStrategy = LiveDeviceMapper.getWakeUpStrategy(this@toMYDeviceInfo.getSleepType())
        deviceVersion = this@toMYDeviceInfo.getDeviceVersion()
    }

    return liveDeviceInfo
}
