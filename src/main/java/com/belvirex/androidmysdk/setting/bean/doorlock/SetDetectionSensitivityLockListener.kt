/*
 * Callback whose single getResultData method receives a SetLockSensitivityResp value.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

interface SetDetectionSensitivityLockListener {
    fun getResultData(value: SetLockSensitivityResp)
}
