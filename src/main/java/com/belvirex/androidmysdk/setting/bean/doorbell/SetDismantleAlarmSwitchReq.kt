/*
 * Request carrying one required integer, tamper_alarm_switch, and built on PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetDismantleAlarmSwitchReq (

    // 防拆警报开关
    var tamper_alarm_switch: Int

) : PublicMqttBean()
