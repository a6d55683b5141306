/*
 * Callback whose getResultData passes a SetPowerModeResp to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

interface SetPowerModeListener {
    fun getResultData(bean: SetPowerModeResp)
}
