/*
 * Sends live view, playback, PTZ, intercom, filter and device-setting calls to one player service
 * per device id, and timeline cache calls to a shared TimelineDataRepository. Most public methods
 * resolve the service through getDelegateService. That method creates an RTC or TUTK
 * implementation on first use, reuses it while the device program stays the same, and releases and
 * replaces it when the program changes. When no service can be resolved, calls do nothing, or
 * return false or a failure value. init must run first: it sets up the TUTK SDK and then the RTC
 * engine, whose log level and test-environment flag come from values that setLogEnable and
 * setRtcEnvironment store in SdkSharedPrefsService. releasePlay ends a device's session and clears
 * its per-device capability and SD-card timeline state.
 */
package com.belvirex.androidmysdk.live.impl

import android.app.Application
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.listener.NetworkChangeListener
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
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
import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.playback.PlayBackHelp
import com.belvirex.androidmysdk.live.playback.timeline.IncrementCapabilityStore
import com.belvirex.androidmysdk.live.playback.timeline.SDCardTimelineCacheCoordinator
import com.belvirex.androidmysdk.live.playback.timeline.TimelineDataRepository
import com.belvirex.androidmysdk.live.prewake.RtcWakeUpHelper
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.jp2p.BelvirexRtc
import com.belvirex.jp2p.getDefaultLogPath
import com.belvirex.jp2p.getDefaultSslPath
import com.belvirex.jp2p.bean.RtcInitArgs
import com.belvirex.jp2p.utils.JLog
import com.belvirex.mqttlibrary.SSLConstant
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService
import com.tutk.IOTC.Camera
import com.tutk.IOTC.LogLevel
import com.tutk.IOTC.TUTKGlobalAPIs
import com.tutk.IOTC.TUTKRegion
import com.tutk.utils.IOTCameraProvider

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds no per-device state except the service map and the timeline repository, so one instance
 * can serve many devices at once.
 */
class LiveServiceImpl: MYLiveServiceInterface {

    /**
     * Keyed by deviceId and holds at most one service per id. Entries are added only inside the
     * synchronized getDelegateService. They are removed there when the device program changes, and
     * in releasePlay.
     */
    private val delegateServices:ConcurrentHashMap<String, PlayerServiceInterface> by lazy {
        ConcurrentHashMap<String, PlayerServiceInterface>()
    }

    /** 时间轴数据仓库。 */
    private val timelineRepository: TimelineDataRepository by lazy {
        // Building the repository also sets the two global handlers on
        // SDCardTimelineCacheCoordinator. They exist only after the first timeline call (cancel,
        // getCachedTimelineData, probe or refresh) touches this lazy property. Invalidations
        // raised before that are not passed to timelineCacheInvalidatedListener by this instance.
        TimelineDataRepository(this).also { repository ->
            SDCardTimelineCacheCoordinator.cancelTimelineLoadHandler = { cancelDeviceId ->
                repository.cancelTimelineLoad(cancelDeviceId)
            }
            // Reads the listener field each time the handler runs. A listener set or replaced
            // after the repository exists still receives later invalidations, and a null listener
            // makes the callback a no-op.
            SDCardTimelineCacheCoordinator.onCacheInvalidatedHandler = { invalidatedDeviceId ->
                timelineCacheInvalidatedListener?.invoke(invalidatedDeviceId)
            }
        }
    }

    /**
     * Volatile so that a listener written by setTimelineCacheInvalidatedListener is seen by
     * whatever thread runs the coordinator's invalidation handler.
     */
    @Volatile
    private var timelineCacheInvalidatedListener: ((String) -> Unit)? = null


    /**
     * Like the other forwarding methods, this is silently ignored when the device info is null or
     * has an empty id, because getDelegateService returns null then.
     */
    override fun attachMonitor(myDeviceInfo: MYDeviceInfo?, videoMonitorMap: Map<MYVideoMonitor, Int>) {
        getDelegateService(myDeviceInfo)?.attachMonitor(videoMonitorMap)
    }

