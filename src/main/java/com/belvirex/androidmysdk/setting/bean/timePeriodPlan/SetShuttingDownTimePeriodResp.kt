/*
 * MQTT response body that pairs an integer video on/off switch value with its schedule, alongside
 * the PublicMqttRespBean fields.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

data class SetShuttingDownTimePeriodResp(var video_on_off_switch: Int, var video_on_off_schedule: ScheduleBean): PublicMqttRespBean()
