/*
 * Declares the fallback host lists that Gson reads from JSON by their serialized names. Every list
 * is nullable and defaults to null, so a key missing from the JSON leaves its field null.
 */
package com.belvirex.sdk.http.domain

import com.google.gson.annotations.SerializedName

data class BackupConfigBean(

        /**  tcp服务器域名  mqtt 多个 **/
        @SerializedName("mqtt_0")
        var mqtt_0: MutableList<String>? = null,
        @SerializedName("mqtt_1")
        var mqtt_1: MutableList<String>? = null,
        @SerializedName("mqtt_2")
        var mqtt_2: MutableList<String>? = null,
        @SerializedName("mqtt_3")
        var mqtt_3: MutableList<String>? = null,
        /**  业务域名 多个 **/
        @SerializedName("mainService")
        var mainService: MutableList<String>? = null,
        /**  广告的 **/
        @SerializedName("ad")
        var adService: MutableList<String>? = null,
)
