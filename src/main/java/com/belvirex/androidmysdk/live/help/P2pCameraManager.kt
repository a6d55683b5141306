/*
 * Caches IOTC cameras for Belvirex devices, keyed by deviceId. addCameraMap hands RTC devices to
 * RtcCameraManager and ignores other non-Belvirex devices. For Belvirex devices it either
 * refreshes the cached MYCamera in place from the device info or builds a new one, then stores it.
 * Lookups, removals and replacements all go through the same ConcurrentHashMap.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * @Description:   管理摄像头
 */
internal object P2pCameraManager {
    private val TAG = LogConstant.getTAGName(P2pCameraManager::class.simpleName)
    /**
     * Holds only Belvirex (IOTC) cameras, keyed by deviceId.
     */
    private var mCameraMap: ConcurrentHashMap<String, MYCamera> = ConcurrentHashMap<String, MYCamera>()

    fun addCameraMap(myDeviceInfo: MYDeviceInfo) {
        // The RTC check comes first, so a device flagged as both RTC and Belvirex is never cached
        // here.
        if (myDeviceInfo.isRTCDevice) {
            // RTC devices are kept by RtcCameraManager
            RtcCameraManager.getCamera(myDeviceInfo)

            return
        }
        // Devices that are neither RTC nor Belvirex are not stored.
        if (!myDeviceInfo.isBelvirexDevice) {
            return
        }

        // An existing camera is updated in place, so the put below stores the same instance; only
        // a missing entry creates a new MYCamera.
        val myCamera = getCameraById(myDeviceInfo.deviceId)?.apply {
            this.deviceId = myDeviceInfo.deviceId
            this.deviceName = myDeviceInfo.deviceName
            setServicePassword(myDeviceInfo.servicePassword)
            setP2pPasswordField(myDeviceInfo.p2pPasswordField)
            this.deviceModel = myDeviceInfo.deviceModel
            this.lowPowerDevice = myDeviceInfo.lowPowerDevice
            this.deviceType = myDeviceInfo.deviceType
            this.isLocalMode = myDeviceInfo.isLocalMode
            this.region = myDeviceInfo.region
            this.deviceProgram = myDeviceInfo.deviceProgram
            this.wakeUpStrategy = myDeviceInfo.wakeUpStrategy
            this.preConnect = myDeviceInfo.preConnect

        } ?: MYCamera(
            deviceId = myDeviceInfo.deviceId,
            deviceName = myDeviceInfo.deviceName,
            devicePassword = myDeviceInfo.servicePassword,
            deviceModel = myDeviceInfo.deviceModel,
            lowPowerDevice = myDeviceInfo.lowPowerDevice,
            deviceType = myDeviceInfo.deviceType,
            isLocalMode = myDeviceInfo.isLocalMode,
            region = myDeviceInfo.region,
            deviceProgram = myDeviceInfo.deviceProgram,
            wakeUpStrategy = myDeviceInfo.wakeUpStrategy,
            preConnect = myDeviceInfo.preConnect,
            p2pPassword = myDeviceInfo.p2pPasswordField

        )
        mCameraMap[myDeviceInfo.deviceId] = myCamera
        LogUtils.i(TAG, "addCamera, camera count:" + mCameraMap.size)
    }

    fun disConnectAllDisconnect() {
        // Closes every session through CameraSessionManager; the camera map itself is left
        // unchanged.
        CameraSessionManager.getInstance().disConnectAllSessions()
    }

    fun getCameraById(deviceId: String?): MYCamera? {
        // A null id logs and returns null, since ConcurrentHashMap rejects null keys.
        deviceId ?: run {
            LogUtils.i(TAG, "deviceId is null")
            return null
        }
        return mCameraMap[deviceId]
    }

    fun removeCameraById(deviceId: String) {
        mCameraMap.remove(deviceId)
    }

    fun updateCamera(myCamera: MYCamera) {
        // Overwrites any camera under the same deviceId, without the RTC or Belvirex checks done
        // in addCameraMap.
        mCameraMap[myCamera.deviceId] = myCamera
    }

}
