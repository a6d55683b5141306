package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Door lock information the lock reports (cmd 66577).
 */
open class GetDoorLockInfoResp : PublicMqttRespBean()
