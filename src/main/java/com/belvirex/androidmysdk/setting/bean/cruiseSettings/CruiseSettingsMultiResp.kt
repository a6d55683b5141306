/*
 * Response data class that holds a list of CruiseSettingBean in cruise_setting; both
 * GetCruiseSettingListener and SetCruiseSettingMultiListener receive it.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.CruiseSettingBean

data class CruiseSettingsMultiResp (
    var cruise_setting:List<CruiseSettingBean>

):PublicMqttRespBean()
