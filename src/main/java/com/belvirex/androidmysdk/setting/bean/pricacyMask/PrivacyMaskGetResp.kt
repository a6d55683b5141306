/*
 * Response bean carrying a nullable privacy-mask value, hashed from that value alone.
 */
package com.belvirex.androidmysdk.setting.bean.pricacyMask

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class PrivacyMaskGetResp(
    var value: Int?
): PublicMqttRespBean() {
    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value.hashCode()
    }
}
