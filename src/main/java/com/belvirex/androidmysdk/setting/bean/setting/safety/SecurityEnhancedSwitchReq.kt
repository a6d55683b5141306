package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * @描述： 安全增强开关
 */
data class SecurityEnhancedSwitchReq(
    var security_enhanced_switch: Int? = 1
):PublicMqttBean()
