/*
 * Callback interface that receives one CameraNetChangeResp through getResultData.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean

interface CameraNetChangeListener {
    fun getResultData(bean: CameraNetChangeResp)
}
