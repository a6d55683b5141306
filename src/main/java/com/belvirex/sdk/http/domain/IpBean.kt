package com.belvirex.sdk.http.domain

import com.google.gson.annotations.SerializedName

/**
 * 名字和ip地址
 */
data class IpBean(
    @SerializedName("name") var name: String? = null,
    @SerializedName("ip") var ip: String? = null
)
