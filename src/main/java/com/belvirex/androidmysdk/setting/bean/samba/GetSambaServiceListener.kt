/*
 * Callback contract that receives a GetSambaServiceResp result.
 */
package com.belvirex.androidmysdk.setting.bean.samba

interface GetSambaServiceListener {
    fun getResultData(bean: GetSambaServiceResp)
}
