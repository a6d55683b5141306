/*
 * Response with zoom_value; generated equals and copy cover only that property.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetZoomValueResp(var zoom_value: Int) : PublicMqttRespBean()
