/*
 * Response bean pairing a nullable hide mode with a nullable schedule; its hash is built from just
 * these two fields.
 */
package com.belvirex.androidmysdk.setting.bean.pricacyMask

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.ScheduleBean

data class PrivacyMaskSetResp(
    var ptz_hide_mode: Int?,
    val ptz_hide_schedule: ScheduleBean?
): PublicMqttRespBean() {
    override fun hashCode(): Int {
        var result = ptz_hide_mode.hashCode()
        // This is a 31-multiplier combination: for example, mode 2 with a null schedule gives
        // 31*2+0 = 62.
        result = 31 * result + (ptz_hide_schedule?.hashCode() ?: 0)
        return result
    }
}
