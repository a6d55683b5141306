/*
 * Single-method callback that hands the caller an SSID string, which is typed as non-null.
 */
package com.belvirex.androidmysdk.setting.bean.detection

interface GetWifiSSIDListener {
    fun onResult(ssid:String)
}
