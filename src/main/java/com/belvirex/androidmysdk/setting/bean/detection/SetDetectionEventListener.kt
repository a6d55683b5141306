/*
 * Callback whose getResultData passes a SetDetectionEventResp to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.detection

interface SetDetectionEventListener {
    fun getResultData(resp: SetDetectionEventResp);
}
