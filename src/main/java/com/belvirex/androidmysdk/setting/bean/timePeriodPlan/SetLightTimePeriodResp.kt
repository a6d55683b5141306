/*
 * MQTT response body that carries the flood light schedule alongside the shared response fields
 * from PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

data class SetLightTimePeriodResp(var newflood_light_schedule: ScheduleBean): PublicMqttRespBean()
