/*
 * Callback interface whose single method is handed a SetRelayResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.relay

interface SetRelayListener {
    fun getResultData(bean: SetRelayResp)
}
