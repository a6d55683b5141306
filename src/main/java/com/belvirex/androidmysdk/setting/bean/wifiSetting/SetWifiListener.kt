/*
 * Single-method callback that receives the outcome of applying Wi-Fi settings as a SetWifiResp.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting

interface SetWifiListener {

    /***
     * 设置wifi信息的结候的数据
     * [SetWifiResp]  结果数据
     */
    fun getResultData(setWifiResp: SetWifiResp)

}
