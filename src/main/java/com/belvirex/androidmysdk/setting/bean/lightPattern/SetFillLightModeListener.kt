/*
 * Single-method callback that receives a fill-light mode response, which may be null; as a fun
 * interface, it can be passed as a lambda.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

fun interface SetFillLightModeListener {
    fun getResultData(setFillLightModeResp: SetFillLightModeResp?)
}
