/*
 * Declares per-device live-view operations: PTZ and optical zoom; device queries such as SD card,
 * overexposure, event increment, operator signal and volume; image filters; capture; video
 * definition; voice monitoring; intercom; and video calls. Most queries report through a listener
 * argument, while screenshot, stopScreenRecord, voiceMonitor and stopVoiceMonitor return a result
 * directly. Many parameters carry defaults, and Kotlin applies these from this declaration at call
 * sites typed as the interface, because overriding implementations cannot declare their own
 * defaults.
 */
package com.belvirex.androidmysdk.live.iface

import androidx.appcompat.app.AppCompatActivity

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener

interface LiveOptionServiceInterface {
    /**
     * Both the device and the listener are nullable, so the call compiles without a way to receive
     * the reported position.
     */
    fun setSupportPTZRotationInfo(deviceInfo: MYDeviceInfo?, support: Boolean, isFlip: Boolean, listener: MYPtzPositionListener?)
    /**
     * Because the non-null listener follows the defaulted zoom of 1, a caller who omits zoom must
     * pass listener as a named argument.
     */
    fun setOpticalZoom(deviceInfo: MYDeviceInfo?, zoom: Int = 1, listener: MYIntegerResultListener)
    fun getOpticalZoom(deviceInfo: MYDeviceInfo?, listener: MYIntegerResultListener)
    /**
     * The state is a raw Int with no listener, so no outcome comes back to the caller.
     */
    fun setAppCameraState(deviceInfo: MYDeviceInfo, state: Int)
    fun checkIfOverexposure(deviceInfo: MYDeviceInfo?, listener: MYIntegerResultListener?)
    fun getSDCardInfo(deviceInfo: MYDeviceInfo?, listener: MYGetSDCardInfoListener?)
    fun getSDCardStatus(deviceInfo: MYDeviceInfo?, listener: MYSDCardStateListener?)
    fun openWipers(deviceInfo: MYDeviceInfo?, wipersType: Int, listener: MYBooleanResultListener)
    fun getSupportEventIncrement(deviceInfo: MYDeviceInfo?, listener: SupportEventIncrementListener?)
    fun getOperatorsAndSignals(deviceInfo: MYDeviceInfo?, listener: MYGetOperatorsAndSignalsListener?)


    /**
     * This is the synchronous capture, returning a MYScreenShotEnum. isLosslessImageQuality
     * defaults to false.
     */
    fun screenshot(deviceInfo: MYDeviceInfo, avChannel: Int, snapshotPath: String, isLosslessImageQuality: Boolean = false): MYScreenShotEnum
    /**
     * The required listener follows the defaulted quality flag, so keeping the default means
     * naming the listener argument.
     */
    fun screenshotAsync(deviceInfo: MYDeviceInfo, snapshotData: SnapshotData, isLosslessImageQuality: Boolean = false, listener: MYScreenshotListener)
    /**
     * By default, recording includes audio and has no listener.
     */
    fun screenRecord(deviceInfo: MYDeviceInfo, avChannel: Int, recordPath: String, hasAudio: Boolean = true, screenRecordListener: MYScreenRecordListener? = null)
    fun stopScreenRecord(deviceInfo: MYDeviceInfo, avChannel: Int): Boolean
    fun getVideoDefinition(deviceInfo: MYDeviceInfo, getVideoDefinitionListener: MYGetVideoDefinitionListener)
    /**
     * The listener defaults to null, so a call without one still sets the definition.
     */
    fun setVideoDefinition(deviceInfo: MYDeviceInfo, videoDefinition: MYVideoDefinitionEnum, videoDefinitionListener: MYSetVideoDefinitionListener? = null)
    fun enableMonitorSharpenFilter(deviceInfo: MYDeviceInfo, avChannel: Int, width: Int, height: Int)
    fun disableMonitorSharpenFilter(deviceInfo: MYDeviceInfo, avChannel: Int, width: Int, height: Int)
    fun openFilter(deviceInfo: MYDeviceInfo, avChannel: Int, filter: String)
    fun closeFilter(deviceInfo: MYDeviceInfo, avChannel: Int)

    /**
     * The device may be null. The flip and multi-PTZ flags default to false and ballPos defaults
     * to 0, matching the defaults of ptzControlStop below.
     */
    fun ptzControl(deviceInfo: MYDeviceInfo?, ptzControlEnum: MYPtzControlEnum, imageFlip: Boolean = false, multiPtz: Boolean = false, ballPos: Int = 0)
    fun ptzControlStop(deviceInfo: MYDeviceInfo?, multiPtz: Boolean = false, ballPos: Int = 0)
    /**
     * Width and height default to 1920 and 1080 here, unlike the 0 by 0 defaults in
     * FourCameraServiceInterface. The contrast, saturation and sharpen defaults are the same in
     * both.
     */
    fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo,
        avChannel: Int,
        uContrast: Float = 1.2F,
        uSaturation: Float = 1.1F,
        uSharpen: Float = 0F,
        width: Int = 1920,
        height: Int = 1080,
    )
    fun closeFullRangeFilter(deviceInfo: MYDeviceInfo, avChannel: Int)
    /**
     * voiceMonitor and stopVoiceMonitor share the isCardBack flag, default false. A caller
     * starting with true would pass true when stopping as well.
     */
    fun voiceMonitor(deviceInfo: MYDeviceInfo, isCardBack: Boolean = false): Boolean
    fun stopVoiceMonitor(deviceInfo: MYDeviceInfo, isCardBack: Boolean = false): Boolean
    /**
     * Setup needs a non-null AppCompatActivity and a listener, in addition to the device.
     */
    fun initVoiceMonitor(activity: AppCompatActivity, deviceInfo: MYDeviceInfo, listener: MYVoiceMonitorListener)
    /**
     * This intercom has no enable flag, and stopIntercom further down is the separate call that
     * ends it.
     */
    fun intercom(deviceInfo: MYDeviceInfo, singleIntercom: Boolean, intercomListener: MYIntercomListener? = null)
    fun setVideoCallListener(deviceInfo: MYDeviceInfo?, listener: MYGetVideoCallListener?)
    /**
     * The device, userId and messageId are all non-null, unlike the nullable device in the
     * neighbouring video-call methods.
     */
    fun setVideoCallInfo(deviceInfo: MYDeviceInfo, userId: String, keyNo: Int, messageId: String)
    fun setVideoCallStart(deviceInfo: MYDeviceInfo?)
    fun setVideoCallStop(deviceInfo: MYDeviceInfo?)
    fun setBitRateListener(deviceInfo: MYDeviceInfo?, listener: MYBitRateListener)
    /**
     * The speak command is toggled by the enable flag, and no result comes back.
     */
    fun cmdStartSpeak(deviceInfo: MYDeviceInfo?,enable:Boolean)
    fun stopIntercom(deviceInfo: MYDeviceInfo)
    fun getDeviceVolume(deviceInfo: MYDeviceInfo?, listener: GetVolumeListener)
    /**
     * Speaker and mic volumes are set together in one call, and the required listener reports the
     * result.
     */
    fun setDeviceVolume(deviceInfo: MYDeviceInfo?, speakerVolume: Int, micVolume: Int, listener: SetVolumeListener)
}
