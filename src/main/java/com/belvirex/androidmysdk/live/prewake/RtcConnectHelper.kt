/*
 * Starts an RTC camera connection on a handler's thread. The uid logged is the deviceInfo id when
 * one is given, otherwise the camera's uid.
 */
package com.belvirex.androidmysdk.live.prewake

import android.os.Handler

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.jp2p.RtcCamera
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils

object RtcConnectHelper {
    private val TAG = LogConstant.getConnectTAGName("RtcConnectHelper")
    @JvmStatic
    @JvmOverloads
    fun connectWithWakeUp(
        camera: RtcCamera,
        deviceInfo: MYDeviceInfo? = null,
        callbackHandler: Handler = camera.handler,
        onConnectStarted: (() -> Unit)? = null
    ) {
        val uid = deviceInfo?.deviceId ?: camera.uid
        LogUtils.i(TAG, "RTC方案直连 connect uid=$uid")
        // The connect call and the optional callback run later on the handler's thread, not on the
        // caller's thread, and the callback runs only after connect() returns.
        callbackHandler.post {
            camera.connect()
            onConnectStarted?.invoke()
        }
    }
}
