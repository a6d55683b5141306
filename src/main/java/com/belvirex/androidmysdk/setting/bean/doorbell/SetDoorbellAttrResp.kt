/*
 * Response with the same two ringtone fields as SetDoorbellAttrReq, built on PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetDoorbellAttrResp(
    var ringtone_volume: Int,
    var ringtone_type: Int
) : PublicMqttRespBean() {

}
