package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of a detection event setting.
 */
open class SetDetectionEventResp : PublicMqttRespBean()
