/*
 * Callback interface that receives a GetDeviceShareInfoResp value through getResultData.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean

interface GetDeviceShareInfoListener {
    fun getResultData(value: GetDeviceShareInfoResp)
}
