/*
 * Callback interface whose single method is handed a GetWebLivePasswordResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.web

interface GetWebLivePasswordListener {
    fun getResultData(bean: GetWebLivePasswordResp)
}
