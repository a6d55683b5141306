/*
 * TUTK_AND_RTC needs both channels, RTC_ONLY needs only RTC and TUTK_ONLY needs only TUTK; null or
 * any other value needs neither.
 */
package com.belvirex.androidmysdk.live.prewake

import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum

object WakeUpStrategyHelper {

    @JvmStatic
    fun needsRtcWakeUp(strategy: MYWakeUpStrategyEnum?): Boolean {
        return strategy == MYWakeUpStrategyEnum.TUTK_AND_RTC || strategy == MYWakeUpStrategyEnum.RTC_ONLY
    }

    @JvmStatic
    fun needsTutkWakeUp(strategy: MYWakeUpStrategyEnum?): Boolean {
        return strategy == MYWakeUpStrategyEnum.TUTK_ONLY || strategy == MYWakeUpStrategyEnum.TUTK_AND_RTC
    }
}
