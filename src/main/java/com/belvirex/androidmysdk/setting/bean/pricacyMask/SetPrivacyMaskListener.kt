/*
 * Callback contract that receives a PrivacyMaskSetResp result.
 */
package com.belvirex.androidmysdk.setting.bean.pricacyMask

interface SetPrivacyMaskListener {
    fun getResultData(value:PrivacyMaskSetResp)
}
