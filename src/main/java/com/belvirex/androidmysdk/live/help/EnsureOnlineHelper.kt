/*
 * Checks whether a device's connection is up and, when allowed, reconnects it on a private
 * background thread, reporting the result through a Boolean callback. ensureP2POnline picks the
 * camera by device program: TUTK cameras come from P2pCameraManager and RTC cameras from
 * RtcCameraManager. A missing camera, an unknown program, or a down link under CHECK_ONLY reports
 * false at once on the caller's thread. Otherwise a task object registers itself as the camera's
 * listener, starts connecting and arms a 10-second timeout on the same handler. The listener and
 * the timeout both go through takeCallback, so only the first of them reports, and release then
 * unregisters the task and clears its references.
 */
package com.belvirex.androidmysdk.live.help

import android.os.Handler
import android.os.HandlerThread
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum.PROGRAM_RTC
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum.PROGRAM_TUTK
import com.belvirex.androidmysdk.live.prewake.RtcConnectHelper
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.jp2p.camera.SimpleRtcCameraEventListener
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl
import kotlin.jvm.JvmStatic

/**
 * 保证设备在线
 */
object EnsureOnlineHelper {

    private const val TAG = "EnsureOnlineHelper"

    /**
     * Created on first use; the HandlerThread is started once and its looper runs every reconnect
     * task and timeout posted here.
     */
    private val handler: Handler by lazy {
        val handlerThread = HandlerThread("connectHandler")
        handlerThread.start()
        Handler(handlerThread.looper)
    }
    /**
     * Milliseconds, so 10,000 is 10 s, counted from when connecting has been started, not from the
     * call.
     */
    const val ENSURE_TIME_OUT: Long = 10_000

    @JvmStatic
    fun ensureMqttOnline(
        uid: String,
        deviceProgram: MYDeviceProgramEnum = PROGRAM_TUTK,
        onLine: (Boolean) -> Unit
    ) {
        // Reports true synchronously, whatever the uid or program.
        onLine(true)
    }


    /**
     * 保证p2p设备在线（策略版），支持不修改底层状态的 CHECK_ONLY。
     * - 默认 COMMAND：必要时断开并重新连接。
     * - CHECK_ONLY：不做 TK_disconnect / TK_start 等修改底层连接状态的操作。
     */
    @JvmStatic
    @JvmOverloads
    fun ensureP2POnline(
        myDeviceInfo: MYDeviceInfo?,
        policy: EnsureOnlinePolicy = EnsureOnlinePolicy.COMMAND,
        onLine: ((Boolean) -> Unit)
    ) {
        // A null info or null deviceId reports false at once.
        val deviceId = myDeviceInfo?.deviceId ?: run {
            onLine(false)
            return
        }
        when (myDeviceInfo.deviceProgram) {
            PROGRAM_TUTK -> {
                val cam = P2pCameraManager.getCameraById(deviceId)
                if (cam == null) {
                    onLine(false)
                    return
                }
                // Online means the session and channel 0 are both connected; a session with
                // channel 0 down still goes on to reconnect.
                if (cam.TK_isSessionConnected() && cam.TK_isChannelConnected(0)) {
                    onLine(true)
                    return
                }
                // 仅检查口径：禁止主动 start
                if (policy == EnsureOnlinePolicy.CHECK_ONLY) {
                    onLine(false)
                    return
                }
                // From here the callback arrives later, from the handler thread or the camera's
                // listener, not on the caller's stack.
                handler.post(ConnectP2PDataPackager(handler, cam, onLine))
            }
            PROGRAM_RTC -> {
                val cam = RtcCameraManager.getCamera(deviceId)
                if (cam == null) {
                    onLine(false)
                    return
                }
                // For RTC the camera's connected flag alone decides.
                if (cam.connected) {
                    onLine(true)
                    return
                }
                // 仅检查口径：禁止 RtcCameraConnectorPackager.run() 中的 connect() 动作
                if (policy == EnsureOnlinePolicy.CHECK_ONLY) {
                    onLine(false)
                    return
                }
                handler.post(
                    RtcCameraConnectorPackager(
                        handler,
                        cam,
                        myDeviceInfo,
                        myDeviceInfo.isLocalMode,
                        onLine
                    )
                )
            }
            else -> {
                onLine(false)
            }
        }
    }

