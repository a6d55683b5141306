/*
 * Keeps, per device, the last wake channel in a thread-safe map. WakeUpHelper clears the entry at
 * the start of each wake attempt, and RtcWakeUpHelper records RTC on success and TUTK on failure,
 * timeout or error. getRealWakeUpType and logOnConnectSuccess read the entry back and treat a
 * missing entry as TUTK.
 */
package com.belvirex.androidmysdk.live.prewake

import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 记录并打印本次建联实际采用的设备唤醒通道。
 */
object WakeUpChannelLog {
    private val TAG = LogConstant.getConnectTAGName("WakeUpChannelLog")

    private val lastChannelByDevice = ConcurrentHashMap<String, WakeUpChannel>()

    fun reset(deviceId: String) {
        lastChannelByDevice.remove(deviceId)
    }

    fun logRtc(deviceId: String) {
        lastChannelByDevice[deviceId] = WakeUpChannel.RTC
        LogUtils.i(TAG, "设备唤醒方式：RTC唤醒 uid=$deviceId")
    }

    /**
     * Same record as fallbackToTutk, but also logs the given reason.
     */
    fun logTutk(deviceId: String, reason: String) {
        lastChannelByDevice[deviceId] = WakeUpChannel.TUTK
        LogUtils.i(TAG, "设备唤醒方式：TUTK唤醒 uid=$deviceId reason=$reason")
    }

    /** 唤醒失败或超时，降级通道记为 TUTK */
    fun fallbackToTutk(deviceId: String) {
        lastChannelByDevice[deviceId] = WakeUpChannel.TUTK
    }

    /**
     * 返回实际唤醒类型：记录为RTC时为RTC，否则为TUTK。
     */
    fun getRealWakeUpType(deviceId: String): String {
        return when (lastChannelByDevice[deviceId]) {
            WakeUpChannel.RTC -> "RTC"
            else -> "TUTK"
        }
    }

    /**
     * 建联时打印当前设备唤醒方式（以最后一次唤醒结果为准，未记录时默认TUTK唤醒）。
     */
    fun logOnConnectSuccess(deviceId: String?) {
        // A null or empty id is ignored with no log line.
        if (deviceId.isNullOrEmpty()) return
        val channel = lastChannelByDevice[deviceId]
        val wakeWay = when (channel) {
            WakeUpChannel.RTC -> "RTC唤醒"
            else -> "TUTK唤醒"
        }
        LogUtils.i(TAG, "建联成功，当前设备唤醒方式：$wakeWay uid=$deviceId")
    }

    /** RTC平台未绑定该设备时的错误码（-1014、-4004） */
    fun isDeviceNotBoundError(errorCode: Int): Boolean {
        return errorCode == -1014 || errorCode == -4004
    }
}
