/*
 * MQTT request body that carries the flood light schedule on top of the common fields from
 * PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.ScheduleBean

data class SetLightTimePeriodReq(var newflood_light_schedule: ScheduleBean): PublicMqttBean()
