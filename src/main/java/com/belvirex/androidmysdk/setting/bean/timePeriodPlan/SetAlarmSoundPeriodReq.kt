/*
 * MQTT request body that carries an alarm sound schedule on top of the common fields from
 * PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.ScheduleBean

data class SetAlarmSoundPeriodReq(var sound_alarm_schedule: ScheduleBean): PublicMqttBean()
