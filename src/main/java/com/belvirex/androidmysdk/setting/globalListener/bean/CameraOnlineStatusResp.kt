package com.belvirex.androidmysdk.setting.globalListener.bean

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Online state of the device (cmd 66525): device_status 1 is online.
 */
open class CameraOnlineStatusResp : PublicMqttRespBean() {
    var device_status: Int = 0
}
