package com.belvirex.androidmysdk.setting.bean.wifiSetting

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Wi-Fi networks the device sees (cmd 66416).
 */
open class WifiListResp : PublicMqttRespBean()
