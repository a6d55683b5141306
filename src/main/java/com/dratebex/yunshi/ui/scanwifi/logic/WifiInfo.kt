/*
 * One scanned network entry; frequency is 2400 unless given.
 */
package com.dratebex.yunshi.ui.scanwifi.logic

data class WifiInfo(
    val ssid: String,
    var password: String,
    var rssi: Int,
    val frequency: Int = 2400
)
