/*
 * Callback contract that receives a SetRecTimeBeanResp result.
 */
package com.belvirex.androidmysdk.setting.bean.recStream

interface RecTimeListener {
    fun getResultData(setRecTimeBeanResp:SetRecTimeBeanResp)
}
