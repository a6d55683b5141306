/*
 * Response carrying zoom_value; data-class equality ignores PublicMqttRespBean's inherited
 * members.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class GetZoomValueResp(var zoom_value: Int) : PublicMqttRespBean()
