/*
 * Mutable data class with the same eight fields as IntelligentInstallReq, built on
 * PublicMqttRespBean; IntelligentInstallListener receives it through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.intelligent

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class IntelligentInstallResp(
    var algorithm_id: Int,
    var algorithm_version: Int,
    var package_flash: String,
    var package_ram: String,
    var package_md5: String,
    var download_url: String,
    var buz_sn: String,
    var user_id: String
) : PublicMqttRespBean()
