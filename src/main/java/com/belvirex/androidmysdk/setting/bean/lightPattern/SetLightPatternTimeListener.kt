/*
 * Single-method callback that receives a light pattern time response, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

fun interface SetLightPatternTimeListener {
    fun getResultData(setLightPatternTimeResp: SetLightPatternTimeResp?)
}
