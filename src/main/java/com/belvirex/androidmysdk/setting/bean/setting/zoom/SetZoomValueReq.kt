/*
 * Request carrying the zoom_value to set, extending PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetZoomValueReq(var zoom_value: Int) : PublicMqttBean()
