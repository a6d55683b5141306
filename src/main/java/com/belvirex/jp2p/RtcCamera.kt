/*
 * Runs one peer-to-peer device session through BelvirexRtc and fans out the session's callbacks to
 * registered listeners. connect builds RtcConnectArgs and stores the native handle. Later status
 * callbacks from the native side set or clear connectStatus. Control and stream events are
 * re-posted to the main looper, first to RtcCameraEventListener entries and then as RtcEvent
 * values to CameraEventListener entries. Frame callbacks go straight to FrameReceivers on the
 * calling thread. Commands that check connected work only after onTransmitBegin has arrived for
 * the current handle.
 */
package com.belvirex.jp2p

import android.os.Handler
import android.os.Looper
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.androidmysdk.live.help.CameraSessionManager
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.jp2p.bean.RtcConnectArgs
import com.belvirex.jp2p.bean.RtcStatReport
import com.belvirex.jp2p.bean.RtcVideoFrame
import com.belvirex.jp2p.camera.FrameReceiver
import com.belvirex.jp2p.camera.RtcCameraEventListener
import com.belvirex.jp2p.utils.JLog
import com.belvirex.jp2p.utils.packageUserCmdData
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class RtcCamera(var name: String, val uid: String, var password: String, var isGlobalDev: Boolean = false, var localMode: Boolean = false, var isLowPower: Boolean = false, var wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY
                , var cameraType: Int = 0, private val deviceType: Int = 0, var deviceModel: String = "") : RtcCameraEventListener {
    /**
     * A value of 0 means no native session. start sets it, stop resets it to 0, and sendUserData
     * also resets it to 0 when the result is -1006.
     */
    var handle: Int = 0
    var recordPath: String = ""
    var numOfStreams: Int = 0
    //预连接标记
    var preConnect: Boolean = false

    //最后一次检查P2P链接时间戳
    var lastCheckConnectTime: Long = 0

    //最后一次连接时间戳
    var lastConnectTime: Long = 0

    /**
     * The Handler is bound to the main looper, so every posted listener call runs on the main
     * thread, whatever thread the native callback came in on.
     */
    internal val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A copy-on-write list lets the posted forEach loops run while listeners are added or removed
     * at the same time.
     */
    private val eventListenerList: CopyOnWriteArrayList<RtcCameraEventListener> by lazy {
        CopyOnWriteArrayList<RtcCameraEventListener>()
    }

    private val cameraEventListeners: CopyOnWriteArrayList<CameraEventListener> by lazy {
        CopyOnWriteArrayList<CameraEventListener>()
    }

    /** 以 RtcEvent 形式接收本相机的事件 */
    fun interface CameraEventListener {
        fun onEvent(event: RtcEvent)
    }

    /**
     * Events are posted to the same main-thread queue after the matching RtcCameraEventListener
     * runnable, so those listeners always see a callback before the RtcEvent for it.
     */
    private fun dispatchEvent(event: RtcEvent) {
        handler.post {
            cameraEventListeners.forEach { it.onEvent(event) }
        }
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    fun registerCameraEventListener(listener: CameraEventListener) {
        if (!cameraEventListeners.contains(listener)) {
            cameraEventListeners.add(listener)
        }
    }

    fun unRegisterCameraEventListener(listener: CameraEventListener) {
        cameraEventListeners.remove(listener)
    }

    private val frameReceivers: CopyOnWriteArrayList<FrameReceiver> by lazy {
        CopyOnWriteArrayList<FrameReceiver>()
    }

    /**
     * Both parts must hold. A handle from start is not enough until onTransmitBegin sets
     * connectStatus. stop, onError, onTransmitEnd and signalling state 0 each make this false
     * again.
     */
    val connected: Boolean
        get() = handle > 0 && connectStatus

    var preConnectTryCount: Int = 0

    //连接状态
    private var connectStatus: Boolean = false

    private fun checkUid(): String {
        return uid
    }

    // 开启监听视频流
    private fun start(recordPath: String?): Int {
        // Any earlier session is stopped first, so the camera only ever holds one native handle.
        stop()
        val args = RtcConnectArgs()
        args.setDevice_uid(checkUid())
        args.setRecord_path(recordPath ?: "")
        args.setBind_passwd(password)
        args.setForce_g711_encode(true)

        // 局域网测试使用服务局域网IP, 公网测试使用公网地址, 目前生产环境使用独立的公网地址
        when {
            localMode -> {
                args.setLink_addr1("10.68.68.22")
                args.setLink_port1(22000)
            }
            LiveServiceImpl.testEnvironment -> {
                args.setLink_addr1("relay-test.example")
                args.setLink_port1(443)
            }
            else -> {
                args.setLink_addr1("relay.example")
                args.setLink_port1(443)
            }
        }
        args.setIs_live(true)
        args.setIs_global_dev(isGlobalDev)
        args.setIs_lowpower_dev(isLowPower)
        // The handle returned by startP2P is kept as is. If it is 0 or less, connected stays false
        // even after callbacks arrive.
        handle = BelvirexRtc.startP2P(this, args)
        return handle
    }

    // 停止监听视频流
    private fun stop(): Int {
        // The flag is cleared before the native stop, so connected is false at once. The method
        // returns the native result, or 0 when there was no handle.
        connectStatus = false
        if (handle > 0) {
            val result = BelvirexRtc.stopP2P(handle)
            handle = 0
            return result
        }
        return 0
    }

    // 音视频数据监听
    fun addFrameReceiver(frameReceiver: FrameReceiver) {
        if (!frameReceivers.contains(frameReceiver)) {
            frameReceivers.add(frameReceiver)
        }
    }

    // 连接RTC设备（点对点连接）
    fun connect() {
        // The recording directory is created only for a non-empty path. start is called even if
        // mkdirs fails, and the session manager is told the camera is connected whatever handle
        // start returned.
        val recordPath = getDefaultRecordPath(BaseApplication.getContext())
        val file = File(recordPath)
        if (recordPath.isNotEmpty()) {
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        val handle = start(recordPath)
        JLog.d("RtcCamera", "camera $uid handle:$handle,recordPath:$recordPath testEnvironment:${LiveServiceImpl.testEnvironment} isGlobalDev:$isGlobalDev isLocal:$localMode")
        CameraSessionManager.getInstance().updateRtcConnectData(uid, true)
    }

    // 断开RTC设备（点对点断开）
    fun disconnect() {
        // The session manager is marked disconnected before the native session is stopped.
        CameraSessionManager.getInstance().updateRtcConnectData(uid, false)
        stop()
    }

    // 是否开启上行音频
    fun enableMicrophone(enable: Boolean): Int {
        // Returns 100 without a native call when not connected. Otherwise it returns the native
        // result unchanged.
        if (connected) {
            return BelvirexRtc.enableMicrophone(handle, enable)
        }
        return 100
    }

    /**
     * 开启视频通道录制
     */
    fun enableRecording(chn: Int, enable: Boolean): Boolean {
        // Not connected gives -1. Only a native result of 0 counts as success.
        val result = if (connected) {
            BelvirexRtc.enableRecording(handle, chn, enable)
        } else -1
        JLog.d("RtcCamera", "enableRecording result:$result,chn:$chn enable:$enable")
        return result == 0
    }

    override fun onCameraFind(cid: Int, name: String?, guid: String?, width: Int, height: Int, maxFPS: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onCameraFind(cid, name, guid, width, height, maxFPS)
            }
        }
    }

    // 接收到图片帧
    internal fun onCaptureFrame(frame: RtcVideoFrame?) {
        // This is not posted. Receivers run on the thread that delivered the frame.
        frameReceivers.forEach {
            it.onCaptureFrame(frame)
        }
    }

    override fun onClientNatType(type: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onClientNatType(type)
            }
        }
    }

    override fun onDeviceNatType(type: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onDeviceNatType(type)
            }
        }
    }

    override fun onError(errCode: Int, errInfo: String?) {
        // The status is cleared at once, but listeners hear about it later on the main thread. The
        // RtcEvent carries the same errCode, while onTransmitEnd reports 0.
        connectStatus = false
        handler.post {
            eventListenerList.forEach {
                it.onError(errCode, errInfo)
            }
        }
        dispatchEvent(RtcEvent.Disconnected(errCode))
    }

    override fun onMicrophoneFind(rid: Int, name: String?, guid: String?) {
        handler.post {
            eventListenerList.forEach {
                it.onMicrophoneFind(rid, name, guid)
            }
        }
    }

    // 接收到视频帧数据
    internal fun onReceiveFrame(streamId: Int, frame: RtcVideoFrame) {
        frameReceivers.forEach {
            it.onReceiveFrame(streamId, frame)
        }
    }

    override fun onReceiveUserData(cmd: Int, data: ByteArray?) {
        handler.post {
            eventListenerList.forEach {
                it.onReceiveUserData(cmd, data)
            }
        }
    }

    override fun onRecordingClose(chn: Int, filename: String?) {
        handler.post {
            eventListenerList.forEach {
                it.onRecordingClose(chn, filename)
            }
        }
        // A closed recording is also reported as a ReturnRecordingStatus event with the flag set
        // to false for that channel.
        dispatchEvent(RtcEvent.LocalEvents.ReturnRecordingStatus(chn, false))
    }

    override fun onSignallingStateChanged(state: Int) {
        // Only state 0 clears the connection status. Other states leave connected as it was.
        if (state == 0) {
            connectStatus = false
        }
        JLog.d("RTC设备$uid 信令发生改变$state")
        handler.post {
            eventListenerList.forEach {
                it.onSignallingStateChanged(state)
            }
        }
    }

    override fun onSnipVideoFrame(channel: Int, filePath: String?, success: Boolean) {
        handler.post {
            eventListenerList.forEach {
                it.onSnipVideoFrame(channel, filePath, success)
            }
        }
    }

    override fun onSpeakerFind(pid: Int, name: String?, guid: String?) {
        handler.post {
            eventListenerList.forEach {
                it.onSpeakerFind(pid, name, guid)
            }
        }
    }

    override fun onStatReport(stats: RtcStatReport?) {
        handler.post {
            eventListenerList.forEach {
                it.onStatReport(stats)
            }
        }
    }

    override fun onTransModeChange(mode: Int) {
        handler.post {
            eventListenerList.forEach {
                it.onTransModeChange(mode)
            }
        }
    }

    // RTC设备连接成功后回调
    override fun onTransmitBegin(numOfStreams: Int) {
        JLog.d("camera onTransmitBegin $numOfStreams")
        // The stream count is stored before listeners are notified, so they can read it from the
        // camera.
        this.numOfStreams = numOfStreams
        connectStatus = true
        handler.post {
            eventListenerList.forEach {
                it.onTransmitBegin(numOfStreams)
            }
        }
        dispatchEvent(RtcEvent.Connected)
    }

    // RTC设备连接断开后回调
    override fun onTransmitEnd() {
        connectStatus = false
        handler.post {
            eventListenerList.forEach {
                it.onTransmitEnd()
            }
        }
        dispatchEvent(RtcEvent.Disconnected(0))
    }


    /**
     * This overload feeds eventListenerList, while the CameraEventListener overload feeds
     * cameraEventListeners.
     */
    fun registerCameraEventListener(listener: RtcCameraEventListener) {
        if (!eventListenerList.contains(listener)) {
            eventListenerList.add(listener)
        }
    }

    /**
     * Clears frame receivers and RtcCameraEventListener entries after disconnecting.
     * CameraEventListener registrations are kept.
     */
    fun release() {
        disconnect()
        frameReceivers.clear()
        eventListenerList.clear()
    }

    fun removerFrameReceiver(frameReceiver: FrameReceiver) {
        frameReceivers.remove(frameReceiver)
    }

    // 发送用户协议
    fun sendUserData(cmd: Int, content: ByteArray): Int {
        // The payload is wrapped by packageUserCmdData, and the packed length is passed. After a
        // -1006 result the handle is 0, so connected becomes false, later calls return 100, and
        // stop no longer calls stopP2P.
        return if (connected) {
            val bytes = packageUserCmdData(cmd, content)
            val result = BelvirexRtc.sendUserData(handle, bytes, bytes.size)
            if (result == -1006) {
                handle = 0
            }
            result
        } else
            100
    }


    fun setMute(enable: Boolean): Boolean {
        // enable means mute, so the speaker is turned on with the opposite value. The result is
        // false when not connected or when the native call returns non-zero.
        return connected && BelvirexRtc.enableSpeaker(handle, !enable) == 0
    }

    //按通道设置是否接收视频数据
    fun setShouldReceive(receive: Boolean, chn: Int = -1): Int {
        // There is no connected check here. The handle, including 0, and the channel, including
        // the default -1, are passed through unchanged.
        return BelvirexRtc.setShouldReceive(handle, chn, receive)
    }

    //设备端截图
    fun snipVideoFrame(channel: Int, filePath: String): Int {
        // There is no connected check. The current handle is passed as is, and the native return
        // value is returned directly.
        return BelvirexRtc.snipVideoFrame(handle, channel, filePath)
    }

    fun unRegisterCameraEventListener(listener: RtcCameraEventListener) {
        eventListenerList.remove(listener)
    }
}
