/*
 * Process-wide singleton that runs a caller-supplied reconnect action once the network returns
 * after a loss. The network listener is registered only once. netLost and markPendingReconnect set
 * a pending flag. netAvailable uses that flag only when the network checks as available and the
 * app is in the foreground.
 */
package com.belvirex.mqttlibrary

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.listener.NetworkChangeListener
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.sdk.logger.LogUtils

object MqttNetworkReconnectMonitor {

    private const val TAG = "MYSDK-MQTT-MqttNetworkReconnectMonitor"

    private var registered = false
    /**
     * Cleared only just before the reconnect runs, so a recovery seen in the background keeps it
     * for a later netAvailable call.
     */
    private var hadNetworkLoss = false
    private var reconnectAction: (() -> Unit)? = null

    private val listener = object : NetworkChangeListener {
        override fun netAvailable() {
            if (NetWorkUtil.checkNetworkAvailable() && hadNetworkLoss) {
                if (!BaseApplication.appInForeground) {
                    LogUtils.w(TAG, "网络已恢复但应用不在前台，保留断网标记，待进入前台后再重连")
                    return
                }
                hadNetworkLoss = false
                LogUtils.i(TAG, "网络已恢复 -> 重连所有MQTT服务器并重新订阅主题")
                reconnectAction?.invoke()
            }
        }

        override fun netLost() {
            hadNetworkLoss = true
            LogUtils.i(TAG, "MQTT网络发生断开!")
        }

        override fun netChange(isChange: Boolean) {}
    }

    /** 首次调用时注册监听；传入（可能更新的）重连回调 */
    fun ensureStarted(reconnect: () -> Unit) {
        // Replaced on every call, so the latest closure is the one invoked.
        reconnectAction = reconnect
        if (!registered) {
            NetWorkUtil.getInstance().registerNetworkChangeListener(listener)
            registered = true
        }
    }

    /** 设置断网标记，下次网络可用且应用在前台时执行重连 */
    fun markPendingReconnect() {
        hadNetworkLoss = true
    }
}
