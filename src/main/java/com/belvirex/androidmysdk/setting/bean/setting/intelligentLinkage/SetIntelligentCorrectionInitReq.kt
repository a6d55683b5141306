/*
 * Data class that extends PublicMqttBean with one mutable Int property, ptz_reset.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetIntelligentCorrectionInitReq(
    var ptz_reset: Int
):PublicMqttBean()
