/*
 * Callback contract that receives a GetSambaServiceListResp result.
 */
package com.belvirex.androidmysdk.setting.bean.samba

interface GetSambaServiceListListener {
    fun getResultData(bean: GetSambaServiceListResp)
}
