/*
 * MQTT request body that pairs an integer video on/off switch value with its schedule, on top of
 * the PublicMqttBean fields.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.ScheduleBean

data class SetShuttingDownTimePeriodReq(var video_on_off_switch: Int, var video_on_off_schedule: ScheduleBean): PublicMqttBean()
