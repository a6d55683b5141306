/*
 * MQTT reply payload carrying one push-type integer, built on PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetLockPushTypeResp(
    var dl_subdivide_push_type: Int
) : PublicMqttRespBean()
