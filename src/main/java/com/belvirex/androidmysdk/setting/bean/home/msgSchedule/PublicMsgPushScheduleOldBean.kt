package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.CommonScheduleBean

/**
 * Request of cmd 66406 (older devices): alarm push switch and schedule.
 */
open class PublicMsgPushScheduleOldBean : PublicMqttBean() {
    var msgpush_enable: Int? = null
    var msg_push_schedule: CommonScheduleBean? = null
}
