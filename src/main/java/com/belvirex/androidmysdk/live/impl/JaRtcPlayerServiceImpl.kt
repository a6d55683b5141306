/*
 * Drives live view, playback, recording, screenshots and device settings for one device through an
 * RtcCamera and its RtcCommander. Video monitors get bound to camera streams, and readiness is
 * counted per stream. The connection is started with wake-up, guarded by a timeout and retried a
 * limited number of times, and each outcome is reported to the connect listener. Callers normally
 * set monitors with setTextureView before startPlay, because attachCamera only binds monitors
 * already in the list. The listeners map keeps one callback per feature tag; this class itself
 * reads only the time-zone, camera-time and capture entries. releasePlay nulls the camera, after
 * which most methods return without acting.
 */
package com.belvirex.androidmysdk.live.impl

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.help.LiveLifecycleManager
import com.belvirex.androidmysdk.live.help.LiveReporterHelper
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
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.live.listener.MYSettingTimezoneListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.prewake.RtcConnectHelper
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.jp2p.RtcCommander
import com.belvirex.jp2p.RtcEvent
import com.belvirex.jp2p.camera.JaVideoMonitor
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import com.tutk.camera.AVIOCtrlDefine
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * —— JaRtc 播放实现 ——
 *
 * 设计要点:
 * 1. [startPlay] 记录 [playOption] 与 [connectListener]，未连接时通过 [RtcConnectHelper.connectWithWakeUp] 连接；
 *    [timeoutRunnable] 与 [CONNECTED_TIME_OUT] 对应连接超时。
 * 2. [pausePlay]（无参）= 停止直播并解绑 Monitor，reusableConnection=false。
 * 3. [pausePlay](option) 带 [StopShowOption] 参数：sendStopShow=false 则不断流，仅解绑 Monitor，reusableConnection=true。
 * 4. [stopPlay] = disconnect + 清 reusableConnection，不释放 listener。
 * 5. [releasePlay] = 释放 Camera、Monitor 与全部监听。
 */
class JaRtcPlayerServiceImpl(deviceInfo: MYDeviceInfo) : PlayerServiceInterface {

    // -- 基础配置 --
    var deviceInfo: MYDeviceInfo = deviceInfo

    // -- 连接与渲染 --
    internal var connectListener: MYConnectListener? = null
    /**
     * Stored by startPlay; hidePrivacy and supportNewTimeZone are read back from it later, and
     * both fall back to defaults when it is null.
     */
    internal var playOption: MYPlayOption? = null
    /**
     * When true, hidePrivacyCallBack reports CONNECT_STATE_FAILED with CONNECT_HIDE_PRIVACY after
     * live starts; it is reloaded from playOption on play, resume and replay end, and forced false
     * on the first playback drag.
     */
    internal var hidePrivacy = false

    /**
     * Captured once at construction; updateMYDeviceInfo replaces deviceInfo but never this value.
     */
    private val deviceProgram: MYDeviceProgramEnum = deviceInfo.deviceProgram

    override fun getDeviceProgram(): MYDeviceProgramEnum = deviceProgram

    companion object {
        const val TAG = "MYSDK-JaRtcPlayerServiceImpl"

        // -- 监听回调 tag（按功能注册/清理）
        private const val TAG_CLEAN_WIPERS_LISTENER = "g"
        private const val TAG_GET_VOLUME_LISTENER = "c"
        private const val TAG_SET_VOLUME_LISTENER = "d"
        private const val TAG_GET_ZOOM_LISTENER = "e"
        private const val TAG_SET_ZOOM_LISTENER = "f"
        private const val TAG_GET_OVEREXPOSURE = "j"
        private const val TAG_GET_OPERATOR_SIGNAL = "h"
        private const val TAG_GET_SD_STATE = "m"
        private const val TAG_GET_SDCARD_INFO = "v"
        private const val TAG_GET_EVENT_INC_QUERY_CAP = "u"
        private const val TAG_PTZ_POSITION_RESULT = "n" // 云台位置回调
        private const val TAG_CAMERA_TIME_LISTENER = "p" // 摄像头时间监听
        private const val TAG_ALL_RECORD_FILE_LISTENER = "q" // 普通录像（全量）回调
        private const val TAG_PLAY_BACK_EVENT_LISTENER = "s" // 回放事件回调
        private const val TAG_EVENT_RECORD_FILE_LISTENER = "r" // 事件录像（按事件）回调
        private const val TAG_MOVE_DETECT_EVENT_LISTENER = "t" // 移动侦测回调
        private const val TAG_CAPTURE_LISTENER = "o" // 截图回调
        private const val TAG_GET_VIDEO_DEFINITION_LISTENER = "b" // 获取视频清晰度回调
        private const val TAG_SET_VIDEO_DEFINITION_LISTENER = "a" // 设置视频清晰度回调
        private const val TAG_SET_TIME_2_DEVICE = "l" // 同步手机时间到设备
        private const val TAG_GET_DEVICE_TIME_ZONE = "k" // 获取设备时区

        /**
         * 15 000 ms; armed in startRtcConnect once the wake-up connect begins, and removed when
         * any monitor becomes ready or a failure is reported.
         */
        private const val CONNECTED_TIME_OUT = 15000L

        /**
         * 仍有录屏时，[scheduleUnregisterRecordingListener] 延迟注销录屏监听的时长（ms）。
         * 此期间调用 [ensureRecordingListenerRegistered] 会取消挂起的注销任务。
         */
        private const val RECORDING_CLOSE_TIMEOUT = 2_000L
    }

    // -- 播放状态与定时 --
    internal val listeners by lazy { mutableMapOf<String, Any?>() }
    /**
     * Request of the latest screenshotAsync call; handleCapture looks up the destination path in
     * its params.
     */
    private var snapshotData: SnapshotData? = null
    /**
     * Captures still outstanding for the current screenshot; each handled bitmap lowers it by one,
     * and reaching 0 starts saving.
     */
    private var snapshotExpected = 0
    /**
     * Last device time from the time-reporting monitor, in milliseconds; used as the position
     * argument for pausing and resuming same-channel playback.
     */
    private var gun2Time = 0L
    /**
     * Destination path to captured bitmap for the current screenshot; cleared at the start of each
     * screenshotAsync.
     */
    private val snapshotResult by lazy { ConcurrentHashMap<String, Bitmap>() }
    /**
     * In seconds when derived from a date, because getRecordFilesList divides the millisecond
     * timestamp by 1000; the time-range variants store the caller's value unchanged.
     */
    internal var searchDataZeroTime = 0L
    /**
     * Channel to file path of recordings in progress. Whether it is empty decides if the recording
     * listener can be unregistered at once or must wait.
     */
    internal val screenRecordPaths by lazy { ConcurrentHashMap<Int, String>() }
    /**
     * Set only by setSupportPTZRotationInfo.
     */
    internal var ptzFlip = false
    internal val liveReporterHelper by lazy { LiveReporterHelper() }

