/*
 * Callback that receives the SearchSambaServiceResp from a Samba search.
 */
package com.belvirex.androidmysdk.setting.bean.samba

interface SearchSambaServiceListener {
    fun getResultData(bean: SearchSambaServiceResp)
}
