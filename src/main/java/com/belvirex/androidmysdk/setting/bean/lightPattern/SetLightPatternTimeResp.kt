package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66438: the light schedule the device applied.
 */
open class SetLightPatternTimeResp : PublicMqttRespBean() {
    var light_schedule: LightScheduleBean? = null
}
