/*
 * Coalesces requests to rebuild device MQTT subscriptions. Each scheduleRefresh call cancels the
 * pending run and reposts it on the main looper, so a burst of calls yields a single refreshNow
 * about 300 ms after the last one. refreshNow asks MqttManager for per-cluster beans and passes
 * them to MqttConnectionManager.initClusters as DEVICE clients.
 */
package com.belvirex.devicelist.mqtt

import android.os.Handler
import android.os.Looper

import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttConnectionManager
import com.belvirex.sdk.logger.LogUtils

/**
 * 按当前设备列表重新下发 MQTT 分簇订阅（主线程防抖执行）。
 */
object DeviceMqttSubscriptionSync {
    private const val TAG = "MYSDK-DEVICE_LIST_DeviceMqttSubscriptionSync"
    private const val DEBOUNCE_MS = 300L

    private val handler = Handler(Looper.getMainLooper())

    private val refreshRunnable = Runnable { refreshNow() }

    private fun refreshNow() {
        val mqttInfo = MqttManager.getMqttInfo(MqttConnectionManager.isLenovoApp)
        // With no eligible devices, initClusters is not called at all.
        if (mqttInfo.isNullOrEmpty()) {
            LogUtils.w(TAG, "refresh skip, mqttInfo empty")
            return
        }
        MqttConnectionManager.initClusters(mqttInfo, MqttClientType.DEVICE)
        LogUtils.i(TAG, "refresh done, clusters=${mqttInfo.size}")
    }

    /**
     * @param deviceId 设备号，无则空串
     */
    fun scheduleRefresh(deviceId: String) {
        LogUtils.i(TAG, "schedule mqtt refresh, deviceId=$deviceId")
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, DEBOUNCE_MS)
    }
}
