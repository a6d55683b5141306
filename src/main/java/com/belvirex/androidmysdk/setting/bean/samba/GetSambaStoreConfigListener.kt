/*
 * Callback contract that receives a GetSambaStoreConfigResp result.
 */
package com.belvirex.androidmysdk.setting.bean.samba

interface GetSambaStoreConfigListener {

    fun getResultData(bean:GetSambaStoreConfigResp)
}
