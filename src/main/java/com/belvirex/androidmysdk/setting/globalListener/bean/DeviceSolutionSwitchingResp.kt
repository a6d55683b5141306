package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Push (cmd 88003): the device switched its P2P solution.
 */
open class DeviceSolutionSwitchingResp : PublicMqttRespBean()
