package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * 保持门锁活跃 resp
 * @property lock_keepalive_duration Int
 */
data class KeepAliveLockDoorResp(

    var lock_keepalive_duration: Int

) : PublicMqttRespBean()
