/*
 * Callback interface that hands a DeviceChangeResp to its implementer through getResultData.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean

interface DeviceChangeListener {
    fun getResultData(value: DeviceChangeResp)
}
