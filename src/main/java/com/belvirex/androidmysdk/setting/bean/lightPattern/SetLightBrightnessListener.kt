/*
 * Single-method callback that receives a brightness response, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

fun interface SetLightBrightnessListener {
    fun getResultData(bean: SetLightBrightnessResp?)
}
