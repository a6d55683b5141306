/*
 * Callback interface whose single method is handed a GetPowerResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.battery

interface GetPowerListener {
    fun getResultData(bean: GetPowerResp)
}
