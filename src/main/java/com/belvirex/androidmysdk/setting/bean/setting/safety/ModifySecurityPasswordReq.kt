package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * @描述：修改安全密码
 */
data class ModifySecurityPasswordReq(
    var security_password: String? = null
):PublicMqttBean()
