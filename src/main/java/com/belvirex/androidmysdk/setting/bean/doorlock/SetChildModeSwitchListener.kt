/*
 * Callback that receives a SetChildModeSwitchResp through its single getResultData method.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface SetChildModeSwitchListener {
    fun getResultData(value: SetChildModeSwitchResp)
}
