/*
 * Carries a mutable password field on the PublicMqttBean base type.
 */
package com.belvirex.androidmysdk.setting.bean.live.web

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetWebLivePasswordReq(var password: String) : PublicMqttBean() {

}
