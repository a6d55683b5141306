/*
 * Response on PublicMqttRespBean whose four String and three Int fields all default to null, so
 * any of them may be absent.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetFaceAuthResp(
    val buz_sn: String? = null,
    val user_id: String? = null,
    val pos: String? = null,
    val feature: String? = null,
    val enable: Int? = null,
    val sensitive: Int? = null,
    val areamask: Int? = null
): PublicMqttRespBean()
