package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66523: the power saving mode the device applied.
 */
open class SetPowerModeResp : PublicMqttRespBean() {
    var power_saving_mode: Int = 0
}
