package com.belvirex.androidmysdk.setting.bean.rebootCamera

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of a reboot (cmd 66371) or timed reboot (cmd 66511).
 */
open class RebootCameraResp : PublicMqttRespBean()
