/*
 * Callback whose single getResultData method receives a SetLockPushSwitchResp value.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface SetLockPushSwitchListener {
    fun getResultData(value: SetLockPushSwitchResp)
}
