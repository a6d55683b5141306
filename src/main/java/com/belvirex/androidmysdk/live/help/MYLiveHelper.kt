/*
 * Drives the live view of one device over a P2P camera session. startPlay looks up the camera,
 * resolves the connection config and registers the IOTC and media listeners. It then does one of
 * three things: it reuses an open session, it starts the playback channels directly, or it runs
 * connect, which wakes the device and starts each required channel after a short delay. Progress
 * comes back through a ConnectSelfListener on P2pHandler. That listener arms session, channel and
 * startShow watchdog runnables on the handler, and these call reConnect only while the overall
 * countdown is running. setTextureView should run before startPlay, because its monitors fill
 * mMonitorsReadySet, and the countdown is only armed when monitors exist.
 */
package com.belvirex.androidmysdk.live.help

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.Constant
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.live.config.LiveConnectConfig
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.belvirex.androidmysdk.live.listener.ConnectSelfListener
import com.belvirex.androidmysdk.live.listener.LiveHelperEventListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MediaDataListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.P2PHandlerEventListener
import com.belvirex.androidmysdk.live.listener.SimpleIRegisterIOTCListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.prewake.RtcWakeUpHelper
import com.belvirex.androidmysdk.live.prewake.WakeUpHelper
import com.belvirex.androidmysdk.live.prewake.WakeUpStrategyHelper
import com.belvirex.androidmysdk.util.CameraVideoUtils
import com.belvirex.androidmysdk.util.ConnectTimeDownUtil
import com.belvirex.androidmysdk.util.resolveAvChannels
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.VideoMonitor
import com.tutk.IOTC.camera.InterfaceCtrl
import com.tutk.camera.CameraIOCtrlUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * desc :LiveHelper
 */
@Suppress("unused")
class MYLiveHelper(val deviceId: String, val liveHelperEventListener: LiveHelperEventListener) {

    /**
     * Retry counter of this helper instance. startPlay resets it to 1 and
     * reConnect raises it by one on each retry. With maxRetryCount 1: the first reConnect sees 1,
     * bumps it to 2 and reconnects, and the second sees 2 > 1 and reports failure, so only one
     * retry happens.
     */
    var mConnectNum = 1
    /**
     * Created once per helper by startPlay and dropped by releasePlay. It also serves as the
     * Android handler that posts the watchdog runnables and the delayed connects, so after
     * releasePlay those posts are skipped through the null-safe calls.
     */
    var mHandler: P2pHandler? = null
    /**
     * Wall-clock time in ms when the current startPlay began. decodeSuccess resets it to 0, and
     * the offline branch compares against it to detect an offline report in the first 3000 ms.
     */
    var mLoadTime = 0L
    var mMediaDataListener: MediaDataListener? = null
    /**
     * Channel used for commands and state reports. It stays 0 unless the first connected channel
     * is adopted when the play option supports a fast channel, and releasePlay resets it to 0.
     */
    var defaultAvChannel = 0
    private var mConnectListener: MYConnectListener? = null
    var mVideoSizeChangeListener: VideoSizeListener? = null
    private var mSimpleIRegisterIOTCListener: SimpleIRegisterIOTCListener? = null

    private var mMYCamera: MYCamera? = null
    private var mDeviceTime: Long = 0
    var mMYCameraTimeListener: MyRegisterCameraTimeListener? = null
    /**
     * Counts distinct lifecycle owners seen by setTextureView. It is raised only for new owners
     * and lowered only in onDestroy, and when it reaches 0 or below, releasePlay and
     * multiCameraRelease are allowed to run.
     */
    private var activePageCount = 0
    /**
     * Page most recently passed to setTextureView. It is preferred over scanning for any active
     * page when a connect listener is bound.
     */
    private var lastActiveLifecycleOwner: LifecycleOwner? = null
    /**
     * Per-page state keyed by lifecycle owner. Concurrent maps are used because entries are
     * removed from lifecycle callbacks while other calls iterate them.
     */
    private val lifecycleOwners = ConcurrentHashMap<LifecycleOwner, PageInfo>()
    /**
     * Holds one observer per page, so a repeat setTextureView for the same owner can remove the
     * old observer before adding a new one.
     */
    private val lifecycleObservers = ConcurrentHashMap<LifecycleOwner, DefaultLifecycleObserver>()
    private val liveReporterHelper: LiveReporterHelper by lazy { LiveReporterHelper() }
    /**
     * Stores, per device id, the wall-clock ms at which performConnect issued the connect.
     */
    private val connectionSpendTime: ConcurrentHashMap<String, Long> by lazy { ConcurrentHashMap() }
    /**
     * The lambdas read mMYCamera and defaultAvChannel on each use, so the route helper sees the
     * current camera and channel rather than the values present at construction.
     */
    val audioRouteHelper = LiveAudioRouteHelper({ mMYCamera }, { defaultAvChannel })
    /**
     * Set to true only by pausePlay when stopShow is not sent. The next startPlay then finds the
     * session and all channels up, and resumes through softResumeKeepConnection instead of
     * reporting the living state again. Every other entry point clears it.
     */
    @Volatile
    private var reusableConnection = false

    /**
     * Bookkeeping for one page: its monitors, its first-frame callback and its connect callback.
     * clearPageInfo empties it on destroy so the helper does not keep the page's listeners.
     */
    data class PageInfo(
        val lifecycleOwner: LifecycleOwner,
        var isActive: Boolean = false,
        var videoMonitors: ArrayList<VideoMonitor> = ArrayList(),
        var connectListener: MYMonitorListener? = null,
        var myConnectListener: MYConnectListener? = null
    )

