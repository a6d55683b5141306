/*
 * Holds an IP address, a MAC address and an integer connection type.
 */
package com.belvirex.androidmysdk.setting.bean

data class NetworkInfo(
    val ip: String,
    val mac: String,
    val connectType: Int
)
