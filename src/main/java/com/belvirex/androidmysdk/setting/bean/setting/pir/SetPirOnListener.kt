/*
 * Callback interface whose one method receives a SetPirOnResp carrying pir_on and pir_strength.
 */
package com.belvirex.androidmysdk.setting.bean.setting.pir

/**
 * @描述： 设置pir开关listener
 */
interface SetPirOnListener {
    fun getResultData(bean:SetPirOnResp)
}
