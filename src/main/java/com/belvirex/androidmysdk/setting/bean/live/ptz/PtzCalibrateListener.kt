/*
 * Callback interface whose single method is handed a PtzCalibrateResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.ptz

interface PtzCalibrateListener {
    fun getResultData(bean: PtzCalibrateResp)
}
