/*
 * Gson maps JSON keys status and expireAt, and expireAt accepts any JSON shape or null.
 */
package com.belvirex.androidmysdk.setting.bean.log

import com.google.gson.annotations.SerializedName

data class AppLogCacheSwitchResp(
    @SerializedName("status")
    val status: String,
    @SerializedName("expireAt")
    val expireAt: Any?
)
