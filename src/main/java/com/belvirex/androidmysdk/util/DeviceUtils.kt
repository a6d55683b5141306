/*
 * Converts device records into MYDeviceInfo objects for the live SDK. The DeviceInfo overload
 * fills the basic fields and, unless in local mode, resolves an MQTT server through
 * resolveMqttUrl. The DeviceInfoDetail overload builds on another overload and then adds
 * power-saving and device-type flags. LiveDeviceMapper turns the raw values into enums.
 */
package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.devicelist.data.toMYDeviceInfo
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail

import kotlin.jvm.JvmStatic

object DeviceUtils {

    @JvmStatic
    fun resolveMqttUrl(mongoClusterId: String?, clusterUrl: String?): String? {
        // A null mongoClusterId is queried as an empty string. When the service returns null or
        // empty, the device's own clusterUrl is used instead, and that may itself be null.
        val serverUri = LiveServiceFactory.mqttService().getMqttUrlByMongoClusterId(mongoClusterId.orEmpty())
        if (serverUri.isNullOrEmpty()) {
            return clusterUrl
        }
        return serverUri
    }

    @JvmStatic
    fun tranMYDeviceInfo(deviceInfo: DeviceInfoDetail?): MYDeviceInfo {
        val deviceListInfo = deviceInfo?.deviceListInfo
        val deviceSettingsInfo = deviceInfo?.deviceSettingsInfo
        val falsePtzControl = deviceInfo?.falsePtzControl ?: false
        // The base object comes from another overload, and powerSavingMode is only ever set to
        // true here. A non-saving mode keeps whatever the base object holds.
        val myDeviceInfo = tranMYDeviceInfo(deviceListInfo)
        val powerSavingMode = deviceSettingsInfo?.properties?.power_saving_mode
        if (LiveDeviceMapper.PowerSavingMode.isSaving(powerSavingMode)) {
            myDeviceInfo.powerSavingMode = true
        }
        // Device type depends on both the lens type and falsePtzControl; for example, lens type 3
        // with falsePtzControl true gives CAMERA_THIRD.
        myDeviceInfo.deviceType = LiveDeviceMapper.getBelvirexDeviceType(deviceListInfo?.binocularLensType, falsePtzControl)
        return myDeviceInfo
    }


    @JvmStatic
    @JvmOverloads
    fun tranMYDeviceInfo(deviceInfo: DeviceInfo?, localMode: Boolean = false): MYDeviceInfo {
        // A null deviceInfo still yields a filled object: empty strings, PROGRAM_TUTK, TUTK_ONLY
        // wake-up, REGION_CN and isRtcGlobalDev false.
        val myDeviceInfo = MYDeviceInfo()
        myDeviceInfo.deviceId = deviceInfo?.uid ?: ""
        myDeviceInfo.deviceName = deviceInfo?.belvirexDeviceInfo?.nickName ?: ""
        myDeviceInfo.servicePassword = deviceInfo?.devicePwd ?: ""
        myDeviceInfo.p2pPasswordField = deviceInfo?.p2pPwd ?: ""
        myDeviceInfo.deviceModel = deviceInfo?.belvirexDeviceInfo?.deviceModel ?: ""

        myDeviceInfo.isLocalMode = localMode
        myDeviceInfo.deviceProgram = LiveDeviceMapper.getDeviceProgram(
            deviceInfo?.solution,
            deviceInfo?.belvirexDeviceInfo?.p2pType
        )
        myDeviceInfo.wakeUpStrategy = LiveDeviceMapper.getWakeUpStrategy(
            deviceInfo?.belvirexDeviceInfo?.sleepType
        )

        myDeviceInfo.lowPowerDevice = deviceInfo?.lowPowerConsumption == true
        myDeviceInfo.region =
            LiveDeviceMapper.getRegion(deviceInfo?.belvirexDeviceInfo?.p2pRegion)
        myDeviceInfo.preConnect = deviceInfo?.preConnect ?: false
        myDeviceInfo.clusterId = deviceInfo?.clusterId
        myDeviceInfo.mongoClusterId = deviceInfo?.mongoClusterId

        if (!localMode) {
            val clusterUrl = resolveMqttUrl(myDeviceInfo.mongoClusterId, deviceInfo?.clusterUrl)
            if (!clusterUrl.isNullOrEmpty() && clusterUrl.isNotEmpty()) {
                myDeviceInfo.serverUri = "ssl://$clusterUrl"
            }
        }

        myDeviceInfo.deviceVersion = deviceInfo?.deviceVersion
        myDeviceInfo.xqVersion = deviceInfo?.belvirexDeviceInfo?.xqVersion
        myDeviceInfo.isRtcGlobalDev = LiveDeviceMapper.isGlobalRtcDevice(myDeviceInfo.xqVersion)

        return myDeviceInfo
    }

    @JvmStatic
    fun tranMYDeviceInfo(deviceInfo: NewDeviceInfo?): MYDeviceInfo {
        // A null NewDeviceInfo yields a default MYDeviceInfo rather than null.
        return deviceInfo?.toMYDeviceInfo() ?: MYDeviceInfo()
    }
}
