/*
 * MQTT response body that carries an alarm sound schedule alongside the shared fields from
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

data class SetAlarmSoundPeriodResp(var sound_alarm_schedule: ScheduleBean): PublicMqttRespBean()
