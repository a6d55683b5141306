/*
 * MQTT request payload carrying one push-type integer, built on PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetLockPushTypeReq(
    var dl_subdivide_push_type: Int
) : PublicMqttBean()
