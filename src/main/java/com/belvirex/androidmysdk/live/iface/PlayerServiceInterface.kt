/*
 * Declares the per-device player: live start, pause and release, monitor binding, PTZ, listening
 * and intercom, video calls, screenshots and recording, render filters, bitrate, volume, zoom, SD
 * card queries, playback and event lists. Apart from checkDeviceConnection, voiceMonitor,
 * stopVoiceMonitor, screenshot, stopScreenRecord and getDeviceProgram, which return a value
 * directly, every member returns Unit, and queries take listener arguments instead.
 * requestIdrFrame, requestIdrFramesAllChannels and clearTimelineP2pListeners carry empty default
 * bodies, so implementations may leave them out. The motion, record-file and detect-event list
 * queries take a second optional timelineListener beside the main listener.
 */
package com.belvirex.androidmysdk.live.iface

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

/**
 * Unlike LiveServiceInterface, calls here take no MYDeviceInfo, so the implementation holds the
 * target device. updateMYDeviceInfo is the only call here that passes a new one in.
 */
interface PlayerServiceInterface {

    /**
     * Both the play option and the connect listener may be null.
     */
    fun startPlay(
        myPlayOption: MYPlayOption?,
        myConnectListener: MYConnectListener?
    )

    fun stopPlay()

    /**
     * A plain pause and a StopShowOption pause both exist, but resume below comes only with a
     * StartShowOption.
     */
    fun pausePlay()

    fun pausePlay(option: StopShowOption)

    fun resumePlay(option: StartShowOption)

    fun releasePlay()

    /**
     * lifecycleOwner may be null, as in LiveServiceInterface.setTextureView.
     */
    fun setTextureView(
        videoMonitors: List<MYVideoMonitor>,
        lifecycleOwner: LifecycleOwner?,
        monitorListener: MYMonitorListener?
    )

    /**
     * Takes no LifecycleOwner, unlike setTextureView.
     */
    fun setFourCameraTextureView(
        videoMonitors: List<MYVideoMonitor>,
        monitorListener: MYMonitorListener?
    )

    fun ptzControl(
        ptzControlEnum: MYPtzControlEnum,
        imageFlip: Boolean,
        multiPtz: Boolean,
        ballPos: Int
    )

    /**
     * Takes the same multiPtz and ballPos pair as ptzControl, but no direction and no image flip
     * flag.
     */
    fun ptzControlStop(multiPtz: Boolean, ballPos: Int)

    fun voiceMonitor(isCardBack: Boolean): Boolean

    /**
     * Takes the same isCardBack flag as voiceMonitor and, like it, reports success as a Boolean.
     */
    fun stopVoiceMonitor(isCardBack: Boolean): Boolean

    fun cmdStartSpeak(enable: Boolean)

    fun intercom(singleIntercom: Boolean, intercomListener: MYIntercomListener?)

    fun stopIntercom()

    // 通话----------------------------------------------------------------------------------------------------------------------
    fun setVideoCallInfo(userId: String, keyNo: Int, messageId: String)

    /**
     * The start and stop calls take no arguments; setVideoCallInfo is the only member here that
     * receives the call's user id, key number and message id.
     */
    fun setVideoCallStart()

    fun setVideoCallStop()

    fun setVideoCallListener(listener: MYGetVideoCallListener?)

    // 声音----------------------------------------------------------------------------------------------------------
    fun initVoiceMonitor(activity: AppCompatActivity, listener: MYVoiceMonitorListener?)

    /**
     * Because monitors are map keys, each monitor appears at most once;
     * LiveServiceInterface.attachMonitor takes the same map plus a device.
     */
    fun attachMonitor(videoMonitorMap: Map<MYVideoMonitor, Int>)

    /**
     * The empty default body means an implementation that does not override this ignores the
     * request; by Kotlin's rules an override inherits the avChannel default of 0 and may not
     * restate it.
     */
    fun requestIdrFrame(avChannel: Int = 0) {}

    fun requestIdrFramesAllChannels() {}

    /**
     * Returns a Boolean at once, with no listener.
     */
    fun checkDeviceConnection(): Boolean

    fun updateMYDeviceInfo(myDeviceInfo: MYDeviceInfo)

    // 截屏----------------------------------------------------------------------------------------------------------------

    fun setCameraTimeListener(listener: MyRegisterCameraTimeListener?)

    /**
     * Returns the MYScreenShotEnum result directly, while screenshotAsync below returns nothing
     * and requires a non-null listener.
     */
    fun screenshot(avChannel: Int, snapshotPath: String, isLosslessImageQuality: Boolean): MYScreenShotEnum

    fun screenshotAsync(snapshotData: SnapshotData, isLosslessImageQuality: Boolean, listener: MYScreenshotListener)

    fun checkIfOverexposure(listener: MYIntegerResultListener?)

    // 过滤器----------------------------------------------------------------------------------------------------------------
    fun openFilter(avChannel: Int, filter: String)

    /**
     * Closing takes only the channel, not the filter string passed to openFilter.
     */
    fun closeFilter(avChannel: Int)

    fun enableMonitorSharpenFilter(
        avChannel: Int,
        width: Int,
        height: Int
    )

    /**
     * Takes the same channel, width and height arguments as enableMonitorSharpenFilter.
     */
    fun disableMonitorSharpenFilter(
        avChannel: Int,
        width: Int,
        height: Int
    )

    fun openFullRangeFilter(
        avChannel: Int,
        uContrast: Float,
        uSaturation: Float,
        uSharpen: Float,
        width: Int,
        height: Int
    )

