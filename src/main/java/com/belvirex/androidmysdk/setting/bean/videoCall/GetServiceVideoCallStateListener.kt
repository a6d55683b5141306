/*
 * Callback receiving the same ServerPushResp type as GetServicePushStateListener, via
 * getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

interface GetServiceVideoCallStateListener {
    fun getResultData(value: ServerPushResp)
}
