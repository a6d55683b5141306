package com.belvirex.androidmysdk.setting.bean.gbt

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 66832: GB/T 28181 settings.
 */
open class GbtDataBean : PublicMqttBean()
