/*
 * Extends the common MQTT reply bean with a mutable store_time integer.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetSambaStoreTimeResp(var store_time: Int) : PublicMqttRespBean() {
}
