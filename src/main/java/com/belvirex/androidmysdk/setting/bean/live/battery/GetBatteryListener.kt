/*
 * Callback interface whose single method is handed a BatteryResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.battery

interface GetBatteryListener {
    fun getResultData(bean: BatteryResp)
}
