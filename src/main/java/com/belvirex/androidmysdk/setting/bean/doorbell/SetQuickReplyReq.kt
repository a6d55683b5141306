/*
 * Request carrying one required integer, quick_voice_reply, and built on PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetQuickReplyReq (

    // 快捷语音回复开关
    var quick_voice_reply: Int

) : PublicMqttBean()
