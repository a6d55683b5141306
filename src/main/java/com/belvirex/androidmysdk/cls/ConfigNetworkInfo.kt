/*
 * Serializable mutable holder of five nullable strings for country, IP, carrier and location.
 */
package com.belvirex.androidmysdk.cls

import java.io.Serializable

data class ConfigNetworkInfo(
    var countryCode: String? = null,
    var networkIp: String? = null,
    var carrier: String? = null,
    var ipProvince: String? = null,
    var ipCity: String? = null,
) : Serializable
