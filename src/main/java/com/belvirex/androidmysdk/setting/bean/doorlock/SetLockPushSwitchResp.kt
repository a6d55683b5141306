package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 *
 *    desc   : 锁推送开关设置的回复
 */

data class SetLockPushSwitchResp(
    var dl_remind_switch: Int,
    var dl_alarm_switch: Int,
    var dl_opendoor_switch: Int
) : PublicMqttRespBean()
