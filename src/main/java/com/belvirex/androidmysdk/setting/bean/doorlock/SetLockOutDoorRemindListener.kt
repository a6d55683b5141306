/*
 * Callback whose getResultData receives the response carrying the going-out reminder and voice id.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface SetLockOutDoorRemindListener {
    fun getResultData(value: SetLockOutDoorRemindResp)
}
