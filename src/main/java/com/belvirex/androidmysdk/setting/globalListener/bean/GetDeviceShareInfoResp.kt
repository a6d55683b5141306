package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Push (cmd 2003): device share information.
 */
open class GetDeviceShareInfoResp : PublicMqttRespBean()
