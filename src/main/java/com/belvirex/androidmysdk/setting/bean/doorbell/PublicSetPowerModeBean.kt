package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.AovParamBean
import com.belvirex.service.device.LiveSaveParamBean
import com.belvirex.service.device.SuperSaveParamBean

/**
 * Request of cmd 66523: power saving mode and the parameters of the chosen mode.
 */
open class PublicSetPowerModeBean : PublicMqttBean() {
    var power_saving_mode: Int? = null
    var aovParam: AovParamBean? = null
    var superSaveParam: SuperSaveParamBean? = null
    var liveSaveParam: LiveSaveParamBean? = null
}
