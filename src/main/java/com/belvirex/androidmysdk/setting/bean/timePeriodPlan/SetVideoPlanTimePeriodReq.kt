/*
 * Request extending PublicMqttBean that pairs an integer record type with a ScheduleBean,
 * mirroring SetVideoPlanTimePeriodResp field for field.
 */
package com.belvirex.androidmysdk.setting.bean.timePeriodPlan

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.ScheduleBean

data class SetVideoPlanTimePeriodReq(
    var record_type: Int,
    var newrecord_schedule: ScheduleBean
):PublicMqttBean()