    /**
     * 把连接回调绑定到当前活跃页面
     */
    private fun bindConnectListenerToActivePage(myConnectListener: MYConnectListener?) {
        /**
         * Falls back to the first page marked active when the last page is unknown. With no active
         * page, the listener is not stored on any page.
         */
        val activeOwner = lastActiveLifecycleOwner ?: lifecycleOwners.entries.firstOrNull { it.value.isActive }?.key
        activeOwner?.let {
            lifecycleOwners[it]?.myConnectListener = myConnectListener
        }
    }

    /**
     * Picks the first active page that still has a connect listener. clearPageInfo uses it to hand
     * the handler another page's listener.
     */
    private fun resolveActiveConnectListener(): MYConnectListener? = lifecycleOwners.values
        .firstOrNull { it.isActive && it.myConnectListener != null }?.myConnectListener

    /**
     * Monitors from the latest setTextureView. Its emptiness decides whether startPlay arms the
     * countdown and whether a LIVEDING state goes on to resumePlay.
     */
    private var mVideoMonitors: ArrayList<VideoMonitor> = ArrayList()
    private var mLiveConnectConfig: LiveConnectConfig? = null
    /**
     * The four getters read the config that startPlay resolved and fall back to fixed defaults
     * before startPlay or after releasePlay. For example, with no config the session watchdog
     * fires after 10000 ms and one retry is allowed.
     */
    private val channelTimeoutMs get() = mLiveConnectConfig?.channelTimeoutMs ?: 6000L
    private val sessionTimeoutMs get() = mLiveConnectConfig?.sessionTimeoutMs ?: 10000L
    private val startShowTimeoutMs get() = mLiveConnectConfig?.startShowTimeoutMs ?: 8000L
    private val maxRetryCount get() = mLiveConnectConfig?.maxRetryCount ?: 1

    companion object {
        private val TAG = LogConstant.getConnectTAGName("MYLiveHelper")
    }

