/*
 * MQTT response body that carries an alarm light schedule alongside the shared response fields
 * from PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

data class SetFlashPlanTimePeriodResp(var alarm_light_schedule: ScheduleBean): PublicMqttRespBean()
