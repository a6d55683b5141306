/*
 * Gson maps the wifiMaxUploadSize and cellularMaxUploadSize JSON keys, and both are read as
 * strings rather than numbers.
 */
package com.belvirex.androidmysdk.setting.bean.log

import com.google.gson.annotations.SerializedName

data class AppLogUploadResp(
    @SerializedName("wifiMaxUploadSize")
    val wifiMaxUploadSize: String,
    @SerializedName("cellularMaxUploadSize")
    val cellularMaxUploadSize: String
)
