package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Push (cmd 131076): algorithm install progress.
 */
open class IntelligentInstallProgressResp : PublicMqttRespBean()
