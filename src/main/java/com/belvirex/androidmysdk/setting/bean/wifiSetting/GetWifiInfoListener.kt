/*
 * Single-method callback that receives the device's Wi-Fi configuration as a GetWifiInfoResp.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting

interface GetWifiInfoListener {
    /***
     * wifi配置信息
     * [GetWifiInfoResp]  结果数据
     */
    fun getResultData(wifiInfoResp: GetWifiInfoResp)
}
