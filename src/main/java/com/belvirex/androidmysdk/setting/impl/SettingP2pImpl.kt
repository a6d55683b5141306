/*
 * A Kotlin singleton that serves as the settings strategy for devices reached over P2P: it keeps
 * one MYDeviceInfo and forwards each setter and query to SettingP2pHelper, together with that
 * stored device and the caller's listener. doInitDeviceSetting must be called before anything
 * else, because deviceInfo is lateinit and reading it first throws
 * UninitializedPropertyAccessException. Since this is an object, the stored device is shared by
 * every caller in the process, and each later init replaces it for all of them. Device replies
 * come back only through the listeners the helper invokes; apart from the time zone adapter, this
 * object just forwards the calls.
 */
package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy
import com.belvirex.androidmysdk.setting.bean.timeZone.NewTimeZoneResp
import com.belvirex.androidmysdk.setting.bean.timeZone.SetNewTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp
import com.belvirex.androidmysdk.setting.help.SettingP2pHelper

/**
 * Extends BaseSettingStrategy and overrides its hooks; as an object it has exactly one instance,
 * so two devices cannot be configured through it at once without re-initialising in between.
 */
object SettingP2pImpl : BaseSettingStrategy(){

    /**
     * Written only by doInitDeviceSetting and read by every other override, so every forwarded
     * request targets whichever device was stored last.
     */
    private lateinit var deviceInfo: MYDeviceInfo

    /**
     * Returns a fixed identifier for this strategy; it does not depend on the stored device and
     * can be called before init.
     */
    override fun getStrategyName(): String {
        return "RTC_P2P"
    }

    /**
     * Plain assignment with no check or merge: calling it again for another device redirects all
     * later requests from every caller.
     */
    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    /**
     * status and the listener go to the helper unchanged; a null listener is passed through as
     * null.
     */
    override fun setBuzzerStatus(status: Int, listener: SetBuzzerStatusListener?) {
        SettingP2pHelper.setBuzzerStatus(deviceInfo,status,listener)
    }

    override fun setLightBrightness(
        lightingMode: Int,
        lightingLevel: Int,
        lightingIndex: Int,
        listener: SetLightBrightnessListener?
    ) {
        // The three lighting integers are forwarded in the same order they arrive, so the caller's
        // argument order is the order the helper receives.
        SettingP2pHelper.setLightBrightness(deviceInfo,lightingMode,lightingLevel,lightingIndex,listener)
    }

    override fun setWdrModeSwitch(wdrMode: Int, listener: SetWdrModeListener?) {
        SettingP2pHelper.setWdrModeSwitch(deviceInfo,wdrMode,listener)
    }

    override fun setDetectionSensitivity(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSensitivityListener?
    ) {
        // The DetectionTypeEnum chooses which detection the sensitivity value applies to; both are
        // passed through without checks.
        SettingP2pHelper.setDetectionSensitivity(deviceInfo,value,detectionTypeEnum,listener)
    }

