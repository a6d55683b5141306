package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 88034: the zoom value.
 */
open class GetZoomValueReq : PublicMqttBean()
