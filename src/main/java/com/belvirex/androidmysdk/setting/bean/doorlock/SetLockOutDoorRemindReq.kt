package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Defaults: reminder off, voice 0, url and action null; a custom voice uses -1.
 */
data class SetLockOutDoorRemindReq(
    var dl_reminder_for_goout: Int=0,//* 外出提醒 0 关闭 1 打开 默认为 0
    var url: String?=null, // 提示语url 主动更新的需要传
    var action: String?=null, // 更新 dl_voice_id 值   外出提醒是打开状态时需要设置此属性 2-内置 3-自定义
    var dl_voice_id: Int?=0 // 出门id -1 自定义，0 安心出门，1 开电源，2 带钥包，3 随手关门，4 化妆口罩，5 任门外出
) : PublicMqttBean()