    /**
     * 断开后重连，超时10s
     */
    data class ConnectP2PDataPackager
        (
        var handler: Handler?,
        var camera: MYCamera?,
        var isOnLine: ((Boolean) -> Unit)? = null
    ) : InterfaceCtrl.SimpleIRegisterIOTCListener(), Runnable {

        // The TUTK timeout reports the live state when it fires, so a link that came up without a
        // channel callback still yields true.
        private val timeoutRunnable = Runnable {
            takeCallback()?.invoke(checkOnline())
            this.release()
        }

        // Reading and nulling the callback in one synchronized block means the listener and the
        // timeout cannot both invoke it.
        private fun takeCallback(): ((Boolean) -> Unit)? =
            synchronized(this) { isOnLine.also { isOnLine = null } }

        private fun checkOnline(): Boolean =
            camera?.TK_isSessionConnected() == true && camera?.TK_isChannelConnected(0) == true

        // Every field ends up null, so a later call on a released task finds nothing to do.
        private fun release() {
            camera?.TK_unregisterIOTCListener(this)
            camera = null
            handler?.removeCallbacks(timeoutRunnable)
            handler?.removeCallbacks(this)
            handler = null
            isOnLine = null
        }

        // A channel info callback counts as online only if the session and channel 0 are connected.
        override fun receiveChannelInfo(camera: Camera?, channel: Int, state: Int) {
            super.receiveChannelInfo(camera, channel, state)
            // The callback's camera argument is ignored; the check uses this task's own camera and
            // channel 0, so events for other channels pass harmlessly.
            if (!checkOnline()) return
            takeCallback()?.invoke(true)
            this.release()
        }

        override fun receiveSessionInfo(camera: Camera?, b: Int) {
            super.receiveSessionInfo(camera, b)
        }

        override fun run() {
            val cam = this.camera
            if (cam == null) {
                isOnLine?.let {
                    it(false)
                }
                this.release()
                return
            }
            if (checkOnline()) {
                isOnLine?.let {
                    it(true)
                }
                this.release()
                return
            }
            LogUtils.i(TAG, "设置p2p时，直播断开状态进行连接~")
            // Tear down the session and drop its stored connection data before starting again;
            // registering and starting wait 200 ms on GlobalHandler, so the longest wait is about
            // 200 + 10,000 = 10,200 ms.
            cam.TK_disconnect()
            CameraSessionManager.getInstance().removeConnectData(cam.deviceId, true)
            GlobalHandler.postDelayed({
                cam.TK_registerIOTCListener(this)
                P2pPlayUtils.connect(cam)
                cam.TK_start(0)
                // If release already ran, handler is null and no timeout is armed.
                handler?.postDelayed(timeoutRunnable, ENSURE_TIME_OUT)
            }, 200L)
        }
    }

    data class RtcCameraConnectorPackager(
        var handler: Handler?,
        var camera: RtcCamera?,
        var deviceInfo: MYDeviceInfo? = null,
        var isLocal: Boolean = false,
        var isOnLine: ((Boolean) -> Unit)? = null
    ) : SimpleRtcCameraEventListener(), Runnable {

        /**
         * Unlike the TUTK timeout, this one reports false without checking the camera.
         */
        private val timeoutRunnable = Runnable {
            takeCallback()?.invoke(false)
            this@RtcCameraConnectorPackager.release()
        }

        private fun takeCallback(): ((Boolean) -> Unit)? =
            synchronized(this) { isOnLine.also { isOnLine = null } }

        private fun release() {
            camera?.unRegisterCameraEventListener(this@RtcCameraConnectorPackager)
            camera = null
            handler?.removeCallbacks(timeoutRunnable)
            handler?.removeCallbacks(this@RtcCameraConnectorPackager)
            handler = null
            isOnLine = null
        }

        /**
         * Any stream count, including zero, counts as success.
         */
        override fun onTransmitBegin(nNumOfStreams: Int) {
            super.onTransmitBegin(nNumOfStreams)
            takeCallback()?.invoke(true)
            this@RtcCameraConnectorPackager.release()
        }

        override fun run() {
            val cam = camera
            if (cam == null) {
                isOnLine?.invoke(false)
            } else {
                if (!cam.connected) {
                    cam.registerCameraEventListener(this@RtcCameraConnectorPackager)
                    // Falls back to the camera's own handler if this task's handler is null; the
                    // timeout is armed only in the completion lambda.
                    RtcConnectHelper.connectWithWakeUp(
                        cam,
                        deviceInfo,
                        handler ?: cam.handler
                    ) {
                        handler?.postDelayed(timeoutRunnable, ENSURE_TIME_OUT)
                    }
                } else {
                    // Nothing was registered or posted in this branch, so there is nothing to
                    // release.
                    isOnLine?.invoke(true)
                }
            }
        }
    }


}