    /**
     * A null date is passed straight to the repository; what it cancels in that case is decided
     * there.
     */
    override fun cancelTimelineLoad(deviceId: String, date: String?) {
        timelineRepository.cancelTimelineLoad(deviceId, date)
    }

    /**
     * Reports false both when the device is not connected and when no service could be resolved.
     * Callers cannot tell these two cases apart.
     */
    override fun checkDeviceConnection(myDeviceInfo: MYDeviceInfo?): Boolean {
        LogUtils.d("MYLiveServiceImpl", "checkDeviceConnection")
        return getDelegateService(myDeviceInfo)?.checkDeviceConnection() ?: false
    }

    override fun checkIfOverexposure(deviceInfo: MYDeviceInfo?, listener: MYIntegerResultListener?) {
        getDelegateService(deviceInfo)?.checkIfOverexposure(listener)
    }

    override fun clearTimelineCache(deviceId: String?) {
        // An empty or null id is ignored rather than passed on to invalidate the cache.
        if (deviceId.isNullOrEmpty()) return
        SDCardTimelineCacheCoordinator.invalidateAllDeviceCache(
            deviceId,
            "清除时间轴缓存 deviceId=$deviceId"
        )
    }

    /** 清除设备的时间轴P2P监听器 */
    internal fun clearTimelineP2pListeners(deviceId: String) {
        // Reads the map directly instead of calling getDelegateService, so it never creates a
        // service. A device that has no cached service is a no-op.
        if (deviceId.isEmpty()) return
        delegateServices[deviceId]?.clearTimelineP2pListeners()
    }

    override fun closeFilter(deviceInfo: MYDeviceInfo, avChannel: Int) {
        getDelegateService(deviceInfo)?.closeFilter(avChannel)
    }

    override fun closeFullRangeFilter(deviceInfo: MYDeviceInfo, avChannel: Int) {
        getDelegateService(deviceInfo)?.closeFullRangeFilter(avChannel)
    }

    override fun cmdStartSpeak(deviceInfo: MYDeviceInfo?, enable: Boolean) {
        getDelegateService(deviceInfo)?.cmdStartSpeak(enable)
    }

    override fun disableMonitorSharpenFilter(deviceInfo: MYDeviceInfo, avChannel: Int, width: Int, height: Int) {
        getDelegateService(deviceInfo)?.disableMonitorSharpenFilter(avChannel, width, height)
    }

    override fun enableMonitorSharpenFilter(deviceInfo: MYDeviceInfo, avChannel: Int, width: Int, height: Int) {
        getDelegateService(deviceInfo)?.enableMonitorSharpenFilter(avChannel, width, height)
    }


    /**
     * Does not touch getDelegateService, so reading cached timeline data never creates or replaces
     * a player service.
     */
    override fun getCachedTimelineData(deviceId: String, date: String): MYTimelineData? {
        return timelineRepository.getCachedTimelineData(deviceId, date)
    }

    /**
     * 按 deviceId 获取播放服务；没有或设备类型已变化时重新创建（RTC 或 TUTK）。
     * deviceId 为空时返回 null。
     */
    @Synchronized
    fun getDelegateService(deviceInfo: MYDeviceInfo?): PlayerServiceInterface? {
        // Synchronized so that two callers with the same new deviceId cannot both build a service
        // and overwrite each other's map entry. This also means releasing an outdated service
        // happens while the lock is held.
        val deviceId = deviceInfo?.deviceId
        if (deviceInfo == null || deviceId == null || deviceId.isEmpty()) return null
        val existing = delegateServices[deviceId]
        if (existing != null) {
            // Reuse is decided by deviceProgram alone. Example: an entry built for program P is
            // kept as long as later calls also carry P, and a call carrying Q releases it and
            // builds a new one.
            if (existing.getDeviceProgram() == deviceInfo.deviceProgram) {
                // Pushes the newest device info into the reused service, so fields that changed
                // since creation reach it without a reconnect.
                existing.updateMYDeviceInfo(deviceInfo)
                return existing
            }
            // Removed from the map before release, so no lookup can hand out a service that is
            // being torn down.
            delegateServices.remove(deviceId)
            existing.releasePlay()
        }
        // The implementation is picked from isRTCDevice, while the reuse check above compares
        // deviceProgram.
        return if (deviceInfo.isRTCDevice) {
            JaRtcPlayerServiceImpl(deviceInfo)
        } else {
            JaTutkPlayerServiceImpl(deviceInfo)
        }.also {
            delegateServices[deviceId] = it
        }
    }

