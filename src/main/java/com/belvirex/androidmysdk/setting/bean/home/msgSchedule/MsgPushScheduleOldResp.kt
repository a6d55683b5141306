/*
 * An older device reply whose schedule uses the CommonScheduleBean shape; when a field is absent,
 * msgpush_enable stays 0 and the schedule stays null.
 */
package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.CommonScheduleBean

/**
 * Reply of cmd 66406 (older devices).
 */
open class MsgPushScheduleOldResp : PublicMqttRespBean() {
    var msgpush_enable: Int = 0
    var msg_push_schedule: CommonScheduleBean? = null
}
