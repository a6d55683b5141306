/*
 * Request body for adding or deleting a custom voice. It inherits the shared MQTT fields from
 * PublicMqttBean, and voice_id defaults to 0 rather than null.
 */
package com.belvirex.androidmysdk.setting.bean.warningVoice

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetCustomVoiceReq(
    // 声音id 删除时根据id删除
    var voice_id: Int? = 0,
    // 操作 add添加多选时使用、delete删除使用
    var action: String? = null,
    // 声音对应使用云存的url
    var url: String? = null
): PublicMqttBean()
