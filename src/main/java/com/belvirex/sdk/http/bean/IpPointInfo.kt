package com.belvirex.sdk.http.bean

/**
 * IP address region
 */
data class IpPointInfo(
    var ip: String? = null,  // IP address
    var carrier: String? = null,  // operator
    var province: String? = null,  // province
    var city: String? = null,  // city
    var countryCode: String? = null  // Division code
)
