/*
 * Declares a service contract for playing live video from several devices across a shared list of
 * monitors. The setters take an origin device, the monitor list and an event listener. Devices are
 * then added or removed, and playback runs either per device or for all devices at once. Lookup
 * methods map between devices, monitors and channels. Filters, PTZ, capture, definition, sound and
 * intercom are addressed per device, often with an avChannel, and asynchronous results return
 * through listener arguments.
 */
package com.belvirex.androidmysdk.live.iface

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.listener.FourCameraEventListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

interface FourCameraServiceInterface {
    fun setOriginDevice(device: MYDeviceInfo?)
    fun setFourMonitors(monitors: List<MYVideoMonitor?>?)
    fun setFourCameraEventListener(listener: FourCameraEventListener?)

    /**
     * The device list is non-null and mutable, while the monitor and channel lookups below may
     * return null.
     */
    fun getDeviceList(): MutableList<MYDeviceInfo>
    fun getDeviceMonitor(device: MYDeviceInfo): List<MYVideoMonitor>?
    fun getMonitorInfo(monitor: MYVideoMonitor?): MYDeviceInfo?
    fun getMonitorChannel(myVideoMonitor: MYVideoMonitor?): Int?

    fun addDevice(myDeviceInfo: MYDeviceInfo?): Boolean
    /**
     * Unlike addDevice, which returns a Boolean, removal reports no outcome to the caller.
     */
    fun removeDevice(myDeviceInfo: MYDeviceInfo?): Unit
    fun startPlayAll()
    fun pauseAll()
    fun stopAll()
    fun destroy()

    /**
     * The option defaults to null, so startPlay(device) is a valid call.
     */
    fun startPlay(myDeviceInfo: MYDeviceInfo?, option: MYPlayOption? = null)
    fun stopPlay(myDeviceInfo: MYDeviceInfo?)

    fun pausePlay(myDeviceInfo: MYDeviceInfo?)
    fun resumePlay(myDeviceInfo: MYDeviceInfo?)

    /**
     * This overload is chosen whenever a non-null StartShowOption is passed as the second
     * argument.
     */
    fun resumePlay(myDeviceInfo: MYDeviceInfo?,option: StartShowOption)
    /**
     * The defaults here are width 0 and height 0, while LiveOptionServiceInterface defaults to
     * 1920 and 1080. A call openFullRangeFilter(dev, 0) through this interface therefore passes 0
     * by 0, contrast 1.2, saturation 1.1 and sharpen 0.
     */
    fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo?,
        avChannel: Int,
        uContrast: Float = 1.2F,
        uSaturation: Float = 1.1F,
        uSharpen: Float = 0F,
        width: Int = 0,
        height: Int = 0)
    fun enableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo?,
        avChannel: Int,
        width: Int,
        height: Int
    )

    fun disableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo?,
        avChannel: Int,
        width: Int,
        height: Int
    )
    fun closeFullRangeFilter(deviceInfo: MYDeviceInfo?, avChannel: Int)
    fun openFilter(deviceInfo: MYDeviceInfo?, avChannel: Int, filter: String)
    fun closeFilter(deviceInfo: MYDeviceInfo?, avChannel: Int)

    /**
     * None of these parameters have defaults here, so every flag and the ballPos must be supplied,
     * unlike the LiveOptionServiceInterface version.
     */
    fun ptzControl(deviceInfo: MYDeviceInfo, ptzControlEnum: MYPtzControlEnum, supportImageFlip: Boolean, multiPtz: Boolean, ballPos: Int)
    fun ptzControlStop(deviceInfo: MYDeviceInfo, multiPtz: Boolean, ballPos: Int)

    fun screenshotAsync(deviceInfo: MYDeviceInfo, snapshotData: SnapshotData, isLosslessImageQuality: Boolean, listener: MYScreenshotListener)
    fun screenRecord(deviceInfo: MYDeviceInfo, avChannel: Int, recordPath: String, hasAudio: Boolean, screenRecordListener: MYScreenRecordListener?)
    /**
     * Stopping returns a Boolean directly, while starting a recording reports through the optional
     * listener.
     */
    fun stopScreenRecord(deviceInfo: MYDeviceInfo, avChannel: Int): Boolean

    fun getVideoDefinition(deviceInfo: MYDeviceInfo, videoDefinitionListener: MYGetVideoDefinitionListener?)
    fun setVideoDefinition(deviceInfo: MYDeviceInfo, videoDefinition: MYVideoDefinitionEnum, videoDefinitionListener: MYSetVideoDefinitionListener?)

    /**
     * The result is returned synchronously, unlike the listener-based calls around it.
     */
    fun openDeviceSound(device: MYDeviceInfo, enable: Boolean): Boolean
    /**
     * This intercom takes an explicit enable flag, whereas the LiveOptionServiceInterface variant
     * has none and pairs with a separate stopIntercom.
     */
    fun intercom(deviceInfo: MYDeviceInfo, singleIntercom: Boolean, enable: Boolean, intercomListener: MYIntercomListener?)
    fun setSupportPTZRotationInfo(deviceInfo: MYDeviceInfo, support: Boolean, isFlip: Boolean): Unit

}
