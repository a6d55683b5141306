/*
 * Connects a native RTC engine, reached through the shared JaRTC instance, to the RtcCamera
 * objects of this SDK. init fills in default log and SSL paths and the master server addresses,
 * then passes the args and one event callback to rtcInitiate; only a 0 result marks the SDK as
 * initialized. startP2P registers a camera by uid before the engine starts connecting, and stopP2P
 * removes it by handle before stopping. Engine events carry a handle and reach the matching camera
 * through findCameraByHandle, while video frames go through a single-thread executor. Most other
 * methods pass straight through and return the engine's int code.
 */
package com.belvirex.jp2p

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.util.toHexString
import com.belvirex.jp2p.bean.RtcCameraArgs
import com.belvirex.jp2p.bean.RtcConnectArgs
import com.belvirex.jp2p.bean.RtcInitArgs
import com.belvirex.jp2p.bean.RtcServer
import com.belvirex.jp2p.bean.RtcVideoFrame
import com.belvirex.jp2p.utils.JLog
import com.belvirex.jp2p.utils.unpackUserCmdData

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

object BelvirexRtc {
    /**
     * Only RECORD_AUDIO is listed; checkPermissions reports true only when every entry here is
     * granted.
     */
    private val permissions: Array<String> by lazy {
        arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
    }
    /**
     * Set true only when rtcInitiate returns 0 and false only when terminate returns 0; while
     * true, init returns 0 without calling the engine.
     */
    private val initialized: AtomicBoolean by lazy {
        AtomicBoolean(false)
    }

    var recordPath: String = ""

    /**
     * A copy-on-write list lets engine callback threads search it with firstOrNull while startP2P
     * and stopP2P change it, because each search walks a snapshot of the list.
     */
    private val cameras: CopyOnWriteArrayList<RtcCamera> by lazy {
        CopyOnWriteArrayList()
    }

    /**
     * Both frame callbacks post here, so frame objects are built and delivered one at a time in
     * the order they were posted.
     */
    private val executor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    private val jaRtc: JaRTC by lazy {
        JaRTC.sInstance
    }

