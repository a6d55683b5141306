/*
 * Callback whose getResultData passes a SetQuickReplyResp to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

interface SetQuickReplyListener {
    fun getResultData(bean: SetQuickReplyResp)
}
