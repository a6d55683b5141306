package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Has no url or action, and dl_voice_id is non-null, unlike the request.
 */
data class SetLockOutDoorRemindResp(
    var dl_reminder_for_goout:Int=0,//* 外出提醒 0 关闭 1 打开 默认为 0
    var dl_voice_id:Int=0 // 出门id -1 自定义，0 安心出门，1 开电源，2 带钥包，3 随手关门，4 化妆口罩，5 任门外出
):PublicMqttRespBean()
