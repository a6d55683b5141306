/*
 * Adapts one TUTK-backed camera, described by an MYDeviceInfo, to PlayerServiceInterface by
 * forwarding each call to one of two lazily built helpers or to a static helper object. Stream
 * control, texture views and listeners held by the player go to MYLiveHelper. Device commands,
 * playback, recording, filters and record queries go to TUTKLiveOptionHelper, which reads the
 * default AV channel, the P2P handler and the audio route back from MYLiveHelper through lambdas.
 * Several device commands first run an online check and are issued only when it reports true. Most
 * calls pass the device id that myDeviceInfo holds at call time, so updateMYDeviceInfo redirects
 * later commands.
 */
package com.belvirex.androidmysdk.live.impl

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
import com.belvirex.androidmysdk.live.help.EnsureOnlineHelper
import com.belvirex.androidmysdk.live.help.EnsureOnlinePolicy
import com.belvirex.androidmysdk.live.help.MYLiveHelper
import com.belvirex.androidmysdk.live.help.ReduceBitrateHelper
import com.belvirex.androidmysdk.live.help.ShaderFilterHelper
import com.belvirex.androidmysdk.live.help.TUTKLiveOptionHelper
import com.belvirex.androidmysdk.live.iface.PlayerServiceInterface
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
import com.tutk.IOTC.VideoMonitor

/**
 * Its only state of its own is myDeviceInfo, deviceProgram and isMultiCamera. Anything built on
 * first use captures the values current at that moment.
 */
class JaTutkPlayerServiceImpl(myDeviceInfo: MYDeviceInfo) : PlayerServiceInterface {
    /**
     * updateMYDeviceInfo replaces this. deviceId and the helper calls that take the whole info
     * read it on every call, so a replacement takes effect on the next call. deviceProgram does
     * not follow it, because it was copied at construction.
     */
    var myDeviceInfo: MYDeviceInfo = myDeviceInfo

    /**
     * Built on first use by Kotlin lazy, which is synchronized by default. The three lambdas defer
     * their lookups, so building this helper does not by itself create MYLiveHelper. That happens
     * only when a lambda is first invoked, and each invocation reads the value current at that
     * moment.
     */
    internal val tutkLiveOptionHelper by lazy {
        TUTKLiveOptionHelper({ getDefaultAvChannel() },
            { getP2pHandler() }, { myPlayerHelper.audioRouteHelper })
    }
    /**
     * Built on first access with the device id that myDeviceInfo holds at that moment. A later
     * updateMYDeviceInfo changes the id passed as an argument to its methods, but not the one
     * given here. MyPlayerHelperCallback receives this service instance.
     */
    internal val myPlayerHelper by lazy {
        MYLiveHelper(deviceId, MyPlayerHelperCallback(this))
    }

    /**
     * Taken from the constructor argument, so getDeviceProgram keeps returning it even after
     * updateMYDeviceInfo swaps in a different device info.
     */
    private val deviceProgram: MYDeviceProgramEnum = myDeviceInfo.deviceProgram

    private fun getDefaultAvChannel(): Int = myPlayerHelper.defaultAvChannel

    /**
     * A computed property rather than a stored one, so every read follows the latest myDeviceInfo.
     */
    private val deviceId: String
        get() = myDeviceInfo.deviceId

    /**
     * Callers below use safe calls on the result. When it yields null, the listener they would
     * install is not stored anywhere.
     */
    private fun getP2pHandler() = myPlayerHelper.mHandler

    /**
     * Translates the SDK-facing monitors into the TUTK views they wrap. Each key's currentView is
     * cast to VideoMonitor, so a monitor whose current view has another type throws
     * ClassCastException before anything is attached. AV channel values are carried over
     * unchanged. If two monitors share the same current view, the later entry in iteration order
     * overwrites the earlier one.
     */
    override fun attachMonitor(videoMonitorMap: Map<MYVideoMonitor, Int>) {
        val videoMonitorMapTUTK = mutableMapOf<VideoMonitor, Int>().also {
            videoMonitorMap.forEach { (videoMonitor, avChannel) ->
                it[videoMonitor.currentView as VideoMonitor] = avChannel
            }
        }
        myPlayerHelper.attachMonitor(videoMonitorMapTUTK)
    }

