package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * @描述： 修改安全密码
 */
data class ModifySecurityPasswordResp(
    var security_password: String
):PublicMqttRespBean()
