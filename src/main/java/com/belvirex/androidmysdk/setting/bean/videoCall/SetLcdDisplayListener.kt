/*
 * Callback that hands a SetLcdDisplayResp to the implementer through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

interface SetLcdDisplayListener {
    fun getResultData(value: SetLcdDisplayResp)
}
