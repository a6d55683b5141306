/*
 * Response with the same tamper_alarm_switch field as the request, built on PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetDismantleAlarmSwitchResp(
    var tamper_alarm_switch: Int
) : PublicMqttRespBean() {

}
