/*
 * Response payload with the same mode and optional schedule fields as the fill-light request,
 * built on the shared MQTT response base.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

data class SetFillLightModeResp(
    var filllight_mode:Int,
    var filllight_time: ScheduleBean?
) : PublicMqttRespBean()