    // -- 设备与 P2P --
    internal val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) }
    /**
     * Looked up from RtcCameraManager for deviceInfo at construction and in updateMYDeviceInfo; it
     * may be null, and releasePlay sets it to null.
     */
    internal var camera: RtcCamera? = null
    internal var commander: RtcCommander? = null
    /**
     * Last DST flag reported by the device; each change moves timeBase by one hour.
     */
    internal var isDSTTime = false
    /**
     * Kept as "GMT+HH:MM" or "GMT-HH:MM"; it starts at GMT+08:00 (set in init) until the device
     * answers a time-zone query, and feeds TimeUtils.getZeroTimestamp.
     */
    internal var gmtTimeZone: String = ""

    // -- 时间轴回调 --
    internal var timelineRecordFilesListener: MYGetRecordFilesListListener? = null
    internal var timelineDetectEventListener: MYGetDetectEventVideoListener? = null
    internal var timelineMoveDetectListener: MYGetMoveDetectListListener? = null

    // -- 渲染与会话 --
    private var videoSizeListener: VideoSizeListener? = null
    /**
     * Set by releasePlay; while true, retConnectRunnable does nothing and notifyConnectFailed
     * skips the callback. Setting texture views clears it again.
     */
    private var isRelease = false
    /**
     * Copy-on-write list, so event-thread iteration does not throw while the monitor set is
     * replaced on another thread.
     */
    private val monitors by lazy { CopyOnWriteArrayList<JaVideoMonitor>() }
    internal val needRetry by lazy { AtomicBoolean(false) }
    /**
     * Monitors that reported ready since the last reset; compared with camera.numOfStreams, or 1
     * when the camera is null.
     */
    internal val readyCount by lazy { AtomicInteger() }
    /**
     * Remaining automatic retries; set to 3 on Connected and in resetReconnected, and lowered by
     * one on each non-offline Disconnected.
     */
    internal val reconnectCount by lazy { AtomicInteger() }
    internal var supportEventEnd = false
    /**
     * Ensures only one failure is reported per connection attempt. startRtcConnect and Connected
     * clear it; notifyConnectFailed and stopPlay set it, which also makes later Disconnected
     * events return early.
     */
    private val connectFinished = AtomicBoolean(false)
    /**
     * Offset in milliseconds added to relative monitor timestamps; only the DST handling in the
     * time-zone reply changes it.
     */
    internal var timeBase = 0L

    /**
     * 复用 Camera 连接标志：[pausePlay] 带参且不断流时置 true，[startPlay] 据此走 [softResumePlay]；
     * 其余播放控制会将其清除。
     */
    @Volatile
    private var reusableConnection = false

    /**
     * 等待注销录屏监听的 Camera；非空表示 [recordingUnregisterRunnable] 已挂起。
     * 在 [ensureRecordingListenerRegistered]、[tryFinishRecordingListenerUnregister]
     * 与 [recordingUnregisterRunnable] 中清空。
     */
    @Volatile private var pendingRecordingCamera: RtcCamera? = null

    // -- 内嵌类型 --
    /** Camera 连接与远端事件回调。 */
    private val cameraEventListener by lazy {
        // Registered in attachCamera and removed in detachCamera, so connection and remote events
        // are handled only while monitors are attached.
        object : RtcCamera.CameraEventListener {
            override fun onEvent(event: RtcEvent) {
                LogUtils.v(TAG, "CameraEventListener onEvent:$event")
                when (event) {
                    is RtcEvent.Connected -> {
                        // Clearing connectFinished lets a later drop report again, and the retry
                        // budget is restored to 3.
                        resetConnectSession()
                        reconnectCount.set(3)
                        needRetry.set(false)
                        LogUtils.d(TAG, "reconnectCount:${reconnectCount.get()}")
                        // The connect listener is called on the GlobalHandler thread here, while
                        // failures from notifyConnectFailed use the calling thread.
                        GlobalHandler.post {
                            connectListener?.connectState(
                                MyConnectState.apply {
                                    connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
                                }
                            )
                        }
                    }

                    is RtcEvent.Disconnected -> {
                        val offline = isRtcDeviceOfflineError(event.errCode)
                        LogUtils.w(TAG, "Disconnected errCode=${event.errCode}, offline=$offline , connectFinished: ${connectFinished.get()}")
                        // Every monitor's rendering is paused on any disconnect, before deciding
                        // whether to report or retry.
                        monitors.forEach { v: JaVideoMonitor ->
                            GlobalHandler.post { v.pause = true }
                        }
                        // A failure was already reported, or stopPlay ran, so this disconnect is
                        // not reported or retried.
                        if (connectFinished.get()) {
                            return
                        }
                        // The three codes checked by isRtcDeviceOfflineError end the attempt at
                        // once as offline; every other code goes through the retry budget.
                        if (offline) {
                            notifyConnectFailed(MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE)
                            return
                        }
                        needRetry.set(true)
                        // Trace from a budget of 3: three drops each report CONNECT_TOKEN_ERR and
                        // schedule a reconnect 5 s later (3→2→1→0); the fourth reports offline.
                        // notifyConnectFailed runs before postDelayed because its
                        // clearConnectTimeout would otherwise remove the retry just posted.
                        val reconnectTimes = reconnectCount.get()
                        if (reconnectTimes > 0) {
                            reconnectCount.set(reconnectTimes - 1)
                            LogUtils.v(TAG, "reconnectCount:${reconnectCount.get()}")
                            notifyConnectFailed(MYConnectErrorEnum.CONNECT_TOKEN_ERR)
                            camera?.handler?.postDelayed(retConnectRunnable, 5000)
                        } else {
                            notifyConnectFailed(MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE)
                        }
                    }

                    is RtcEvent.RemoteEvents.StartVideoFrame -> {

                    }

                    is RtcEvent.RemoteEvents.StartAudioFrame -> {

                    }

                    is RtcEvent.RemoteEvents.StopVideoFrame -> {

                    }

                    is RtcEvent.RemoteEvents.StopAudioFrame -> {
                        // Only channel 0 is handled, and only the first monitor is told that audio
                        // stopped.
                        if (monitors.isNotEmpty() && 0 == event.channel) {
                            GlobalHandler.post {
                                monitors[0].audioStateChanged(false)
                            }
                        }
                    }

                    is RtcEvent.RemoteEvents.StartSpeak -> {

                    }

                    is RtcEvent.RemoteEvents.ReturnSetTimeZone -> {

                    }

                    is RtcEvent.RemoteEvents.ReturnStartLive -> {

                    }

                    is RtcEvent.RemoteEvents.ReturnStartReplay -> {

                    }

                    is RtcEvent.RemoteEvents.ReturnReplayNoRecord -> {
                        // A playback reply with no record restores the live-mode privacy setting
                        // from playOption.
                        hidePrivacy = playOption?.hidePrivacy ?: false
                    }

                    is RtcEvent.RemoteEvents.ReturnReplayNotSupportChannel -> {

                    }

                    is RtcEvent.RemoteEvents.ReturnDevStatsList -> {

                    }

                    is RtcEvent.RemoteEvents.ReturnGetTimeZone -> {
                        // Only a successful reply whose DST flag differs from isDSTTime shifts
                        // timeBase: turning DST on adds 3 600 000 ms, turning it off subtracts 3
                        // 600 000 ms.
                        if (event.errCode == 0 && (event.isDST > 0) != isDSTTime) {
                            isDSTTime = event.isDST > 0
                            timeBase += if (isDSTTime) 60 * 60 * 1000 else -60 * 60 * 1000
                        }
                        needRetry.set(false)
                        // Sign comes from tzHours and digits from its absolute value: tzHours -5
                        // and tzMinutes 30 give "GMT-05:30"; 8 and 0 give "GMT+08:00"; 0 counts as
                        // "+".
                        gmtTimeZone = "GMT${if (event.tzHours >= 0) "+" else "-"}${String.format(Locale.ENGLISH,"%02d:%02d", abs(event.tzHours), event.tzMinutes)}"
                        LogUtils.v(TAG, "GMT:$gmtTimeZone")
                        // requestDeviceTimeZone stores null under this tag, so after an automatic
                        // query no listener is called until getDeviceTimezone stores one again.
                        val listener = listeners[TAG_GET_DEVICE_TIME_ZONE] as MYSettingTimezoneListener?
                        if(listener!=null){
                            val connected = camera?.connected ?: false;
                            listener.getTimezone(isDSTTime,gmtTimeZone,connected);
                        }
                    }

                    is RtcEvent.LocalEvents.ReturnDevicePortListUpdate -> {

                    }

                    is RtcEvent.LocalEvents.ReturnUpdateEvents -> {

                    }

                    is RtcEvent.LocalEvents.ReturnFoundWifiList -> {

                    }

                    else -> {
                        LogUtils.v(TAG, "onEvent:$event")
                    }
                }
            }
        }
    }

    /** 连接超时：通知上层连接失败 */
    internal val timeoutRunnable by lazy { Runnable {
        notifyConnectFailed(MYConnectErrorEnum.CONNECT_CONNECT_TIMEOUT)
    } }

    /** 重连任务：已释放时不再执行 */
    internal val retConnectRunnable by lazy { Runnable {
        if(isRelease){
            return@Runnable
        }
        reconnect()
    } }

    private fun resetConnectSession(){
        connectFinished.set(false)
    }

    /**
     * Removes both the pending timeout and any queued retry; it does nothing when the camera is
     * null.
     */
    internal fun clearConnectTimeout() {
        camera?.handler?.let { handler ->
            handler.removeCallbacks(timeoutRunnable)
            handler.removeCallbacks(retConnectRunnable)
        }
    }

    /**
     * compareAndSet lets only the first failure through: if the timeout and a disconnect both
     * fire, the listener hears once. Flags and timers are reset even when released; only the
     * callback is skipped then.
     */
    internal fun notifyConnectFailed(error: MYConnectErrorEnum) {
        if (connectFinished.compareAndSet(false, true)) {
            needRetry.set(false)
            clearConnectTimeout()
            if (!isRelease) {
                playOption?.isDistributionNetwork = false
                connectListener?.connectState(MyConnectState.apply {
                    connectEnum = MYConnectEnum.CONNECT_STATE_FAILED
                    errorConnectEnum = error
                })
            }
        }
    }

    /**
     * Kept separate from cameraEventListener so recording start and stop are still tracked after
     * detachCamera; only the scheduling helpers below unregister it.
     */
    private val recordingEventListener by lazy {
        object : RtcCamera.CameraEventListener {
            override fun onEvent(event: RtcEvent) {
                when (event) {
                    is RtcEvent.LocalEvents.ReturnRecordingFileName -> {
                        if (event.errCode == 0) {
                            LogUtils.i(
                                TAG,
                                "recording started, channel=${event.channel}, len=${event.fileName.size}"
                            )
                            // The device's file name replaces the path stored by screenRecord; the
                            // byte array is read as a String and trailing NUL padding is trimmed.
                            screenRecordPaths[event.channel] = String(
                                event.fileName.copyOf(event.fileName.size)
                            ).trim('\u0000')
                        }else{
                            LogUtils.i(TAG, "recording failed, channel=${event.channel} errCode=${event.errCode}")
                            // A failed start removes the channel, so it no longer keeps the
                            // listener registered.
                            screenRecordPaths.remove(event.channel)
                        }
                    }
                    is RtcEvent.LocalEvents.ReturnRecordingStatus -> {
                        // Only a stop status removes the channel; the last removal may complete a
                        // deferred unregister.
                        if (!event.isRecording) {
                            LogUtils.i(TAG, "recording stopped, channel=${event.channel}")
                            screenRecordPaths.remove(event.channel)
                            // 最后一路录屏结束且已请求注销 → 完成延迟的 unregister
                            tryFinishRecordingListenerUnregister()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 延迟注销录屏监听的任务，由 [scheduleUnregisterRecordingListener] 投递到对应 Camera 的 handler；
     * 执行时注销 [pendingRecordingCamera] 上的 [recordingEventListener]。
     */
    private val recordingUnregisterRunnable: Runnable = Runnable {
        // pending is cleared first so later calls see no deferred unregister; leftover channels
        // are cleared because their stop events never arrived within the timeout.
        val pending = pendingRecordingCamera
        pendingRecordingCamera = null
        if (screenRecordPaths.isNotEmpty()) {
            // 超时后仍有未结束的录屏，清空残留路径
            LogUtils.w(TAG, "recording close timeout, leftover=${screenRecordPaths.keys}")
            screenRecordPaths.clear()
        }
        pending?.unRegisterCameraEventListener(recordingEventListener)
    }

    override fun initVoiceMonitor(activity: AppCompatActivity, listener: MYVoiceMonitorListener?) {
    }

    override fun voiceMonitor(isCardBack: Boolean): Boolean {
        // Unmutes the camera; returns false when there is no camera.
        return camera?.setMute(false)?:false
    }

    override fun stopVoiceMonitor(isCardBack: Boolean): Boolean {
        return camera?.setMute(true)?:false
    }

    /**
     * Binds monitors by position (streamId 0, 1, 2…). Unlike setJaRtcTextureView, it does not
     * detach the previous monitors and installs no device-time callback; a lifecycle owner is
     * added only when the first monitor's context is one.
     */
    override fun setFourCameraTextureView(
        videoMonitors: List<MYVideoMonitor>,
        monitorListener: MYMonitorListener?
    ) {
        val context = videoMonitors[0].context
        if (context is LifecycleOwner) {
            LiveLifecycleManager.addLifecycleOwner(deviceInfo.deviceId, context)
        }
        val monitors = ArrayList<JaVideoMonitor>()
        videoMonitors.forEach {
            when (val monitor = it.currentView) {
                is JaVideoMonitor -> {
                    monitors.add(monitor)
                }

                else -> {
                    // A monitor whose current view is not a JaVideoMonitor is switched with
                    // setType(2), and the returned view is used.
                    val v = it.setType(2)
                    monitors.add(v as JaVideoMonitor)
                }
            }
        }
        readyCount.set(0)
        isRelease = false
        this.monitors.clear()
        this.monitors.addAll(monitors)
        monitors.forEachIndexed { index, monitor ->
            monitor.streamId = index
            // Each ready monitor adds one to readyCount: with numOfStreams 2, the first reports
            // CONNECT_STATE_PART_LIVED and a first-frame report with errorCode "1", the second
            // reports CONNECT_STATE_PART_LIVED_ALL with errorCode "0".
            monitor.onMonitorReady = {
                monitorListener?.monitorSuccess(monitor.streamId)
                camera?.handler?.removeCallbacks(timeoutRunnable)
                readyCount.set(readyCount.get() + 1)
                if (readyCount.get() >= (camera?.numOfStreams?:1)) {
                    connectListener?.connectState(
                        MyConnectState.apply {
                            connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL
                            errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                        }
                    )
                    liveReporterHelper.channelFirstFrame(uid = deviceInfo.deviceId, channelId = monitor.streamId, deviceSolution = "星乔", errorCode = "0", channelCount = this.monitors.size)
                } else {
                    connectListener?.connectState(
                        MyConnectState.apply {
                            connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED
                            errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                        }
                    )
                    liveReporterHelper.channelFirstFrame(uid = deviceInfo.deviceId, channelId = monitor.streamId, deviceSolution = "星乔", errorCode = "1", successChannels = monitor.streamId.toString(), channelCount = this.monitors.size)
                }
            }
        }
        updateVideoSizeCallback()
    }

    // -- 初始化 --
    init {
        // The lifecycle manager calls releasePlay for this device when it decides playback should
        // end.
        LiveLifecycleManager.initDevice(deviceInfo.deviceId) {
            // 生命周期管理器回调时释放播放
            releasePlay()
        }
        // The camera may be null; commander is created only for a non-null camera, so most
        // commander calls become no-ops otherwise.
        camera = RtcCameraManager.getCamera(deviceInfo)
        camera?.let {
            commander = RtcCommander(it)
        }
        gmtTimeZone = "GMT+08:00"
        // The recording listener is registered from construction, before any play call.
        ensureRecordingListenerRegistered()
    }

    // -- 录屏监听（pendingRecordingCamera 语义见字段注释）--

    /**
     * 取消挂起的注销任务并注册录屏监听。
     * @param cam 目标 Camera，默认为 [camera]；null 时无操作
     */
    private fun ensureRecordingListenerRegistered(cam: RtcCamera? = camera) {
        // The queued unregister is removed before pending is cleared, so it cannot unregister the
        // listener this call registers.
        cam ?: return
        cam.handler.removeCallbacks(recordingUnregisterRunnable)
        pendingRecordingCamera = null
        cam.registerCameraEventListener(recordingEventListener)
    }

    /**
     * 无录屏时立即注销录屏监听；仍有录屏时记为 [pendingRecordingCamera]，延迟 [RECORDING_CLOSE_TIMEOUT] 注销。
     * @param cam 目标 Camera，null 时无操作
     */
    private fun scheduleUnregisterRecordingListener(cam: RtcCamera?) {
        // With no recording active, the listener is dropped now; otherwise it waits up to
        // RECORDING_CLOSE_TIMEOUT. For example, with channel 0 still recording, a stop status
        // within 2 s unregisters early through tryFinishRecordingListenerUnregister, and otherwise
        // the runnable does it.
        cam ?: return
        cam.handler.removeCallbacks(recordingUnregisterRunnable)
        if (screenRecordPaths.isEmpty()) {
            pendingRecordingCamera = null
            cam.unRegisterCameraEventListener(recordingEventListener)
        } else {
            pendingRecordingCamera = cam
            cam.handler.postDelayed(recordingUnregisterRunnable, RECORDING_CLOSE_TIMEOUT)
        }
    }

    /**
     * Acts only while an unregister is deferred and the last recording has ended; it then cancels
     * the timer and unregisters at once.
     */
    internal fun tryFinishRecordingListenerUnregister() {
        val cam = pendingRecordingCamera ?: return
        if (screenRecordPaths.isEmpty()) {
            cam.handler.removeCallbacks(recordingUnregisterRunnable)
            pendingRecordingCamera = null
            cam.unRegisterCameraEventListener(recordingEventListener)
        }
    }

    /** 停止所有仍在录制的通道 */
    private fun stopActiveScreenRecords() {
        // The keys are copied to a list because stop events remove entries while this loops. The
        // map itself is not cleared here; entries leave only when stop status arrives.
        val cam = camera ?: return
        val channels = screenRecordPaths.keys.toList()
        if (channels.isEmpty()) return

        LogUtils.d(TAG, "stopActiveScreenRecords channels=$channels")
        channels.forEach { cam.enableRecording(it, false) }
    }

    // -- Monitor 绑定与解绑 --

    /**
     * 重新 attach 所有 Monitor 并注册监听。
     */
    private fun attachCamera() {
        // Resets readyCount and rebinds each monitor with the streamId it already holds; it does
        // nothing without a camera.
        val cam = camera ?: return
        readyCount.set(0)
        monitors.forEach { it.attachCamera(cam, it.streamId) }
        cam.registerCameraEventListener(cameraEventListener)
        ensureRecordingListenerRegistered(cam)
    }

    override fun multiCameraDestroy() {
    }

    /**
     * Only these three error codes count as offline; any other code goes through the retry path.
     */
    internal fun isRtcDeviceOfflineError(errCode: Int): Boolean =
        errCode == -3002 || errCode == -3009 || errCode == -3005

    /**
     * 解绑所有 Monitor 并注销事件监听。
     * [attachCamera]() 需在后续调用以重新绑定。
     */
    private fun detachCamera() {
        // Only the connection listener is removed; the recording listener stays so recordings can
        // still finish.
        readyCount.set(0)
        monitors.forEach {
            it.detachCamera()
        }
        camera?.unRegisterCameraEventListener(cameraEventListener)
    }

    /**
     * Old monitors are detached before the list is replaced, so none stays bound to the camera.
     */
    private fun setJaRtcTextureView(videoMonitors: List<JaVideoMonitor>, monitorListener: MYMonitorListener?, lifecycleOwner: LifecycleOwner?) {
        readyCount.set(0)
        isRelease = false
        monitors.forEach { it.detachCamera() }
        monitors.clear()
        monitors.addAll(videoMonitors)

        lifecycleOwner?.lifecycle?.addObserver(liveReporterHelper)

        videoMonitors.forEachIndexed { index, monitor ->
            monitor.streamId = index
            // cameraType 为 4 时，第三路画面使用 streamId 1
            if (camera?.cameraType == 4 && monitor.streamId == 2) {
                monitor.streamId = 1
            }

            // CAMERA_THIRD 设备由 streamId 1 回传设备时间，其余设备由 streamId 0 回传
            if (monitor.streamId == if (deviceInfo.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) 1 else 0) {
                monitor.onTimeBack = { time ->
                    gun2Time = if (monitor.isAbsoluteTimestamp) time else (timeBase + time)
                    GlobalHandler.post {
                        val currentTime = gun2Time
                        val date = dateFormat.format(currentTime)
                        val listener = listeners[TAG_CAMERA_TIME_LISTENER] as MyRegisterCameraTimeListener?
                        listener?.getDeviceTime(currentTime / 1000, date)
                    }
                }
            } else {
                monitor.onTimeBack = null
            }
            // Stream 0 becoming ready also triggers an automatic time-zone query, which refreshes
            // gmtTimeZone and DST.
            monitor.onMonitorReady = {
                LogUtils.d(TAG, "onMonitorReady monitorType:${monitor.monitorType} streamId:${monitor.streamId}")
                if(monitor.streamId==0){
                    requestDeviceTimeZone()
                }
                camera?.handler?.removeCallbacks(timeoutRunnable)
                needRetry.set(false)
                readyCount.set(readyCount.get() + 1)
                if (
                    camera?.cameraType == 4
                    && monitor.streamId == (1)
                ) {
                    if (readyCount.get() == (camera?.numOfStreams?:1)) {
                        monitorListener?.monitorSuccess(monitor.streamId + 1)
                    } else {
                        monitorListener?.monitorSuccess(monitor.streamId)
                    }
                } else {
                    monitorListener?.monitorSuccess(monitor.streamId)
                }
                if (readyCount.get() >= (camera?.numOfStreams?:1)) {
                    connectListener?.connectState(
                        MyConnectState.apply {
                            connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL
                            errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                        }
                    )
                    liveReporterHelper.channelFirstFrame(uid = deviceInfo.deviceId, channelId = monitor.streamId, deviceSolution = "星乔", errorCode = "0", channelCount = this.monitors.size)
                } else {
                    connectListener?.connectState(
                        MyConnectState.apply {
                            connectEnum = MYConnectEnum.CONNECT_STATE_PART_LIVED
                            errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
                        }
                    )
                    liveReporterHelper.channelFirstFrame(uid = deviceInfo.deviceId, channelId = monitor.streamId, deviceSolution = "星乔", errorCode = "1", successChannels = monitor.streamId.toString(), channelCount = this.monitors.size)
                }
            }
        }
        updateVideoSizeCallback()
    }

    /**
     * Installs the size callback on the current monitors, so it is rerun whenever the monitor list
     * or the listener changes; only streamId 0 forwards sizes.
     */
    private fun updateVideoSizeCallback() {
        val listener = videoSizeListener
        monitors.forEach { monitor ->
            if (listener == null) {
                monitor.onVideoSizeChange = null
            } else {
                monitor.onVideoSizeChange = { width, height ->
                    if (monitor.streamId == 0) {
                        listener.getVideoSize(width, height)
                    }
                }
            }
        }
    }

    // -- 播放控制 --

    /**
     * 复用已连接的 Camera 恢复播放：不发送 START，
     * 只重新 attach Monitor 并恢复接收数据。
     */
    private fun softResumePlay(myCamera: RtcCamera) {
        // Used when a paused session kept its connection: readyCount is reset by attachCamera,
        // receiving is turned back on and LIVEDING is reported without a new START.
        LogUtils.i(TAG, "reusableConnection resume: skip START, attach only")
        reusableConnection = false
        hidePrivacy = playOption?.hidePrivacy ?: false
        needRetry.set(false)
        attachCamera()
        myCamera.setShouldReceive(true)
        connectListener?.connectState(MyConnectState.apply {
            connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
        })
        hidePrivacyCallBack()
    }

    /**
     * Connected: sends the live command and reports LIVEDING. Not connected: restores the retry
     * budget, resets readyCount and starts a wake-up connect.
     */
    private fun playLive(camera: RtcCamera) {
        hidePrivacy = playOption?.hidePrivacy ?: false
        if(camera.connected){
            needRetry.set(false)
            RtcCommander.playLive(camera)
            connectListener?.connectState(MyConnectState.apply {
                connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
            })
            hidePrivacyCallBack()
        }else{
            resetReconnected()
            readyCount.set(0)
            startRtcConnect(camera)
        }
    }

    /**
     * Unlike playLive, it keeps the remaining retry budget and readyCount, so repeated drops still
     * count down to the offline report.
     */
    private fun reconnect() {
        val cam = camera ?: return
        if (cam.connected) {
            hidePrivacyCallBack()
            needRetry.set(false)
            RtcCommander.playLive(cam)
        } else {
            startRtcConnect(cam)
        }
    }

    /**
     * Pausing both stops monitor rendering and tells the camera to stop receiving; false reverses
     * both.
     */
    private fun pauseRender(pause: Boolean) {
        monitors.forEach {
            it.pause = pause
        }
        camera?.setShouldReceive(!pause)
    }

    private fun resetReconnected() {
        needRetry.set(true)
        reconnectCount.set(3)
    }

    /**
     * The timeout starts only in the wake-up callback; it is removed before posting so at most one
     * timeout is pending per handler.
     */
    private fun startRtcConnect(camera: RtcCamera) {
        resetConnectSession()
        RtcConnectHelper.connectWithWakeUp(camera, deviceInfo) {
            camera.handler.removeCallbacks(timeoutRunnable)
            camera.handler.postDelayed(timeoutRunnable, CONNECTED_TIME_OUT)
        }
    }

    /**
     * Does nothing unless hidePrivacy is set; otherwise it reports a failure after live has
     * started.
     */
    internal fun hidePrivacyCallBack() {
        if (hidePrivacy) {
            connectListener?.connectState(MyConnectState.apply {
                connectEnum = MYConnectEnum.CONNECT_STATE_FAILED
                errorConnectEnum = MYConnectErrorEnum.CONNECT_HIDE_PRIVACY
            })
        }
    }

    /**
     * 将手机时间同步到设备。
     * @param listener 时间同步结果回调
     */
    internal fun syncPhoneTime2Device(listener: MYSettingListener?) {
        // Returns without storing the listener when the camera is absent or not connected.
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_SET_TIME_2_DEVICE] = listener
        commander?.syncPhoneTime()
    }

    /**
     * Unlike most getters here, this calls the failure callback at once when there is no connected
     * camera.
     */
    override fun getDeviceVolume(listener: GetVolumeListener) {
        val c = camera
        if (c == null || !c.connected) {
            listener.onGetVolumeFailure("camera not connected")
            return
        }
        listeners[TAG_GET_VOLUME_LISTENER] = listener
        commander?.getVolume()
    }

    override fun setDeviceVolume(speakerVolume: Int, micVolume: Int, listener: SetVolumeListener) {
        val c = camera
        if (c == null || !c.connected) {
            listener.onSetVolumeFailure("camera not connected")
            return
        }
        listeners[TAG_SET_VOLUME_LISTENER] = listener
        // The commander takes the microphone volume first and the speaker volume second.
        commander?.setVolume(micVolume, speakerVolume)
    }

    private fun requestDeviceTimeZone(){
        // supportNewTimeZone defaults to true when there is no play option; DST support is passed
        // as false and the listener as null.
        getDeviceTimezone(playOption?.supportNewTimeZone ?:true,false,null)
    }

    /**
     * 获取设备时区。
     * @param isNewTimeZome 是否使用新版时区查询
     * @param supportIsDls 是否支持夏令时
     * @param listener 获取时区的结果
     */
    fun getDeviceTimezone(isNewTimeZome: Boolean, supportIsDls: Boolean, listener: MYSettingTimezoneListener?) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_DEVICE_TIME_ZONE] = listener
        commander?.getTimeZone(isNewTimeZome,supportIsDls)
    }

    /**
     * cameraType 0 uses the plain zoom query, and every other type uses the Three variant; without
     * a connected camera the listener is never called.
     */
    override fun getOpticalZoom(listener: MYIntegerResultListener) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_ZOOM_LISTENER] = listener
        if(c.cameraType == 0){
            commander?.getZoom()
        }else{
            commander?.getZoomThree()
        }
    }

    /**
     * Returns silently, without calling the listener, when the camera is absent or not connected.
     */
    override fun setOpticalZoom(zoom: Int,listener: MYIntegerResultListener) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_SET_ZOOM_LISTENER] = listener
        if(c.cameraType == 0){
            commander?.getZoom()
        }else{
            commander?.setZoomThree(zoom)
        }
    }

    /**
     * Path: store listener and option, register the recording listener, report connect start; then
     * either softResumePlay when the connection was kept, or rebind monitors and run playLive.
     */
    override fun startPlay(myPlayOption: MYPlayOption?, myConnectListener: MYConnectListener?) {
        val cam = camera ?: return
        connectListener = myConnectListener
        playOption = myPlayOption
        hidePrivacy = myPlayOption?.hidePrivacy ?: false
        ensureRecordingListenerRegistered(cam)
        liveReporterHelper.startConnect(
            cam.uid,
            myPlayOption?.scene ?: "live_default",
            "星乔",
            if (camera!!.connected) 1 else 0
        )
        // A kept connection is reused only if it is still up; otherwise the flag is cleared and
        // the full START path runs.
        if (cam.connected && reusableConnection) {
            softResumePlay(cam)
            return
        }
        reusableConnection = false
        attachCamera()
        playLive(cam)
    }

    /**
     * The live stream is stopped before recordings and monitors are released, and the connection
     * stays open for a later startPlay.
     */
    override fun pausePlay() {
        reusableConnection = false
        commander?.stopLive()
        stopActiveScreenRecords()
        detachCamera()
    }

    /**
     * With isSendStopShow false the stream keeps flowing and only monitors detach; the next
     * startPlay or resumePlay can then skip START.
     */
    override fun pausePlay(option: StopShowOption) {
        if (!option.isSendStopShow) {
            // 不断流：仅解绑 Monitor，保持连接
            LogUtils.i(TAG, "pausePlay: 不断流，仅解绑 Monitor，reusableConnection=true")
            reusableConnection = true
            detachCamera()
            return
        }
        pausePlay()
    }

    /**
     * Three cases: both START flags set runs the full path; a connected camera resumes softly; a
     * disconnected camera only rebinds monitors and does not connect.
     */
    override fun resumePlay(option: StartShowOption) {
        val cam = camera ?: return
        if (option.isSendStartShow && option.sendStartCommand) {
            // 需要触发 START 命令，走完整播放流程
            reusableConnection = false
            attachCamera()
            playLive(cam)
            return
        }
        if (cam.connected) {
            // 复用已有连接：不发 START，只重新 attach
            softResumePlay(cam)
        } else {
            // 未连接：仅 attach Monitor
            reusableConnection = false
            attachCamera()
        }
    }

    /**
     * The same pattern is used by the remaining getters: nothing is stored or sent without a
     * connected camera, and the listener is kept under its tag before the command goes out.
     */
    override fun getOperatorsAndSignals(listener: MYGetOperatorsAndSignalsListener?) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_OPERATOR_SIGNAL] = listener
        commander?.getOperatorsAndSignals()
    }

    override fun checkIfOverexposure(listener: MYIntegerResultListener?) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_OVEREXPOSURE] = listener
        commander?.getOverexposure()
    }

    /**
     * Turning support off removes the position listener; isFlip is stored either way.
     */
    override fun setSupportPTZRotationInfo(
        support: Boolean,
        isFlip: Boolean,
        listener: MYPtzPositionListener?
    ) {
        ptzFlip = isFlip
        if (support) {
            listeners[TAG_PTZ_POSITION_RESULT] = listener
        } else {
            listeners.remove(TAG_PTZ_POSITION_RESULT)
        }
    }

    override fun ptzControl(
        ptzControlEnum: MYPtzControlEnum,
        imageFlip: Boolean,
        multiPtz: Boolean,
        ballPos: Int
    ) {
        // The camera is looked up again from the manager instead of using the camera field.
        val camera: RtcCamera? = RtcCameraManager.getCamera(deviceInfo)
        if (camera == null) {
            return
        }
        var ptz = ptzControlEnum
        // With imageFlip set, directions are mirrored (LEFT↔RIGHT, TOP↔BOTTOM); any other control
        // passes through unchanged.
        if (imageFlip) {
            ptz = when (ptzControlEnum) {
                MYPtzControlEnum.LEFT -> MYPtzControlEnum.RIGHT
                MYPtzControlEnum.RIGHT -> MYPtzControlEnum.LEFT
                MYPtzControlEnum.TOP -> MYPtzControlEnum.BOTTOM
                MYPtzControlEnum.BOTTOM -> MYPtzControlEnum.TOP
                else -> ptzControlEnum
            }
        }

        // Multi-PTZ encodes ballPos into the command; single PTZ always encodes 1, and each uses
        // its own user-data command id.
        if (multiPtz) {
            val parseContent =
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(ptz.code, ballPos)
            camera.sendUserData(805306423, parseContent)
        } else {
            val parseContent = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(ptz.code, 1)
            camera.sendUserData(69633, parseContent)
        }
    }

    override fun ptzControlStop(multiPtz: Boolean, ballPos: Int) {
        // multiPtz and ballPos are not used; one stop command is sent for the camera.
        val camera: RtcCamera? = RtcCameraManager.getCamera(deviceInfo)
        if (camera == null) {
            return
        }
        RtcCommander.ptzStop(camera)
    }

    override fun recordReplayPause(eventListMode: Boolean) {
        // Rendering is paused before the pause command; same-channel mode passes gun2Time as the
        // position.
        pauseRender(pause = true)
        if (eventListMode) {
            commander?.sendPlaybackCommandEventListMode(49, 0, 0, 0)
        } else {
            commander?.sendPlaybackCommandSameChannel(0, gun2Time)
        }
    }

    override fun recordReplayResume(eventListMode: Boolean) {
        // Monitors are reattached first because a pause may have been followed by detachment.
        attachCamera()
        pauseRender(pause = false)
        if (eventListMode) {
            commander?.sendPlaybackCommandEventListMode(50, 0, 0, 0)
        } else {
            commander?.sendPlaybackCommandSameChannel(20, gun2Time)
        }
    }

    /**
     * 开始回放：
     * @param startBackTime 回放起始时间戳
     * @param isBackStart 是否回放第一次拖动（true 时关闭隐私回调）
     * @param isLivePlaybackSameChannel 是否同通道回放
     * @param eventListMode 是否事件列表模式；true 调 EventListMode，false 调 SameChannel
     * @param startEventListTime 事件列表路径的起始时间戳
     * @param endEventListTime 事件列表路径的结束时间戳
     * @param listener 回放回调
     */
    override fun recordReplayStart(
        startBackTime: Long,
        isBackStart: Boolean,
        isLivePlaybackSameChannel: Boolean,
        eventListMode: Boolean,
        startEventListTime: Long,
        endEventListTime: Long,
        listener: MYPlaybackListener?,
    ) {
        listeners[TAG_PLAY_BACK_EVENT_LISTENER] = listener
        LogUtils.d(TAG, "是否回放第一次拖动 = $isBackStart ,是否事件列表模式 = $eventListMode 开始回放时间：$startBackTime")
        var playbackTime = startBackTime
        // isBackStart takes priority: with isBackStart and eventListMode both true, mode 16 is
        // sent through the event-list command.
        val playbackMode =
            if (isBackStart) 16 // 第一次拖动
            else if (eventListMode) 48 // 事件列表模式
            else 6 // 常规回放

        if(isBackStart){
            hidePrivacy = false
        }

        // Rendering and receiving are turned back on before the playback command in every mode.
        pauseRender(pause = false)
        when(eventListMode){
            true->{
                commander?.sendPlaybackCommandEventListMode(playbackMode, playbackTime, startEventListTime, endEventListTime)
            }
            else->{
                commander?.sendPlaybackCommandSameChannel(playbackMode, playbackTime)
                if(playbackMode == 6){
                    camera?.setShouldReceive(false)
                }
                camera?.setShouldReceive(true)
            }
        }
    }

    override fun recordReplayEnd() {
        // The privacy flag overridden by a first drag is restored from the live play option.
        hidePrivacy = playOption?.hidePrivacy ?: false
        commander?.sendPlaybackCommandSameChannel(1, 0)
    }

    override fun recordReplayFastForward(playbackMultipleEnum: MYPlaybackMultipleEnum) {
        // The when is exhaustive over the four multiples, each mapped to its own command code.
        val command = when (playbackMultipleEnum) {
            MYPlaybackMultipleEnum.MULTIPLE_1 -> 5
            MYPlaybackMultipleEnum.MULTIPLE_2 -> 4
            MYPlaybackMultipleEnum.MULTIPLE_4 -> 22
            MYPlaybackMultipleEnum.MULTIPLE_16 -> 23
        }
        commander?.sendPlaybackCommandSameChannel(command, 0)
    }

    override fun requestIdrFrame(avChannel: Int) {
        // avChannel is not used; one request is sent for the camera.
        commander?.setIpCam()
    }
    override fun requestIdrFramesAllChannels() {
        requestIdrFrame(0)
    }

    override fun screenshot(
        avChannel: Int,
        snapshotPath: String,
        isLosslessImageQuality: Boolean
    ): MYScreenShotEnum {
        return MYScreenShotEnum.FAIL_M_5
    }

    override fun screenshotAsync(
        snapshotData: SnapshotData,
        isLosslessImageQuality: Boolean,
        listener: MYScreenshotListener
    ) {
        // Stored so handleCapture can find the destination paths; missing params fail with
        // FAIL_M_4, no monitors with FAIL_M_1.
        this.snapshotData = snapshotData
        val params = snapshotData.params
        if (params.isNullOrEmpty()) {
            listener.onResult(MYScreenShotEnum.FAIL_M_4)
            return
        }
        if (monitors.isEmpty()) {
            listener.onResult(MYScreenShotEnum.FAIL_M_1)
            return
        }

        // Every monitor gets the capture callback, including ones this request will not capture.
        monitors.forEach { monitor ->
            monitor.onCaptured = { bitmap: Bitmap ->
                handleCapture(monitor, bitmap)
            }
        }
        snapshotResult.clear()

        listeners[TAG_CAPTURE_LISTENER] = listener
        val captureMonitor = ArrayList<JaVideoMonitor>()
        params.forEachIndexed{ index: Int, map: SnapshotData.SnapshotKeyValue ->
            val monitor = if (deviceInfo.deviceType == MYDeviceTypeEnum.CAMERA_THIRD && index == 2) {
                monitors[2]
            } else {
                monitors.find { it.streamId == map.channel }
            }
            // Entries with no matching monitor are not captured. Completion below needs one bitmap
            // for each captured entry.
            monitor?.let {
                captureMonitor.add(it)
                map.tempMonitor = it
            }
        }
        // Example: three params with two matching monitors gives 2, so completion waits for two
        // bitmaps.
        snapshotExpected = captureMonitor.size
        if (captureMonitor.isEmpty()) {
            listeners.remove(TAG_CAPTURE_LISTENER)
            listener.onResult(MYScreenShotEnum.FAIL_M_1)
            return
        }
        LogUtils.d(TAG, "captureMonitor size:${captureMonitor.size}")
        captureMonitor.forEach { it.captureBitmap() }
    }

    /**
     * Synchronized because several monitors can deliver bitmaps at once, and the counter and map
     * must change together.
     */
    @Synchronized
    private fun handleCapture(monitor: JaVideoMonitor, bitmap: Bitmap) {
        LogUtils.d(TAG, "handleCapture")
        val params = snapshotData?.params ?: return
        val listener = listeners[TAG_CAPTURE_LISTENER] as MYScreenshotListener? ?: return
        // The first entry bound to this monitor supplies the path; clearing its binding below lets
        // another entry on the same monitor match the next bitmap.
        val path = params.find { it.tempMonitor == monitor }?.let {
            it.path.orEmpty()
        } ?: ""
        LogUtils.d(TAG, "handleCapture path:${path} ")
        if (path.isEmpty()) {
            listener.onResult(MYScreenShotEnum.FAIL_M_4)
            return
        }
        params.find { it.tempMonitor == monitor }?.tempMonitor = null
        // Results are keyed by path, so duplicate paths collapse into one entry. Completion counts
        // the bitmaps received, one per captured entry, so it fires once.
        snapshotResult[path] = bitmap
        snapshotExpected--
        if (snapshotExpected == 0) {
            // Bitmaps are saved on a new thread and the result is posted to the camera handler;
            // the listener is removed first so it is called once.
            thread {
                val pathList = mutableListOf<String>()
                snapshotResult.forEach {
                    FileUtils.saveBitmap(it.value, it.key)
                    pathList.add(it.key)
                }
                camera?.handler?.post {
                    listeners.remove(TAG_CAPTURE_LISTENER)
                    if (pathList.isNotEmpty()) {
                        listener.onResult(MYScreenShotEnum.SUCCESS, pathList)
                    } else {
                        listener.onResult(MYScreenShotEnum.FAIL_M_1)
                    }
                }
            }
        }
    }

    override fun getRecordFilesList(
        date: String,
        getRecordFilesListListener: MYGetRecordFilesListListener?,
        timelineListener: MYGetRecordFilesListListener?
    ) {
        listeners[TAG_ALL_RECORD_FILE_LISTENER] = getRecordFilesListListener
        if (timelineListener != null) {
            timelineRecordFilesListener = timelineListener
        }
        // The date is turned into that day's midnight in the device's zone, then divided by 1000
        // to seconds before the query.
        searchDataZeroTime = TimeUtils.getZeroTimestamp(date, gmtTimeZone, false) / 1000
        LogUtils.d(TAG, "date:${date} ,isDSTTime:${isDSTTime}, gmtTimeZone:${gmtTimeZone} , searchDataZeroTime:${searchDataZeroTime}")
        commander?.getPlaybackList(searchDataZeroTime,0)
    }

    override fun getRecordFilesListByTimeRange(
        startTime: Long,
        endTime: Long,
        getRecordFilesListListener: MYGetRecordFilesListListener?,
        timelineListener: MYGetRecordFilesListListener?,
        parseZeroTime: Long
    ) {
        listeners[TAG_ALL_RECORD_FILE_LISTENER] = getRecordFilesListListener
        if (timelineListener != null) {
            timelineRecordFilesListener = timelineListener
        }
        // 有 timeline 回调时使用 parseZeroTime，否则使用 startTime
        searchDataZeroTime = if (timelineListener != null) parseZeroTime else startTime
        LogUtils.d(TAG, "getRecordFilesListByTimeRange, startTime:${startTime}, endTime:${endTime}")
        commander?.getPlaybackListByTimeRange(startTime, endTime)
    }

    override fun getDetectEventsVideoList(
        zeroTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineListener: MYGetDetectEventVideoListener?
    ) {
        // supportEventEnd is stored so the same flag applies when the event list is read.
        listeners[TAG_EVENT_RECORD_FILE_LISTENER] = listener
        if (timelineListener != null) {
            timelineDetectEventListener = timelineListener
        }
        this.supportEventEnd = supportEventEnd
        LogUtils.d(TAG, "getDetectEventsVideoList,zeroTime:${zeroTime}")
        commander?.getDetectEventsVideoList(zeroTime,eventType,supportEventEnd)
    }

    override fun getDetectEventsVideoListByTimeRange(
        startTime: Long,
        endTime: Long,
        eventType: Int,
        supportEventEnd: Boolean,
        listener: MYGetDetectEventVideoListener?,
        timelineListener: MYGetDetectEventVideoListener?,
        parseZeroTime: Long
    ) {
        listeners[TAG_EVENT_RECORD_FILE_LISTENER] = listener
        if (timelineListener != null) {
            timelineDetectEventListener = timelineListener
        }
        this.supportEventEnd = supportEventEnd
        // 有 timeline 回调时使用 parseZeroTime，否则使用 startTime
        searchDataZeroTime = if (timelineListener != null) parseZeroTime else startTime
        LogUtils.d(TAG, "getDetectEventsVideoListByTimeRange, startTime:${startTime}, endTime:${endTime}")
        commander?.getDetectEventsVideoListByTimeRange(startTime, endTime, eventType, supportEventEnd)
    }

    override fun getMoveRecordTimeList(
        date: String,
        getMoveDetectListListener: MYGetMoveDetectListListener?,
        timelineListener: MYGetMoveDetectListListener?
    ) {
        listeners[TAG_MOVE_DETECT_EVENT_LISTENER] = getMoveDetectListListener
        if(timelineListener!=null) {
            timelineMoveDetectListener = timelineListener
        }
        // Midnight in the device zone is sent in seconds; unlike getRecordFilesList, it is not
        // kept in searchDataZeroTime.
        val zeroTime: Long = TimeUtils.getZeroTimestamp(date, gmtTimeZone, false)
        commander?.getAlarmRecordTimeList(0,zeroTime/1000)
    }

    override fun clearTimelineP2pListeners() {
        timelineRecordFilesListener = null
        timelineDetectEventListener = null
        timelineMoveDetectListener = null
    }

    /**
     * Converts views to JaVideoMonitor the same way setFourCameraTextureView does, then defers to
     * setJaRtcTextureView for binding and callbacks.
     */
    override fun setTextureView(
        videoMonitors: List<MYVideoMonitor>,
        lifecycleOwner: LifecycleOwner?,
        monitorListener: MYMonitorListener?
    ) {
        LiveLifecycleManager.addLifecycleOwner(deviceInfo.deviceId, lifecycleOwner)
        val monitors = ArrayList<JaVideoMonitor>()
        videoMonitors.forEach {
            when (val monitor = it.currentView) {
                is JaVideoMonitor -> {
                    monitors.add(monitor)
                }

                else -> {
                    val v = it.setType(2)
                    monitors.add(v as JaVideoMonitor)
                }
            }
        }
        setJaRtcTextureView(monitors, monitorListener, lifecycleOwner)
    }

    override fun stopPlay() {
        reusableConnection = false
        // connectFinished is set before disconnect so the resulting Disconnected event neither
        // reports nor retries; listeners stay, so startPlay can reconnect.
        connectFinished.set(true)
        clearConnectTimeout()
        stopActiveScreenRecords()
        detachCamera()
        camera?.disconnect()
    }

    override fun releasePlay() {
        isRelease = true
        reusableConnection = false
        // The camera is captured before being nulled so the deferred unregister targets it.
        // Recordings still in the map make that unregister wait for their stop events or the
        // timeout.
        val oldCamera = camera
        stopActiveScreenRecords()
        detachCamera()
        monitors.clear()
        scheduleUnregisterRecordingListener(oldCamera)
        camera = null
        connectListener = null
        clearTimelineP2pListeners()
        listeners.clear()
    }

    override fun getVideoDefinition(getVideoDefinitionListener: MYGetVideoDefinitionListener) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_VIDEO_DEFINITION_LISTENER] = getVideoDefinitionListener
        commander?.getQVGA()
    }

    override fun setVideoDefinition(
        videoDefinition: MYVideoDefinitionEnum,
        videoDefinitionListener: MYSetVideoDefinitionListener?
    ) {
        // The wrapper lets a null caller listener pass; without a connected camera the result is
        // false at once.
        val videoDefinitionResultListener = object : MYSetVideoDefinitionListener {
            override fun onResult(result: Boolean) {
                videoDefinitionListener?.onResult(result)
            }
        }
        val c = camera ?: run {
            videoDefinitionResultListener.onResult(false)
            return
        }
        if (!c.connected) {
            videoDefinitionResultListener.onResult(false)
            return
        }
        listeners[TAG_SET_VIDEO_DEFINITION_LISTENER] = videoDefinitionResultListener
        // Channel 0 is always used.
        commander?.setVideoQuality(0, videoDefinition.code)
    }

    override fun stopIntercom() {
        camera?.enableMicrophone(false)
        commander?.stopSpeak()
    }

    override fun stopScreenRecord(avChannel: Int): Boolean {
        return camera?.enableRecording(avChannel, false) ?: false
    }

    override fun checkDeviceConnection(): Boolean {
        LogUtils.d(TAG, "checkDeviceConnection impl")
        return camera?.connected ?: false;
    }

    override fun setVideoCallInfo(userId: String, keyNo: Int, messageId: String) {
    }

    override fun setVideoCallStart() {
    }

    override fun setVideoCallStop() {
    }

    override fun intercom(singleIntercom: Boolean, intercomListener: MYIntercomListener?) {
        // Reports success only when enableMicrophone returns 0; no camera gives false.
        commander?.startSpeak()
        val i = camera?.enableMicrophone(true)
        intercomListener?.onResult(i == 0)
    }

    /**
     * Returns without calling the listener when no connected camera exists.
     */
    override fun openWipers(wipersType: Int, listener: MYBooleanResultListener) {
        val c = camera
        if (c == null || !c.connected) {
            return
        }
        listeners[TAG_CLEAN_WIPERS_LISTENER] = listener
        commander?.cleanWipers(wipersType)
    }

    override fun openFilter(avChannel: Int, filter: String) {
    }

    override fun closeFilter(avChannel: Int) {
    }

    override fun setVideoCallListener(listener: MYGetVideoCallListener?) {
    }

    override fun getVideoSizeListener(listener: VideoSizeListener?) {
        videoSizeListener = listener
        updateVideoSizeCallback()
    }

    /**
     * Binds with the stream ids given by the caller. An empty map keeps the current monitors;
     * readyCount and ready callbacks are not touched here.
     */
    override fun attachMonitor(videoMonitorMap: Map<MYVideoMonitor, Int>) {
        LogUtils.d(TAG, "attachMonitor:${videoMonitorMap}")
        val cam = camera ?: return
        if (videoMonitorMap.isEmpty()) {
            return
        }
        monitors.forEach {
            it.detachCamera()
        }
        monitors.clear()

        videoMonitorMap.forEach { (myVideoMonitor, streamId) ->
            LogUtils.d(TAG, "attachMonitor:${streamId}")
            val view = myVideoMonitor.currentView
            val monitor = view as? JaVideoMonitor
                ?: (myVideoMonitor.setType(2) as JaVideoMonitor)
            monitor.attachCamera(cam, streamId)
            monitors.add(monitor)
        }
        updateVideoSizeCallback()
    }

    override fun getSupportEventIncrement(listener: SupportEventIncrementListener?) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_EVENT_INC_QUERY_CAP] = listener
        commander?.getEventIncQueryCap()
    }

    override fun enableReduceBitrate(enable: Boolean, listener: MYBitrateReduceListener) {
    }

    override fun cmdStartSpeak(enable: Boolean) {
        if (enable) {
            commander?.startSpeak()
        } else {
            commander?.stopSpeak()
        }
    }

    override fun setAppCameraState(state: Int) {
    }

    override fun getSDCardInfo(listener: MYGetSDCardInfoListener?) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_SDCARD_INFO] = listener
        commander?.getSDCardInfo()
    }

    override fun getSDCardStatus(listener: MYSDCardStateListener?) {
        val c = camera ?: return
        if (!c.connected) {
            return
        }
        listeners[TAG_GET_SD_STATE] = listener
        commander?.getSDCardState()
    }

    override fun screenRecord(
        avChannel: Int,
        recordPath: String,
        hasAudio: Boolean,
        screenRecordListener: MYScreenRecordListener?
    ) {
        // The recording listener is registered before recording starts so the file-name event is
        // not missed; the path is stored only on success and may be replaced by the device's name.
        ensureRecordingListenerRegistered()
        val result = camera?.enableRecording(avChannel, true) ?: false
        if (result) {
            screenRecordPaths[avChannel] = recordPath
        }
        screenRecordListener?.recordResult(result)
    }

    override fun setCameraTimeListener(listener: MyRegisterCameraTimeListener?) {
        listeners[TAG_CAMERA_TIME_LISTENER] = listener
    }

    override fun setBitRateListener(listener: MYBitRateListener) {
    }

    override fun openFullRangeFilter(
        avChannel: Int,
        uContrast: Float,
        uSaturation: Float,
        uSharpen: Float,
        width: Int,
        height: Int
    ) {
    }

    override fun closeFullRangeFilter(avChannel: Int) {
    }

    override fun enableMonitorSharpenFilter(avChannel: Int, width: Int, height: Int) {
    }

    override fun disableMonitorSharpenFilter(avChannel: Int, width: Int, height: Int) {
    }

    override fun updateMYDeviceInfo(myDeviceInfo: MYDeviceInfo) {
        // 本地模式切换时重置旧 Camera 的句柄
        if (myDeviceInfo.isLocalMode != deviceInfo.isLocalMode) {
            // The handle is reset on the old camera, before it may be replaced, when local mode
            // changes.
            camera?.handle = 0
        }

        deviceInfo = myDeviceInfo // 更新 deviceInfo
        val newCamera = RtcCameraManager.getCamera(myDeviceInfo) // 重新获取 Camera 对象
        val oldCamera = camera
        val switched = oldCamera != null && oldCamera !== newCamera
        // On a switch, the old camera loses monitors and the recording listener at once, with no
        // deferral; monitors are reattached only when a previous camera existed.
        if (oldCamera != null && oldCamera !== newCamera) {
            detachCamera()
            oldCamera.handler.removeCallbacks(recordingUnregisterRunnable)
            oldCamera.unRegisterCameraEventListener(recordingEventListener)
        }
        camera = newCamera
        if (newCamera != null) {
            // The commander is rebuilt for any non-null camera, even the same one.
            commander = RtcCommander(newCamera)
            if (switched) {
                attachCamera()
            }
            ensureRecordingListenerRegistered(newCamera)
        }
    }

}
