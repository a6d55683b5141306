/*
 * Entry point that starts the wake channels chosen by the strategy. A null or empty id, or NONE,
 * returns early. A null strategy passes that check, but neither helper accepts it, so it only
 * resets the record and logs.
 */
package com.belvirex.androidmysdk.live.prewake

import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.IOTCAPIs

object WakeUpHelper {
    private val TAG = LogConstant.getConnectTAGName("WakeUpHelper")

    @JvmStatic
    fun wakeupDevice(deviceId: String?, strategy: MYWakeUpStrategyEnum?, password: String?){
        if (deviceId.isNullOrEmpty() || strategy == MYWakeUpStrategyEnum.NONE) {
            return
        }
        // Cleared first, so a result from an earlier attempt cannot be read as this attempt's
        // channel.
        WakeUpChannelLog.reset(deviceId)
        LogUtils.d(TAG, "设备唤醒策略 strategy=$strategy")

        if (WakeUpStrategyHelper.needsTutkWakeUp(strategy)) {
            IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1)
        }
        if (WakeUpStrategyHelper.needsRtcWakeUp(strategy)) {
            fireRtcWake(deviceId, password, "执行RTC唤醒 uid=$deviceId")
        }
    }

    private fun fireRtcWake(deviceId: String?, password: String?, logMessage: String) {
        LogUtils.d(TAG, logMessage)
        // No listener is passed, so the result is seen only through WakeUpChannelLog and any
        // registered reporter.
        RtcWakeUpHelper.wakeUpDevice(deviceId, password)
    }
}
