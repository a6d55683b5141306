/*
 * Callback interface whose single method is handed a GetPtzStateResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.ptz

interface GetPtzStateListener {
    fun getResultData(bean: GetPtzStateResp)
}
