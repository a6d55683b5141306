package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * 保持门锁活跃 req
 * @property lock_keepalive_duration Int 门锁保活时长
 */
data class KeepAliveLockDoorReq(

    // 门锁保活时长
    var lock_keepalive_duration: Int

) : PublicMqttBean()
