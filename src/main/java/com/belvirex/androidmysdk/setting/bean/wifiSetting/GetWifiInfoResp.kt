package com.belvirex.androidmysdk.setting.bean.wifiSetting

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Wi-Fi the device is on (cmd 66524).
 */
open class GetWifiInfoResp : PublicMqttRespBean()