    override fun checkDeviceConnection() = myPlayerHelper.checkDeviceConnection()

    override fun checkIfOverexposure(overexposureListener: MYIntegerResultListener?) {
        tutkLiveOptionHelper.checkIfOverexposure(myDeviceInfo, overexposureListener)
    }

    override fun clearTimelineP2pListeners() {
        tutkLiveOptionHelper.clearTimelineP2pListeners()
    }

    override fun closeFilter(avChannel: Int) {
        tutkLiveOptionHelper.closeFilter(deviceId, avChannel)
    }

    override fun closeFullRangeFilter(avChannel: Int) {
        tutkLiveOptionHelper.closeFullRangeFilter(deviceId, avChannel)
    }

    override fun cmdStartSpeak(value: Boolean) {
    }

    /**
     * The sharpen filter is keyed by device id and channel, and also receives the device model and
     * frame size. Enabling and disabling go to the static ShaderFilterHelper rather than to the
     * per-instance helpers.
     */
    override fun disableMonitorSharpenFilter(avChannel: Int, width: Int, height: Int) {
        ShaderFilterHelper.disableSharpen(deviceId, avChannel, myDeviceInfo.deviceModel, width, height)
    }

    override fun enableMonitorSharpenFilter(avChannel: Int, width: Int, height: Int) {
        ShaderFilterHelper.enableSharpen(deviceId, avChannel, myDeviceInfo.deviceModel, width, height)
    }

    /**
     * Goes through the static ReduceBitrateHelper with the whole device info rather than just the
     * id.
     */
    override fun enableReduceBitrate(enable: Boolean, listener: MYBitrateReduceListener) {
        ReduceBitrateHelper.enableReduceBitrate(myDeviceInfo, enable, listener)
    }

    /**
     * Two nullable listeners are passed on: the caller's and a service timeline one. The same
     * pairing appears in the other record and event list queries below. offset and eventType pass
     * through untouched.
     */
    override fun getDetectEventsVideoList(
        offset: Long,
        eventType: Int,
        isSupportAiAlarmListClassifiedQuery: Boolean,
        myGetAlarmEventVideoListener: MYGetDetectEventVideoListener?,
        serviceTimelineListener: MYGetDetectEventVideoListener?
    ) {
        tutkLiveOptionHelper.getDetectEventsVideoList(
            deviceId, offset, eventType, isSupportAiAlarmListClassifiedQuery,
            myGetAlarmEventVideoListener, serviceTimelineListener
        )
    }

    override fun getDetectEventsVideoListByTimeRange(
        startTime: Long, endTime: Long, eventType: Int, isSupportAiAlarmListClassifiedQuery: Boolean,
        myGetAlarmEventVideoListener: MYGetDetectEventVideoListener?, serviceTimelineListener: MYGetDetectEventVideoListener?, offset: Long
    ) {
        tutkLiveOptionHelper.getDetectEventsVideoListByTimeRange(
            deviceId, startTime, endTime, eventType, isSupportAiAlarmListClassifiedQuery, myGetAlarmEventVideoListener, serviceTimelineListener, offset
        )
    }

    override fun getDeviceProgram(): MYDeviceProgramEnum {
        return deviceProgram
    }