    /**
     * 开始播放
     */
    fun startPlay(deviceId: String, myPlayOption: MYPlayOption?, myConnectListener: MYConnectListener?) {
        // Every play starts from the camera registered with P2pCameraManager. If none is
        // registered, nothing else runs and no callback is made.
        mMYCamera = P2pCameraManager.getCameraById(deviceId)
        if (mMYCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        val myCamera = checkNotNull(mMYCamera)
        logD("startPlay() ，deviceId  = " + deviceId + " , deviceName = " + myCamera.deviceName)
        audioRouteHelper.start()
        // 开始新的连接前清空 ready 状态，避免残留旧数据影响成功判定
        clearReadySet()
        myCamera.setMYPlayOption(myPlayOption)
        // The config is resolved per camera and written into its play option before totalTimeOut
        // is read below, so the countdown uses the resolved value.
        mLiveConnectConfig = LiveConfigProvider.resolve(myCamera)
        val config = checkNotNull(mLiveConnectConfig)
        LiveConfigProvider.applyToPlayOption(myCamera.myPlayOption, config)
        // The countdown is armed only when monitors were set. Without it, reConnect returns at
        // once, so no automatic retries happen. The IOTC alive timeout takes whole seconds: for
        // example, 20000 ms becomes 20.
        if (mVideoMonitors.isNotEmpty()) {
            myCamera.myPlayOption.totalTimeOut.let {
                setConnectTimeOut(it)
                val cmdTimeOutSec = (it / 1000).toInt()
                IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(cmdTimeOutSec)
            }
        }
        // The handler is kept across startPlay calls. On reuse, firstConnectChannel is set again
        // so the next channel success counts as the first one.
        if (mHandler == null) {
            mHandler = P2pHandler(myCamera, object : P2PHandlerEventListener {
                override fun openVoice(channel: Int) {
                    liveHelperEventListener.openVoice(channel)
                }
            })
        } else {
            mHandler!!.firstConnectChannel = true
        }
        // Clears watchdogs from an earlier attempt before the load time is reset, so an old
        // timeout cannot trigger a reconnect for the new attempt.
        removeRunable()
        mHandler?.resetLoadTime()
        mLoadTime = System.currentTimeMillis()
        bindConnectListenerToActivePage(myConnectListener)
        setConnectListener(myConnectListener)

        // 重新注册 IOTC 监听
        mSimpleIRegisterIOTCListener?.apply {
            // Unregisters the previous IOTC listener before creating one bound to the current
            // handler, so each session event is handled once.
            myCamera.TK_unregisterIOTCListener(this)
        }
        mSimpleIRegisterIOTCListener = object : SimpleIRegisterIOTCListener(mHandler) {
            override fun receiveChannelInfo(camera: Camera?, avChannel: Int, resultCode: Int) {
                LogUtils.d(TAG, "receiveChannelInfo")
                liveReporterHelper.onCreateChannelResult(camera?.devUID.orEmpty(), "tutk", avChannel.toString(), resultCode)
                super.receiveChannelInfo(camera, avChannel, resultCode)
            }

            // Failed session results, meaning any code other than 1, are also sent to the reporter
            // after the base handling.
            override fun receiveSessionInfo(camera: Camera?, resultCode: Int) {
                super.receiveSessionInfo(camera, resultCode)
                if (resultCode != 1) {
                    liveReporterHelper.onConnectResult(camera?.devUID.orEmpty(), resultCode)
                }
            }
        }
        myCamera.TK_registerIOTCListener(mSimpleIRegisterIOTCListener)
        // The retry counter is reset here rather than in connect, because reConnect calls connect
        // and relies on the counter growing.
        mConnectNum = 1
        // When the global disconnect flag is set, the normal decision below is skipped and a full
        // connect is scheduled instead.
        if (reconnectIfBackgroundDisconnected("有主动断开连接，执行重连！")) {
            reusableConnection = false
            return
        }

        // 直播与卡回放是否在同一通道
        val livePlaybackSameChannel = myPlayOption?.isLivePlaybackSameChannel ?: true
        // For a single camera whose live and playback streams use different channels, the channels
        // are started on the current session without disconnecting. The reporter is told whether a
        // session already existed: 1 if yes, 0 if not.
        if (!livePlaybackSameChannel && myCamera.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            reusableConnection = false
            liveReporterHelper.startConnect(myCamera.deviceId, myPlayOption?.scene ?: "live_default", "tutk", if (checkDeviceConnection()) 1 else 0)
            mHandler?.firstConnectChannel = true
            LogUtils.i(TAG, "直播与卡回放不在同一通道，单独切换通道")
            start(myCamera)
            return
        }

        // The session is reused only when it is up and every channel that resolveAvChannels
        // requires is connected. If any one of them is down, the whole connection is rebuilt
        // through connect.
        val connected = myCamera.TK_isSessionConnected()
        val requiredChans = resolveAvChannels(myCamera.deviceType, myCamera.myPlayOption.isLivePlaybackSameChannel)
        logI("session = $connected, ${requiredChans.joinToString { "ch$it=${getChannelConnected(it)}" }}, reusableConnection=$reusableConnection")
        logI("设备类型，deviceType = ${myCamera.deviceType}")
        if (connected) {
            if (requiredChans.all { getChannelConnected(it) }) {
                liveReporterHelper.startConnect(myCamera.deviceId, myCamera.myPlayOption.scene ?: "live_default", "tutk", 1)
                // After a pause that kept the connection, playback restarts without sending the
                // start command.
                if (reusableConnection) {
                    softResumeKeepConnection(myCamera)
                    return
                }
                // Each required channel is pushed through the handler as LIVEDING, which lets the
                // connect listener run its channel-success path as if the channels had just
                // connected.
                for (ch in requiredChans) setLivingState(ch)
                connectedAndShow()
            } else {
                reusableConnection = false
                connect()
            }
        } else {
            reusableConnection = false
            connect()
        }
    }

    /**
     * 设置播放控件
     * 建议在开始播放前调用
     * @param videoMonitors 播放控件
     * @param lifecycleOwner 所属页面
     * @param connectListener 出图回调
     */
    fun setTextureView(
        videoMonitors: ArrayList<VideoMonitor>,
        lifecycleOwner: LifecycleOwner? = null,
        connectListener: MYMonitorListener?
    ) {
        // The page is marked active on every call, but activePageCount grows only the first time
        // this owner is seen. Calling twice for one page therefore still needs only one destroy to
        // bring the count back.
        if (lifecycleOwner != null) {
            lastActiveLifecycleOwner = lifecycleOwner
            val isNewPage = !lifecycleOwners.containsKey(lifecycleOwner)
            val info = lifecycleOwners.getOrPut(lifecycleOwner) { PageInfo(lifecycleOwner) }
            info.isActive = true
            info.videoMonitors = videoMonitors
            info.connectListener = connectListener
            if (isNewPage) activePageCount++
        }
        mVideoMonitors = videoMonitors
        for (monitor in videoMonitors) {
            monitor.TK_setMonitorListener(object : InterfaceCtrl.SimpleMonitorListener() {
                override fun monitorIsReady(channel: Int, isSoft: Boolean) {
                    super.monitorIsReady(channel, isSoft)
                    // Once channel 0 has produced a frame, later ready events for it are ignored
                    // until the ready set is cleared by a new play, pause or attach.
                    if (channel == 0 && mMonitorsReadySet.containsKey(channel)) {
                        LogUtils.w(TAG, "通道0 加载成功过 不继续加载！")
                        return
                    }
                    // For CAMERA_THIRD, a second ready event on channel 1 is recorded as channel
                    // 2. For example, the first ready event for channel 1 stores key 1, and the
                    // next one stores key 2.
                    val newChannel =
                        if (mMYCamera?.deviceType == MYDeviceTypeEnum.CAMERA_THIRD && channel == 1 && mMonitorsReadySet.containsKey(channel)) {
                            channel + 1
                        } else {
                            channel
                        }
                    if (channel == 0) {
                        ReduceBitrateHelper.enableSetupChangeBitrate(mMYCamera, 0, mMediaDataListener)
                    }
                    // Writes are synchronized on the map so they do not interleave with
                    // clearReadySet or with the sorted key listing used in reports.
                    synchronized(mMonitorsReadySet) {
                        mMonitorsReadySet[newChannel] = true
                    }
                    logD("准备完毕：$channel , newChannel = $newChannel ,monitorSet = ${mMonitorsReadySet.toString()} monitor:\$ monitor@${System.identityHashCode(monitor).toString(16)}")
                    mHandler?.mConnectDetailMap?.put(newChannel, "已出图")
                    // The ready set is updated first, so the per-type check inside
                    // showSoftMonitorView already counts this channel.
                    showSoftMonitorView(newChannel)
                    // Apply shader filter for this channel
                    ShaderFilterHelper.applyOnMonitorReady(deviceId, newChannel, mMYCamera?.deviceModel ?: "")
                    connectListener?.monitorSuccess(newChannel)
                }
            })
        }
        if (lifecycleOwner != null) {
            // The page's earlier observer, if any, is removed before a new one is added, so
            // onDestroy lowers the page count once.
            lifecycleObservers[lifecycleOwner]?.let { lifecycleOwner.lifecycle.removeObserver(it) }
            val observer = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    activePageCount--
                    logD("页面销毁，活跃页面数: $activePageCount")
                    clearPageInfo(owner)
                    lifecycleObservers.remove(owner)
                    // The last destroyed page releases the whole helper unless the listener
                    // reports a multi-camera setup. In that case, releasing is left to
                    // multiCameraRelease.
                    if (activePageCount <= 0 && !liveHelperEventListener.isMultiCamera()) {
                        logI("最后一个页面销毁，释放所有资源")
                        releasePlay()
                    }
                    // The observer removes itself after running, so it cannot fire twice for the
                    // same owner.
                    owner.lifecycle.removeObserver(this)
                }
            }
            lifecycleObservers[lifecycleOwner] = observer
            lifecycleOwner.lifecycle.addObserver(observer)
        }
        // 先移除一次，避免多次 setTextureView 重复注册
        lifecycleOwner?.lifecycle?.removeObserver(liveReporterHelper)
        // 添加一次
        lifecycleOwner?.lifecycle?.addObserver(liveReporterHelper)
    }

    /**
     * 页面销毁时清理该页面的监听器引用，避免内存泄漏
     */
    private fun clearPageInfo(lifecycleOwner: LifecycleOwner) {
        // Owners that are not tracked are ignored, so a second call for the same page does
        // nothing.
        val info = lifecycleOwners.remove(lifecycleOwner) ?: return
        info.isActive = false
        info.videoMonitors.clear()
        info.connectListener = null
        // 被清掉的 myConnectListener 若正被 Handler 使用，改为其他活跃页面的 listener（没有则为 null）
        if (mConnectListener === info.myConnectListener) {
            mConnectListener = null
            mHandler?.setMYConnectListener(resolveActiveConnectListener())
        }
        info.myConnectListener = null
        if (lastActiveLifecycleOwner == lifecycleOwner) {
            lastActiveLifecycleOwner = null
        }
        // Uses the count as it stands when this is called. onDestroy has already lowered it for
        // the page being cleared.
        if (activePageCount <= 0) {
            liveHelperEventListener.clearActivityListeners()
        }
        logI("清理页面状态")
        // Pending watchdogs are cancelled whenever a page goes away, even if other pages are still
        // active.
        removeRunable()
    }

    private fun showSoftMonitorView(newChannel: Int) {
        val myCamera = mMYCamera
        if (myCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // The device type decides which channels must have a frame before playback counts as fully
        // decoded. Types not listed here do nothing.
        when (myCamera.deviceType) {
            MYDeviceTypeEnum.CAMERA_SINGLE, MYDeviceTypeEnum.CAMERA_LING -> {
                // Single and LING devices count as decoded when either channel 0 or channel 1 is
                // ready. The report always names channel "0" and a count of 1.
                if (!mMonitorsReadySet.containsKey(0) && !mMonitorsReadySet.containsKey(1)) {
                    return
                }
                decodeSuccess()
                reportFirstFrameRenderResult(myCamera, newChannel, "tutk", 1, true, "0")
            }
            // For example, for a double camera with only channel 0 ready, the state becomes
            // PART_LIVED and the report has result "1", count 2 and channels "0". When channel 1
            // arrives, decodeSuccess runs and the report has result "0" and channels "0,1".
            MYDeviceTypeEnum.CAMERA_DOUBLE, MYDeviceTypeEnum.CAMERA_DOOR_LOCK -> {
                handleChannelsReady(myCamera, newChannel, 0, 1)
            }
            MYDeviceTypeEnum.CAMERA_THIRD, MYDeviceTypeEnum.CAMERA_REAL_THIRD -> {
                handleChannelsReady(myCamera, newChannel, 0, 1, 2)
            }
            MYDeviceTypeEnum.CAMERA_FOURTH -> {
                handleChannelsReady(myCamera, newChannel, 0, 1, 2, 3)
            }
        }
    }

    /**
     * 解码出图成功
     */
    private fun decodeSuccess() {
        if (mMYCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // The elapsed time is logged only once per play, because mLoadTime is set to 0 right
        // after.
        if (mLoadTime > 0) {
            logI("解码成功 连接总耗时：${(System.currentTimeMillis() - mLoadTime) / 1000}秒")
        }
        mLoadTime = 0
        // Marks the full decode by passing PART_LIVED_ALL through setConnectState to the handler
        // on the default channel.
        setConnectState(MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL)
        logD("MyConnectState = $MyConnectState")
    }

    /**
     * 设置连接状态回调与媒体数据监听
     */
    private fun setConnectListener(connectListener: MYConnectListener?) {
        if (mMYCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // The same listener goes both to this helper and to the handler. clearPageInfo compares
        // against mConnectListener to know when the handler needs a replacement.
        mConnectListener = connectListener
        mHandler?.setMYConnectListener(connectListener)
        // Each reported state re-arms at most one watchdog. CONNECTING arms the session check and
        // SESSIONED arms the channel check, and each first removes any pending runnable. A return
        // inside a branch leaves connectState, so the error handling below is skipped for that
        // event.
        mHandler?.setConnectListener(object : ConnectSelfListener {
            override fun connectState(connectState: MyConnectState, nAVChannel: Int) {
                when (connectState.connectEnum) {
                    MYConnectEnum.CONNECT_STATE_NO_STARTED -> {}
                    MYConnectEnum.CONNECT_STATE_CONNECTING -> {
                        removeRunable()
                        mHandler?.postDelayed(mSessionRunable, sessionTimeoutMs)
                    }
                    MYConnectEnum.CONNECT_STATE_SESSIONED -> {
                        removeRunable()
                        mHandler?.postDelayed(mChannelRunable, channelTimeoutMs)
                    }

                    MYConnectEnum.CONNECT_STATE_CHANNEL_CONNECTING -> {}
                    MYConnectEnum.CONNECT_STATE_LIVEDING -> {
                        // A channel can connect before any monitor is set. Then the timers are
                        // stopped, and nothing more is done for that event.
                        if (mVideoMonitors.isEmpty()) {
                            // 还没有设置监视器取消标记
                            removeRunable()
                            cancelTimeDown("MYConnectEnum.CONNECT_STATE_LIVEDING")
                            return
                        }
                        logD("通道连接成功！$nAVChannel")
                        // A successful channel resets the retry counter, so a later failure gets
                        // the full retry budget again.
                        mConnectNum = 1

                        // The fast-channel choice is made only on the first connected channel.
                        // Later channels do not move defaultAvChannel.
                        if (connectState.firstStartConnected &&
                            mMYCamera!!.myPlayOption.isSupportFastChannel
                        ) {
                            defaultAvChannel = nAVChannel
                            logD("支持选择快的通道发送命令 ，avChannel = $nAVChannel")
                        }
                        // 隐私遮蔽中连接成功直接不出图
                        if (mMYCamera?.myPlayOption?.hidePrivacy == true) {
                            logD("设备开启了隐私遮蔽")
                            removeRunable()
                            cancelTimeDown()
                            setConnectFailState(MYConnectErrorEnum.CONNECT_HIDE_PRIVACY)
                            return
                        }
                        val startShowOption = StartShowOption()
                        startShowOption.fromBackToFore = BaseApplication.fromBackgroundToForeground
                        // Every connected channel resumes play. The first-channel steps below run
                        // only once per connection.
                        resumePlay(nAVChannel, startShowOption)
                        if (connectState.firstStartConnected) {
                            logD("第一个通道连接成功！")
                            DecodeDelayHelper.applyForDevice(deviceId)
                            removeRunable()
                            logD("startShow超时时间: ${startShowTimeoutMs}ms")
                            // Only the startShow watchdog stays armed now. If no monitor reports a
                            // frame within startShowTimeoutMs, with a default of 8000 ms, a
                            // reconnect follows.
                            mHandler?.postDelayed(mStartShowRunable, startShowTimeoutMs)
                            // 第一个通道连接成功后再获取音频输出格式
                            CameraIOCtrlUtil.commandGetAudioOutFormatWithChannel(mMYCamera, defaultAvChannel)
                            logD("直播与卡回放是否在同一通道 = ${mMYCamera?.myPlayOption?.isLivePlaybackSameChannel}")
                            // 直播与卡回放在同一通道取通道0，否则取1
                            if (mMYCamera?.myPlayOption?.isLivePlaybackSameChannel == true) {
                                liveHelperEventListener.openVoice(0)
                            } else {
                                liveHelperEventListener.openVoice(1)
                            }

                            liveHelperEventListener.getTimeZone(mMYCamera) { timeZone ->
                                mHandler?.receiverDeviceTimeZone(timeZone)
                            }
                            // 本地直播，同步手机时间到设备
                            if (mMYCamera?.isLocalMode == true) {
                                liveHelperEventListener.syncPhoneTime2Device(mMYCamera)
                            }
                        }
                    }

                    // Both partly and fully live states end the connect phase: the watchdogs are
                    // removed and the countdown is cancelled.
                    MYConnectEnum.CONNECT_STATE_PART_LIVED -> {
                        removeRunable()
                        cancelTimeDown("MYConnectEnum.CONNECT_STATE_PART_LIVED")
                    }

                    MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL -> {
                        removeRunable()
                        cancelTimeDown("MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL")
                    }

                    MYConnectEnum.CONNECT_STATE_FAILED -> {}
                }
                // This second match runs on the same state object after the first, so a state can
                // carry both a connect stage and an error.
                when (connectState.errorConnectEnum) {
                    // These errors remove the watchdogs but keep the countdown running, so the
                    // overall timeout can still report failure later.
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_MAX_SESSIONS,
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_ERROR_PASSWORD,
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_POOR_NETWORK_SIGNAL,
                    MYConnectErrorEnum.CONNECT_ERROR_STATE_POOR_ERROR_AUTHKEY -> {
                        removeRunable()
                    }

                    MYConnectErrorEnum.CONNECT_ERROR_STATE_TIMEOUT -> {
                        removeRunable()
                        // Low-power devices retry on a timeout. Others cancel the countdown, so no
                        // further retry or timeout report follows.
                        if (mMYCamera?.lowPowerDevice == true) {
                            logD("低功耗设备连接失败进行重连")
                            reConnect()
                            return
                        }
                        cancelTimeDown("MYConnectErrorEnum.CONNECT_ERROR_STATE_TIMEOUT")
                    }

                    MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE -> {
                        logD("设备离线，当前是否配网阶段 = ${mMYCamera?.myPlayOption?.isDistributionNetwork}")
                        removeRunable()
                        // An offline result ends the attempt unless the device is in network setup
                        // or is a door lock.
                        if (mMYCamera?.myPlayOption?.isDistributionNetwork != true && mMYCamera?.isDoorLockDevice != true) {
                            cancelTimeDown("设备离线")
                            return
                        }
                        // 配网阶段或者门锁，重置配网标记
                        mMYCamera?.myPlayOption?.isDistributionNetwork = false
                        // For example, with mLoadTime at 1000 ms and an offline report at 3500 ms,
                        // the difference of 2500 ms is below 3000, so it reconnects. Once
                        // decodeSuccess has set mLoadTime to 0, this check always fails.
                        if (System.currentTimeMillis() - mLoadTime < 3000L) {
                            logE("配网阶段或者门锁,进入直播3秒内显示离线，进行重连")
                            reConnect()
                            return
                        }
                    }

                    MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT -> {}
                    // This error triggers a retry whenever the countdown is still running and the
                    // retry limit is not yet exceeded.
                    MYConnectErrorEnum.CONNECT_START_SHOW_TIME_RECEPTION -> {
                        logE("startShow 出图超时，进行重连！")
                        reConnect()
                    }

                    else -> {}
                }
            }
        })
        // A new media listener is created on each startPlay after the previous one is
        // unregistered, and releasePlay unregisters it.
        mMediaDataListener?.let { mMYCamera?.TK_unregisterMediaDataListener(it) }
        // The new listener wraps the current handler, so media events reach the handler created or
        // kept by this startPlay.
        mMediaDataListener = MediaDataListener(mHandler, liveReporterHelper, liveHelperEventListener)
        mMYCamera?.TK_registerMediaDataListener(mMediaDataListener)
        mMediaDataListener?.setVideoRecvFrameListener(videoRecvFrameListener)
        mMediaDataListener?.setVideoSizeListener(object : VideoSizeListener {
            override fun getVideoSize(videoWidth: Int, videoHeight: Int) {
                mVideoSizeChangeListener?.getVideoSize(videoWidth, videoHeight)
            }
        })
        // The stream file is deleted and then obtained again for each new listener setup.
        CameraVideoUtils.deleteNakedStreamFile(mMYCamera)
        CameraVideoUtils.getNakedStreamFile(mMYCamera)
    }

    /**
     * startShow 超时 直接重连
     */
    private val mStartShowRunable = Runnable {
        // The retry happens only if not even one monitor has produced a frame. A single ready
        // channel is enough to cancel it.
        if (mMonitorsReadySet.isEmpty()) {
            logE("设备${startShowTimeoutMs / 1000}秒startShow一个都没有成功，进行重连")
            reConnect()
        }
    }

    /**
     * channel超时 直接重连
     */
    private val mChannelRunable = Runnable {
        // Only channels 0, 1 and 2 are checked. Any one of them being connected prevents the
        // reconnect.
        val iser1 = getChannelConnected(0)
        val iser2 = getChannelConnected(1)
        val iser3 = getChannelConnected(2)
        if (!iser1 && !iser2 && !iser3) {
            logE("设备${channelTimeoutMs / 1000}秒channel一个都没有连上，进行重连")
            reConnect()
        }
    }

    /**
     * session 超时 直接重连
     */
    private val mSessionRunable = Runnable {
        // A null camera counts as not connected, so this check would also call reConnect.
        val iser = mMYCamera?.TK_isSessionConnected()
        if (iser != true) {
            logE("设备" + sessionTimeoutMs / 1000 + "秒session还未连上，进行重连")
            reConnect()
        }
    }

    private fun connectedAndShow() {
        // 重置后台回前台标记
        if (BaseApplication.fromBackgroundToForeground) {
            BaseApplication.fromBackgroundToForeground = false
        }
    }

    /**
     * Removes all three watchdogs together, so callers do not need to know which one is pending.
     */
    private fun removeRunable() {
        mHandler?.apply {
            removeCallbacks(mSessionRunable)
            removeCallbacks(mChannelRunable)
            removeCallbacks(mStartShowRunable)
        }
    }

    private fun connect() {
        if (mMYCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        // 重新连接前清空命令队列
        mMYCamera?.TK_removeAllCmd()
        P2pPlayUtils.disconnect(deviceId)
        val scene = mMYCamera?.myPlayOption?.scene ?: "live_default"
        liveReporterHelper.scene = scene
        val cam = mMYCamera!!
        // 需要 RTC 唤醒时注册唤醒上报
        if (WakeUpStrategyHelper.needsRtcWakeUp(cam.wakeUpStrategy)) {
            // The wake-up reporter is registered only for strategies that need an RTC wake-up. The
            // wake call itself runs for every strategy.
            RtcWakeUpHelper.registerWakeUpReporter(cam.deviceId, liveReporterHelper, cam.wakeUpStrategy)
        }
        WakeUpHelper.wakeupDevice(cam.deviceId, cam.wakeUpStrategy, cam.getDevicePassword())
        performConnect(cam)
    }

    private fun performConnect(myCamera: MYCamera) {
        liveReporterHelper.printDisconnectStackTrace("before call connect, called disconnect")
        // The connect runs 200 ms later on the handler. If mHandler is null, nothing is scheduled
        // and no connect happens.
        mHandler?.postDelayed({
            // The connect start is reported only on the first attempt. Retries, which have raised
            // mConnectNum above 1, do not report it again.
            if (mConnectNum <= 1) {
                val devId = mMYCamera?.deviceId
                val scene2 = mMYCamera?.myPlayOption?.scene ?: "live_default"
                liveReporterHelper.startConnect(devId, scene2, "tutk")
            }
            P2pPlayUtils.connect(myCamera)
            connectionSpendTime[mMYCamera?.deviceId ?: ""] = System.currentTimeMillis()
            start(myCamera)
        }, 200)
    }

    fun setConnectFailState(connectErrorState: MYConnectErrorEnum) {
        // Reports an error on the default channel with no connect stage, so only the error match
        // in the listener acts on it.
        mHandler?.dealConnectState(null, connectErrorState, defaultAvChannel)
    }

    private fun setLivingState(avChannel: Int) {
        mHandler?.dealConnectState(MYConnectEnum.CONNECT_STATE_LIVEDING, null, avChannel)
    }

    /**
     * 没有活跃页面时释放资源
     */
    fun multiCameraRelease() {
        // Does nothing while any tracked page is still active.
        if (activePageCount <= 0) {
            releasePlay()
        }
    }

    /**
     * 释放资源，跟随生命周期函数自动执行，如果需要提前释放，请手动执行这个函数
     */
    fun releasePlay() {
        LogUtils.d(TAG, "releasePlay() 释放资源")
        // The steps run in order: listeners are detached from the camera first, then the handler's
        // queued work is dropped, and only then is the camera reference cleared. This way no
        // callback can find a half-released helper with a live handler.
        reusableConnection = false
        mMYCamera?.TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener)
        mMYCamera?.TK_unregisterMediaDataListener(mMediaDataListener)
        mSimpleIRegisterIOTCListener = null
        mMYCameraTimeListener = null
        mVideoSizeChangeListener = null
        removeRunable()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mConnectListener = null
        mVideoMonitors.clear()
        clearReadySet()
        defaultAvChannel = 0
        mMYCamera = null
        mLiveConnectConfig= null
        mConnectNum = 1
        // MyConnectState is a shared object, so clearing it resets the state seen by everything
        // that reads it.
        MyConnectState.clear()
        liveHelperEventListener.release()
        cancelTimeDown("releasePlay")
        ReduceBitrateHelper.release()
        audioRouteHelper.release()
    }

    /**
     * Reuse existing session. Just rebind monitor to restart streaming.
     */
    private fun softResumeKeepConnection(camera: MYCamera) {
        logI("reusableConnection resume: keep session, startShow without 0x1ff")
        // The reuse flag is used up here, so one pause leads to at most one soft resume.
        reusableConnection = false
        cancelTimeDown()
        removeRunable()
        if (camera.myPlayOption?.hidePrivacy == true) {
            logD("设备开启了隐私遮蔽，复用连接仅回调隐私态")
            setConnectFailState(MYConnectErrorEnum.CONNECT_HIDE_PRIVACY)
            return
        }
        // Asks for startShow without the start command, so the existing session keeps its stream
        // setup.
        val option = StartShowOption().apply { isSendStartShow = true; sendStartCommand = false }
        resumePlay(null, option)
        // The page listener gets LIVEDING directly with firstStartConnected false, because no
        // handler state change occurs on this path.
        mConnectListener?.connectState(MyConnectState.apply {
            connectEnum = MYConnectEnum.CONNECT_STATE_LIVEDING
            firstStartConnected = false
            errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
        })
    }

    /**
     * attach video monitor
     */
    fun attachMonitor(videoMonitorMap: Map<VideoMonitor, Int>) {
        // Clearing the ready set makes frames on the newly attached monitors count again toward
        // decode success.
        clearReadySet()
        P2pPlayUtils.attachMonitor(deviceId, videoMonitorMap)
    }

    /**
     * @param startShowOption 发送指令相关参数
     */
    fun resumePlay(avChannel: Int? = null, startShowOption: StartShowOption) {
        if (mMYCamera == null) return
        // Even a resume turns into a full reconnect while the global disconnect flag is set.
        if (reconnectIfBackgroundDisconnected("异常断开连接，执行重连！")) {
            reusableConnection = false
            return
        }
        reusableConnection = false
        clearReadySet()
        P2pPlayUtils.resumePlay(deviceId, avChannel, mVideoMonitors, startShowOption)
    }

    /**
     * pausePlay
     * @param option 发送指令相关参数
     */
    fun pausePlay(option: StopShowOption) {
        // Only a pause without stopShow marks the connection as reusable. Any pause that sends
        // stopShow clears that mark.
        if (!option.isSendStopShow) {
            logI("pausePlay: 不发送 stopShow，仅解绑 Monitor，reusableConnection=true")
            reusableConnection = true
        } else {
            reusableConnection = false
        }
        clearReadySet()
        removeRunable()
        P2pPlayUtils.pausePlay(deviceId, option, mVideoMonitors)
    }

    /**
     * stop video monitor
     */
    fun stopPlay() {
        if (mMYCamera == null) {
            logE("MYCamera is null，请先执行startPlay方法")
            return
        }
        reusableConnection = false
        removeRunable()
        // Detaches the monitors through pausePlay before stopping and disconnecting the session.
        pausePlay(StopShowOption())
        P2pPlayUtils.stop(deviceId)
        P2pPlayUtils.disconnect(deviceId)
        liveReporterHelper.printDisconnectStackTrace("stopPlay, called disconnect")
        cancelTimeDown("stopPlay")
    }

    private fun clearReadySet() {
        synchronized(mMonitorsReadySet) {
            mMonitorsReadySet.clear()
        }
    }

    fun setConnectState(connectState: MYConnectEnum) {
        // Writes to the shared state object and then forwards it on the default channel, so
        // listeners see the same value that was stored.
        MyConnectState.connectEnum = connectState
        mHandler?.dealConnectState(MyConnectState.connectEnum, null, defaultAvChannel)
    }

    /**
     * totalTime is in ms. When the countdown finishes, a timeout failure is reported. The tick
     * callback does nothing.
     */
    private fun setConnectTimeOut(totalTime: Long) {
        ConnectTimeDownUtil.getInstance().onTimeStart(
            totalTime,
            object : ConnectTimeDownUtil.TimeListenerCallBack {
                override fun onTimeTick(time: Long) {
                }

                override fun onTimeFinish() {
                    LogUtils.e(TAG, "直播连接超时!")
                    setConnectFail(true)
                }
            })
    }

    private fun setConnectFail(timeOut: Boolean) {
        if (timeOut) {
            setConnectFailState(MYConnectErrorEnum.CONNECT_CONNECT_TIMEOUT)
        } else {
            setConnectFailState(MYConnectErrorEnum.CONNECT_CONNECT_FAIL)
        }
        // After reporting the failure, the handler's connect listener is cleared, and the timers
        // are stopped.
        mHandler?.setMYConnectListener(null)
        cancelTimeDown("setConnectFail")
        removeRunable()
    }

    private fun cancelTimeDown(tag: String = "") {
        LogUtils.v(TAG, "取消连接中计时器: $tag")
        ConnectTimeDownUtil.getInstance().onTimeDestroy()
    }

    private fun reConnect() {
        // Retries are allowed only during an active connect countdown. Once it has been cancelled
        // or has finished, state errors no longer reconnect.
        if (ConnectTimeDownUtil.getInstance().timeIsCounting().not()) {
            LogUtils.i(TAG, "非拉流流程，不重新进行连接！")
            return
        }
        if (mConnectNum > maxRetryCount) {
            // 失败回调
            setConnectFail(false)
            return
        }
        // The counter is raised before connect, so performConnect sees a value above 1 and skips
        // the start report.
        logD("连接次数 = ${++mConnectNum}  deviceID: $deviceId")
        connect()
    }

    fun checkDeviceConnection(): Boolean {
        return mMYCamera?.TK_isSessionConnected() == true
    }

    internal fun start(camera: MYCamera) {
        val livePlaybackSameChannel = camera.myPlayOption.isLivePlaybackSameChannel
        if (!livePlaybackSameChannel) {
            LogUtils.i(TAG, "直播与卡回放不在同一通道,连接通道1")
        }
        // resolveAvChannels picks the channels from the device type and the same-channel option.
        // Each one is started with TK_start.
        for (ch in resolveAvChannels(camera.deviceType, livePlaybackSameChannel)) {
            camera.TK_start(ch, 0, true)
        }
    }

    private fun getChannelConnected(ch: Int): Boolean {
        return mMYCamera?.TK_isChannelConnected(ch) == true
    }

    private fun reconnectIfBackgroundDisconnected(logMessage: String): Boolean {
        // Returns true whenever the global flag is set, even if no handler exists to schedule the
        // reconnect. The flag is reset only inside the delayed task, 500 ms later.
        if (!Constant.TUTK_DISCONNECT_ALL_DEVICE) return false
        mHandler?.postDelayed({
            Constant.TUTK_DISCONNECT_ALL_DEVICE = false
            logI(logMessage)
            connect()
        }, 500L)
        return true
    }

    private fun handleChannelsReady(myCamera: MYCamera, newChannel: Int, vararg channels: Int) {
        // Decode succeeds only when every listed channel has a frame. Otherwise the state stays
        // partly live.
        val allOk = channels.all { mMonitorsReadySet.containsKey(it) }
        if (allOk) {
            decodeSuccess()
        } else {
            setConnectState(MYConnectEnum.CONNECT_STATE_PART_LIVED)
        }
        reportFirstFrameRenderResult(myCamera, newChannel, "tutk", channels.size, allOk)
    }

    private fun reportFirstFrameRenderResult(
        myCamera: MYCamera,
        newChannel: Int,
        deviceSolution: String,
        channelCount: Int,
        allOk: Boolean,
        channels: String? = null
    ) {
        // The result code is "0" when all channels are ready and "1" otherwise. Unless the caller
        // passes a list, the channels are the ready keys, sorted and joined by commas.
        liveReporterHelper.channelFirstFrame(
            myCamera.deviceId, newChannel, deviceSolution,
            if (allOk) "0" else "1", channelCount,
            channels ?: synchronized(mMonitorsReadySet) { mMonitorsReadySet.keys.sorted().joinToString(",") },
            myCamera.sessionMode
        )
    }

    fun logD(message: String) {
        LogUtils.d(TAG, message)
    }

    fun logI(message: String) {
        LogUtils.i(TAG, message)
    }

    fun logE(message: String) {
        LogUtils.e(TAG, message)
    }

    /**
     * 更新播放清晰度
     * @param uid
     * @param myVideoDefinitionEnum
     */
    fun initDefinition(uid: String?, myVideoDefinitionEnum: MYVideoDefinitionEnum) {
        // Only records the clarity with the reporter. No command is sent to the device.
        liveReporterHelper.setClarity(uid, myVideoDefinitionEnum)
    }

    /**
     * 上报切换分辨率的信息
     * @param uid 设备id
     * @param fromClarity 从什么清晰度切换 的清晰度
     * @param toClarity 切换到什么清晰度
     *
     */
    fun reportSetDefinition(uid: String?, fromClarity: Int? = null, toClarity: Int) {
        // Reports the clarity switch request. The matching result goes through
        // reportSetDefinitionResult.
        liveReporterHelper.claritySwitchClick(uid, fromClarity, toClarity)
    }

    /**
     * 上传切换清晰度后的接收结果
     * @param uid 设备id
     * @param errorCode 回调code
     * @param fromClarity 从什么清晰度切换 的清晰度
     * @param toClarity 切换到什么清晰度
     */
    fun reportSetDefinitionResult(uid: String?, errorCode: String, fromClarity: Int? = null, toClarity: Int) {
        liveReporterHelper.claritySwitchResult(uid, errorCode, fromClarity, toClarity)
    }

    // 记录已出图的通道
    private val mMonitorsReadySet = ConcurrentHashMap<Int, Boolean>()

    /**
     * Formats device time with English locale names.
     */
    private val mSdf by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) }

    val videoRecvFrameListener: MediaDataListener.VideoRecvFrameListener =
        object : MediaDataListener.VideoRecvFrameListener {
            // The device time is in seconds and is multiplied by 1000 for Date. For example, 60
            // becomes 60000 ms. The raw value and the formatted text both go to the registered
            // time listener.
            override fun getDeviceGunTime(time: Long) {
                mDeviceTime = time
                val str = mSdf.format(Date(time * 1000))
                mMYCameraTimeListener?.getDeviceTime(mDeviceTime, str)
            }
        }
}
