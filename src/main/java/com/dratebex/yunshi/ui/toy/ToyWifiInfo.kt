/*
 * Pairs a scanned network's SSID with its rssi signal strength, as listed in availableWifiList.
 */
package com.dratebex.yunshi.ui.toy

data class ToyWifiInfo(
    val ssid: String,
    val rssi: Int
)
