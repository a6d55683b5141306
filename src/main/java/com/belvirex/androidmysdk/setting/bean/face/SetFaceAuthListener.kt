/*
 * Callback contract that delivers a SetFaceAuthResp result, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.face

interface SetFaceAuthListener {
    fun getResultData(data: SetFaceAuthResp?)
}
