package com.belvirex.androidmysdk.setting.bean.mapposition

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Position the device reports (cmd 12435).
 */
open class PositionResult : PublicMqttRespBean()
