package com.belvirex.androidmysdk.setting.bean.recStream

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.CommonScheduleBean

/**
 * Request of cmd 66404: recording type and schedule.
 */
open class SetRecTimeBean : PublicMqttBean() {
    var record_type: Int? = null
    var record_schedule: CommonScheduleBean? = null
}
