package com.belvirex.androidmysdk.setting.bean.recStream

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.CommonScheduleBean

/**
 * Reply of cmd 66404: the recording type and schedule the device applied.
 */
open class SetRecTimeBeanResp : PublicMqttRespBean() {
    var record_type: Int? = null
    var record_schedule: CommonScheduleBean? = null
}
