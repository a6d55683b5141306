/*
 * Callback interface whose single method is handed a SetWebLivePasswordResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.web

interface SetWebLivePasswordListener {
    fun getResultData(bean: SetWebLivePasswordResp)
}
