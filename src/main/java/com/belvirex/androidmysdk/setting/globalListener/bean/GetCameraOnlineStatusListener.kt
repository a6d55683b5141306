/*
 * Callback interface that receives a CameraOnlineStatusResp value through getResultData.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean

interface GetCameraOnlineStatusListener {
    fun getResultData(value: CameraOnlineStatusResp)
}
