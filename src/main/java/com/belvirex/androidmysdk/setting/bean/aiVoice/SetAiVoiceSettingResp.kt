/*
 * Response bean with the same five optional AI voice fields as the request; each field stays null
 * unless it is assigned.
 */
package com.belvirex.androidmysdk.setting.bean.aiVoice

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

data class SetAiVoiceSettingResp(
    var aiChatEnable: Int? = null,
    var wakeSensitivity: Int? = null,
    var replyVolume: Int? = null,
    var subtitleEnable: Int? = null,
    var url: String? = null
) : CommonPublicMqttRespBean()
