package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Push (cmd 12433): the device network went online or offline.
 */
open class CameraNetChangeResp : PublicMqttRespBean()
