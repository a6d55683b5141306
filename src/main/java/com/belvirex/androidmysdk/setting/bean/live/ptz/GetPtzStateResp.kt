package com.belvirex.androidmysdk.setting.bean.live.ptz

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * PTZ rotation state the device reports (cmd 66560).
 */
open class GetPtzStateResp : PublicMqttRespBean()
