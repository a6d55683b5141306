/*
 * Callback whose single method passes a QueryVideoCallStateResp to the implementer.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

interface QueryVideoCallStateListener {
    fun getResultData(value: QueryVideoCallStateResp)
}
