/*
 * Sends a P2P command to a device and routes the device's replies to a caller callback.
 * sendControl picks the IOTC path or the RTC path. Each path waits for the device to come online,
 * fetches its camera, registers a reply listener, runs p2pCommand with that camera, then schedules
 * an unregister task after TIME_OUT. Replies are handled on GlobalHandler. When result returns
 * true or is null, the listener is removed and the pending timeout is cancelled; false keeps it
 * listening for further replies until the timeout.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.jp2p.camera.SimpleRtcCameraEventListener
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl

/**
 *
 * @Description:    用于处理P2P控制
 */
object P2PControlHelper : Any() {
    /**
     * Milliseconds for postDelayed, so a reply listener lives at most 10 seconds.
     */
    const val TIME_OUT = 10_000L

    private fun handleTutkControl(
        myDeviceInfo: MYDeviceInfo,
        p2pCommand: ((Any) -> Unit)?,
        result: ((avIOCtrlMsgType: Int, avChannel: Int, data: ByteArray) -> Boolean)?
    ) {

        // If the device cannot be brought online or has no cached camera, nothing is sent and
        // result is never called.
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo) {
            if (!it) {
                return@ensureP2POnline
            }
            val tuTkCamera =
                P2pCameraManager.getCameraById((myDeviceInfo.deviceId)) ?: run {
                    return@ensureP2POnline
                }

            // Declared before the listener so the reply handler can cancel the timeout; it is
            // assigned only after the command has been sent.
            var unregisterRunnable: TuTkUnregisterRunnable? = null


            val iRegisterIOTCListener =
                object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
                    override fun receiveIOCtrlData(
                        camera: Camera,
                        avChannel: Int,
                        avIOCtrlMsgType: Int,
                        data: ByteArray
                    ) {
                        super.receiveIOCtrlData(camera, avChannel, avIOCtrlMsgType, data)
                        GlobalHandler.post {
                            // A null result callback counts as true, so the listener is dropped
                            // after the first reply.
                            val unregister = result?.invoke(avIOCtrlMsgType, avChannel, data) ?: true
                            if (unregister) {
                                unregisterRunnable?.let {
                                    GlobalHandler.removeCallbacks(it)
                                }
                                // Here this is the anonymous IOTC listener, not the posted block.
                                tuTkCamera.TK_unregisterIOTCListener(this)
                            }
                        }
                    }
                }
            tuTkCamera.TK_registerIOTCListener(iRegisterIOTCListener)
            // The camera reaches the caller typed as Any; on this path it is a MYCamera, on the
            // RTC path an RtcCamera.
            p2pCommand?.invoke(tuTkCamera)
            unregisterRunnable =
                TuTkUnregisterRunnable(tuTkCamera, iRegisterIOTCListener)
            // This is the fallback removal when no reply ends the exchange; the cast turns the
            // nullable captured var into a non-null Runnable.
            GlobalHandler.postDelayed(unregisterRunnable as Runnable, TIME_OUT)
        }
    }

    fun sendControl(
        myDeviceInfo: MYDeviceInfo?,
        p2pCommand: ((Any) -> Unit)?,
        result: ((avIOCtrlMsgType: Int, avChannel: Int, data: ByteArray) -> Boolean)?
    ) {
        // A null device is ignored without calling result.
        myDeviceInfo ?: return
        // Belvirex devices use the IOTC camera path; every other device goes through the RTC camera
        // manager.
        if (myDeviceInfo.isBelvirexDevice) {
            handleTutkControl(myDeviceInfo, p2pCommand, result)
        } else {
            handleRtcControl(myDeviceInfo, p2pCommand, result)
        }
    }

    private fun handleRtcControl(
        myDeviceInfo: MYDeviceInfo,
        p2pCommand: ((Any) -> Unit)?,
        result: ((avIOCtrlMsgType: Int, avChannel: Int, data: ByteArray) -> Boolean)?
    ) {
        EnsureOnlineHelper.ensureP2POnline(myDeviceInfo) {
            if (!it) {
                return@ensureP2POnline
            }
            val rtcCamera = RtcCameraManager.getCamera(myDeviceInfo) ?: run {
                return@ensureP2POnline
            }
            var unregisterRunnable: RtcUnregisterRunnable? = null
            val rtcCameraEventListener =
                object : SimpleRtcCameraEventListener() {
                    override fun onReceiveUserData(cmdId: Int, data: ByteArray?) {
                        GlobalHandler.post {
                            // RTC replies with null data are skipped and keep the listener; the
                            // channel is always reported as 0.
                            data?.let {
                                val unregister =
                                    result?.invoke(cmdId, 0, it) ?: true
                                if (unregister) {
                                    unregisterRunnable?.let {
                                        GlobalHandler.removeCallbacks(it)
                                    }
                                    rtcCamera.unRegisterCameraEventListener(this)
                                }
                            }
                        }
                    }
                }
            rtcCamera.registerCameraEventListener(rtcCameraEventListener)
            p2pCommand?.invoke(rtcCamera)
            unregisterRunnable =
                RtcUnregisterRunnable(rtcCamera, rtcCameraEventListener)
            GlobalHandler.postDelayed(unregisterRunnable as Runnable, TIME_OUT)
        }

    }

    /**
     * Clears its fields after running, so a second run does nothing and no longer holds the camera
     * or listener.
     */
    class TuTkUnregisterRunnable(
        var camera: MYCamera?,
        var listener: InterfaceCtrl.SimpleIRegisterIOTCListener?
    ) : Runnable {
        override fun run() {
            listener?.let { camera?.TK_unregisterIOTCListener(it) }
            camera = null
            listener = null
        }
    }

    /**
     * Same as TuTkUnregisterRunnable, but for the RTC listener.
     */
    class RtcUnregisterRunnable(var camera: RtcCamera?, var listener: SimpleRtcCameraEventListener?) :
        Runnable {
        override fun run() {
            listener?.let { camera?.unRegisterCameraEventListener(it) }
            camera = null
            listener = null
        }

    }
}
