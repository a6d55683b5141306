/*
 * Response with the same quick_voice_reply field as the request, built on PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetQuickReplyResp(
    var quick_voice_reply: Int
) : PublicMqttRespBean() {

}
