/*
 * Carries the version, download path, MD5 and SHA-256 digests and sub-version of a firmware
 * package for cmd 66400; CgiJsonSerializer leaves null fields out of the JSON.
 */
package com.belvirex.androidmysdk.setting.bean.updateFirmware

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.SubVersion

/**
 * Request of cmd 66400: firmware package to install.
 */
open class PublicMqttUpdateFirmwareBean : PublicMqttBean() {
    var version: String? = null
    var url_path: String? = null
    var md5: String? = null
    var sha256: String? = null
    var subVersion: SubVersion? = null
}
