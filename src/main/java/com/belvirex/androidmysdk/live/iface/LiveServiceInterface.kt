/*
 * Declares the application-facing live-video service, where nearly every call names its target
 * camera through a MYDeviceInfo argument. Its play, monitor, playback, event-list and bitrate
 * members share names with PlayerServiceInterface members that drop the device argument, and
 * several here add Kotlin defaults for arguments the player versions require. The timeline cache
 * members getCachedTimelineData, cancelTimelineLoad and clearTimelineCache instead take a device
 * id string, plus a date string for the first two. Only checkDeviceConnection and
 * getCachedTimelineData return values directly; every other member returns Unit, and most take an
 * optional listener.
 */
package com.belvirex.androidmysdk.live.iface

import android.app.Application

import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.listener.NetworkChangeListener
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

interface LiveServiceInterface {
    /**
     * The listener defaults to null, so a caller may start the SDK with only the application and
     * the two key strings.
     */
    fun init(
        application: Application,
        privateKey: String,
        sdkLicenseKey: String,
        mYInitListener: MYInitListener? = null
    )

    fun setLogEnable(
        enable: Boolean,
        playEnable: Boolean,
        folderPath: String
    )

    /**
     * Here the device is non-null, while stopPlay, resumePlay, pausePlay and releasePlay accept a
     * nullable MYDeviceInfo; option and listener may both be null.
     */
    fun startPlay(
        myDeviceInfo: MYDeviceInfo,
        myPlayOption: MYPlayOption?,
        myConnectListener: MYConnectListener?
    )

    fun stopPlay(myDeviceInfo: MYDeviceInfo?)

    fun resumePlay(myDeviceInfo: MYDeviceInfo?)

    /**
     * PlayerServiceInterface has resumePlay only in this StartShowOption form, whereas its
     * pausePlay keeps both the plain and the StopShowOption form, as here.
     */
    fun resumePlay(myDeviceInfo: MYDeviceInfo?, option: StartShowOption)

    fun pausePlay(myDeviceInfo: MYDeviceInfo?)

    fun pausePlay(myDeviceInfo: MYDeviceInfo?, option: StopShowOption)

    fun releasePlay(myDeviceInfo: MYDeviceInfo?)

    /**
     * lifecycleOwner may be null; the monitors are then not tied to a page lifecycle.
     */
    fun setTextureView(
        myDeviceInfo: MYDeviceInfo,
        videoMonitors: List<MYVideoMonitor>,
        lifecycleOwner: LifecycleOwner? = null,
        monitorListener: MYMonitorListener?
    )

    /**
     * Because monitors are map keys, each MYVideoMonitor appears at most once and is paired with a
     * single Int.
     */
    fun attachMonitor(myDeviceInfo: MYDeviceInfo?, videoMonitorMap: Map<MYVideoMonitor, Int>)

    /**
     * avChannel defaults to 0 when omitted; requestIdrFramesAllChannels is the variant that takes
     * no channel at all.
     */
    fun requestIdrFrame(myDeviceInfo: MYDeviceInfo?, avChannel: Int = 0)

    fun requestIdrFramesAllChannels(myDeviceInfo: MYDeviceInfo?)

    /**
     * Answers synchronously as a Boolean rather than through a listener, and accepts a null
     * device.
     */
    fun checkDeviceConnection(myDeviceInfo: MYDeviceInfo?): Boolean

    fun setCameraTimeListener(
        deviceInfo: MYDeviceInfo?,
        listener: MyRegisterCameraTimeListener?
    )

    // 移动侦测----------------------------------------------------------------------------------------------------------
    fun getMoveRecordTimeList(
        deviceInfo: MYDeviceInfo,
        date: String,
        getMoveDetectListListener: MYGetMoveDetectListListener? = null
    )

    // 回放-------------------------------------------------------------------------------------------------------------
    fun getRecordFilesList(
        deviceInfo: MYDeviceInfo,
        date: String,
        getRecordFilesListListener: MYGetRecordFilesListListener? = null
    )

    /**
     * The defaults give a plain playback call: same channel true, eventListMode false, event
     * window 0 to 0. PlayerServiceInterface.recordReplayStart has no defaults, so every value
     * must be filled in when forwarding.
     */
    fun recordReplayStart(
        deviceInfo: MYDeviceInfo,
        startBackTime: Long,
        isBackStart: Boolean,
        isLivePlaybackSameChannel: Boolean = true,
        eventListMode: Boolean = false,
        startEventListTime: Long = 0,
        endEventListTime: Long = 0,
        listener: MYPlaybackListener? = null
    )

    /**
     * The player-level counterpart also takes a timelineListener and a parseZeroTime that defaults
     * to startTime; neither is exposed here.
     */
    fun getRecordFilesListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        getRecordFilesListListener: MYGetRecordFilesListListener? = null
    )

    /**
     * eventListMode defaults to false here and in recordReplayResume, whereas the
     * PlayerServiceInterface versions require it explicitly.
     */
    fun recordReplayPause(deviceInfo: MYDeviceInfo, eventListMode: Boolean = false)

    fun recordReplayResume(deviceInfo: MYDeviceInfo, eventListMode: Boolean = false)

    fun recordReplayEnd(deviceInfo: MYDeviceInfo)

    fun recordReplayFastForward(deviceInfo: MYDeviceInfo, playbackMultipleEnum: MYPlaybackMultipleEnum)

    /**
     * Unlike most listener arguments in this interface, this one is non-null, so a caller must
     * always supply it.
     */
    fun enableReduceBitrate(
        deviceInfo: MYDeviceInfo,
        enable: Boolean,
        listener: MYBitrateReduceListener
    )

    fun setNetworkListener(listener: NetworkChangeListener?)

    fun probeTimelineCapabilities(deviceInfo: MYDeviceInfo?)

    /**
     * date is the same kind of String key that getCachedTimelineData and cancelTimelineLoad take;
     * listener defaults to null, and forceRefresh and skipInitialDeliver default to false.
     */
    fun refreshTimelineCache(
        deviceInfo: MYDeviceInfo?,
        date: String,
        option: MYTimelineLoadOption,
        listener: MYTimelineDataListener? = null,
        forceRefresh: Boolean = false,
        skipInitialDeliver: Boolean = false
    )

    /**
     * A synchronous lookup that returns a nullable MYTimelineData and takes a plain device id
     * string, not MYDeviceInfo.
     */
    fun getCachedTimelineData(deviceId: String, date: String): MYTimelineData?

    fun cancelTimelineLoad(deviceId: String, date: String? = null)

    fun clearTimelineCache(deviceId: String?)

    fun getVideoSizeListener(deviceInfo: MYDeviceInfo?, listener: VideoSizeListener?)

    /**
     * The callback receives a single String argument, and the setter also accepts null.
     */
    fun setTimelineCacheInvalidatedListener(listener: ((String) -> Unit)?)

    /**
     * supportEventEnd defaults to false and the listener to null, both here and in the ByTimeRange
     * variant, while zeroTime and eventType must always be given.
     */
    fun getDetectEventsVideoList(
        deviceInfo: MYDeviceInfo,
        zeroTime: Long,
        eventType: Int,
        supportEventEnd: Boolean = false,
        listener: MYGetDetectEventVideoListener? = null
    )

    fun getDetectEventsVideoListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        eventType: Int,
        supportEventEnd: Boolean = false,
        listener: MYGetDetectEventVideoListener? = null
    )

    fun setRtcEnvironment(p2pTestServer: Boolean, enableDump: Boolean)
}