    /**
     * Passed to rtcInitiate. Each event that carries a handle goes to the camera with that handle,
     * and an event for a handle not in the list is dropped after logging. The camera, microphone
     * and speaker discovery events only log.
     */
    private val rtcEventCallback: RtcEventCallback by lazy {
        object : RtcEventCallback {
            override fun onCameraFind(
                cid: Int,
                name: String,
                guid: String,
                width: Int,
                height: Int,
                maxFPS: Int
            ) {
                JLog.d("onCaptureFind : cid:$cid , name:$name , guid:$guid , width:$width , height:$height, maxFps:$maxFPS")
            }

            override fun onCaptureFrame(
                handle: Int,
                picture_width: Int,
                picture_height: Int,
                data_y: ByteArray,
                data_u: ByteArray,
                data_v: ByteArray,
                timestamp: Int
            ) {
                JLog.d("onCaptureFrame : handle:${handle} ")
                executor.execute {
                    // The lookup runs inside the task, so a camera removed by stopP2P before the
                    // task runs gets no frame.
                    findCameraByHandle(handle)?.run {
                        val rtcVideoFrame = RtcVideoFrame().apply {
                            this.picture_width = picture_width
                            this.picture_height = picture_height
                            this.data_y = data_y
                            this.data_u = data_u
                            this.data_v = data_v
                            this.timestamp = timestamp
                        }
                        onCaptureFrame(rtcVideoFrame)
                    }
                }
            }

            override fun onClientNatType(handle: Int, type: Int) {
                JLog.d("onClientNatType: handle:$handle , type:$type")
                findCameraByHandle(handle)?.onClientNatType(type)
            }

            override fun onDeviceNatType(handle: Int, type: Int) {
                JLog.d("onDeviceNatType: handle:$handle , type:$type")
                findCameraByHandle(handle)?.onDeviceNatType(type)
            }

            override fun onError(handle: Int, errCode: Int, errInfo: String?) {
                JLog.d("onError: handle:$handle ,errCode:$errCode , errInfo:${errInfo ?: ""} ")
                findCameraByHandle(handle)?.onError(errCode, errInfo)
            }

            override fun onMicrophoneFind(rid: Int, name: String, guid: String) {
                JLog.d("onRecorderFind : rid:$rid , name:$name , guid:$guid ")
            }

            override fun onReceiveFrame(
                handle: Int,
                streamId: Int,
                picture_width: Int,
                picture_height: Int,
                data_y: ByteArray,
                data_u: ByteArray,
                data_v: ByteArray,
                timestamp: Int,
                absoluteTimestamp: Long
            ) {
                executor.execute {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Limits logging to one line per interval. With 3000 ms, frames arriving at 0,
                    // 1000 and 3000 ms after the last log give log lines at 0 and 3000 only.
                    // Because lastLogTime starts at 0, the first frame always logs.
                    if (currentTimeMillis - lastLogTime >= LOG_FRAME_INFO_INTERVAL) {
                        lastLogTime = currentTimeMillis
                        JLog.d("onReceiveFrame: handle:$handle, streamId:$streamId, width:$picture_width height:$picture_height ,timeStamp:$timestamp,absoluteTimestamp $absoluteTimestamp ")
                    }
                    findCameraByHandle(handle)?.run {
                        val rtcVideoFrame = RtcVideoFrame().apply {
                            this.picture_width = picture_width
                            this.picture_height = picture_height
                            this.data_y = data_y
                            this.data_u = data_u
                            this.data_v = data_v
                            this.timestamp = timestamp
                            this.absoluteTimestamp = absoluteTimestamp
                        }
                        onReceiveFrame(streamId, rtcVideoFrame)
                    }
                }
            }

            /**
             * A null payload is ignored before logging or any lookup, so the camera never sees it.
             */
            override fun onReceiveUserData(handle: Int, data: ByteArray?, len: Int) {
                if (data == null)
                    return
                JLog.d("onReceiveUserData: handle:$handle , data:${data.toHexString()} ,len$len")
                findCameraByHandle(handle)?.let {
                    // Splits the raw bytes, using len, into a pair whose first item is the command
                    // and second the value.
                    val unpackUserCmdData = unpackUserCmdData(data, len)
                    val cmd = unpackUserCmdData.first
                    val value = unpackUserCmdData.second
                    it.onReceiveUserData(cmd, value)
                }
            }

            override fun onRecordingClose(handle: Int, chn: Int, filename: String) {
                JLog.d("onRecordingClose: handle:$handle  , filename:$filename ")
                findCameraByHandle(handle)?.onRecordingClose(chn, filename)
            }

            override fun onSignallingStateChanged(handle: Int, state: Int) {
                findCameraByHandle(handle)?.onSignallingStateChanged(state)
            }

            override fun onSnipVideoFrame(
                handle: Int,
                channel: Int,
                filepath: String?,
                success: Boolean
            ) {
                JLog.d("onSnipVideoFrame: handle:$handle ,channel:$channel , filePath:${filepath ?: ""} ,success:$success ")
                findCameraByHandle(handle)?.onSnipVideoFrame(channel, filepath, success)
            }

            override fun onSpeakerFind(pid: Int, name: String, guid: String) {
                JLog.d("onPlayOutFind : pid:$pid , name:$name , guid:$guid ")
            }

            /**
             * Restart events are accepted but not passed on to any camera.
             */
            override fun onStreamRestarted(handle: Int) {

            }

            override fun onStreamRestarting(handle: Int) {

            }

            override fun onTransModeChange(handle: Int, mode: Int) {
                JLog.d("onTransModeChange : handle:$handle , mode:$mode ")
                findCameraByHandle(handle)?.onTransModeChange(mode)
            }

            override fun onTransmitBegin(handle: Int, numOfStreams: Int) {
                JLog.d("onTransmitBegin : handle:$handle , numOfStreams:$numOfStreams ")
                findCameraByHandle(handle)?.run {
                    // The stream count is stored on the camera before its onTransmitBegin runs, so
                    // that handler already sees the new field value.
                    this.numOfStreams = numOfStreams
                    this.onTransmitBegin(numOfStreams)
                }
            }

            override fun onTransmitEnd(handle: Int) {
                JLog.d("onTransmitEnd: handle:$handle ")
                findCameraByHandle(handle)?.onTransmitEnd()
            }
        }
    }

    /**
     * Read and written inside executor tasks; volatile makes each write visible to the next read.
     */
    @Volatile
    private var lastLogTime = 0L

    private fun Context.hasPermission(): Boolean {
        return checkPermissions(this, permissions)
    }

