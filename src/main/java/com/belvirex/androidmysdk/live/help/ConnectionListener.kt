/*
 * Ignores every connection state except failure, on which it posts the player's timeout callback
 * with its device info and monitors.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.util.GlobalHandler

/**
 * 四分屏播放器的连接回调：连接失败时在主线程通知播放器超时。
 */
class ConnectionListener(private val player: FourCameraPlayer) : MYConnectListener() {
    override fun connectState(connectState: MyConnectState) {
        if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_FAILED) {
            // onTimeOut is read when the posted task runs, so a callback cleared before then is
            // skipped.
            GlobalHandler.post { player.onTimeOut?.invoke(player.myDeviceInfo, player.monitors) }
        }
    }
}
