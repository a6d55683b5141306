package com.belvirex.androidmysdk.setting.bean.setting.safety

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * @描述： 安全增强开关
 */
data class SecurityEnhancedSwitchResp(
    var security_enhanced_switch: Int
):PublicMqttRespBean()
