package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 *
 *    desc   : 锁推送开关设置的请求
 */

data class SetLockPushSwitchReq(
    var dl_remind_switch: Int,
    var dl_alarm_switch: Int,
    var dl_opendoor_switch: Int
) : PublicMqttBean()
