/*
 * Callback handed a SetMiFiResp, unlike siblings that receive CommonPublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.mifi

interface SetMifiListener {
    fun  getResultData(bean: SetMiFiResp)
}
