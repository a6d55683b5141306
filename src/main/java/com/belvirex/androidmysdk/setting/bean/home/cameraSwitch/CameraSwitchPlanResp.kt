package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Camera on/off plan the device reports (cmd 66725).
 */
open class CameraSwitchPlanResp : PublicMqttRespBean()
