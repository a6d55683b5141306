/*
 * Callback interface that receives a DeviceSolutionSwitchingResp value through getResultData.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean

interface DeviceSolutionSwitchingListener {
    fun getResultData(value: DeviceSolutionSwitchingResp)
}
