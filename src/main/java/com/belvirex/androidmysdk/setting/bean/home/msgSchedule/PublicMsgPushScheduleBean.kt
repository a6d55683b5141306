package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.ScheduleBean

/**
 * Request of cmd 66454: alarm push switch and schedule.
 */
open class PublicMsgPushScheduleBean : PublicMqttBean() {
    var msgpush_enable: Int? = null
    var newmsg_push_schedule: ScheduleBean? = null
}
