/*
 * Request on PublicMqttBean with five non-null, mutable String fields that must all be given when
 * it is built.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetFaceAuthReq(
    var face_pic_ram: String,
    var face_pic_md5: String,
    var download_url: String,
    var buz_sn: String,
    var user_id: String
): PublicMqttBean()
