package com.belvirex.androidmysdk.setting.bean.warningVoice

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66433: the warning voice the device selected.
 */
open class SelectWarningVoiceResp : PublicMqttRespBean()
