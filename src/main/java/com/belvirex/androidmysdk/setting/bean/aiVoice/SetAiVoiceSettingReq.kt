/*
 * Request bean that holds optional AI voice settings. hasValidSettings reports whether any setting
 * is present, and toJson serializes the bean with a shared Gson instance that keeps null fields.
 */
package com.belvirex.androidmysdk.setting.bean.aiVoice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetAiVoiceSettingReq(
    var aiChatEnable: Int? = null,
    var wakeSensitivity: Int? = null,
    var replyVolume: Int? = null,
    var subtitleEnable: Int? = null,
    var url: String? = null
) : PublicMqttBean() {

    companion object {
        // Null fields are serialized too
        private val gson: Gson = GsonBuilder().serializeNulls().create()
    }

    fun hasValidSettings(): Boolean {
        // This returns false only when all five fields are null, as in SetAiVoiceSettingReq().
        return aiChatEnable != null || wakeSensitivity != null || replyVolume != null || subtitleEnable != null || url != null
    }

    fun toJson(): String {
        return gson.toJson(this)
    }
}
