/*
 * Callback whose getResultData passes a SetDoorbellAttrResp to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

interface SetDoorbellAttrListener {
    fun getResultData(bean: SetDoorbellAttrResp)
}
