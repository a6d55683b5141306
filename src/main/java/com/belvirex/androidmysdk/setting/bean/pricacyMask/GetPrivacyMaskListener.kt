/*
 * Callback contract that receives a PrivacyMaskGetResp result.
 */
package com.belvirex.androidmysdk.setting.bean.pricacyMask

interface GetPrivacyMaskListener {
    fun getResultData(value:PrivacyMaskGetResp)
}