    override fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum,
        lcd: Boolean?,
        listener: FlipMirrorListener?
    ) {
        // The lcd argument is not forwarded; the helper receives only the device, the enum and the
        // listener, so a call with lcd = true and one with lcd = false send the same request.
        SettingP2pHelper.setFlipMirror(deviceInfo,flipMirrorEnum,listener)
    }

    override fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener?) {
        // Forwards to the helper's setAutoTrackWithValue variant with the raw integer.
        SettingP2pHelper.setAutoTrackWithValue(deviceInfo,autoTrack,listener)
    }

    override fun setLedStatus(ledStatus: Int, listener: LedStatusListener?) {
        // Forwards to the helper's setLedStatusWithValue variant; commandGetLedStatus reads this
        // value back and reuses the same listener type.
        SettingP2pHelper.setLedStatusWithValue(deviceInfo,ledStatus,listener)
    }

    override fun setDetectionSwitch(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSwitchListener?
    ) {
        SettingP2pHelper.setDetectionSwitch(deviceInfo,value,detectionTypeEnum,listener)
    }

    override fun setDetectionArea(
        enableArea: ByteArray?,
        reserved: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionAreaListener?
    ) {
        // Both byte arrays are passed by reference and may be null; this layer does not copy or
        // check their lengths.
        SettingP2pHelper.setDetectionArea(deviceInfo,enableArea, reserved, detectionTypeEnum, listener)
    }

    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        // Sends the string as given, with no parsing or validation of its format.
        SettingP2pHelper.setTimeZone(deviceInfo,timeZoneValue,listener)
    }

    /**
     * Sends the same request as setTimeZone(gmt). Two calls with the same gmt but different
     * zone IDs or summer-time windows reach the helper identically.
     */
    override fun setNewTimeZone(
        gmt: String,
        timeZoneId: String,
        startTime: String,
        endTime: String,
        isOnSummerTime: Int,
        listener: SetNewTimeZoneListener?
    ) {
        // Only the GMT value is sent over P2P; the listener hears the device's reply
        SettingP2pHelper.setTimeZone(deviceInfo, gmt, listener?.let {
            // Adapts the caller's SetNewTimeZoneListener to the SetTimeZoneListener the helper
            // expects; when the listener is null, the let yields null and no adapter is created.
            object : SetTimeZoneListener {
                /**
                 * The device's TimeZoneResp is dropped and the caller gets a newly built
                 * NewTimeZoneResp, so it learns that a reply arrived but receives none of the
                 * reply's fields.
                 */
                override fun getResultData(bean: TimeZoneResp) = it.getResultData(NewTimeZoneResp())
            }
        })
    }

    override fun setRecParameterExt(
        setRecTimeBean: SetRecTimeBean,
        listener: RecTimeListener?
    ) {
        // The whole SetRecTimeBean goes to the helper as one object; this layer does not read it.
        SettingP2pHelper.setRecParameterExt(deviceInfo,setRecTimeBean,listener)
    }

    override fun setRecStream(videoMode: Int, listener: RecStreamListener?) {
         // videoMode is forwarded unchanged.
         SettingP2pHelper.setRecStream(deviceInfo,videoMode,listener)
    }

    override fun setDetectType(motionType: Int, listener: SetMotionTypeListener?) {
        // motionType is forwarded unchanged.
        SettingP2pHelper.setDetectType(deviceInfo,motionType,listener)
    }

    override fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        // Takes no value from the caller; the helper's syncPhoneTime2Device decides what time is
        // sent.
        SettingP2pHelper.syncPhoneTime2Device(deviceInfo,listener)
    }

    override fun commandGetTimeZone(listener: MYGetTimeZoneListener?) {
        // Read path for the time zone goes through the helper's getOldDeviceTimeZone, and the
        // result arrives on MYGetTimeZoneListener.
        SettingP2pHelper.getOldDeviceTimeZone(deviceInfo,listener)
    }

    override fun commandGetDeviceInfo(listener: GetDeviceInfoListener?) {
        SettingP2pHelper.getDeviceInfo(deviceInfo,listener)
    }

    override fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        SettingP2pHelper.getSdCardRecordMode(deviceInfo,listener)
    }

    override fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        SettingP2pHelper.getSdCardRecordQuality(deviceInfo,listener)
    }

    override fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        // Network info is read through the helper's getNetworkStatus.
        SettingP2pHelper.getNetworkStatus(deviceInfo,listener)
    }

    override fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        SettingP2pHelper.getBuzzerStatus(deviceInfo,listener)
    }

    override fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        SettingP2pHelper.getDeviceVolume(deviceInfo,listener)
    }

    override fun commandGetWifiSSID(listener: GetWifiSSIDListener?) {
        SettingP2pHelper.getWifiSSID(deviceInfo,listener)
    }

    override fun commandGetPirSetting(listener: GetPirResultListener?) {
        // PIR settings are read through the helper's getDevicePirSetting and delivered on
        // GetPirResultListener.
        SettingP2pHelper.getDevicePirSetting(deviceInfo,listener)
    }

    override fun commandGetLedStatus(listener: LedStatusListener?) {
        SettingP2pHelper.getLedStatus(deviceInfo,listener)
    }

    override fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?) {
        SettingP2pHelper.getAutoTrackSwitch(deviceInfo,listener)
    }

    override fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        SettingP2pHelper.getDetectionType(deviceInfo,listener)
    }

    override fun commandGetDetectionSwitch(
        type: DetectionTypeEnum,
        listener: GetDetectionSwitchListener?
    ) {
        // type chooses which detection's switch state is queried, matching the enum used by
        // setDetectionSwitch.
        SettingP2pHelper.getDetectionSwitch(deviceInfo,type,listener)
    }

    override fun commandGetDetectionArea(
        type: DetectionTypeEnum,
        listener: GetDetectionAreaListener?,
    ) {
        // type chooses which detection area is returned, matching the enum passed to
        // setDetectionArea.
        SettingP2pHelper.getDetectionArea(deviceInfo,type,listener)
    }

    override fun getFlipMirror(listener: FlipMirrorListener?) {
        // Reuses FlipMirrorListener, the listener type setFlipMirror takes.
        SettingP2pHelper.getFlipMirror(deviceInfo,listener)
    }

    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        // Sends the format request with no confirmation step in this layer; only the listener
        // reports the outcome.
        SettingP2pHelper.sendSDCardFormat(deviceInfo,listener)
    }

    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        // Capacity is read from the stored device and delivered on GetSdCapacityListener.
        SettingP2pHelper.getSDCapacity(deviceInfo,listener)
    }

}