    override fun getDeviceVolume(listener: GetVolumeListener) {
        // The online check uses the CHECK_ONLY policy, and the volume command is sent only when
        // its callback reports true. On false nothing is sent and the listener is not called here,
        // so the caller gets no reply from this method. getOperatorsAndSignals, getOpticalZoom,
        // openWipers, setDeviceVolume and setOpticalZoom follow the same gating.
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY) {
            if (it) {
                tutkLiveOptionHelper.commandGetVolume(deviceId, listener)
            }
        }
    }

    override fun getMoveRecordTimeList(
        date: String,
        getMoveDetectListListener: MYGetMoveDetectListListener?,
        serviceTimelineListener: MYGetMoveDetectListListener?
    ) {
        tutkLiveOptionHelper.getMoveRecordTimeList(deviceId, date, getMoveDetectListListener, serviceTimelineListener)
    }

    override fun getOperatorsAndSignals(getOperatorsAndSignalsListener: MYGetOperatorsAndSignalsListener?) {
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY) {
            if (it) {
                tutkLiveOptionHelper.getOperatorsAndSignals(deviceId, getOperatorsAndSignalsListener)
            }
        }
    }

    override fun getOpticalZoom(listener: MYIntegerResultListener) {
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY) {
            if (it) {
                tutkLiveOptionHelper.commandGetOpticalZoom(deviceId, listener)
            }
        }
    }

    override fun getRecordFilesList(date: String, getRecordFilesListListener: MYGetRecordFilesListListener?, serviceTimelineListener: MYGetRecordFilesListListener?) {
        tutkLiveOptionHelper.getRecordFilesList(deviceId, date, getRecordFilesListListener, serviceTimelineListener)
    }

    override fun getRecordFilesListByTimeRange(
        startTime: Long, endTime: Long, getRecordFilesListListener: MYGetRecordFilesListListener?,
        serviceTimelineListener: MYGetRecordFilesListListener?, offset: Long
    ) {
        tutkLiveOptionHelper.getRecordFilesListByTimeRange(
            deviceId, startTime, endTime, getRecordFilesListListener, serviceTimelineListener, offset
        )
    }

    override fun getSDCardInfo(getSdCardInfoListener: MYGetSDCardInfoListener?) {
        tutkLiveOptionHelper.getSDCardInfo(deviceId, getSdCardInfoListener)
    }

    /**
     * Status is answered by the helper's SD capacity query, not by the query getSDCardInfo uses.
     */
    override fun getSDCardStatus(sdCardStateListener: MYSDCardStateListener?) {
        tutkLiveOptionHelper.getSDCapacity(deviceId, sdCardStateListener)
    }

    override fun getSupportEventIncrement(supportEventIncrementListener: SupportEventIncrementListener?) {
        tutkLiveOptionHelper.getSupportEventIncrement(deviceId, supportEventIncrementListener)
    }

    /**
     * The caller's listener is wrapped so that a reported definition is first stored in
     * MYLiveHelper and only then forwarded.
     */
    override fun getVideoDefinition(getVideoDefinitionListener: MYGetVideoDefinitionListener) {
        tutkLiveOptionHelper.getVideoDefinition(deviceId,
            object : MYGetVideoDefinitionListener {
                override fun getVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum) {
                    // Runs the interface's default implementation before the extra steps.
                    super.getVideoDefinition(videoDefinitionEnum)
                    // Storing it before forwarding means the player helper already holds the new
                    // definition by the time the caller's listener runs.
                    myPlayerHelper.initDefinition(deviceId, videoDefinitionEnum)
                    getVideoDefinitionListener.getVideoDefinition(videoDefinitionEnum)
                }
            }
        )
    }

    /**
     * Despite the get prefix, this stores the listener on MYLiveHelper. Passing null clears it.
     */
    override fun getVideoSizeListener(videoSizeListener: VideoSizeListener?) {
        myPlayerHelper.mVideoSizeChangeListener = videoSizeListener
    }

    override fun initVoiceMonitor(activity: AppCompatActivity, listener: MYVoiceMonitorListener?) {
        tutkLiveOptionHelper.initVoiceMonitor(
            activity, deviceId, listener
        )
    }

    override fun intercom(isForcedIntercom: Boolean, intercomListener: MYIntercomListener?) {
        tutkLiveOptionHelper.intercom(
            deviceId,
            isForcedIntercom,
            intercomListener
        )
    }

    /**
     * Clears the multi-camera flag before releasing, so isMultiCamera already reads false while
     * multiCameraRelease runs.
     */
    override fun multiCameraDestroy() {
        isMultiCamera = false
        myPlayerHelper.multiCameraRelease()
    }

    override fun openFilter(avChannel: Int, filter: String) {
        tutkLiveOptionHelper.openFilter(deviceId, avChannel, filter)
    }

    override fun openFullRangeFilter(avChannel: Int, contrast: Float, saturation: Float, sharpen: Float, width: Int, height: Int) {
        tutkLiveOptionHelper.openFullRangeFilter(deviceId, avChannel, contrast, saturation, sharpen, width, height)
    }

    /**
     * wipersTime goes to the command unchanged, under the same online gating as getDeviceVolume.
     */
    override fun openWipers(wipersTime: Int, listener: MYBooleanResultListener) {
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY) {
            if (it) {
                tutkLiveOptionHelper.commandOpenWipers(
                    deviceId, wipersTime, listener
                )
            }
        }
    }

    /**
     * Uses a freshly built default StopShowOption. The overload at the end of the class takes a
     * caller-supplied one.
     */
    override fun pausePlay() {
        myPlayerHelper.pausePlay(StopShowOption())
    }

    /**
     * The direction, rotation flag, sub-protocol flag and heartbeat mode pass through unchanged.
     * ptzControlStop takes the same two protocol arguments.
     */
    override fun ptzControl(
        ptzControlEnum: MYPtzControlEnum, rotationCompatible: Boolean, isPrivateSubProtocol: Boolean, heartbeatMode: Int
    ) {
        tutkLiveOptionHelper.ptzControl(deviceId, ptzControlEnum, rotationCompatible, isPrivateSubProtocol, heartbeatMode)
    }

    override fun ptzControlStop(isPrivateSubProtocol: Boolean, heartbeatMode: Int) {
        tutkLiveOptionHelper.ptzControlStop(deviceId, isPrivateSubProtocol, heartbeatMode)
    }

    override fun recordReplayEnd() {
        tutkLiveOptionHelper.recordReplayEnd(deviceId)
    }

    override fun recordReplayFastForward(playbackMultipleEnum: MYPlaybackMultipleEnum) {
        tutkLiveOptionHelper.recordReplayFastForward(deviceId, playbackMultipleEnum)
    }

    override fun recordReplayPause(isSameEventList: Boolean) {
        tutkLiveOptionHelper.recordReplayPause(deviceId, isSameEventList)
    }

    override fun recordReplayResume(isSameEventList: Boolean) {
        tutkLiveOptionHelper.recordReplayResume(deviceId, isSameEventList)
    }

    /**
     * The public name recordReplayStart maps onto the helper's startPlayback. All times and sync
     * or classification flags go through unchanged, with times given as Long.
     */
    override fun recordReplayStart(
        startBackTime: Long, isLivePlaybackSupportBackTime: Boolean, isNeedLivePlaybackSynchro: Boolean, isSupportEventListClassifiedQuery: Boolean,
        startEventListTime: Long, endEventListTime: Long, playbackListener: MYPlaybackListener?
    ) {
        tutkLiveOptionHelper.startPlayback(
            deviceId, startBackTime, isLivePlaybackSupportBackTime, isNeedLivePlaybackSynchro,
            isSupportEventListClassifiedQuery, startEventListTime, endEventListTime, playbackListener
        )
    }

    override fun releasePlay() {
        myPlayerHelper.releasePlay()
    }

    override fun requestIdrFrame(avChannel: Int) {
        tutkLiveOptionHelper.requestIdrFrame(deviceId, avChannel)
    }

    override fun requestIdrFramesAllChannels() {
        tutkLiveOptionHelper.requestIdrFramesAllChannels(deviceId)
    }

    override fun resumePlay(option: StartShowOption) {
        // The helper's first parameter keeps its default value
        myPlayerHelper.resumePlay(startShowOption = option)
    }

    override fun screenRecord(avChannel: Int, recordPath: String, isNeedRecordAudio: Boolean, screenRecordListener: MYScreenRecordListener?) {
        tutkLiveOptionHelper.screenRecord(deviceId, avChannel, recordPath, isNeedRecordAudio, screenRecordListener)
    }

    /**
     * The synchronous variant returns the helper's result enum directly. screenshotAsync reports
     * through its listener instead.
     */
    override fun screenshot(avChannel: Int, snapshotPath: String, isLosslessImageQuality: Boolean): MYScreenShotEnum {
        return tutkLiveOptionHelper.screenshot(deviceId, avChannel, snapshotPath, isLosslessImageQuality)
    }

    override fun screenshotAsync(snapshotData: SnapshotData, isLosslessImageQuality: Boolean, listener: MYScreenshotListener) {
        tutkLiveOptionHelper.screenshotAsync(deviceId, snapshotData, isLosslessImageQuality, listener)
    }

    override fun setAppCameraState(appCameraState: Int) {
        tutkLiveOptionHelper.setAppCameraState(myDeviceInfo, appCameraState)
    }

    /**
     * Installed on the P2P handler, not on MYLiveHelper. If getP2pHandler yields null, the
     * listener is dropped without an error.
     */
    override fun setBitRateListener(listener: MYBitRateListener) {
        getP2pHandler()?.mBitRateListener = listener
    }

    override fun setCameraTimeListener(myCameraTimeListener: MyRegisterCameraTimeListener?) {
        myPlayerHelper.mMYCameraTimeListener = myCameraTimeListener
    }

    override fun setDeviceVolume(speakerVolume: Int, micVolume: Int, listener: SetVolumeListener) {
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY) {
            if (it) {
                tutkLiveOptionHelper.commandSetVolume(deviceId, speakerVolume, micVolume, listener)
            }
        }
    }

    /**
     * Each monitor is switched with setType(0), and the returned value is cast to VideoMonitor. A
     * different return type throws ClassCastException. Four-camera mode passes no LifecycleOwner
     * to MYLiveHelper.
     */
    override fun setFourCameraTextureView(videoMonitors: List<MYVideoMonitor>, monitorListener: MYMonitorListener?) {
        val mutableList = arrayListOf<VideoMonitor>().also {
            videoMonitors.forEach { view ->
                it.add(view.setType(0) as VideoMonitor)
            }
        }
        // Set before the helper call, so the flag already reads true while the views are handed
        // over.
        isMultiCamera = true
        myPlayerHelper.setTextureView(mutableList, null, monitorListener)
    }

    override fun setOpticalZoom(opticalZoom: Int, listener: MYIntegerResultListener) {
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo, EnsureOnlinePolicy.CHECK_ONLY) {
            if (it) {
                tutkLiveOptionHelper.commandSetOpticalZoom(deviceId, opticalZoom, listener)
            }
        }
    }

    override fun setSupportPTZRotationInfo(isSupportPTZ: Boolean, storeFlip: Boolean, myPtzPositionListener: MYPtzPositionListener?) {
        tutkLiveOptionHelper.setSupportPTZRotationInfo(myDeviceInfo, isSupportPTZ, storeFlip, myPtzPositionListener)
    }

    /**
     * Same conversion as the four-camera variant, but the caller's LifecycleOwner is forwarded.
     */
    override fun setTextureView(videoMonitors: List<MYVideoMonitor>, lifecycleOwner: LifecycleOwner?, monitorListener: MYMonitorListener?) {
        val mutableList = arrayListOf<VideoMonitor>().also {
            videoMonitors.forEach { view ->
                it.add(view.setType(0) as VideoMonitor)
            }
        }
        // Single-view setup resets the flag, so switching back from the four-camera layout clears
        // it even without multiCameraDestroy.
        isMultiCamera = false
        myPlayerHelper.setTextureView(mutableList, lifecycleOwner, monitorListener)
    }

    override fun setVideoCallInfo(userId: String, keyNo: Int, messageId: String) {
        tutkLiveOptionHelper.setVideoCallInfo(myDeviceInfo, userId, keyNo, messageId)
    }

    /**
     * Like setBitRateListener, this stores on the P2P handler and is skipped when the handler is
     * null.
     */
    override fun setVideoCallListener(bellListener: MYGetVideoCallListener?) {
        getP2pHandler()?.mMYGetVideoCallListener = bellListener
    }

    override fun setVideoCallStart() {
        tutkLiveOptionHelper.setVideoCallStart(myDeviceInfo)
    }

    override fun setVideoCallStop() {
        tutkLiveOptionHelper.setVideoCallStop(myDeviceInfo)
    }

    /**
     * The command carries a VideoDefinitionCallback holding the caller's listener, this service
     * and the requested definition.
     */
    override fun setVideoDefinition(videoDefinition: MYVideoDefinitionEnum, videoDefinitionListener: MYSetVideoDefinitionListener?) {
        tutkLiveOptionHelper.setVideoDefinition(
            deviceId, videoDefinition,
            VideoDefinitionCallback(videoDefinitionListener, this@JaTutkPlayerServiceImpl, videoDefinition)
        )
        // Runs right after the command is handed off, without waiting for VideoDefinitionCallback.
        // It reports the requested code rather than a confirmed one, and passes null as the second
        // argument.
        myPlayerHelper.reportSetDefinition(deviceId, null, videoDefinition.code)
    }

    /**
     * Both the option and the listener may be null. The current deviceId is passed even though
     * MYLiveHelper also holds the id it was created with.
     */
    override fun startPlay(startShowOption: MYPlayOption?, playConnectListener: MYConnectListener?) {
        myPlayerHelper.startPlay(deviceId, startShowOption, playConnectListener)
    }

    override fun stopIntercom() {
        tutkLiveOptionHelper.stopIntercom(deviceId)
    }

    override fun stopPlay() {
        myPlayerHelper.stopPlay()
    }

    /**
     * Returns the helper's Boolean result for that channel unchanged.
     */
    override fun stopScreenRecord(avChannel: Int): Boolean {
        return tutkLiveOptionHelper.stopScreenRecord(deviceId, avChannel)
    }

    override fun stopVoiceMonitor(stopVoice: Boolean): Boolean {
        return tutkLiveOptionHelper.stopVoiceMonitor(deviceId, stopVoice)
    }

    /**
     * Replaces only the reference. deviceProgram and the id MYLiveHelper was built with keep their
     * earlier values.
     */
    override fun updateMYDeviceInfo(myDeviceInfo: MYDeviceInfo) {
        this.myDeviceInfo = myDeviceInfo
    }

    /**
     * The Boolean flag is passed to the helper's openVoiceMonitor, and its Boolean result is
     * returned unchanged.
     */
    override fun voiceMonitor(voiceMonitor: Boolean): Boolean {
        return tutkLiveOptionHelper.openVoiceMonitor(deviceId, voiceMonitor)
    }

    /**
     * Unlike the no-argument pausePlay, this lets the caller choose the stop behaviour.
     */
    override fun pausePlay(option: StopShowOption) {
        myPlayerHelper.pausePlay(option)
    }

    companion object {
        /**
         * Log tag made by joining the SDK prefix with the class name at compile time.
         */
        const val TAG = "MYSDK-" + "JaTutkPlayerServiceImpl"
    }

    /**
     * In this class, only setFourCameraTextureView sets this to true, and setTextureView and
     * multiCameraDestroy set it back to false. Being a public var, code outside the class can also
     * change it.
     */
    var isMultiCamera = false
}
