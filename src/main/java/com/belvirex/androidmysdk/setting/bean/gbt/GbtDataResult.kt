package com.belvirex.androidmysdk.setting.bean.gbt

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * GB/T 28181 settings the device reports (cmd 66825).
 */
open class GbtDataResult : PublicMqttRespBean()
