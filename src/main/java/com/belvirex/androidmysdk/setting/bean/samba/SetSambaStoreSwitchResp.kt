/*
 * Extends the common MQTT reply bean with a mutable store_switch integer.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetSambaStoreSwitchResp(var store_switch: Int) : PublicMqttRespBean() {
}
