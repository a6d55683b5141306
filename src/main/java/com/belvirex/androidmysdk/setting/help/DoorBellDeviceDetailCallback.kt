package com.belvirex.androidmysdk.setting.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.util.ConnectTimeDownUtil
import com.belvirex.sdk.logger.LogUtils

/**
 * Countdown started after a setting reached an already connected doorbell: when it runs out, the
 * P2P session that was kept for the setting is closed so the doorbell can sleep again.
 */
class DoorBellDeviceDetailCallback(private val camera: MYCamera) : ConnectTimeDownUtil.TimeListenerCallBack {
    override fun onTimeTick(time: Long) {
    }

    override fun onTimeFinish() {
        LogUtils.d("MYSDK-DoorBellDeviceDetailCallback", "门铃设置结束，断开连接 ${camera.deviceId}")
        camera.TK_disconnect()
    }
}
