/*
 * Request data on PublicMqttBean holding face ids plus a separately set count.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class DeleteFaceIdsReq(
    var face_id: List<Int>,
    var face_num: Int
):PublicMqttBean()
