/*
 * Callback that passes a VideoCallStateToStopIntercomResp to the implementer through
 * getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

interface VideoCallStateToStopIntercomListener {
    fun getResultData(value: VideoCallStateToStopIntercomResp)
}
