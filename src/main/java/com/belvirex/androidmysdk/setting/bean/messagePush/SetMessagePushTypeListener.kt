/*
 * Callback interface whose getResultData hands the implementer a SetMessagePushTypeResp.
 */
package com.belvirex.androidmysdk.setting.bean.messagePush

interface SetMessagePushTypeListener {

    fun getResultData(setMessagePushTypeResp: SetMessagePushTypeResp)

}
