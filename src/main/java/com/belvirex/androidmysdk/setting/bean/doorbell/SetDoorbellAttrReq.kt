/*
 * Request built on PublicMqttBean whose two required integers, ringtone volume and type, must be
 * supplied together.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetDoorbellAttrReq (

    // 铃声音量
    var ringtone_volume: Int,

    // 铃声类型
    var ringtone_type: Int

) : PublicMqttBean()
