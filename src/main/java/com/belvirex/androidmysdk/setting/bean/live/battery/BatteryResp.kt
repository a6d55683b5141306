package com.belvirex.androidmysdk.setting.bean.live.battery

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Battery level and charging state the device reports (cmd 66432).
 */
open class BatteryResp : PublicMqttRespBean()
