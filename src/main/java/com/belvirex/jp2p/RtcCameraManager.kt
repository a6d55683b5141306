/*
 * Keeps one process-wide RtcCamera per device uid in a lazily created map. getCamera(MYDeviceInfo)
 * creates a camera if needed and then copies the current device info onto it on every call. The
 * removal methods disconnect a camera before dropping it, while addDevice and clearCamera only
 * change the map.
 */
package com.belvirex.jp2p

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import kotlin.jvm.JvmStatic

object RtcCameraManager {
    private val cameraDevices: MutableMap<String, RtcCamera> by lazy {
        mutableMapOf<String, RtcCamera>()
    }

    /**
     * 添加设备
     */
    @JvmStatic
    fun addDevice(camera: RtcCamera) {
        // A camera that already has this uid is replaced without being disconnected.
        cameraDevices[camera.uid] = camera
    }

    /**
     * 清空所有连接的RTC设备
     */
    @JvmStatic
    fun clearCamera() {
        // This only empties the map. It does not disconnect any camera.
        cameraDevices.clear()
    }

    private fun createCamera(name: String, uid: String, password: String, cameraType: Int = 0, isGlobalDev: Boolean = false,
                             localMode: Boolean = false, isLowPower: Boolean = false, deviceType: Int = 0): RtcCamera {
        // For an existing uid, only cameraType is updated. The other arguments are ignored.
        val rtcCamera = cameraDevices[uid]
        if (rtcCamera != null) {
            rtcCamera.cameraType = cameraType
            return rtcCamera
        }
        // wakeUpStrategy and deviceModel keep their constructor defaults here.
        // getCamera(MYDeviceInfo) overwrites them afterwards.
        val cameraSession = RtcCamera(name, uid, password, isGlobalDev, localMode = localMode, isLowPower = isLowPower,
                cameraType = cameraType, deviceType = deviceType)
        cameraDevices[uid] = cameraSession
        return cameraSession
    }

    /**
     * 断开所有RTC设备
     */
    @JvmStatic
    fun disconnectAllCamera() {
        // Cameras stay in the map after they are disconnected.
        cameraDevices.forEach {
            it.value.disconnect()
        }
    }

    /**
     * 根据唯一标识符获取在线RTC设备
     * uid 唯一标识符
     */
    @JvmStatic
    fun getCamera(uid: String?): RtcCamera? {
        return if (uid == null) null
        else cameraDevices[uid]
    }

    /**
     * 获取已添加的在线RTC设备数量
     */
    @JvmStatic
    val rtcCameraCount: Int
        get() = cameraDevices.size

    /**
     * 移除指定在线RTC设备
     * cameraSession RtcCamera
     */
    @JvmStatic
    fun removeCamera(cameraSession: RtcCamera) {
        // The camera is disconnected first, then removed by its own uid.
        cameraSession.disconnect()
        cameraDevices.remove(cameraSession.uid)
    }

    @JvmStatic
    fun getCamera(deviceInfo: MYDeviceInfo?): RtcCamera? {
        // Returns null for a null deviceInfo or a null deviceId, before any camera is created.
        val uid = deviceInfo?.deviceId ?: return null
        var rtcCamera = cameraDevices[uid]
        if (rtcCamera == null) {
            rtcCamera = createCamera(
                    deviceInfo.deviceName,
                    uid,
                    deviceInfo.getDevicePassword(),
                    deviceInfo.deviceType.switchRtcCameraType(),
                    deviceInfo.isRtcGlobalDev,
                    deviceInfo.isLocalMode,
                    deviceInfo.lowPowerDevice
            )
            cameraDevices[uid] = rtcCamera
        }
        // These fields are refreshed on every lookup. Connection settings take effect only at the
        // next connect, because start reads them when it builds the args.
        rtcCamera.password = deviceInfo.getDevicePassword()
        rtcCamera.name = deviceInfo.deviceName
        rtcCamera.localMode = deviceInfo.isLocalMode
        rtcCamera.isGlobalDev = deviceInfo.isRtcGlobalDev
        rtcCamera.cameraType = deviceInfo.deviceType.switchRtcCameraType()
        rtcCamera.preConnect = deviceInfo.preConnect
        rtcCamera.isLowPower = deviceInfo.lowPowerDevice
        rtcCamera.wakeUpStrategy = deviceInfo.wakeUpStrategy
        rtcCamera.deviceModel = deviceInfo.deviceModel
        return rtcCamera
    }

    @JvmStatic
    fun removeCamera(uid: String) {
        val rtcCamera = cameraDevices[uid]
        // For an unknown uid, nothing is disconnected and the removal does nothing.
        rtcCamera?.let {
            rtcCamera.disconnect()
        }
        cameraDevices.remove(uid)
    }
}