    @JvmStatic
    fun onTerminate() {
        // A nonzero result leaves the flag set, so a later init still short-circuits with 0.
        val code = jaRtc.RtcForappTerminate()
        if (code == 0) {
            initialized.set(false)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, initArgs: RtcInitArgs = RtcInitArgs()): Int {
        // A repeat call ignores the new initArgs and reports success.
        if (initialized.get()) {
            return 0
        }
        // Defaults are filled only when the value is null or empty, so paths supplied by the
        // caller are kept.
        if (initArgs.log_path.isNullOrEmpty()) {
            initArgs.log_path = getDefaultLogPath(context)
        }
        if (initArgs.ssl_ca_filepath.isNullOrEmpty()) {
            initArgs.ssl_ca_filepath = getDefaultSslPath(context)
        }

        // All three master slots are always overwritten, whatever the caller put in initArgs. In
        // the test environment all three point at the same server.
        if (LiveServiceImpl.testEnvironment) {
            initArgs.master_addr1 = RtcServer.TestMaster.address
            initArgs.master_port1 = RtcServer.TestMaster.port
            initArgs.master_addr2 = RtcServer.TestMaster.address
            initArgs.master_port2 = RtcServer.TestMaster.port
            initArgs.master_addr3 = RtcServer.TestMaster.address
            initArgs.master_port3 = RtcServer.TestMaster.port
        } else {
            initArgs.master_addr1 = RtcServer.Master1.address
            initArgs.master_port1 = RtcServer.Master1.port
            initArgs.master_addr2 = RtcServer.Master2.address
            initArgs.master_port2 = RtcServer.Master2.port
            initArgs.master_addr3 = RtcServer.Master3.address
            initArgs.master_port3 = RtcServer.Master3.port
        }

        // The application context is passed rather than the given context.
        val code = jaRtc.rtcInitiate(context.applicationContext, initArgs, rtcEventCallback)
        if (code == 0) {
            initialized.set(true)
        }
        return code
    }

    /**
     * Any exception during the search is printed and turns into null, the same result as no match.
     */
    private fun findCameraByHandle(handle: Int?): RtcCamera? {
        return try {
            cameras.firstOrNull {
                it.handle == handle
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A null uid returns null without searching.
     */
    private fun findCameraByUid(uid: String?): RtcCamera? {
        if (uid == null) {
            return null
        }
        return try {
            cameras.firstOrNull {
                it.uid == uid
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * A null camera does nothing, so stopP2P can pass its lookup result straight in.
     */
    private fun removeCamera(rtcCamera: RtcCamera?) {
        rtcCamera?.run {
            try {
                cameras.remove(rtcCamera)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun enumerateCamera(): Int {
        return jaRtc.RtcForappEnumerateCamera()
    }

    @JvmStatic
    fun enumerateMicrophone(): Int {
        return jaRtc.RtcForappEnumerateMicrophone()
    }

    @JvmStatic
    fun enumerateSpeaker(): Int {
        return jaRtc.RtcForappEnumerateSpeaker()
    }

    @JvmStatic
    fun setLogLevel(level: Int): Int {
        return jaRtc.RtcForappSetLogLevel(level)
    }

    @JvmStatic
    fun switchMicrophone(guid: String): Int {
        return jaRtc.RtcForappSwitchMicrophone(guid)
    }

    @JvmStatic
    fun switchSpeaker(guid: String): Int {
        return jaRtc.RtcForappSwitchSpeaker(guid)
    }

    internal fun detectNatType(handle: Int): Int {
        return jaRtc.RtcForappDetectNatType(handle)
    }

    internal fun enableMicrophone(handle: Int, enable: Boolean): Int {
        return jaRtc.RtcForappEnableMicrophone(handle, enable)
    }

    internal fun enableRecording(handle: Int, chn: Int, enable: Boolean): Int {
        return jaRtc.RtcForappEnableRecording(handle, chn, enable)
    }

    internal fun enableSpeaker(handle: Int, enable: Boolean): Int {
        return jaRtc.RtcForappEnableSpeaker(handle, enable)
    }

    internal fun openCamera(handle: Int, captureArgs: RtcCameraArgs): Int {
        return jaRtc.RtcForappOpenCamera(handle, captureArgs)
    }

    internal fun sendUserData(handle: Int, byteArray: ByteArray, len: Int): Int {
        // Logs the payload length before sending.
        Log.d(this::class.java.simpleName, "消息长度$len")
        return jaRtc.RtcForappSendUserData(handle, byteArray, len)
    }

    internal fun setShouldReceive(handle: Int, chn: Int, receive: Boolean): Int {
        return jaRtc.RtcForappSetShouldReceive(handle, chn, receive)
    }

    internal fun snipVideoFrame(handle: Int, channel: Int, filePath: String): Int {
        return jaRtc.RtcForappSnipVideoFrame(handle, channel, filePath)
    }

    /**
     * A camera whose uid is already listed replaces the old entry at its index instead of being
     * added again, so later handle lookups reach the new object.
     */
    internal fun startP2P(camera: RtcCamera, connectArgs: RtcConnectArgs): Int {
        val findCameraByUid = findCameraByUid(camera.uid)
        if (findCameraByUid == null) {
            cameras.add(camera)
        } else {
            val index = cameras.indexOf(findCameraByUid)
            if (index != -1) {
                cameras[index] = camera
            }
        }
        // The camera is already in the list when the engine is asked to connect.
        return jaRtc.RtcForappStartP2P(connectArgs)

    }

    /**
     * The camera is removed before the engine stops, so any later events for this handle find no
     * camera and are dropped.
     */
    internal fun stopP2P(handle: Int): Int {
        val findCameraByHandle = findCameraByHandle(handle)
        removeCamera(findCameraByHandle)
        return jaRtc.RtcForappStopP2P(handle)
    }

    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    private fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
        permissions.forEach {
            val selfPermission = ActivityCompat.checkSelfPermission(context, it)
            if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    // -1001 from init is treated as an already usable SDK as well
    @JvmStatic
    fun checkInitSuccess(code: Int): Boolean {
        return code == 0 || code == -1001
    }

    /**
     * Milliseconds, compared against differences of System.currentTimeMillis().
     */
    private const val LOG_FRAME_INFO_INTERVAL = 3000
}
