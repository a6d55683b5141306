/*
 * Read-only response on PublicMqttRespBean carrying a face id list and its count.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class DeleteFaceIdsResp(
    val face_id: List<Int>,
    val face_num: Int
):PublicMqttRespBean()
