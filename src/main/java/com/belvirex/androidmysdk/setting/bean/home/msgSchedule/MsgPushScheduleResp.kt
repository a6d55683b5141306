package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

/**
 * Reply of cmd 66454: alarm push switch and schedule.
 */
open class MsgPushScheduleResp : PublicMqttRespBean() {
    var msgpush_enable: Int = 0
    var newmsg_push_schedule: ScheduleBean? = null
}
