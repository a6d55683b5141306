/*
 * Single-method callback that receives the scanned Wi-Fi list as a WifiListResp.
 */
package com.belvirex.androidmysdk.setting.bean.wifiSetting

interface GetWifiListListener {
    /***
     * 获取wifi列表结果信息
     * [WifiListResp]  结果数据
     */
    fun getResultData(wifiListResp: WifiListResp)
}
