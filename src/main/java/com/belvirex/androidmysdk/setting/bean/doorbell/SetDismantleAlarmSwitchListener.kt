/*
 * Callback whose getResultData passes a SetDismantleAlarmSwitchResp to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

interface SetDismantleAlarmSwitchListener {
    fun getResultData(bean: SetDismantleAlarmSwitchResp)
}