    override fun getDetectEventsVideoList(
        deviceInfo: MYDeviceInfo,
        zeroTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?
    ) {
        // The public overload never has a timeline listener; only internal callers pass one.
        getDetectEventsVideoList(deviceInfo, zeroTime, eventType, supportEventEnd, listener, null)
    }

    /**
     * 带时间轴监听器的内部入口。
     */
    internal fun getDetectEventsVideoList(
        deviceInfo: MYDeviceInfo,
        zeroTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineListener: MYGetDetectEventVideoListener?
    ) {
        // The shared detect-event map is cleared before the lookup, so it is emptied even when no
        // service is found and nothing is queried.
        PlayBackHelp.clearDetectEventMap()
        getDelegateService(deviceInfo)?.getDetectEventsVideoList(zeroTime, eventType, supportEventEnd, listener, timelineListener)
    }

    override fun getDetectEventsVideoListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?
    ) {
        // Uses startTime as the zero time for parsing results, which is also the default of the
        // internal overload's parseZeroTime.
        getDetectEventsVideoListByTimeRange(deviceInfo, startTime, endTime, eventType, supportEventEnd, listener, null, startTime)
    }

    /**
     * 带时间轴监听器的内部入口。
     */
    internal fun getDetectEventsVideoListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineListener: MYGetDetectEventVideoListener?,
        parseZeroTime: Long = startTime
    ) {
        // Clears the shared detect-event map before every range query, as the zoneless variant
        // does. Results from an earlier query are dropped even if this one never reaches a device.
        PlayBackHelp.clearDetectEventMap()
        getDelegateService(deviceInfo)?.getDetectEventsVideoListByTimeRange(startTime, endTime, eventType, supportEventEnd, listener, timelineListener, parseZeroTime)
    }


    override fun getDeviceVolume(deviceInfo: MYDeviceInfo?, listener: GetVolumeListener) {
        getDelegateService(deviceInfo)?.getDeviceVolume(listener)
    }

    override fun getMoveRecordTimeList(deviceInfo: MYDeviceInfo, date: String, getMoveDetectListListener: MYGetMoveDetectListListener?) {
        // Unlike the record-file and detect-event queries, this path clears nothing in
        // PlayBackHelp before forwarding.
        getMoveRecordTimeList(deviceInfo, date, getMoveDetectListListener, null)
    }

    /**
     * 带时间轴监听器的内部入口。
     */
    internal fun getMoveRecordTimeList(
        deviceInfo: MYDeviceInfo,
        date: String,
        listener: MYGetMoveDetectListListener?,
        timelineListener: MYGetMoveDetectListListener?
    ) {
        getDelegateService(deviceInfo)?.getMoveRecordTimeList(date, listener, timelineListener)
    }

    override fun getOperatorsAndSignals(deviceInfo: MYDeviceInfo?, listener: MYGetOperatorsAndSignalsListener?) {
        getDelegateService(deviceInfo)?.getOperatorsAndSignals(listener)
    }

    override fun getOpticalZoom(deviceInfo: MYDeviceInfo?, listener: MYIntegerResultListener) {
        getDelegateService(deviceInfo)?.getOpticalZoom(listener)
    }

    override fun getRecordFilesList(
        deviceInfo: MYDeviceInfo,
        date: String,
        getRecordFilesListListener: MYGetRecordFilesListListener?
    ) {
        getRecordFilesList(deviceInfo, date, getRecordFilesListListener, null)
    }

    /**
     * 带时间轴监听器的内部入口。
     */
    internal fun getRecordFilesList(
        deviceInfo: MYDeviceInfo,
        date: String,
        listener: MYGetRecordFilesListListener?,
        timelineListener: MYGetRecordFilesListListener?
    ) {
        // Empties the shared playback bean list before asking for the day's files. Entries from a
        // previous date or device do not mix with the new results.
        PlayBackHelp.clearPlaybackBeanList()
        getDelegateService(deviceInfo)?.getRecordFilesList(date, listener, timelineListener)
    }

    override fun getRecordFilesListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        getRecordFilesListListener: MYGetRecordFilesListListener?
    ) {
        // Passes startTime as the parse zero time, matching the internal overload's default.
        getRecordFilesListByTimeRange(deviceInfo, startTime, endTime, getRecordFilesListListener, null, startTime)
    }

    /**
     * 带时间轴监听器的内部入口。
     */
    internal fun getRecordFilesListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener?,
        timelineListener: MYGetRecordFilesListListener?,
        parseZeroTime: Long = startTime
    ) {
        // Clears the playback bean list for the same reason as the date-based query, and does so
        // before the device lookup.
        PlayBackHelp.clearPlaybackBeanList()
        getDelegateService(deviceInfo)?.getRecordFilesListByTimeRange(startTime, endTime, listener, timelineListener, parseZeroTime)
    }

    override fun getSDCardInfo(deviceInfo: MYDeviceInfo?, listener: MYGetSDCardInfoListener?) {
        getDelegateService(deviceInfo)?.getSDCardInfo(listener)
    }

    override fun getSDCardStatus(deviceInfo: MYDeviceInfo?, listener: MYSDCardStateListener?) {
        getDelegateService(deviceInfo)?.getSDCardStatus(listener)
    }

    override fun getSupportEventIncrement(deviceInfo: MYDeviceInfo?, listener: SupportEventIncrementListener?) {
        getDelegateService(deviceInfo)?.getSupportEventIncrement(listener)
    }

    override fun getVideoDefinition(deviceInfo: MYDeviceInfo, getVideoDefinitionListener: MYGetVideoDefinitionListener) {
        getDelegateService(deviceInfo)?.getVideoDefinition(getVideoDefinitionListener)
    }

    override fun getVideoSizeListener(deviceInfo: MYDeviceInfo?, listener: VideoSizeListener?) {
        getDelegateService(deviceInfo)?.getVideoSizeListener(listener)
    }

    override fun init(application: Application, privateKey: String, sdkLicenseKey: String, mYInitListener: MYInitListener?) {
        // TUTK is set up before RTC. The TUTK step also creates MYApplication and sets the MQTT CA
        // path, and these happen before BelvirexRtc.init runs.
        initTUTKSdk(application, privateKey, sdkLicenseKey, mYInitListener)
        initRtc(application)
    }

    private fun initRtc(application: Application) {
        // Reloads the stored test-environment flag on every init, so a value saved by
        // setRtcEnvironment carries over to the next start of the process.
        testEnvironment = SdkSharedPrefsService.getBoolean(RTC_TEST_ENV_KEY, false)
        val initArgs = RtcInitArgs().apply {
            enable_video_recv_dump = SdkSharedPrefsService.getBoolean(RTC_DUMP_KEY, false)
            log_path = getDefaultLogPath(application)
            ssl_ca_filepath = getDefaultSslPath(application)
            // Level 0 when the stored log flag is true, otherwise 6. This is the same mapping
            // setLogEnable applies at runtime, so the start-up level matches the last saved
            // choice.
            log_level = if(SdkSharedPrefsService.getBoolean(LOG_ENABLE, false)) 0 else 6
        }
        JLog.d("log level:${initArgs.log_level}, enable_video_dump:${initArgs.enable_video_recv_dump}")

        // The wake-up helper is set up only after the RTC engine has been initialised with these
        // arguments.
        BelvirexRtc.init(application, initArgs)
        RtcWakeUpHelper.initIfNeeded(application)
    }

    /**
     * Public, so it can also be called alone without RTC set-up; the init listener defaults to
     * null.
     */
    fun initTUTKSdk(application: Application, privateKey: String, sdkLicenseKey: String, mYInitListener: MYInitListener? = null){
        MYApplication(application)
        SSLConstant.initMqttCAPath(application)
        val appContext = application.applicationContext
        // Sets the provider's context only when none is set yet, so the first context assigned is
        // kept on repeated calls.
        if (IOTCameraProvider.a == null) {
            IOTCameraProvider.a = appContext
        }
        // The caller's listener is wrapped together with this service in InitTutkSdkListener and
        // handed to the TUTK init call.
        Camera.TK_initIOTCWithLicenseKey(application, privateKey, sdkLicenseKey,
            InitTutkSdkListener(mYInitListener, this))
        LogUtils.d(TAG, "tutk-version = " + Camera.TK_getIOTCameraVersion())
        // The region is set after the license init call, and on every call of this method.
        TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_CN)
    }


    override fun initVoiceMonitor(
        activity: AppCompatActivity, deviceInfo: MYDeviceInfo, listener: MYVoiceMonitorListener) {
        getDelegateService(deviceInfo)?.initVoiceMonitor(activity, listener)
    }

    override fun intercom(deviceInfo: MYDeviceInfo, singleIntercom: Boolean, intercomListener: MYIntercomListener?) {
        getDelegateService(deviceInfo)?.intercom(singleIntercom, intercomListener)

    }

    override fun openFilter(deviceInfo: MYDeviceInfo, avChannel: Int, filter: String) {
        getDelegateService(deviceInfo)?.openFilter(avChannel, filter)
    }

    override fun openFullRangeFilter(deviceInfo: MYDeviceInfo, avChannel: Int, uContrast: Float, uSaturation: Float, uSharpen: Float, width: Int, height: Int) {
        getDelegateService(deviceInfo)?.openFullRangeFilter(avChannel, uContrast, uSaturation, uSharpen, width, height)
    }

    override fun openWipers(deviceInfo: MYDeviceInfo?, wipersType: Int, listener: MYBooleanResultListener) {
        getDelegateService(deviceInfo)?.openWipers(wipersType, listener)
    }

    override fun pausePlay(myDeviceInfo: MYDeviceInfo?) {
        getDelegateService(myDeviceInfo)?.pausePlay()
    }

    override fun probeTimelineCapabilities(deviceInfo: MYDeviceInfo?) {
        timelineRepository.probeTimelineCapabilities(deviceInfo)
    }

    override fun ptzControl(
        deviceInfo: MYDeviceInfo?, ptzControlEnum: MYPtzControlEnum, imageFlip: Boolean, multiPtz: Boolean, ballPos: Int
    ) {
        getDelegateService(deviceInfo)?.ptzControl(ptzControlEnum, imageFlip, multiPtz, ballPos)
    }

    override fun ptzControlStop(deviceInfo: MYDeviceInfo?, multiPtz: Boolean, ballPos: Int) {
        getDelegateService(deviceInfo)?.ptzControlStop(multiPtz, ballPos)
    }

    override fun recordReplayEnd(deviceInfo: MYDeviceInfo) {
        getDelegateService(deviceInfo)?.recordReplayEnd()
    }

    override fun recordReplayFastForward(
        deviceInfo: MYDeviceInfo, playbackMultipleEnum: MYPlaybackMultipleEnum) {
        getDelegateService(deviceInfo)?.recordReplayFastForward(playbackMultipleEnum)
    }

    override fun recordReplayPause(deviceInfo: MYDeviceInfo, eventListMode: Boolean) {
        getDelegateService(deviceInfo)?.recordReplayPause(eventListMode)
    }

    override fun recordReplayResume(deviceInfo: MYDeviceInfo, eventListMode: Boolean) {
        getDelegateService(deviceInfo)?.recordReplayResume(eventListMode)
    }

    override fun recordReplayStart(
        deviceInfo: MYDeviceInfo,
        startBackTime: Long,
        isBackStart: Boolean,
        isLivePlaybackSameChannel: Boolean,
        eventListMode: Boolean,
        startEventListTime: Long,
        endEventListTime: Long,
        listener: MYPlaybackListener?
    ) {
        getDelegateService(deviceInfo)?.recordReplayStart(startBackTime, isBackStart, isLivePlaybackSameChannel, eventListMode, startEventListTime, endEventListTime, listener)
    }


    override fun refreshTimelineCache(
        deviceInfo: MYDeviceInfo?,
        date: String,
        option: MYTimelineLoadOption,
        listener: MYTimelineDataListener?,
        forceRefresh: Boolean,
        skipInitialDeliver: Boolean
    ) {
        timelineRepository.refreshTimelineCache(
            deviceInfo,
            date,
            option,
            listener,
            forceRefresh,
            skipInitialDeliver
        )
    }

    override fun releasePlay(myDeviceInfo: MYDeviceInfo?) {
        // A null device is ignored; an empty id goes on to getDelegateService, which returns null,
        // so the release is skipped.
        if (myDeviceInfo == null) return
        // Goes through getDelegateService, so a device with no cached service gets one created
        // here and then released straight away. A device whose program changed has its old service
        // released and a new one created first.
        val service = getDelegateService(myDeviceInfo)
        service?.releasePlay()
        val deviceId = myDeviceInfo.deviceId
        // Removes the entry even if it was just created above, so after this call the map has no
        // service for the id.
        delegateServices.remove(deviceId)
        // Per-device capability and SD-card timeline state are cleared only for a non-empty id.
        if (deviceId.isNotEmpty()) {
            IncrementCapabilityStore.clear(deviceId)
            SDCardTimelineCacheCoordinator.clear(deviceId)
        }
    }

    override fun requestIdrFrame(myDeviceInfo: MYDeviceInfo?, avChannel: Int) {
        getDelegateService(myDeviceInfo)?.requestIdrFrame(avChannel)
    }

    override fun requestIdrFramesAllChannels(myDeviceInfo: MYDeviceInfo?) {
        getDelegateService(myDeviceInfo)?.requestIdrFramesAllChannels()
    }

    override fun resumePlay(myDeviceInfo: MYDeviceInfo?) {
        // This overload resumes with a default StartShowOption; the overload below lets the caller
        // supply the option.
        getDelegateService(myDeviceInfo)?.resumePlay(StartShowOption())
    }

    override fun screenRecord(deviceInfo: MYDeviceInfo, avChannel: Int, recordPath: String, hasAudio: Boolean, screenRecordListener: MYScreenRecordListener?) {
        getDelegateService(deviceInfo)?.screenRecord(avChannel, recordPath, hasAudio, screenRecordListener)
    }

    override fun screenshot(deviceInfo: MYDeviceInfo, avChannel: Int, snapshotPath: String, isLosslessImageQuality: Boolean): MYScreenShotEnum {
        val shotRet = getDelegateService(deviceInfo)?.screenshot(avChannel, snapshotPath, isLosslessImageQuality)
        // Returns FAIL_M_1 when no service could be resolved, as well as whatever failure the
        // service itself reports.
        return shotRet ?: MYScreenShotEnum.FAIL_M_1
    }

    override fun screenshotAsync(
        deviceInfo: MYDeviceInfo,
        snapshotData: SnapshotData,
        isLosslessImageQuality: Boolean,
        listener: MYScreenshotListener
    ) {
        getDelegateService(deviceInfo)?.screenshotAsync(snapshotData, isLosslessImageQuality, listener)
    }

    override fun setAppCameraState(deviceInfo: MYDeviceInfo, state: Int) {
        getDelegateService(deviceInfo)?.setAppCameraState(state)
    }

    override fun setBitRateListener(deviceInfo: MYDeviceInfo?, listener: MYBitRateListener) {
        getDelegateService(deviceInfo)?.setBitRateListener(listener)
    }

    override fun setCameraTimeListener(myDeviceInfo: MYDeviceInfo?, listener: MyRegisterCameraTimeListener?) {
        getDelegateService(myDeviceInfo)?.setCameraTimeListener(listener)
    }

    override fun setDeviceVolume(deviceInfo: MYDeviceInfo?, speakerVolume: Int, micVolume: Int, listener: SetVolumeListener) {
        // The range check runs before the device lookup. Example: speaker 101 with mic 50 gets the
        // failure callback even for a null device, while 0 and 100 are accepted. A valid request
        // for an unresolvable device gets no callback at all.
        if (speakerVolume<0 || speakerVolume>100 || micVolume<0 || micVolume>100){
            listener.onSetVolumeFailure("speakerVolume and micVolume must in 0..100")
            return
        }
        getDelegateService(deviceInfo)?.setDeviceVolume(speakerVolume, micVolume, listener)
    }

    override fun setLogEnable(enable: Boolean, playEnable: Boolean, folderPath: String) {
        // An empty or null path returns before anything changes, so the file logger, the TUTK log
        // and the RTC level keep their old settings.
        if (TextUtils.isEmpty(folderPath)) {
            LogUtils.w(TAG, "日志文件夹路径为空！")
            return
        }
        val dir = File(folderPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        LogUtils.d(TAG, "日志开关 = $enable 直播开关 = $playEnable")
        //初始化文件Log
        LogUtils.init(enable, folderPath)
        //是否打印Log打印到文件中
        val path = folderPath + File.separator + "tutkLog"
        // Release builds send TUTK logs only to the file under tutkLog; other builds send them to
        // both outputs.
        if (LogUtils.release) {
            Camera.TK_setLogEnable(enable && playEnable, path, LogLevel.LEVEL_VERBOSE, Camera.LogOutputMode.File)
        } else {
            Camera.TK_setLogEnable(enable && playEnable, path, LogLevel.LEVEL_VERBOSE, Camera.LogOutputMode.Both)
        }
        // Example: enable true and playEnable false gives level 6 and stores false, so the next
        // initRtc also starts at level 6.
        val level = if (enable && playEnable) 0 else 6
        SdkSharedPrefsService.putBoolean(LOG_ENABLE, enable && playEnable)
        BelvirexRtc.setLogLevel(level)
    }

    override fun setNetworkListener(listener: NetworkChangeListener?) {
        NetWorkUtil.getInstance().setNetWorkListener(listener)
    }

    override fun setOpticalZoom(deviceInfo: MYDeviceInfo?, zoom: Int, listener: MYIntegerResultListener) {
        getDelegateService(deviceInfo)?.setOpticalZoom(zoom, listener)
    }

    override fun setTimelineCacheInvalidatedListener(listener: ((String) -> Unit)?) {
        // Passing null removes the listener, and later invalidations are then dropped.
        timelineCacheInvalidatedListener = listener
    }

    override fun setRtcEnvironment(p2pTestServer: Boolean, enableDump: Boolean) {
        // Both values are persisted, but only testEnvironment changes immediately. The dump flag
        // is read only in initRtc, so it takes effect at the next init.
        SdkSharedPrefsService.putBoolean(RTC_TEST_ENV_KEY, p2pTestServer)
        SdkSharedPrefsService.putBoolean(RTC_DUMP_KEY, enableDump)
        testEnvironment = p2pTestServer
    }

    override fun setSupportPTZRotationInfo(deviceInfo: MYDeviceInfo?, support: Boolean, isFlip: Boolean, listener: MYPtzPositionListener?) {
        getDelegateService(deviceInfo)?.setSupportPTZRotationInfo(support, isFlip, listener)

    }

    override fun setTextureView(myDeviceInfo: MYDeviceInfo, videoMonitors: List<MYVideoMonitor>, lifecycleOwner: LifecycleOwner?, monitorListener: MYMonitorListener?) {
        getDelegateService(myDeviceInfo)?.setTextureView(videoMonitors, lifecycleOwner, monitorListener)
    }

    override fun setVideoCallInfo(deviceInfo: MYDeviceInfo, userId: String, keyNo: Int, messageId: String) {
        getDelegateService(deviceInfo)?.setVideoCallInfo(userId, keyNo, messageId)
    }

    override fun setVideoCallListener(deviceInfo: MYDeviceInfo?, listener: MYGetVideoCallListener?) {
        getDelegateService(deviceInfo)?.setVideoCallListener(listener)
    }

    override fun setVideoCallStart(deviceInfo: MYDeviceInfo?) {
        getDelegateService(deviceInfo)?.setVideoCallStart()
    }

    override fun setVideoCallStop(deviceInfo: MYDeviceInfo?) {
        getDelegateService(deviceInfo)?.setVideoCallStop()
    }

    override fun setVideoDefinition(deviceInfo: MYDeviceInfo, videoDefinition: MYVideoDefinitionEnum, videoDefinitionListener: MYSetVideoDefinitionListener?) {
        getDelegateService(deviceInfo)?.setVideoDefinition(videoDefinition, videoDefinitionListener)
    }

    /**
     * No service and no callback for an empty device id, so the connect listener is never called
     * in that case.
     */
    override fun startPlay(myDeviceInfo: MYDeviceInfo, myPlayOption: MYPlayOption?, myConnectListener: MYConnectListener?) {
        getDelegateService(myDeviceInfo)?.startPlay(myPlayOption, myConnectListener)
    }

    override fun stopIntercom(deviceInfo: MYDeviceInfo) {
        getDelegateService(deviceInfo)?.stopIntercom()

    }

    override fun stopPlay(myDeviceInfo: MYDeviceInfo?) {
        getDelegateService(myDeviceInfo)?.stopPlay()
    }

    override fun stopScreenRecord(deviceInfo: MYDeviceInfo, avChannel: Int): Boolean {
        // False covers both a failed stop and a device with no resolvable service.
        return getDelegateService(deviceInfo)?.stopScreenRecord(avChannel) ?: false
    }

    override fun stopVoiceMonitor(deviceInfo: MYDeviceInfo, isCardBack: Boolean): Boolean {
        return getDelegateService(deviceInfo)?.stopVoiceMonitor(isCardBack) ?: false
    }

    override fun voiceMonitor(deviceInfo: MYDeviceInfo, isCardBack: Boolean): Boolean {
        return getDelegateService(deviceInfo)?.voiceMonitor(isCardBack) ?: false
    }

    override fun enableReduceBitrate(deviceInfo: MYDeviceInfo, enable: Boolean, listener: MYBitrateReduceListener) {}

    /**
     * Overload that lets the caller control how showing stops; the plain pausePlay passes no
     * option.
     */
    override fun pausePlay(myDeviceInfo: MYDeviceInfo?, option: StopShowOption) {
        getDelegateService(myDeviceInfo)?.pausePlay(option)
    }

    override fun resumePlay(myDeviceInfo: MYDeviceInfo?, option: StartShowOption) {
        getDelegateService(myDeviceInfo)?.resumePlay(option)
    }

    /**
     * Folds SDK error codes into a smaller set. Example: -40032 and -20031 become -3, -1005
     * becomes -1004, -10003 and -10000 stay as they are, and an unlisted code such as -2 becomes
     * -1.
     */
    fun getErrorCode(code: Int): Int {
        return when (code) {
            -40032, -20031 -> -3
            -10003 -> -10003
            -10000 -> -10000
            -3 -> -3
            -1005, -1004 -> -1004
            else -> -1
        }
    }

    companion object {
        /**
         * Tag used for this class's LogUtils messages.
         */
        private val TAG = LogConstant.getConnectTAGName(LiveServiceImpl::class.java.simpleName)
        /**
         * Shared-preference keys, written by setLogEnable and setRtcEnvironment and read back in
         * initRtc.
         */
        private const val LOG_ENABLE = "rtc_log_enable"
        private const val RTC_DUMP_KEY = "rdk"
        private const val RTC_TEST_ENV_KEY = "ptk"

        /**
         * Process-wide flag, set from preferences in initRtc and directly by setRtcEnvironment.
         * JvmStatic exposes it as a static member to Java callers.
         */
        @JvmStatic
        var testEnvironment = false
    }
}
