package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

/**
 * 设置录像计划
 */
data class SetVideoPlanTimePeriodResp(
    var record_type: Int,
    var newrecord_schedule: ScheduleBean
):PublicMqttRespBean()
