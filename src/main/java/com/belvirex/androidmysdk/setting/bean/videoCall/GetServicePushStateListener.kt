/*
 * Callback that hands a ServerPushResp to the implementer through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

interface GetServicePushStateListener {
    fun getResultData(value: ServerPushResp)
}