    /**
     * Only the channel is needed to close, unlike the six arguments of openFullRangeFilter.
     */
    fun closeFullRangeFilter(avChannel: Int)

    // 码率----------------------------------------------------------------------------------------------------------------
    fun setBitRateListener(listener: MYBitRateListener)

    /**
     * The listener is non-null here, as in the LiveServiceInterface version.
     */
    fun enableReduceBitrate(
        enable: Boolean,
        listener: MYBitrateReduceListener
    )

    // 声音----------------------------------------------------------------------------------------------------------------
    fun getSupportEventIncrement(listener: SupportEventIncrementListener?)

    fun getDeviceVolume(listener: GetVolumeListener)

    /**
     * Both volumes are passed together as Ints in one call; like getDeviceVolume, this requires a
     * non-null listener.
     */
    fun setDeviceVolume(
        speakerVolume: Int,
        micVolume: Int,
        listener: SetVolumeListener
    )

    // 运营商信息----------------------------------------------------------------------------------------------------------
    fun getOperatorsAndSignals(listener: MYGetOperatorsAndSignalsListener?)

    // 云台----------------------------------------------------------------------------------------------------------------
    fun setSupportPTZRotationInfo(
        support: Boolean,
        isFlip: Boolean,
        listener: MYPtzPositionListener?
    )

    fun getOpticalZoom(listener: MYIntegerResultListener)

    /**
     * Sets the zoom as an Int and reports through MYIntegerResultListener, the same type
     * getOpticalZoom takes; both listeners are non-null.
     */
    fun setOpticalZoom(
        zoom: Int,
        listener: MYIntegerResultListener
    )

    fun getSDCardInfo(listener: MYGetSDCardInfoListener?)

    /**
     * getSDCardInfo and this status query each take a nullable listener of their own type.
     */
    fun getSDCardStatus(listener: MYSDCardStateListener?)

    // 获取设备程序化信息----------------------------------------------------------------------------------------------------
    fun getDeviceProgram(): MYDeviceProgramEnum

    // 移动侦测-------------------------------------------------------------------------------------------------------------
    fun getMoveRecordTimeList(
        date: String,
        getMoveDetectListListener: MYGetMoveDetectListListener?,
        timelineListener: MYGetMoveDetectListListener? = null
    )

    // 回放-------------------------------------------------------------------------------------------------------------
    fun getRecordFilesList(
        date: String,
        getRecordFilesListListener: MYGetRecordFilesListListener?,
        timelineListener: MYGetRecordFilesListListener? = null
    )

    /**
     * All seven arguments are required; eventListMode is also passed separately to
     * recordReplayPause and recordReplayResume.
     */
    fun recordReplayStart(
        startBackTime: Long,
        isBackStart: Boolean,
        isLivePlaybackSameChannel: Boolean,
        eventListMode: Boolean,
        startEventListTime: Long,
        endEventListTime: Long,
        listener: MYPlaybackListener?
    )

    /**
     * eventListMode has no default here, unlike in the LiveServiceInterface version; the same
     * holds for recordReplayResume.
     */
    fun recordReplayPause(eventListMode: Boolean)

    fun recordReplayResume(eventListMode: Boolean)

    fun recordReplayEnd()

    /**
     * Speed is chosen as a MYPlaybackMultipleEnum value, not as a number.
     */
    fun recordReplayFastForward(playbackMultipleEnum: MYPlaybackMultipleEnum)

    /**
     * parseZeroTime defaults to the value of startTime at each call: with startTime 1000, endTime
     * 5000 and no parseZeroTime, it is 1000. timelineListener defaults to null.
     */
    fun getRecordFilesListByTimeRange(
        startTime: Long,
        endTime: Long,
        getRecordFilesListListener: MYGetRecordFilesListListener?,
        timelineListener: MYGetRecordFilesListListener? = null,
        parseZeroTime: Long = startTime
    )

    fun getVideoSizeListener(listener: VideoSizeListener?)

    // 录屏----------------------------------------------------------------------------------------------------------------
    fun screenRecord(avChannel: Int, recordPath: String, hasAudio: Boolean, screenRecordListener: MYScreenRecordListener?)

    /**
     * Keyed by avChannel like screenRecord, and returns a Boolean directly instead of using the
     * record listener.
     */
    fun stopScreenRecord(avChannel: Int): Boolean

    // 判断摄像头画质-----------------------------------------------------------------------------------------------------------------
    fun getVideoDefinition(getVideoDefinitionListener: MYGetVideoDefinitionListener)

    // 设置摄像头画质---------------------------------------------------------------------------------------------------------------
    fun setVideoDefinition(
        videoDefinition: MYVideoDefinitionEnum,
        videoDefinitionListener: MYSetVideoDefinitionListener?
    )

    //获取报警信息---------------------------------------------------------------------------------------------------------
    fun getDetectEventsVideoList(
        zeroTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineListener: MYGetDetectEventVideoListener? = null
    )

    /**
     * As in getRecordFilesListByTimeRange, parseZeroTime falls back to startTime and
     * timelineListener to null, while supportEventEnd has no default here.
     */
    fun getDetectEventsVideoListByTimeRange(
        startTime: Long,
        endTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineListener: MYGetDetectEventVideoListener? = null,
        parseZeroTime: Long = startTime
    )

    fun multiCameraDestroy()           // 多路摄像机停止监控
    fun openWipers(wipersType: Int, listener: MYBooleanResultListener)//打开雨刷器
    /**
     * Has an empty default body, so an implementation that does not override it does nothing on
     * this call.
     */
    fun clearTimelineP2pListeners() {}

    fun setAppCameraState(state: Int)

}
