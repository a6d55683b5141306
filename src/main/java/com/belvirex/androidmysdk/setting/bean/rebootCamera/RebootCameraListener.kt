/*
 * Callback contract that hands back a RebootCameraResp result.
 */
package com.belvirex.androidmysdk.setting.bean.rebootCamera

interface RebootCameraListener {
    // 数据回传
    fun getResultData(bean:RebootCameraResp)
}
