package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66721: the camera switch the device applied.
 */
open class CameraSwitchResp : PublicMqttRespBean()
