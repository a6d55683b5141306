/*
 * Mutable data class holding an algorithm id and version, flash and ram package strings, an md5, a
 * download URL, buz_sn and user_id, built on PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.intelligent

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class IntelligentInstallReq(
    var algorithm_id: Int,
    var algorithm_version: Int,
    var package_flash: String,
    var package_ram: String,
    var package_md5: String,
    var download_url: String,
    var buz_sn: String,
    var user_id: String
) : PublicMqttBean()
