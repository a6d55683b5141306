/*
 * Callback whose getResultData receives the response carrying night vision mode and strategy.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface SetLockNightModelListener {
    fun getResultData(value: SetLockNightModelResp)
}
